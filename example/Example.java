import fma.metamodel.subtyping.utils.ModelTypeUtils;

/**
 * The short example: is a shop a store, structurally and under OCL constraints? Run from the
 * project root, where solver.properties is.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ModelTypeUtils utils = new ModelTypeUtils();
		utils.outputPath = "target/example/";
		new java.io.File(utils.outputPath).mkdirs();
		String shop = "example/shop.ecore";
		String store = "example/store.ecore";

		System.out.println("Shop <: Store: " + utils.isSubtypeOf(shop, "Shop", store, "Store"));
		System.out.println("Store <: Shop: " + utils.isSubtypeOf(store, "Store", shop, "Shop"));

		String shopOcl = "context Item inv positive: self.price >= 0";
		System.out.println("shop (price >= 0) <: store (price >= 0): "
				+ utils.isOclConstrainedSubtypeOf(shop, shopOcl, store, "context Product inv nonNegative: self.price >= 0"));
		System.out.println("shop (price >= 0) <: store (price >= 10): "
				+ utils.isOclConstrainedSubtypeOf(shop, shopOcl, store, "context Product inv atLeastTen: self.price >= 10"));
	}
}
