/*
 * Part of a plain stand-in for USE's model validator (a host program that no package registry
 * serves); see ModelValidator. This file reads the subset of the USE specification language that
 * fma.integration.use.WitnessGeneratorMemory writes, one declaration part a line:
 *
 *   model <name>
 *   [abstract] class <name> [< <super>, <super>]
 *   attributes
 *     <name> : String | Integer | Boolean | Real
 *   end
 *   association | composition <name> between
 *     <class> [<low>..<high>|*] role <role>
 *     <class> [<low>..<high>|*] role <role>
 *   end
 *   constraints
 *   context <class> inv [<name>]: <OCL>   (everything after "constraints")
 *
 * where a class comes after its superclasses and before the associations that name it. It turns
 * it into a dynamic EPackage: a class per class, an EAttribute per attribute, and per association
 * two EReferences that are each other's opposite, each named after the role at its target end and
 * bounded by that end's multiplicity. In a composition the first end is the whole, so the
 * reference from the first class to the second is the containment.
 */
package usevalidator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

public class UseSpecification {

	private static final Pattern CLASS = Pattern.compile("(abstract\\s+)?class\\s+(\\w+)\\s*(<\\s*(.*))?");
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*:\\s*(\\w+)");
	private static final Pattern ASSOCIATION = Pattern.compile("(association|composition)\\s+(\\w+)\\s+between");
	private static final Pattern END = Pattern.compile("(\\w+)\\s*\\[\\s*(\\d+|\\*)\\s*(\\.\\.\\s*(\\d+|\\*)\\s*)?\\]\\s*role\\s+(\\w+)");
	private static final Pattern INVARIANT = Pattern.compile("\\bcontext\\s+(\\w+)\\s+inv\\b\\s*(\\w*)\\s*:");

	/** The classes, attributes and association ends. */
	public final EPackage ePackage;

	/** Per association the reference from its first class to its second; the other is its opposite. */
	public final List<EReference> associations = new ArrayList<>();

	public final List<EClass> invariantContexts = new ArrayList<>();

	public final List<String> invariantBodies = new ArrayList<>();

	public UseSpecification(String useFilePath) throws IOException {
		EcoreFactory factory = EcoreFactory.eINSTANCE;
		ePackage = factory.createEPackage();
		List<String> lines = Files.readAllLines(Paths.get(useFilePath));
		EClass currentClass = null;
		int i = 0;
		for (; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			Matcher m;
			if (line.isEmpty() || line.equals("attributes")) {
				continue;
			} else if (line.equals("constraints")) {
				break;
			} else if (line.startsWith("model ")) {
				ePackage.setName(line.substring(6).trim());
				ePackage.setNsURI("use:" + ePackage.getName());
				ePackage.setNsPrefix(ePackage.getName());
			} else if (line.equals("end")) {
				currentClass = null;
			} else if ((m = CLASS.matcher(line)).matches()) {
				currentClass = factory.createEClass();
				currentClass.setName(m.group(2));
				currentClass.setAbstract(m.group(1) != null);
				ePackage.getEClassifiers().add(currentClass);
				if (m.group(4) != null) {
					for (String superType : m.group(4).split(",")) {
						currentClass.getESuperTypes().add(eClass(superType.trim()));
					}
				}
			} else if ((m = ASSOCIATION.matcher(line)).matches()) {
				Matcher first = END.matcher(lines.get(++i).trim());
				Matcher second = END.matcher(lines.get(++i).trim());
				if (!first.matches() || !second.matches()) {
					throw new IllegalArgumentException("Two association ends expected after: " + line);
				}
				EReference toSecond = reference(eClass(first.group(1)), second);
				EReference toFirst = reference(eClass(second.group(1)), first);
				toSecond.setEOpposite(toFirst);
				toFirst.setEOpposite(toSecond);
				toSecond.setContainment(m.group(1).equals("composition"));
				associations.add(toSecond);
			} else if (currentClass != null && (m = ATTRIBUTE.matcher(line)).matches()) {
				EAttribute attribute = factory.createEAttribute();
				attribute.setName(m.group(1));
				attribute.setEType(dataType(m.group(2)));
				currentClass.getEStructuralFeatures().add(attribute);
			} else {
				throw new IllegalArgumentException("Not in the USE subset read here: " + line);
			}
		}

		StringBuilder ocl = new StringBuilder();
		for (i++; i < lines.size(); i++) {
			ocl.append(lines.get(i)).append('\n');
		}
		Matcher m = INVARIANT.matcher(ocl);
		List<int[]> headers = new ArrayList<>();
		while (m.find()) {
			invariantContexts.add(eClass(m.group(1)));
			headers.add(new int[] { m.start(), m.end() });
		}
		for (int k = 0; k < headers.size(); k++) {
			int bodyEnd = k + 1 < headers.size() ? headers.get(k + 1)[0] : ocl.length();
			invariantBodies.add(ocl.substring(headers.get(k)[1], bodyEnd).trim());
		}
	}

	private EClass eClass(String name) {
		if (!(ePackage.getEClassifier(name) instanceof EClass)) {
			throw new IllegalArgumentException("Unknown class " + name);
		}
		return (EClass) ePackage.getEClassifier(name);
	}

	/** A reference from owner to the class of the given end, named after its role and bounded by it. */
	private EReference reference(EClass owner, Matcher end) {
		String low = end.group(2);
		String high = end.group(4) != null ? end.group(4) : low;
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(end.group(5));
		reference.setEType(eClass(end.group(1)));
		reference.setLowerBound(low.equals("*") ? 0 : Integer.parseInt(low));
		reference.setUpperBound(high.equals("*") ? EReference.UNBOUNDED_MULTIPLICITY : Integer.parseInt(high));
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	private static EDataType dataType(String useType) {
		switch (useType) {
		case "String":
			return EcorePackage.Literals.ESTRING;
		case "Integer":
			return EcorePackage.Literals.EINT;
		case "Boolean":
			return EcorePackage.Literals.EBOOLEAN;
		case "Real":
			return EcorePackage.Literals.EDOUBLE;
		default:
			throw new IllegalArgumentException("Unknown type " + useType);
		}
	}
}
