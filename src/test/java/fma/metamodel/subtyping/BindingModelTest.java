/*
 * Builds a ModelTypeBinding out of ModelTypeName entries and ElementBinding links and checks isMap
 * and isTotal as links are added. It also checks the text of bindingToString. Then it saves the
 * binding to an XMI file in a per-test temporary folder, reads it back through a second resource
 * set, and dispatches over the reloaded objects with a SubtypingSwitch.
 */
package fma.metamodel.subtyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fma.metamodel.subtyping.util.SubtypingSwitch;

public class BindingModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Appends the new name to m's types, so positions follow call order: Item, made first, is the
	 * one read back at index 0 at the end.
	 */
	private static ModelTypeName type(ModelTypeBinding m, String model, String name) {
		ModelTypeName t = SubtypingFactory.eINSTANCE.createModelTypeName();
		t.setModel(model);
		t.setName(name);
		m.getTypes().add(t);
		return t;
	}

	/**
	 * Appends to m's bindings, so bindingToString lists links in the order bind was called.
	 */
	private static void bind(ModelTypeBinding m, ModelTypeName s, ModelTypeName t) {
		ElementBinding b = SubtypingFactory.eINSTANCE.createElementBinding();
		b.setSource(s);
		b.setTarget(t);
		m.getBindings().add(b);
	}

	@Test
	public void bindingIsBuiltQueriedSavedLoadedAndSwitched() throws Exception {
		ModelTypeBinding m = SubtypingFactory.eINSTANCE.createModelTypeBinding();
		m.setName("[shop]->[store]");
		ModelTypeName item = type(m, "shop", "Item");
		ModelTypeName shop = type(m, "shop", "Shop");
		ModelTypeName product = type(m, "store", "Product");
		bind(m, item, product);
		bind(m, shop, shop);
		// After Item to Product and Shop to Shop, no source has two targets.
		assertTrue(m.isMap());
		// store!Product is the source of no binding
		assertFalse(m.isTotal());
		// Product becomes a source too, so each of the three names now starts some binding.
		bind(m, product, product);
		assertTrue(m.isTotal());
		// Item now has two targets, Product and Shop, which ends the map property.
		bind(m, item, shop);
		assertFalse(m.isMap());
		assertEquals("ModelTypeBinging: [shop]->[store]\nshop!Item -> store!Product\nshop!Shop -> shop!Shop\n"
				+ "store!Product -> store!Product\nshop!Item -> shop!Shop\n", m.bindingToString());

		ResourceSetImpl rs = new ResourceSetImpl();
		// Without the xmi factory in this set, createResource would have no factory for the .xmi
		// extension.
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		URI uri = URI.createFileURI(new File(tmp.getRoot(), "binding.xmi").getAbsolutePath());
		Resource out = rs.createResource(uri);
		out.getContents().add(m);
		out.save(null);

		// A fresh resource set makes getResource read the file instead of returning the resource
		// already held by rs.
		ResourceSetImpl rs2 = new ResourceSetImpl();
		rs2.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		ModelTypeBinding loaded = (ModelTypeBinding) rs2.getResource(uri, true).getContents().get(0);
		assertEquals(SubtypingPackage.eNS_URI, loaded.eClass().getEPackage().getNsURI());
		assertEquals(m.bindingToString(), loaded.bindingToString());
		assertFalse(loaded.isMap());

		SubtypingSwitch<String> sw = new SubtypingSwitch<String>() {
			public String caseModelTypeBinding(ModelTypeBinding o) { return "binding " + o.getName(); }
			public String caseModelTypeName(ModelTypeName o) { return "type " + o.getName(); }
			// doSwitch picks the case by the object's EClass; each case tags its result so a wrong
			// dispatch shows in the text.
			public String caseElementBinding(ElementBinding o) { return "element " + o.getTarget().getName(); }
		};
		assertEquals("binding [shop]->[store]", sw.doSwitch(loaded));
		assertEquals("type Item", sw.doSwitch(loaded.getTypes().get(0)));
		// Index 0 is the first link added, Item to Product, so the target name is Product.
		assertEquals("element Product", sw.doSwitch(loaded.getBindings().get(0)));
	}
}
