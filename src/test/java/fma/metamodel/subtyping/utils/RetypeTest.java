package fma.metamodel.subtyping.utils;

import static fma.Ecores.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import moment2.registry.EmfMetamodelRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RetypeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static EPackage load(String path) {
		return (EPackage) new EmfMetamodelRegistry().loadMetamodel(path).getContents().get(0);
	}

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
		utils.persistent = true;
		utils.outputPath = tmp.getRoot().getAbsolutePath() + "/";
		assertTrue(utils.isOclConstrainedSubtypeOf("example/shop.ecore", "context Item inv positive: self.price >= 0",
				"example/store.ecore", "context Product inv nonNegative: self.price >= 0"));
		// the reuse metamodel keeps the subtype's nsURI
		String reusePath = new File(tmp.getRoot(), "binding0_reuse_mm.ecore").getAbsolutePath();
		String modelPath = save(tmp.newFile("corner.xmi"), model(load("example/shop.ecore"), "Shop", "Item", 5, "A1"));
		String storePath = save(tmp.newFile("store.xmi"), model(load(reusePath), "Store", "Product", 7, null));

		Retype retype = new Retype("example/shop.ecore", reusePath);
		Resource extended = retype.asExtended(modelPath);
		String extendedPath = new File(tmp.getRoot(), "corner_renamed.xmi").getAbsolutePath();
		assertEquals(extendedPath, extended.getURI().toFileString());
		EmfMetamodelRegistry registry = new EmfMetamodelRegistry();
		registry.loadMetamodel(reusePath);
		assertEquals("A1", get(assertShop(registry.loadModel(extendedPath, false), 5), "sku"));

		// back: the supertype's classes become the subtype's classes bound to them
		Resource back = retype.asOriginal(storePath);
		assertEquals(new File(tmp.getRoot(), "store_original.xmi").getAbsolutePath(), back.getURI().toFileString());
		assertShop(back, 7);
		assertNull(back.getContents().get(0).eClass().getEPackage().getEClassifier("Store"));
	}
}
