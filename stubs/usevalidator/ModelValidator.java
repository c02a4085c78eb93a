/*
 * A plain stand-in for USE's model validator, which is part of a host program that no package
 * registry serves. It reads a USE specification in the subset UseSpecification knows and a
 * properties file with the lowest and highest number of objects of each class (<Class>_min,
 * <Class>_max; a missing key counts as 0), and looks for an object diagram on which every
 * invariant holds.
 *
 * The search is a fixed number of random tries from a fixed seed, so a run is deterministic. Each
 * try builds one small diagram within the bounds: the objects of each concrete class, every
 * attribute set from a small domain, and per association links chosen at random within both ends'
 * multiplicities, an object in at most one container and no object in itself. A try whose links
 * cannot meet the lower bounds is given up. Then every invariant is checked with Eclipse OCL on
 * every instance of its context class, subclass instances included, with allInstances() seeing
 * the objects of the diagram. The first diagram on which all invariants hold is the witness; when
 * no try gives one, there is none.
 */
package usevalidator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.ocl.ParserException;
import org.eclipse.ocl.ecore.Constraint;
import org.eclipse.ocl.ecore.EcoreEnvironmentFactory;
import org.eclipse.ocl.ecore.OCL;
import org.eclipse.ocl.helper.OCLHelper;

public class ModelValidator {

	private static final int TRIES = 1000;

	private static final long SEED = 1;

	private static final Object[] INTEGERS = { -2, -1, 0, 1, 2, 10, 11 };

	private static final Object[] REALS = { -1.5, 0.0, 0.5, 1.0, 10.0, 10.5 };

	private static final Object[] STRINGS = { "a", "b" };

	private static final Object[] BOOLEANS = { true, false };

	/**
	 * The objects of the first diagram found on which all invariants hold, instances of the
	 * classes of a dynamic EPackage built from the specification (each association end a
	 * reference named after its role), or null when none was found.
	 */
	public static List<EObject> findWitness(String useFilePath, String propertiesFilePath) throws IOException {
		UseSpecification spec = new UseSpecification(useFilePath);
		Properties bounds = new Properties();
		try (InputStream in = new FileInputStream(propertiesFilePath)) {
			bounds.load(in);
		}

		EPackage.Registry registry = new EPackageRegistryImpl();
		registry.put(spec.ePackage.getNsURI(), spec.ePackage);
		OCL ocl = OCL.newInstance(new EcoreEnvironmentFactory(registry));
		OCLHelper<EClassifier, EOperation, EStructuralFeature, Constraint> helper = ocl.createOCLHelper();
		List<Constraint> invariants = new ArrayList<>();
		for (int k = 0; k < spec.invariantBodies.size(); k++) {
			helper.setContext(spec.invariantContexts.get(k));
			try {
				invariants.add(helper.createInvariant(spec.invariantBodies.get(k)));
			} catch (ParserException e) {
				throw new IllegalArgumentException("Cannot parse the invariant: " + spec.invariantBodies.get(k), e);
			}
		}

		Random random = new Random(SEED);
		for (int t = 0; t < TRIES; t++) {
			List<EObject> objects = diagram(spec, bounds, random);
			if (objects == null) {
				continue;
			}
			Map<EClass, Set<EObject>> extents = new LinkedHashMap<>();
			for (EClassifier c : spec.ePackage.getEClassifiers()) {
				extents.put((EClass) c, new LinkedHashSet<>(instances(objects, (EClass) c)));
			}
			ocl.setExtentMap(extents);
			if (holds(ocl, spec, invariants, extents)) {
				return objects;
			}
		}
		return null;
	}

	private static boolean holds(OCL ocl, UseSpecification spec, List<Constraint> invariants, Map<EClass, Set<EObject>> extents) {
		for (int k = 0; k < invariants.size(); k++) {
			for (EObject o : extents.get(spec.invariantContexts.get(k))) {
				if (!ocl.check(o, invariants.get(k))) {
					return false;
				}
			}
		}
		return true;
	}

