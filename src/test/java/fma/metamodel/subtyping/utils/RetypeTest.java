package fma.metamodel.subtyping.utils;

import static fma.Ecores.*;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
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

	private static void mark(EClass c, String originalName, String supertype) {
		EAnnotation a = EcoreFactory.eINSTANCE.createEAnnotation();
		a.getDetails().put(ModelTypeUtils.SUBTYPING, ModelTypeUtils.SUBTYPE_PREFIX);
		a.getDetails().put(ModelTypeUtils.ECORE_NAME, originalName);
		if (supertype != null) {
			a.getDetails().put(ModelTypeUtils.SUBTYPEOF, supertype);
		}
		c.getEAnnotations().add(a);
	}

	/** Shop(name, items: Item*) and Item(price), with the given class names and supertypes. */
	private static EPackage shop(String pkName, String shopName, String itemName, EClass... supers) {
		EPackage p = pkg(pkName);
		EClass item = cls(p, itemName, supers.length > 0 ? new EClass[] { supers[1] } : supers);
		attr(item, "price", EcorePackage.Literals.EINT, 1, 1);
		EClass shop = cls(p, shopName, supers.length > 0 ? new EClass[] { supers[0] } : supers);
		attr(shop, "name", EcorePackage.Literals.ESTRING, 0, 1);
		ref(shop, "items", item, 0, -1, true);
		return p;
	}

	private static EObject model(EPackage p, String shopClass, String itemClass, int price) {
		EObject shop = EcoreUtil.create((EClass) p.getEClassifier(shopClass));
		EObject item = EcoreUtil.create((EClass) p.getEClassifier(itemClass));
		item.eSet(((EClass) p.getEClassifier(itemClass)).getEStructuralFeature("price"), price);
		shop.eSet(shop.eClass().getEStructuralFeature("name"), "corner");
		@SuppressWarnings("unchecked")
		List<EObject> items = (List<EObject>) shop.eGet(shop.eClass().getEStructuralFeature("items"));
		items.add(item);
		return shop;
	}

	private static void assertShop(Resource r, String shopClass, String itemClass, int price) {
		EObject shop = r.getContents().get(0);
		assertEquals(shopClass, shop.eClass().getName());
		assertEquals("corner", shop.eGet(shop.eClass().getEStructuralFeature("name")));
		EObject item = ((List<?>) shop.eGet(shop.eClass().getEStructuralFeature("items"))).stream().map(EObject.class::cast).findFirst().get();
		assertEquals(itemClass, item.eClass().getName());
		assertEquals(price, item.eGet(item.eClass().getEStructuralFeature("price")));
	}

	@Test
	public void modelIsRetypedToTheExtendedMetamodelAndBack() throws Exception {
		EPackage original = shop("shop", "Shop", "Item");
		cls(original, "Tag");
		String originalPath = save(tmp.newFile("shop.ecore"), original);
		// the extended metamodel: the supertype's Store and Product, the subtype's classes bound to
		// them, and its Tag, renamed as on a name clash
		EPackage ext = shop("ext", "Store", "Product");
		EPackage subtype = shop("tmp", "Shop", "Item", (EClass) ext.getEClassifier("Store"), (EClass) ext.getEClassifier("Product"));
		ext.getEClassifiers().addAll(subtype.getEClassifiers());
		mark((EClass) ext.getEClassifier("Shop"), "Shop", "Store");
		mark((EClass) ext.getEClassifier("Item"), "Item", "Product");
		mark(cls(ext, "shop_Tag"), "Tag", null);
		String extPath = save(tmp.newFile("ext.ecore"), ext);

		String modelPath = save(tmp.newFile("corner.xmi"), model(original, "Shop", "Item", 5), EcoreUtil.create((EClass) original.getEClassifier("Tag")));
		String storePath = save(tmp.newFile("store.xmi"), model(ext, "Store", "Product", 7));

		Retype retype = new Retype(originalPath, extPath);
		Resource extended = retype.asExtended(modelPath);
		String extendedPath = new File(tmp.getRoot(), "corner_renamed.xmi").getAbsolutePath();
		assertEquals(extendedPath, extended.getURI().toFileString());
		EmfMetamodelRegistry registry = new EmfMetamodelRegistry();
		registry.loadMetamodel(extPath);
		Resource saved = registry.loadModel(extendedPath, false);
		assertShop(saved, "Shop", "Item", 5);
		assertEquals("shop_Tag", saved.getContents().get(1).eClass().getName());

		// back: the supertype's classes become the subtype's classes bound to them
		Resource back = retype.asOriginal(storePath);
		assertEquals(new File(tmp.getRoot(), "store_original.xmi").getAbsolutePath(), back.getURI().toFileString());
		assertShop(back, "Shop", "Item", 7);
		assertEquals(original.getNsURI(), back.getContents().get(0).eClass().getEPackage().getNsURI());
	}
}
