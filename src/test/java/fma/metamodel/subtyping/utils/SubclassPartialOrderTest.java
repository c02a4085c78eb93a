/*
 * Tests SubclassPartialOrder in three ways. extractMeetClasses runs on saved metamodels where two
 * supertypes of one class share features, and the test checks the abstract meet classes it adds
 * and the supertypes it rewires. getNominalMeet and getNominalJoin run on an A, B, C, D diamond.
 * meet merges two attributes' settings and bounds into the first.
 */
package fma.metamodel.subtyping.utils;

import static fma.Ecores.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import moment2.registry.EmfMetamodelRegistry;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SubclassPartialOrderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sharedFeatureOfTwoSupertypesMovesToAnAbstractMeetClass() throws Exception {
		EPackage p = pkg("shapes");
		EClass named = cls(p, "Named");
		attr(named, "id", EcorePackage.Literals.ESTRING, 0, 1);
		attr(named, "label", EcorePackage.Literals.ESTRING, 0, 1);
		EClass shape = cls(p, "Shape");
		attr(shape, "id", EcorePackage.Literals.ESTRING, 0, 1);
		attr(shape, "area", EcorePackage.Literals.EINT, 0, 1);
		// Circle inherits from both Named and Shape, which both declare id.
		cls(p, "Circle", named, shape);
		String path = save(tmp.newFile("shapes.ecore"), p);

		EPackage result = SubclassPartialOrder.extractMeetClasses(new EmfMetamodelRegistry(), path);

		// The meet class name joins the two class names around the feature name with three
		// underscores each.
		EClass meet = (EClass) result.getEClassifier("Named___id___Shape");
		assertTrue(meet.isAbstract());
		assertEquals("id", meet.getEStructuralFeatures().get(0).getName());
		// Four classifiers: Named, Shape, Circle and the one meet class.
		assertEquals(4, result.getEClassifiers().size());
		for (String name : List.of("Named", "Shape")) {
			EClass c = (EClass) result.getEClassifier(name);
			assertEquals(List.of(meet), c.getESuperTypes());
			// Each keeps only its other own feature, label or area, and reaches id through the
			// meet class; inherited features are listed first.
			assertEquals(1, c.getEStructuralFeatures().size());
			assertEquals("id", c.getEAllStructuralFeatures().get(0).getName());
		}
	}

	@Test
	public void sharedFeaturesWithoutACommonSupertypeHoldingThemEachGetAMeetClass() throws Exception {
		EPackage p = pkg("shapes");
		EClass base = cls(p, "Base");
		attr(base, "id", EcorePackage.Literals.ESTRING, 0, 1);
		EClass named = cls(p, "Named", base);
		EClass shape = cls(p, "Shape", base);
		for (EClass c : List.of(named, shape)) {
			attr(c, "name", EcorePackage.Literals.ESTRING, 0, 1);
			attr(c, "code", EcorePackage.Literals.ESTRING, 0, 1);
		}
		cls(p, "Circle", named, shape);
		String path = save(tmp.newFile("shapes.ecore"), p);

		EPackage result = SubclassPartialOrder.extractMeetClasses(new EmfMetamodelRegistry(), path);

		// id already comes from Base, so only name and code are pulled up
		assertEquals(6, result.getEClassifiers().size());
		EClass meetName = (EClass) result.getEClassifier("Named___name___Shape");
		EClass meetCode = (EClass) result.getEClassifier("Named___code___Shape");
		for (String name : List.of("Named", "Shape")) {
			EClass c = (EClass) result.getEClassifier(name);
			// Base stays the first supertype, followed by the meet classes in feature order; Named
			// and Shape keep no features of their own.
			assertEquals(List.of(result.getEClassifier("Base"), meetName, meetCode), c.getESuperTypes());
			assertEquals(List.of(), c.getEStructuralFeatures());
		}
	}

	@Test
	public void nominalMeetAndJoinFollowInheritance() {
		EPackage p = pkg("p");
		EClass a = cls(p, "A");
		EClass b = cls(p, "B", a);
		EClass c = cls(p, "C", a);
		// D inherits from B and C, both of which inherit from A.
		EClass d = cls(p, "D", b, c);
		List<EClass> classes = List.of(a, b, c, d);
		assertEquals(List.of(a), SubclassPartialOrder.getNominalMeet(classes, b, c));
		// Common superclasses of B and D, in the order of classes, include B itself.
		assertEquals(List.of(a, b), SubclassPartialOrder.getNominalMeet(classes, b, d));
		// The join of B and C is their common subclass D.
		assertEquals(List.of(d), SubclassPartialOrder.getNominalJoin(classes, b, c));
	}

	/**
	 * f is made unordered and non-unique so the result shows meet setting both back on f1, which
	 * it changes in place and returns.
	 */
	private static int[] meet(int l1, int u1, int l2, int u2) {
		EClass c = cls(pkg("m"), "C");
		EAttribute f1 = attr(c, "f", EcorePackage.Literals.EINT, l1, u1);
		EAttribute f2 = attr(c, "g", EcorePackage.Literals.EINT, l2, u2);
		f1.setOrdered(false);
		f1.setUnique(false);
		assertTrue(SubclassPartialOrder.meet(f1, f2) == f1);
		assertTrue(f1.isOrdered() && f1.isUnique());
		return new int[] { f1.getLowerBound(), f1.getUpperBound() };
	}

	@Test
	public void meetTakesTheNarrowerBounds() {
		// 0..* with 1..5 gives 1..5, and 0..3 with 2..* gives 2..3. 1..4 with 0..2 gives 1..2. Two
		// unbounded uppers keep -1.
		assertEquals(List.of(1, 5), List.of(meet(0, -1, 1, 5)[0], meet(0, -1, 1, 5)[1]));
		assertEquals(List.of(2, 3), List.of(meet(0, 3, 2, -1)[0], meet(0, 3, 2, -1)[1]));
		assertEquals(List.of(1, 2), List.of(meet(1, 4, 0, 2)[0], meet(1, 4, 0, 2)[1]));
		assertEquals(-1, meet(0, -1, 0, -1)[1]);
	}
}
