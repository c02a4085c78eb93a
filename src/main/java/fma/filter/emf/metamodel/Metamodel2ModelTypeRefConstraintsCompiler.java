package fma.filter.emf.metamodel;

import org.eclipse.emf.ecore.EPackage;

// SKELETON: to be replaced
public class Metamodel2ModelTypeRefConstraintsCompiler {
	public String ProcessEPackage(EPackage pk, String rootClassName) {
		throw new UnsupportedOperationException();
	}
}
