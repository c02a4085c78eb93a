/*
 * Converts an EMF model between an original metamodel and an extended metamodel whose classes
 * carry annotations that mark subtypes and record their original names. The constructor loads both
 * metamodels and keeps the first package of each. asExtended and asOriginal build a class-name
 * renaming map from the extended package's annotations and hand it to the path-based retype. That
 * method loads the model and creates an empty target-class object for each source object. It then
 * copies attributes and references by feature name and saves the copied roots to a new XMI file
 * beside the input. objectMap is shared by every conversion and is never cleared here.
 */
package fma.metamodel.subtyping.utils;

import com.google.common.base.Objects;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moment2.registry.EmfMetamodelRegistry;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.InputOutput;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;

@SuppressWarnings("all")
public class Retype {
  public Map<String, String> renamingMap = new HashMap<String, String>();
  
  /**
   * Loads both metamodels and the models to convert, and creates the output resources, so all of
   * them share one registry.
   */
  private EmfMetamodelRegistry mmRegistry = new EmfMetamodelRegistry();
  
  /**
   * Only the first root package of the source metamodel resource is kept; any further root
   * packages are ignored.
   */
  private EPackage originalPk = null;
  
  private EPackage extPk = null;
  
  // Source object -> its retyped copy in the target metamodel
  private Map<EObject, EObject> objectMap = new HashMap<EObject, EObject>();
  
  /**
   * Each root object of a loaded metamodel is cast to EPackage, so a root of another type throws
   * ClassCastException, and a resource with no roots fails at get(0).
   */
  public Retype(final String sourceMMPath, final String extMMPath) {
    Resource _loadMetamodel = this.mmRegistry.loadMetamodel(sourceMMPath);
    EList<EObject> _contents = _loadMetamodel.getContents();
    final Function1<EObject, EPackage> _function = new Function1<EObject, EPackage>() {
        public EPackage apply(final EObject it) {
          return ((EPackage) it);
        }
      };
    List<EPackage> _map = ListExtensions.<EObject, EPackage>map(_contents, _function);
    final List<EPackage> packages = IterableExtensions.<EPackage>toList(_map);
    this.originalPk = packages.get(0);
    Resource _loadMetamodel_1 = this.mmRegistry.loadMetamodel(extMMPath);
    EList<EObject> _contents_1 = _loadMetamodel_1.getContents();
    final Function1<EObject, EPackage> _function_1 = new Function1<EObject, EPackage>() {
        public EPackage apply(final EObject it) {
          return ((EPackage) it);
        }
      };
    List<EPackage> _map_1 = ListExtensions.<EObject, EPackage>map(_contents_1, _function_1);
    final List<EPackage> extPackages = IterableExtensions.<EPackage>toList(_map_1);
    this.extPk = extPackages.get(0);
  }
  
  /**
   * Maps each clashing original class name to its renamed class in the extended package, so
   * objects of the original metamodel become instances there; output is written as
   * "<base>_renamed.xmi".
   */
  public Resource asExtended(final String path) {
    Map<String, String> _extractRenamingToExtMM = this.extractRenamingToExtMM(this.extPk);
    return this.retype(path, this.extPk, _extractRenamingToExtMM, "_renamed.xmi");
  }
  
  /**
   * The renaming is derived from extPk even here, because the annotations live only in the
   * extended metamodel; the objects are then created from originalPk.
   */
  public Resource asOriginal(final String path) {
    Map<String, String> _extractRenamingToOriginalMM = this.extractRenamingToOriginalMM(this.extPk);
    return this.retype(path, this.originalPk, _extractRenamingToOriginalMM, "_original.xmi");
  }
  