	/** One random diagram within the bounds, or null when its links miss a lower bound. */
	private static List<EObject> diagram(UseSpecification spec, Properties bounds, Random random) {
		List<EObject> objects = new ArrayList<>();
		for (EClassifier c : spec.ePackage.getEClassifiers()) {
			EClass eClass = (EClass) c;
			if (eClass.isAbstract()) {
				continue;
			}
			int min = Integer.parseInt(bounds.getProperty(eClass.getName() + "_min", "0").trim());
			int max = Integer.parseInt(bounds.getProperty(eClass.getName() + "_max", "0").trim());
			int count = min + random.nextInt(Math.max(max - min, 0) + 1);
			for (int n = 0; n < count; n++) {
				EObject o = spec.ePackage.getEFactoryInstance().create(eClass);
				for (EAttribute a : eClass.getEAllAttributes()) {
					o.eSet(a, pick(domain(a), random));
				}
				objects.add(o);
			}
		}
		for (EReference toSecond : spec.associations) {
			EReference toFirst = toSecond.getEOpposite();
			List<EObject> firsts = instances(objects, toSecond.getEContainingClass());
			List<EObject> seconds = instances(objects, toFirst.getEContainingClass());
			for (EObject first : firsts) {
				int low = toSecond.getLowerBound();
				int high = toSecond.getUpperBound() < 0 ? seconds.size() : Math.min(toSecond.getUpperBound(), seconds.size());
				if (high < low) {
					return null;
				}
				int wanted = low + random.nextInt(high - low + 1);
				List<EObject> candidates = new ArrayList<>(seconds);
				Collections.shuffle(candidates, random);
				for (EObject second : candidates) {
					if (links(first, toSecond) >= wanted) {
						break;
					}
					boolean free = toFirst.getUpperBound() < 0 || links(second, toFirst) < toFirst.getUpperBound();
					if (free && (!toSecond.isContainment() || containable(first, second)) && !linked(first, toSecond, second)) {
						link(first, toSecond, second);
					}
				}
			}
			for (EObject first : firsts) {
				if (links(first, toSecond) < toSecond.getLowerBound()) {
					return null;
				}
			}
			for (EObject second : seconds) {
				if (links(second, toFirst) < toFirst.getLowerBound()) {
					return null;
				}
			}
		}
		return objects;
	}

	private static List<EObject> instances(List<EObject> objects, EClass eClass) {
		List<EObject> result = new ArrayList<>();
		for (EObject o : objects) {
			if (eClass.isSuperTypeOf(o.eClass())) {
				result.add(o);
			}
		}
		return result;
	}

	/** Whether part has no container yet and is not whole itself or one of whole's containers. */
	private static boolean containable(EObject whole, EObject part) {
		if (part.eContainer() != null) {
			return false;
		}
		for (EObject o = whole; o != null; o = o.eContainer()) {
			if (o == part) {
				return false;
			}
		}
		return true;
	}

	private static int links(EObject o, EReference reference) {
		if (reference.isMany()) {
			return ((List<?>) o.eGet(reference)).size();
		}
		return o.eGet(reference) == null ? 0 : 1;
	}

	private static boolean linked(EObject o, EReference reference, EObject target) {
		if (reference.isMany()) {
			return ((List<?>) o.eGet(reference)).contains(target);
		}
		return o.eGet(reference) == target;
	}

	@SuppressWarnings("unchecked")
	private static void link(EObject o, EReference reference, EObject target) {
		if (reference.isMany()) {
			((List<EObject>) o.eGet(reference)).add(target);
		} else {
			o.eSet(reference, target);
		}
	}

	private static Object[] domain(EAttribute attribute) {
		if (attribute.getEType() == EcorePackage.Literals.EINT) {
			return INTEGERS;
		} else if (attribute.getEType() == EcorePackage.Literals.EDOUBLE) {
			return REALS;
		} else if (attribute.getEType() == EcorePackage.Literals.EBOOLEAN) {
			return BOOLEANS;
		}
		return STRINGS;
	}

	private static Object pick(Object[] domain, Random random) {
		return domain[random.nextInt(domain.length)];
	}
}
