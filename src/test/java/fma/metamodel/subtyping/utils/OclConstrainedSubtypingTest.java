/*
 * Checks isOclConstrainedSubtypeOf on shop and store metamodels written to a class-wide temporary
 * folder, with OCL invariants on each side. A false result with a counterexample leaves
 * use-spec_witness.xmi in the working directory, so tests delete it before a check and inspect it
 * after. utils is shared by all tests; check sets multipleInheritance before each call, and
 * restore puts it back to true once the class ends.
 */
package fma.metamodel.subtyping.utils;

import static fma.Ecores.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OclConstrainedSubtypingTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ModelTypeUtils utils;

	private static final String POSITIVE = "context Item inv positive: self.price >= 0";

	/**
	 * A relative path, so it resolves against the working directory rather than the temporary
	 * folder.
	 */
	private static final File WITNESS = new File("use-spec_witness.xmi");

	@BeforeClass
	public static void start() throws Exception {
		utils = new ModelTypeUtils();
		// The path ends in "/"; the last step of the first test expects virtual_mm.ecore directly
		// in the temporary root.
		utils.outputPath = tmp.getRoot().getAbsolutePath() + "/";
	}

	@AfterClass
	public static void restore() {
		utils.multipleInheritance = true;
	}

	/** shop {[extra], Shop(name, items: Item*), Item(price 1..1, sku, shop: Shop)} */
	private static String shop(String file, String extra) throws Exception {
		EPackage p = pkg("shop");
		// The extra class, when asked for, is created before Shop and so comes first among the
		// classifiers.
		if (extra != null) {
			attr(cls(p, extra), "text", EcorePackage.Literals.ESTRING, 0, 1);
		}
		EClass shop = cls(p, "Shop");
		EClass item = cls(p, "Item");
		attr(shop, "name", EcorePackage.Literals.ESTRING, 0, 1);
		ref(shop, "items", item, 0, -1, true);
		attr(item, "price", EcorePackage.Literals.EINT, 1, 1);
		attr(item, "sku", EcorePackage.Literals.ESTRING, 0, 1);
		ref(item, "shop", shop, 0, 1, false);
		return save(new File(tmp.getRoot(), file), p);
	}

	/** store {Store(items: Product*), Product(price, shop: Store), [extra(capacity)]} */
	private static String store(String file, String extra) throws Exception {
		EPackage p = pkg("store");
		EClass store = cls(p, "Store");
		EClass product = cls(p, "Product");
		ref(store, "items", product, 0, -1, true);
		attr(product, "price", EcorePackage.Literals.EINT, 0, 1);
		ref(product, "shop", store, 0, 1, false);
		if (extra != null) {
			// The extra store class has a capacity attribute and nothing refers to it, so no shop
			// class has a counterpart for it.
			attr(cls(p, extra), "capacity", EcorePackage.Literals.EINT, 0, 1);
		}
		return save(new File(tmp.getRoot(), file), p);
	}

	private static boolean check(boolean multipleInheritance, String sub, String subOcl, String sup, String supOcl) {
		utils.multipleInheritance = multipleInheritance;
		return utils.isOclConstrainedSubtypeOf(sub, subOcl, sup, supOcl);
	}

	@Test
	public void invariantThatHoldsGivesTrueAndOneWithACounterexampleGivesFalse() throws Exception {
		String shop = shop("shop.ecore", null);
		String store = store("store.ecore", null);
		// Both multiple-inheritance modes must give the same answers.
		for (boolean multiple : new boolean[] { true, false }) {
			assertTrue(check(multiple, shop, POSITIVE, store, "context Product inv nonNegative: self.price >= 0"));
			WITNESS.delete();
			// An Item priced 0 satisfies positive but breaks atLeastTen, so the check fails and
			// writes a witness; deleting the file first makes exists() prove this check wrote it.
			assertFalse(check(multiple, shop, POSITIVE, store, "context Product inv atLeastTen: self.price >= 10"));
			assertTrue(WITNESS.exists());
		}
		// With no invariants on either side only the structure is compared, and it fits.
		assertTrue(check(true, shop, "", store, ""));
		// only some instances break the invariant: the witness holds an Item priced above 2
		WITNESS.delete();
		// The subtype only needs one Item priced 1; other items are free, so one priced 3 breaks
		// atMostTwo.
		assertFalse(check(true, shop, "context Shop inv cheapOne: Item.allInstances()->exists(i | i.price = 1)", store,
				"context Product inv atMostTwo: self.price <= 2"));
		// Reads every price attribute in the witness XMI and needs at least one above 2.
		assertTrue(Pattern.compile("price=\"(\\d+)\"").matcher(Files.readString(WITNESS.toPath())).results()
				.anyMatch(r -> Integer.parseInt(r.group(1)) > 2));
		assertTrue(new File(tmp.getRoot(), "virtual_mm.ecore").exists());
	}

	@Test
	public void supertypeClassThatNothingBindsGivesFalseWithoutWitnessSearch() throws Exception {
		String shop = shop("shop.ecore", null);
		// The supertype gains a Warehouse class that no shop class matches.
		String store = store("warehouse.ecore", "Warehouse");
		File spec = new File("use-spec.use");
		spec.delete();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output with autoflush, so the message can be read; finally puts the
		// old stream back even if the assertion fails.
		System.setOut(new PrintStream(printed, true));
		try {
			assertFalse(check(true, shop, POSITIVE, store, "context Product inv nonNegative: self.price >= 0"));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().startsWith("No solutions were found for the subtype metamodel."));
		// No use-spec.use appears, so the check stops before any witness search.
		assertFalse(spec.exists());
	}

	@Test
	public void extraUnboundSubtypeClassKeepsTheSolutionsInBothModes() throws Exception {
		// The subtype gains a Note class with no counterpart in the store; both modes still answer
		// true.
		String shop = shop("noted.ecore", "Note");
		String store = store("store.ecore", null);
		String nonNegative = "context Product inv nonNegative: self.price >= 0";
		assertTrue(check(true, shop, POSITIVE, store, nonNegative));
		assertTrue(check(false, shop, POSITIVE, store, nonNegative));
	}
}
