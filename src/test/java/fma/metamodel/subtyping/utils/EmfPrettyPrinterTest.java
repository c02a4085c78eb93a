/*
 * Builds a shop package with Shop and Item, an int attribute and two references made opposites,
 * and checks fragments of EmfPrettyPrinter.prettyPrint: one tab per nesting level, classifiers and
 * features in brace lists, and reference lines carrying their type and opposite.
 */
package fma.metamodel.subtyping.utils;

import static fma.Ecores.*;
import static org.junit.Assert.assertTrue;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.Test;

public class EmfPrettyPrinterTest {

	@Test
	public void packageIsPrintedWithItsClassesAndReferences() {
		EPackage p = pkg("shop");
		EClass shop = cls(p, "Shop");
		EClass item = cls(p, "Item");
		attr(item, "price", EcorePackage.Literals.EINT, 1, 1);
		EReference items = ref(shop, "items", item, 0, -1, true);
		EReference owner = ref(item, "shop", shop, 0, 1, false);
		// Only items is given an opposite, and only its printout is expected to show an opposite
		// line.
		items.setEOpposite(owner);

		String printed = EmfPrettyPrinter.prettyPrint(p);
		// Shop is the first entry of its list and opens it with "[", while the later Item entry
		// has no bracket.
		assertTrue(printed.startsWith("shop : EPackage\n\teClassifiers : {\n\t\t[Shop : EClass\n"));
		assertTrue(printed.contains("\t\t\t\t[items : EReference\n\t\t\t\t\t(type: Item)\n\t\t\t\t\t(opposite: shop)\n"));
		assertTrue(printed.contains("\t\tItem : EClass\n\t\t\teStructuralFeatures : {\n\t\t\t\t[price : EAttribute\n"));
		assertTrue(printed.contains("\t\t\t\tshop : EReference\n\t\t\t\t\t(type: Shop)\n"));
		assertTrue(printed.endsWith("\t\t]\n\t}\n"));
	}
}
