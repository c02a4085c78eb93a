package fma.integration.use;

import org.eclipse.emf.ecore.resource.Resource;

// SKELETON: to be replaced
public class USESolverMemory {
	public static class USEResult {
		public boolean isSatisfiable() {
			throw new UnsupportedOperationException();
		}

		public Resource getModel() {
			throw new UnsupportedOperationException();
		}
	}
}
