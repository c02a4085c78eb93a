/*
 * Replacement for the metamodel registry of an outside library that no package registry serves:
 * one EMF ResourceSet that loads .ecore metamodels (registering their packages under their
 * nsURIs), creates empty XMI models and loads models of the metamodels it holds, trying in load
 * order the metamodels that share a model's nsURI.
 */
package moment2.registry;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public class EmfMetamodelRegistry {

	private final ResourceSet resourceSet = new ResourceSetImpl();

	/** The loaded root packages under each nsURI, in load order (a merged metamodel keeps the subtype's nsURI). */
	private final Map<String, List<EPackage>> packages = new LinkedHashMap<>();

	public EmfMetamodelRegistry() {
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
	}

	/** Loads the .ecore file at path and registers each root package under its nsURI. */
	public Resource loadMetamodel(String path) {
		Resource res = resourceSet.getResource(fileUri(path), true);
		for (EObject root : res.getContents()) {
			if (root instanceof EPackage pk && pk.getNsURI() != null) {
				resourceSet.getPackageRegistry().put(pk.getNsURI(), pk);
				List<EPackage> shared = packages.computeIfAbsent(pk.getNsURI(), k -> new ArrayList<>());
				if (!shared.contains(pk)) {
					shared.add(pk);
				}
			}
		}
		return res;
	}

	/** A new empty XMI resource whose save(null) writes to path. */
	public Resource createModel(String path) {
		URI uri = fileUri(path);
		Resource old = resourceSet.getResource(uri, false);
		if (old != null) {
			resourceSet.getResources().remove(old);
		}
		return resourceSet.createResource(uri);
	}

	/**
	 * Loads a model of a metamodel loaded before; resolveAll also resolves every proxy in it. Where
	 * several metamodels share an nsURI, the model is read against the first loaded that holds the
	 * classes and features it uses: on a failed read the next one under that nsURI is tried.
	 */
	public Resource loadModel(String path, boolean resolveAll) {
		URI uri = fileUri(path);
		int tries = packages.values().stream().mapToInt(List::size).max().orElse(1);
		Resource res = null;
		for (int k = 0; res == null; k++) {
			for (Map.Entry<String, List<EPackage>> shared : packages.entrySet()) {
				resourceSet.getPackageRegistry().put(shared.getKey(), shared.getValue().get(Math.min(k, shared.getValue().size() - 1)));
			}
			try {
				res = resourceSet.getResource(uri, true);
			} catch (RuntimeException e) {
				resourceSet.getResources().remove(resourceSet.getResource(uri, false));
				if (k + 1 >= tries) {
					throw e;
				}
			}
		}
		if (resolveAll) {
			EcoreUtil.resolveAll(res);
		}
		return res;
	}

	private static URI fileUri(String path) {
		return URI.createFileURI(new java.io.File(path).getAbsolutePath());
	}
}
