package fma.integration.use;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;

import moment2.registry.EmfMetamodelRegistry;

/**
 * Looks for an instance of a metamodel on which given OCL invariants hold: writes the metamodel
 * and the OCL as a USE specification plus the model validator's object bounds, and hands both to
 * the model validator through USESolverMemory.
 */
public class WitnessGeneratorMemory {

	private final String metamodelPath;

	private File useFile;

	private File propertiesFile;

	private USESolverMemory.USEResult useResult;

	public WitnessGeneratorMemory(String metamodelPath, String ocl) {
		this.metamodelPath = metamodelPath;
	}

	/**
	 * Writes into folder ("" is the working directory) the USE specification of the metamodel with
	 * the OCL as its constraints, and the validator's properties: per class the lowest and highest
	 * number of objects, from the setting solver.scope<ClassName> (min..max). A concrete class
	 * without a setting gets 1..2, so that no diagram is empty by default; an abstract class gets
	 * no objects of its own.
	 */
	public void generateUseValidatorFiles(String folder, String metamodelPath, String ocl, String useFileName, String propertiesFileName) throws IOException {
		useFile = folder.isEmpty() ? new File(useFileName) : new File(folder, useFileName);
		propertiesFile = folder.isEmpty() ? new File(propertiesFileName) : new File(folder, propertiesFileName);
		Resource metamodel = new EmfMetamodelRegistry().loadMetamodel(metamodelPath);
		EPackage pkg = (EPackage) metamodel.getContents().get(0);

		StringBuilder use = new StringBuilder("model " + pkg.getName() + "\n\n");
		StringBuilder properties = new StringBuilder();
		Set<EClass> written = new LinkedHashSet<>();
		for (EClassifier c : pkg.getEClassifiers()) {
			if (c instanceof EClass) {
				writeClass((EClass) c, written, use);
			}
		}
		for (EClass c : written) {
			if (c.isAbstract() || c.isInterface()) {
				properties.append(c.getName() + "_min = 0\n" + c.getName() + "_max = 0\n");
			} else {
				String[] scope = scope(c.getName());
				properties.append(c.getName() + "_min = " + scope[0] + "\n" + c.getName() + "_max = " + scope[1] + "\n");
			}
		}
		// Two opposite references make one association, written from the containment or else from
		// the first of the two met.
		Set<EReference> paired = new HashSet<>();
		for (EClass c : written) {
			for (EReference r : c.getEReferences()) {
				if (r.isContainer() || paired.contains(r)) {
					continue;
				}
				EReference opposite = r.getEOpposite();
				paired.add(opposite);
				String oppositeEnd;
				if (opposite != null) {
					oppositeEnd = multiplicity(opposite) + " role " + opposite.getName();
				} else if (r.isContainment()) {
					oppositeEnd = "[0..1] role " + r.getName() + "_" + c.getName();
				} else {
					oppositeEnd = "[0..*] role " + r.getName() + "_" + c.getName();
				}
				use.append(r.isContainment() ? "composition " : "association ").append(c.getName() + "_" + r.getName() + " between\n");
				use.append("  " + c.getName() + " " + oppositeEnd + "\n");
				use.append("  " + r.getEReferenceType().getName() + " " + multiplicity(r) + " role " + r.getName() + "\n");
				use.append("end\n\n");
			}
		}
		use.append("constraints\n").append(ocl).append("\n");

		Files.writeString(useFile.toPath(), use);
		Files.writeString(propertiesFile.toPath(), properties);
	}

	/** Runs the model validator on the files generateUseValidatorFiles wrote. */
	public void generate() {
		useResult = new USESolverMemory(metamodelPath, useFile.getPath(), propertiesFile.getPath()).solve();
	}

	public USESolverMemory.USEResult getUseResult() {
		return useResult;
	}

	/** Writes c after its supertypes, each class once. */
	private static void writeClass(EClass c, Set<EClass> written, StringBuilder use) {
		if (written.contains(c)) {
			return;
		}
		for (EClass s : c.getESuperTypes()) {
			writeClass(s, written, use);
		}
		written.add(c);
		use.append(c.isAbstract() || c.isInterface() ? "abstract class " : "class ").append(c.getName());
		for (int i = 0; i < c.getESuperTypes().size(); i++) {
			use.append(i == 0 ? " < " : ", ").append(c.getESuperTypes().get(i).getName());
		}
		use.append("\n");
		if (!c.getEAttributes().isEmpty()) {
			use.append("attributes\n");
			for (EAttribute a : c.getEAttributes()) {
				use.append("  " + a.getName() + " : " + useType(a) + "\n");
			}
		}
		use.append("end\n\n");
	}

	private static String multiplicity(EReference r) {
		return "[" + r.getLowerBound() + ".." + (r.getUpperBound() < 0 ? "*" : String.valueOf(r.getUpperBound())) + "]";
	}

	private static String useType(EAttribute a) {
		Class<?> type = a.getEAttributeType().getInstanceClass();
		if (type == String.class) {
			return "String";
		} else if (type == boolean.class || type == Boolean.class) {
			return "Boolean";
		} else if (type == double.class || type == Double.class || type == float.class || type == Float.class
				|| type == java.math.BigDecimal.class) {
			return "Real";
		} else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == java.math.BigInteger.class) {
			return "Integer";
		}
		throw new IllegalArgumentException("No USE type for the attribute " + a.getName() + " : " + a.getEAttributeType().getName());
	}

	/** The bounds of solver.scope<className>, 1..2 when it is not set. */
	private static String[] scope(String className) {
		String setting = SolverProperties.getProperty("solver.scope" + className);
		if (setting == null) {
			return new String[] { "1", "2" };
		}
		String[] bounds = setting.split("\\.\\.");
		return new String[] { bounds[0].trim(), bounds[1].trim() };
	}
}