  private Resource retype(final String path, final EPackage targetPk, final Map<String, String> renamingMap, final String nameSuffix) {
    try {
      final File f = new File(path);
      String _parent = f.getAbsoluteFile().getParent();
      String _plus = (_parent + "/");
      String _name = f.getName();
      String _name_1 = f.getName();
      // The name is cut at its first dot, so "/m/shop.v2.xmi" with "_renamed.xmi" gives
      // "/m/shop_renamed.xmi"; a name with no dot is kept whole.
      int _indexOf = _name_1.indexOf(".");
      if ((_indexOf < 0)) {
        _indexOf = _name_1.length();
      }
      String _substring = _name.substring(0, _indexOf);
      String _plus_1 = (_plus + _substring);
      final String resName = (_plus_1 + nameSuffix);
      // The output resource is created before the input is read, and its name comes only from the
      // input path and the suffix.
      final Resource modelRes = this.mmRegistry.createModel(resName);
      final Resource originalRes = this.mmRegistry.loadModel(path, false);
      // First pass: every object in the tree gets an empty counterpart before any feature is
      // copied, so references to objects later in the tree can already be resolved to their copies
      // in the second pass.
      TreeIterator<EObject> _allContents = originalRes.getAllContents();
      List<EObject> _list = IteratorExtensions.<EObject>toList(_allContents);
      for (final EObject o : _list) {
        this.retype(o, targetPk, renamingMap);
      }
      // Second pass, run only after all copies exist: fills attributes and references of each
      // copy.
      TreeIterator<EObject> _allContents_1 = originalRes.getAllContents();
      List<EObject> _list_1 = IteratorExtensions.<EObject>toList(_allContents_1);
      for (final EObject o_1 : _list_1) {
        this.initialize(o_1);
      }
      // Only root copies are added; nested copies end up inside them through the containment
      // references that initialize sets.
      EList<EObject> _contents = originalRes.getContents();
      for (final EObject o_2 : _contents) {
        EList<EObject> _contents_1 = modelRes.getContents();
        EObject _get = this.objectMap.get(o_2);
        _contents_1.add(_get);
      }
      modelRes.save(null);
      return modelRes;
    } catch (Throwable _e) {
      // sneakyThrow rethrows any checked exception from loading or saving unwrapped and unchecked,
      // so callers see the original exception type.
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * Creates an empty instance of the target class and records it under the source object.
   * Attributes and references are filled in later by initialize.
   */
  private EObject retype(final EObject o, final EPackage targetPk, final Map<String, String> renamingMap) {
    String target_name = "";
    Set<String> _keySet = renamingMap.keySet();
    EClass _eClass = o.eClass();
    String _name = _eClass.getName();
    // Classes named in the renaming map get the mapped name; all others keep their own name, so
    // the target package must hold a class with that exact name.
    boolean _contains = _keySet.contains(_name);
    if (_contains) {
      EClass _eClass_1 = o.eClass();
      String _name_1 = _eClass_1.getName();
      target_name = renamingMap.get(_name_1);
    } else {
      EClass _eClass_2 = o.eClass();
      target_name = _eClass_2.getName();
    }
    InputOutput.<String>println(("target name: " + target_name));
    final String className = target_name;
    EList<EClassifier> _eClassifiers = targetPk.getEClassifiers();
    final Function1<EClassifier, Boolean> _function = new Function1<EClassifier, Boolean>() {
        public Boolean apply(final EClassifier it) {
          String _name = it.getName();
          return Boolean.valueOf(_name.equals(className));
        }
      };
    // Only the name is compared, and there is no fallback when no classifier matches; a non-class
    // classifier with that name would fail the cast to EClass.
    EClassifier _findFirst = IterableExtensions.<EClassifier>findFirst(_eClassifiers, _function);
    final EClass c = ((EClass) _findFirst);
    final EFactory factory = targetPk.getEFactoryInstance();
    final EObject newObj = factory.create(c);
    // Recording the copy here is what lets initialize and the root collection in the path-based
    // retype find it later.
    this.objectMap.put(o, newObj);
    return newObj;
  }
  
  /**
   * Precondition: the copy's class must declare every attribute and reference of the source class
   * under the same name, since features are matched only by name.
   */
  private EObject initialize(final EObject o) {
    final EObject newObj = this.objectMap.get(o);
    EClass _eClass = o.eClass();
    EList<EAttribute> _eAllAttributes = _eClass.getEAllAttributes();
    for (final EAttribute att : _eAllAttributes) {
      EClass _eClass_1 = newObj.eClass();
      EList<EAttribute> _eAllAttributes_1 = _eClass_1.getEAllAttributes();
      final Function1<EAttribute, Boolean> _function = new Function1<EAttribute, Boolean>() {
          public Boolean apply(final EAttribute it) {
            String _name = it.getName();
            String _name_1 = att.getName();
            return Boolean.valueOf(_name.equals(_name_1));
          }
        };
      final EAttribute newAtt = IterableExtensions.<EAttribute>findFirst(_eAllAttributes_1, _function);
      // Attribute values are passed straight from eGet to eSet, including the lists of
      // multi-valued attributes.
      Object _eGet = o.eGet(att);
      newObj.eSet(newAtt, _eGet);
    }
    EClass _eClass_2 = o.eClass();
    EList<EReference> _eAllReferences = _eClass_2.getEAllReferences();
    for (final EReference ref : _eAllReferences) {
      EClass _eClass_3 = newObj.eClass();
      EList<EReference> _eAllReferences_1 = _eClass_3.getEAllReferences();
      final Function1<EReference, Boolean> _function_1 = new Function1<EReference, Boolean>() {
          public Boolean apply(final EReference it) {
            String _name = it.getName();
            String _name_1 = ref.getName();
            return Boolean.valueOf(_name.equals(_name_1));
          }
        };
      final EReference newRef = IterableExtensions.<EReference>findFirst(_eAllReferences_1, _function_1);
      final Object refValue = o.eGet(ref);
      // Many-valued references get a new list of copies; a referenced object that was not visited
      // in the first pass yields whatever objectMap holds for it, which is null if nothing.
      if ((refValue instanceof EList<?>)) {
        final EList<EObject> refList = ((EList<EObject>) refValue);
        BasicEList<EObject> newRefValue = new BasicEList<EObject>();
        for (final EObject o2 : refList) {
          EObject _get = this.objectMap.get(o2);
          newRefValue.add(_get);
        }
        newObj.eSet(newRef, newRefValue);
      } else {
        // An unset single-valued reference (null) is skipped, so the copy keeps its default.
        boolean _notEquals = (!Objects.equal(refValue, null));
        if (_notEquals) {
          EObject _get_1 = this.objectMap.get(refValue);
          newObj.eSet(newRef, _get_1);
        }
      }
    }
    return newObj;
  }
  
  /**
   * For each subtype class in targetPk, reads the original name from the first annotation that has
   * a "name" key. A mapping is added only when that name differs from the class name. For example,
   * class "Item_1" whose name detail is "Item" gives Item -> Item_1, while classes that kept their
   * name add nothing. Each subtype class must carry such an annotation.
   */
  private Map<String, String> extractRenamingToExtMM(final EPackage targetPk) {
    Map<String, String> _xblockexpression = null;
    {
      final Map<String, String> renamingMap = new HashMap<String, String>();
      EList<EClassifier> _eClassifiers = targetPk.getEClassifiers();
      final Function1<EClassifier, Boolean> _function = new Function1<EClassifier, Boolean>() {
          public Boolean apply(final EClassifier it) {
            return Boolean.valueOf(Retype.this.belongsToSubtype(it));
          }
        };
      Iterable<EClassifier> _filter = IterableExtensions.<EClassifier>filter(_eClassifiers, _function);
      for (final EClassifier c : _filter) {
        EList<EAnnotation> _eAnnotations = c.getEAnnotations();
        final Function1<EAnnotation, Boolean> _function_1 = new Function1<EAnnotation, Boolean>() {
            public Boolean apply(final EAnnotation it) {
              EMap<String, String> _details = it.getDetails();
              Set<String> _keySet = _details.keySet();
              return Boolean.valueOf(_keySet.contains("name"));
            }
          };
        final EAnnotation ann = IterableExtensions.<EAnnotation>findFirst(_eAnnotations, _function_1);
        String _name = c.getName();
        EMap<String, String> _details = ann.getDetails();
        String _get = _details.get("name");
        boolean _equals = _name.equals(_get);
        boolean _not = (!_equals);
        if (_not) {
          EMap<String, String> _details_1 = ann.getDetails();
          final String originalName = _details_1.get("name");
          final String classifierName = c.getName();
          renamingMap.put(originalName, classifierName);
        }
      }
      // Prints the renaming map to standard output on every call.
      InputOutput.<Map<String, String>>println(renamingMap);
      _xblockexpression = renamingMap;
    }
    return _xblockexpression;
  }
  
  /**
   * Returns true only when the first annotation that has a non-null "subtyping_operand" detail has
   * the value "subtype". Any other value, or no such annotation, gives false.
   */
  private boolean belongsToSubtype(final EClassifier c) {
    EList<EAnnotation> _eAnnotations = c.getEAnnotations();
    final Function1<EAnnotation, Boolean> _function = new Function1<EAnnotation, Boolean>() {
        public Boolean apply(final EAnnotation ann) {
          EMap<String, String> _details = ann.getDetails();
          final String operandValue = _details.get("subtyping_operand");
          return Boolean.valueOf((!Objects.equal(operandValue, null)));
        }
      };
    final EAnnotation ann = IterableExtensions.<EAnnotation>findFirst(_eAnnotations, _function);
    boolean _notEquals = (!Objects.equal(ann, null));
    if (_notEquals) {
      EMap<String, String> _details = ann.getDetails();
      final String operandValue = _details.get("subtyping_operand");
      return operandValue.equals("subtype");
    }
    return false;
  }
  
  /**
   * Maps each supertype name from a subtype class's "subtype_of" detail, and that class's own name,
   * to its name in the original metamodel (its "name" detail, before any clash renaming). If two
   * classes name the same supertype, the later one in classifier order wins.
   */
  private Map<String, String> extractRenamingToOriginalMM(final EPackage extPk) {
    try {
      Map<String, String> _xblockexpression = null;
      {
        final Map<String, String> renamingMap = new HashMap<String, String>();
        EList<EClassifier> _eClassifiers = extPk.getEClassifiers();
        final Function1<EClassifier, Boolean> _function = new Function1<EClassifier, Boolean>() {
            public Boolean apply(final EClassifier it) {
              // Only EClasses are considered, so data types and enums never contribute a renaming.
              Class<? extends EClass> _class = EClass.class;
              return Boolean.valueOf(_class.isInstance(it));
            }
          };
        Iterable<EClassifier> _filter = IterableExtensions.<EClassifier>filter(_eClassifiers, _function);
        final Function1<EClassifier, EClass> _function_1 = new Function1<EClassifier, EClass>() {
            public EClass apply(final EClassifier it) {
              return ((EClass) it);
            }
          };
        Iterable<EClass> _map = IterableExtensions.<EClassifier, EClass>map(_filter, _function_1);
        final Function1<EClass, Boolean> _function_2 = new Function1<EClass, Boolean>() {
            public Boolean apply(final EClass it) {
              return Boolean.valueOf(Retype.this.belongsToSubtype(it));
            }
          };
        Iterable<EClass> _filter_1 = IterableExtensions.<EClass>filter(_map, _function_2);
        for (final EClassifier c : _filter_1) {
          EList<EAnnotation> _eAnnotations = c.getEAnnotations();
          final Function1<EAnnotation, Boolean> _function_3 = new Function1<EAnnotation, Boolean>() {
              public Boolean apply(final EAnnotation it) {
                EMap<String, String> _details = it.getDetails();
                Set<String> _keySet = _details.keySet();
                return Boolean.valueOf(_keySet.contains("subtype_of"));
              }
            };
          Iterable<EAnnotation> _filter_2 = IterableExtensions.<EAnnotation>filter(_eAnnotations, _function_3);
          List<EAnnotation> _list = IterableExtensions.<EAnnotation>toList(_filter_2);
          int _size = _list.size();
          boolean _greaterThan = (_size > 1);
          // A subtype class may name at most one supertype through "subtype_of"; two or more such
          // annotations abort the conversion.
          if (_greaterThan) {
            throw new Exception("Model subtyping is not strict.");
          }
          int _size_1 = _list.size();
          boolean _greaterThan_1 = (_size_1 > 0);
          // A subtype class with no "subtype_of" annotation adds no entries.
          if (_greaterThan_1) {
            final EAnnotation ann = _list.get(0);
            EMap<String, String> _details = ann.getDetails();
            final String supertypeName = _details.get("subtype_of");
            final String name = c.getName();
            final String originalName = EcoreUtil.getAnnotation(c, "http://class/name", "name");
            renamingMap.put(supertypeName, originalName);
            renamingMap.put(name, originalName);
          }
        }
        InputOutput.<Map<String, String>>println(renamingMap);
        _xblockexpression = renamingMap;
      }
      return _xblockexpression;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
}
