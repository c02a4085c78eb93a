package fma.metamodel.subtyping.impl;

import fma.metamodel.subtyping.ElementBinding;
import fma.metamodel.subtyping.ModelTypeBinding;
import fma.metamodel.subtyping.ModelTypeName;
import fma.metamodel.subtyping.SubtypingFactory;
import fma.metamodel.subtyping.SubtypingPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SubtypingFactoryImpl extends EFactoryImpl implements SubtypingFactory
{
	/**
	 * Creates the default factory implementation, or returns the one registered for the
	 * package's namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static SubtypingFactory init()
	{
		SubtypingFactory theSubtypingFactory = (SubtypingFactory)EPackage.Registry.INSTANCE.getEFactory(SubtypingPackage.eNS_URI);
		if (theSubtypingFactory != null)
		{
			return theSubtypingFactory;
		}
		return new SubtypingFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SubtypingFactoryImpl()
	{
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass)
	{
		switch (eClass.getClassifierID())
		{
			case SubtypingPackage.MODEL_TYPE_BINDING: return createModelTypeBinding();
			case SubtypingPackage.MODEL_TYPE_NAME: return createModelTypeName();
			case SubtypingPackage.ELEMENT_BINDING: return createElementBinding();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ModelTypeBinding createModelTypeBinding()
	{
		ModelTypeBindingImpl modelTypeBinding = new ModelTypeBindingImpl();
		return modelTypeBinding;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ModelTypeName createModelTypeName()
	{
		ModelTypeNameImpl modelTypeName = new ModelTypeNameImpl();
		return modelTypeName;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ElementBinding createElementBinding()
	{
		ElementBindingImpl elementBinding = new ElementBindingImpl();
		return elementBinding;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SubtypingPackage getSubtypingPackage()
	{
		return (SubtypingPackage)getEPackage();
	}

} //SubtypingFactoryImpl
