/*
 * Each test builds small Ecore packages, saves each as <package name>.ecore in a class-wide
 * temporary folder, and asks one shared ModelTypeUtils whether a named class of one file is a
 * structural subtype of a named class of another. The cases cover missing features and attribute
 * types, multiplicity bounds, containment, inherited features, classes that refer to each other,
 * and correct answers after Maude rejects an input. Because the file name comes from the package
 * name, packages with different content get different names.
 */
package fma.metamodel.subtyping.utils;

import static fma.Ecores.attr;
import static fma.Ecores.cls;
import static fma.Ecores.pkg;
import static fma.Ecores.ref;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fma.Ecores;

/**
 * Structural subtyping in Maude, through ModelTypeUtils.isSubtypeOf on .ecore files.
 */
public class StructuralSubtypingTest {

	private static final EDataType STRING = EcorePackage.Literals.ESTRING;

	private static final EDataType INT = EcorePackage.Literals.EINT;

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static ModelTypeUtils utils;

	@BeforeClass
	public static void startMaude() throws Exception {
		// One instance serves every test, so each answer must not depend on checks made before it.
		utils = new ModelTypeUtils();
	}

	@Test
	public void shopIsSubtypeOfStoreButNotConversely() throws IOException {
		String shop = shop("shop");
		String store = store();
		// Shop has every store feature, and Item's price 1..1 lies within Product's 0..1. The
		// converse fails: Store has no name, which Shop requires.
		assertTrue(utils.isSubtypeOf(shop, "Shop", store, "Store"));
		assertFalse(utils.isSubtypeOf(store, "Store", shop, "Shop"));
	}

	@Test
	public void missingFeatureOrOtherAttributeTypeIsNoSubtype() throws IOException {
		String withName = save(single("named", attr(null, "name", STRING, 0, 1)));
		// The subtype's C has no name at all.
		assertFalse(utils.isSubtypeOf(save(single("nameless")), "C", withName, "C"));
		// Same name and bounds, but EInt against EString.
		assertFalse(utils.isSubtypeOf(save(single("intName", attr(null, "name", INT, 0, 1))), "C", withName, "C"));
	}

	@Test
	public void boundsMustLieWithinThoseOfTheSupertype() throws IOException {
		String oneToThree = save(single("oneToThree", attr(null, "n", INT, 1, 3)));
		// Worked bounds against 1..3: 2..2 fits, while 0..2 starts below 1. 1..4 ends above 3, and
		// 1..* (upper -1, unbounded) exceeds 3. 1..3 in turn fits within 0..*.
		assertTrue(utils.isSubtypeOf(save(single("twoToTwo", attr(null, "n", INT, 2, 2))), "C", oneToThree, "C"));
		assertFalse(utils.isSubtypeOf(save(single("zeroToTwo", attr(null, "n", INT, 0, 2))), "C", oneToThree, "C"));
		assertFalse(utils.isSubtypeOf(save(single("oneToFour", attr(null, "n", INT, 1, 4))), "C", oneToThree, "C"));
		assertFalse(utils.isSubtypeOf(save(single("oneToMany", attr(null, "n", INT, 1, -1))), "C", oneToThree, "C"));
		assertTrue(utils.isSubtypeOf(oneToThree, "C", save(single("zeroToMany", attr(null, "n", INT, 0, -1))), "C"));
	}

	@Test
	public void containmentMustBeTheSame() throws IOException {
		EPackage contained = single("contained");
		// Both packages give C a next reference of the same type and bounds; only containment
		// differs.
		ref((EClass) contained.getEClassifier("C"), "next", (EClass) contained.getEClassifier("C"), 0, 1, true);
		EPackage referenced = single("referenced");
		ref((EClass) referenced.getEClassifier("C"), "next", (EClass) referenced.getEClassifier("C"), 0, 1, false);
		assertFalse(utils.isSubtypeOf(save(contained), "C", save(referenced), "C"));
	}

