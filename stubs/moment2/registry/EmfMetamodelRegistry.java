/*
 * Replacement for the metamodel registry of an outside library that no package registry serves:
 * one EMF ResourceSet that loads .ecore metamodels (registering their packages under their
 * nsURIs), creates empty XMI models and loads models of the metamodels it holds.
 */
package moment2.registry;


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

	public EmfMetamodelRegistry() {
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
	}

	/** Loads the .ecore file at path and registers each root package under its nsURI. */
	public Resource loadMetamodel(String path) {
		Resource res = resourceSet.getResource(fileUri(path), true);
		for (EObject root : res.getContents()) {
			if (root instanceof EPackage && ((EPackage) root).getNsURI() != null) {
				resourceSet.getPackageRegistry().put(((EPackage) root).getNsURI(), root);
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

	/** Loads a model of a metamodel loaded before; resolveAll also resolves every proxy in it. */
	public Resource loadModel(String path, boolean resolveAll) {
		Resource res = resourceSet.getResource(fileUri(path), true);
		if (resolveAll) {
			EcoreUtil.resolveAll(res);
		}
		return res;
	}

	private static URI fileUri(String path) {
		return URI.createFileURI(new java.io.File(path).getAbsolutePath());
	}
}
