package fma.metamodel.effective;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class EffectiveStructuralMetamodel {

	Map<String, Set<String>> effectiveStructuralFeatures = new HashMap<>();

	Set<List<String>> pathList = new HashSet<> ();
	public Resource mmResource;
	public Resource emmResource;

public EffectiveStructuralMetamodel(Resource r){
	mmResource = r;
	emmResource = new XMIResourceImpl();
	// Prune works on this deep copy, so the classes and features of mmResource are never edited.
	emmResource.getContents().addAll(EcoreUtil.copyAll(mmResource.getContents()));
}
	
public EffectiveStructuralMetamodel(Resource r, Map<String, Set<String>> effectiveStructuralFeatures){
	mmResource = r;
	emmResource = new XMIResourceImpl();
	emmResource.getContents().addAll(EcoreUtil.copyAll(mmResource.getContents()));
	this.effectiveStructuralFeatures = effectiveStructuralFeatures;
	// The caller's map is kept, not copied, and prune adds reference target classes and opposite
	// names to it.
	prune();
}
public void addEffectiveStructuralFeature(String className, String propName) {
	if(effectiveStructuralFeatures.containsKey(className)) {
		effectiveStructuralFeatures.get(className).add(propName);
	}else {
		effectiveStructuralFeatures.put(className, new HashSet<>());
		effectiveStructuralFeatures.get(className).add(propName);
	}
	
}

	
public void prune(){
	for(EObject obj: emmResource.getContents()) {
		// Every root object of the resource must be an EPackage, or this cast throws.
		EPackage pk = (EPackage)obj;
		//*Update the map so that the target types of retained references, and their opposite references, are retained too
		for(EClassifier classifier: pk.getEClassifiers()) {
			if(classifier instanceof EClass) {
				EClass c = (EClass) classifier;
				// Classes match the map by simple name only, so same-named classes in different
				// packages share one entry.
				if(effectiveStructuralFeatures.keySet().contains(c.getName())) {
					//*If the class references an needed type, it should be retained
					for(EStructuralFeature st : c.getEStructuralFeatures()) {
						if(effectiveStructuralFeatures.get(c.getName()).contains(st.getName()) && st instanceof EReference) {
							EReference ref = (EReference) st;
							//*Add the target type also in the effective properties, to retain the type in consequent pruning process
										if(!effectiveStructuralFeatures.keySet().contains(st.getEType().getName())) {
											Set<String> attSet = new HashSet<>();
											effectiveStructuralFeatures.put(ref.getEType().getName(), attSet);
										}
										// The target's key always exists by now, so the opposite's
										// name is added to its set.
										if(ref.getEOpposite() != null) {
											//*Add the respective eOpposite property in the effective properties, to retain the type
											if(!effectiveStructuralFeatures.keySet().contains(ref.getEType().getName())) {
												Set<String> attSet = new HashSet<>();
												effectiveStructuralFeatures.put(ref.getEType().getName(), attSet);
												
											}else {
												if(!effectiveStructuralFeatures.get(ref.getEType().getName()).contains(ref.getEOpposite().getName()))
													effectiveStructuralFeatures.get(ref.getEType().getName()).add(ref.getEOpposite().getName());
												
											}
										}
							
						}
					}
				}
			}
		}
		

		//*Keep only the effective classes with their effective features; other classifiers are kept as they are
		EList<EClassifier> keptClassifiers = new BasicEList<EClassifier>();
		for(EClassifier classifier: pk.getEClassifiers()) {
			if(classifier instanceof EClass) {
				EClass c = (EClass) classifier;
				if(effectiveStructuralFeatures.keySet().contains(c.getName())) {
					EList<EStructuralFeature> keptFeatures = new BasicEList<EStructuralFeature>();
					for(EStructuralFeature st : c.getEStructuralFeatures()) {
						if(effectiveStructuralFeatures.get(c.getName()).contains(st.getName())) {
							keptFeatures.add(st);
						}
					}
					// Features are gathered first and then swapped in, because removing from the
					// list being iterated would fail.
					c.getEStructuralFeatures().clear();
					c.getEStructuralFeatures().addAll(keptFeatures);

					
					
					//*A superclass that is not part of the effective metamodel is replaced
					//* by the least superclasses retained
					EList<EClass> keptSupertypes = new BasicEList<EClass>();
					// With C extends B extends A, where only A and C are kept, C ends up with A as
					// its supertype.
					for(EClass sc : c.getESuperTypes()) {
						if(effectiveStructuralFeatures.keySet().contains(sc.getName())) {
						keptSupertypes.add(sc);
						} else
							keptSupertypes.addAll(getLeastSupertype(sc));
					}
					c.getESuperTypes().clear();
					c.getESuperTypes().addAll(keptSupertypes);
					
					
					keptClassifiers.add(c);
				}
			}else {
				// Data types and enums are kept without checking the map.
				keptClassifiers.add(classifier);
			}
		}
		pk.getEClassifiers().clear();
		pk.getEClassifiers().addAll(keptClassifiers);
		
	}

	
}

//*Collects the nearest supertypes of the given class that are part of the effective metamodel
private EList<EClass> getLeastSupertype(EClass sc) {
		// Walks up through supertypes that are not kept; a branch with no kept ancestor adds
		// nothing.
		EList<EClass> list = new BasicEList<EClass>();
		for(EClass sc2 : sc.getESuperTypes()) {
			if(effectiveStructuralFeatures.keySet().contains(sc2.getName())) list.add(sc2);
			else
				list.addAll(getLeastSupertype(sc2));
		}
		return list;
	}


	public Map<String, Set<String>> getEffectiveStructuralFeatures() {
	return effectiveStructuralFeatures;
}
	public Set<List<String>> getPathList() {
	return pathList;
}
	
}