	@Test
	public void inheritedFeatureCounts() throws IOException {
		// C holds name and Sub has no features of its own, so Sub passes only through what it
		// inherits from C.
		EPackage inheriting = single("inheriting", attr(null, "name", STRING, 0, 1));
		EClass sub = cls(inheriting, "Sub");
		sub.getESuperTypes().add((EClass) inheriting.getEClassifier("C"));
		assertTrue(utils.isSubtypeOf(save(inheriting), "Sub", save(single("named2", attr(null, "name", STRING, 0, 1))), "C"));
	}

	/**
	 * The 30-second timeout makes a check that never ends over the A to B to A cycle fail the
	 * test.
	 */
	@Test(timeout = 30000)
	public void classesThatReferenceEachOtherAreDecided() throws IOException {
		// a pair with an extra attribute on A, and one with an extra attribute on B
		assertTrue(utils.isSubtypeOf(pingPong("richA", true, false), "A", pingPong("plain", false, false), "A"));
		// The supertype's B requires x, which richA2's B lacks, while extra features on the
		// subtype side are allowed.
		assertFalse(utils.isSubtypeOf(pingPong("richA2", true, false), "A", pingPong("richB", false, true), "A"));
	}

	@Test(timeout = 30000)
	public void checksStayRightAfterMaudeReportsAnError() throws IOException {
		// Maude cannot parse cid("Odd" "Name"), in the module nor in the reduction
		EPackage odd = single("odd");
		// The class name holds a quote, space and quote.
		odd.getEClassifier("C").setName("Odd\" \"Name");
		String store = store();
		assertFalse(utils.isSubtypeOf(save(odd), "Odd\" \"Name", store, "Store"));
		// A new package name, so this shop gets a file of its own; the two answers must match the
		// first test's.
		String shop = shop("shop2");
		assertTrue(utils.isSubtypeOf(shop, "Shop", store, "Store"));
		assertFalse(utils.isSubtypeOf(store, "Store", shop, "Shop"));
	}

	/** Shop(name: EString 0..1, items: Item 0..* containment), Item(price: EInt 1..1, sku: EString 0..1, shop: Shop 0..1) */
	private static String shop(String name) throws IOException {
		EPackage pk = pkg(name);
		EClass shop = cls(pk, "Shop");
		EClass item = cls(pk, "Item");
		attr(shop, "name", STRING, 0, 1);
		ref(shop, "items", item, 0, -1, true);
		attr(item, "price", INT, 1, 1);
		attr(item, "sku", STRING, 0, 1);
		ref(item, "shop", shop, 0, 1, false);
		return save(pk);
	}

	/** Store(items: Product 0..* containment), Product(price: EInt 0..1, shop: Store 0..1) */
	private static String store() throws IOException {
		EPackage pk = pkg("store");
		EClass store = cls(pk, "Store");
		EClass product = cls(pk, "Product");
		ref(store, "items", product, 0, -1, true);
		attr(product, "price", INT, 0, 1);
		ref(product, "shop", store, 0, 1, false);
		return save(pk);
	}

	/** A(b: B 0..1), B(a: A 0..1), with an attribute "x" on A or B if asked. */
	private static String pingPong(String name, boolean xOnA, boolean xOnB) throws IOException {
		EPackage pk = pkg(name);
		EClass a = cls(pk, "A");
		EClass b = cls(pk, "B");
		ref(a, "b", b, 0, 1, false);
		ref(b, "a", a, 0, 1, false);
		if (xOnA) {
			attr(a, "x", INT, 0, 1);
		}
		if (xOnB) {
			attr(b, "x", INT, 0, 1);
		}
		return save(pk);
	}

	/** A package with one class "C" that has the given attributes. */
	private static EPackage single(String name, EAttribute... attributes) {
		EPackage pk = pkg(name);
		EClass c = cls(pk, "C");
		for (EAttribute a : attributes) {
			c.getEStructuralFeatures().add(a);
		}
		return pk;
	}

	/** Saves pk as <name>.ecore in the temporary folder and returns the path. */
	private static String save(EPackage pk) throws IOException {
		return Ecores.save(new File(folder.getRoot(), pk.getName() + ".ecore"), pk);
	}
}
