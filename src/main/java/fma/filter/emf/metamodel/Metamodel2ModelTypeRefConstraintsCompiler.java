package fma.filter.emf.metamodel;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Compiles the classes of a metamodel into the Maude equations that the structural subtyping of
 * FMA-TYPE-SYNTAX (src/main/maude/fma-type-syntax.maude) reads.
 */
public class Metamodel2ModelTypeRefConstraintsCompiler {

	/**
	 * One equation for the root class and for every class of pk reachable from it through
	 * supertypes and reference targets, giving its structural features, inherited ones included.
	 * Classes of other packages are named but get no equation. For example:
	 * 
	 * <pre>
	 * eq features(metamodel("shop") ! cid("Shop")) =
	 *   attr("name", "EString", 0, 1) ;
	 *   ref("items", metamodel("shop") ! cid("Item"), 0, -1, true) .
	 * </pre>
	 */
	public String ProcessEPackage(EPackage pk, String rootClassName) {
		Set<EClass> reached = new LinkedHashSet<EClass>();
		Deque<EClass> toVisit = new ArrayDeque<EClass>();
		toVisit.add((EClass) pk.getEClassifier(rootClassName));
		while (!toVisit.isEmpty()) {
			EClass c = toVisit.poll();
			if (c.getEPackage() == pk && reached.add(c)) {
				toVisit.addAll(c.getESuperTypes());
				for (EReference r : c.getEReferences()) {
					toVisit.add(r.getEReferenceType());
				}
			}
		}

		StringBuilder eqs = new StringBuilder();
		for (EClass c : reached) {
			eqs.append("eq features(").append(qualifiedName(c)).append(") =");
			String separator = "";
			for (EStructuralFeature f : c.getEAllStructuralFeatures()) {
				eqs.append(separator).append("\n  ");
				if (f instanceof EAttribute) {
					eqs.append("attr(\"").append(f.getName()).append("\", \"").append(f.getEType().getName())
							.append("\", ").append(f.getLowerBound()).append(", ").append(f.getUpperBound()).append(")");
				} else {
					EReference r = (EReference) f;
					eqs.append("ref(\"").append(r.getName()).append("\", ").append(qualifiedName(r.getEReferenceType()))
							.append(", ").append(r.getLowerBound()).append(", ").append(r.getUpperBound())
							.append(", ").append(r.isContainment()).append(")");
				}
				separator = " ;";
			}
			if (separator.isEmpty()) {
				eqs.append(" none");
			}
			eqs.append(" .\n");
		}
		return eqs.toString();
	}

	/** For example metamodel("shop") ! cid("Shop"). */
	private static String qualifiedName(EClass c) {
		return "metamodel(\"" + c.getEPackage().getName() + "\") ! cid(\"" + c.getName() + "\")";
	}
}
