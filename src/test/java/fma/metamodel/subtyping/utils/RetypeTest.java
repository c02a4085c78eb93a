/*
 * Runs a persistent OCL-constrained check from example/shop.ecore to a store metamodel, which
 * leaves binding0_reuse_mm.ecore in the temporary folder. Retype then moves models between the
 * shop metamodel and that reuse metamodel. asExtended writes a copy named <name>_renamed.xmi next
 * to the input and typed by the reuse metamodel. asOriginal writes <name>_original.xmi typed back
 * by the shop classes. A last test retypes a model of 200000 items.
 */
package fma.metamodel.subtyping.utils;

import static fma.Ecores.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import moment2.registry.EmfMetamodelRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RetypeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call uses a new registry and resource set, so each load yields its own package objects.
	 */
	private static EPackage load(String path) {
		return (EPackage) new EmfMetamodelRegistry().loadMetamodel(path).getContents().get(0);
	}

	/**
	 * Looks the feature up by name on the object's own class, so one helper serves shop, store and
	 * reuse packages.
	 */
	private static Object get(EObject o, String feature) {
		return o.eGet(o.eClass().getEStructuralFeature(feature));
	}

	@SuppressWarnings("unchecked")
	private static EObject model(EPackage p, String shopClass, String itemClass, int price, String sku) {
		EObject shop = EcoreUtil.create((EClass) p.getEClassifier(shopClass));
		EObject item = EcoreUtil.create((EClass) p.getEClassifier(itemClass));
		item.eSet(item.eClass().getEStructuralFeature("price"), price);
		if (sku != null) {
			item.eSet(item.eClass().getEStructuralFeature("sku"), sku);
		}
		((List<EObject>) get(shop, "items")).add(item);
		return shop;
	}

	/**
	 * Returns the first item so a caller can check further features, such as sku.
	 */
	private static EObject assertShop(Resource r, int price) {
		EObject shop = r.getContents().get(0);
		assertEquals("Shop", shop.eClass().getName());
		EObject item = (EObject) ((List<?>) get(shop, "items")).get(0);
		assertEquals("Item", item.eClass().getName());
		assertEquals(price, get(item, "price"));
		return item;
	}

	@Test
	public void modelIsRetypedToTheReuseMetamodelOfAPersistentCheckAndBack() throws Exception {
		ModelTypeUtils utils = new ModelTypeUtils();
		// Persistent mode is what the later steps rely on to find the generated reuse metamodel in
		// outputPath.
		utils.persistent = true;
		utils.outputPath = tmp.getRoot().getAbsolutePath() + "/";
		assertTrue(utils.isOclConstrainedSubtypeOf("example/shop.ecore", "context Item inv positive: self.price >= 0",
				"example/store.ecore", "context Product inv nonNegative: self.price >= 0"));
		// the reuse metamodel keeps the subtype's nsURI
		String reusePath = new File(tmp.getRoot(), "binding0_reuse_mm.ecore").getAbsolutePath();
		String modelPath = save(tmp.newFile("corner.xmi"), model(load("example/shop.ecore"), "Shop", "Item", 5, "A1"));
		// A model built in the reuse metamodel's store classes, priced 7 and without sku, for the
		// way back.
		String storePath = save(tmp.newFile("store.xmi"), model(load(reusePath), "Store", "Product", 7, null));

		Retype retype = new Retype("example/shop.ecore", reusePath);
		Resource extended = retype.asExtended(modelPath);
		String extendedPath = new File(tmp.getRoot(), "corner_renamed.xmi").getAbsolutePath();
		// The extended model is written next to the input, as corner_renamed.xmi.
		assertEquals(extendedPath, extended.getURI().toFileString());
		EmfMetamodelRegistry registry = new EmfMetamodelRegistry();
		// The extended file is typed by the reuse metamodel, so that metamodel is loaded into the
		// registry before loadModel reads the file.
		registry.loadMetamodel(reusePath);
		assertEquals("A1", get(assertShop(registry.loadModel(extendedPath, false), 5), "sku"));

		// back: the supertype's classes become the subtype's classes bound to them
		Resource back = retype.asOriginal(storePath);
		assertEquals(new File(tmp.getRoot(), "store_original.xmi").getAbsolutePath(), back.getURI().toFileString());
		assertShop(back, 7);
		// The returned model's package has no Store class: its root is the shop's Shop.
		assertNull(back.getContents().get(0).eClass().getEPackage().getEClassifier("Store"));
	}

	@Test
	public void modelOfAClassRenamedForAClashIsRetypedBackToTheOriginal() throws Exception {
		// the supertype also has an Item, so the reuse metamodel renames the subtype's to shop_Item
		EPackage store = pkg("store");
		EClass item = cls(store, "Item");
		attr(item, "price", EcorePackage.Literals.EINT, 0, 1);
		ref(cls(store, "Store"), "items", item, 0, -1, true);
		String storeMM = save(tmp.newFile("store.ecore"), store);
		ModelTypeUtils utils = new ModelTypeUtils();
		utils.persistent = true;
		utils.outputPath = tmp.getRoot().getAbsolutePath() + "/";
		// Empty invariants on both sides leave a purely structural check.
		assertTrue(utils.isOclConstrainedSubtypeOf("example/shop.ecore", "", storeMM, ""));
		String reusePath = new File(tmp.getRoot(), "binding0_reuse_mm.ecore").getAbsolutePath();
		String modelPath = save(tmp.newFile("corner.xmi"), model(load("example/shop.ecore"), "Shop", "Item", 5, "A1"));
		// In the reuse package, Item here is the store's Item; the shop's Item is the renamed
		// shop_Item.
		String storePath = save(tmp.newFile("store.xmi"), model(load(reusePath), "Store", "Item", 7, null));

		Retype retype = new Retype("example/shop.ecore", reusePath);
		EObject extendedItem = (EObject) ((List<?>) get(retype.asExtended(modelPath).getContents().get(0), "items")).get(0);
		assertEquals("shop_Item", extendedItem.eClass().getName());
		// Going back from the extended file restores the class names Shop and Item and keeps the
		// sku.
		assertEquals("A1", get(assertShop(retype.asOriginal(tmp.getRoot() + "/corner_renamed.xmi"), 5), "sku"));
		assertShop(retype.asOriginal(storePath), 7);
	}

	@Test
	public void everyObjectOfALargeModelKeepsItsOwnCopy() throws Exception {
		// enough objects that some share an identity hash code
		EPackage shop = load("example/shop.ecore");
		// Price 0 and no sku; copies of this item fill the list up to 200000 entries.
		EObject root = model(shop, "Shop", "Item", 0, null);
		@SuppressWarnings("unchecked")
		List<EObject> items = (List<EObject>) get(root, "items");
		for (int i = 1; i < 200000; i++) {
			items.add(EcoreUtil.copy(items.get(0)));
		}
		String modelPath = save(tmp.newFile("large.xmi"), root);
		PrintStream out = System.out;
		// Retype's console output is discarded for this run and restored in finally.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		try {
			// Both metamodels are the same file; the check is only that no item is lost or merged
			// into another's copy.
			Resource copy = new Retype("example/shop.ecore", "example/shop.ecore").asExtended(modelPath);
			assertEquals(200000, ((List<?>) get(copy.getContents().get(0), "items")).size());
		} finally {
			System.setOut(out);
		}
	}
}
