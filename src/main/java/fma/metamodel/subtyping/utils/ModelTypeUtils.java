/*
 * Decides whether one Ecore metamodel can take the place of another. It binds each source class to
 * every target class that the Maude-backed checker accepts as its supertype, builds a merged
 * virtual metamodel for each binding solution, and can test OCL constraints with a USE witness
 * generator. generateBindingSolutions loads both metamodels into shared fields that the private
 * helpers then read, so it has to run first. Solutions are ranked by how many features stay
 * uncovered. isOclConstrainedSubtypeOf drives the whole path, from the best-ranked typing solution
 * to one solver query per supertype invariant.
 */
package fma.metamodel.subtyping.utils;

import com.google.common.base.Charsets;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.google.common.io.Files;

import fma.integration.use.SolverProperties;
import fma.integration.use.USESolverMemory;
import fma.integration.use.WitnessGeneratorMemory;
import fma.metamodel.effective.EffectiveStructuralMetamodel;
import fma.metamodel.subtyping.ElementBinding;
import fma.metamodel.subtyping.ModelTypeBinding;
import fma.metamodel.subtyping.ModelTypeName;
import fma.metamodel.subtyping.SubtypingFactory;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import maude4j.MaudeDaemon;

import moment2.registry.EmfMetamodelRegistry;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.Functions.Function2;
import org.eclipse.xtext.xbase.lib.InputOutput;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

/**
 * Holds mutable state across calls. smt and mmRegistry are built once per instance. sourceRes,
 * targetRes, bindingRes and solutionList are overwritten by each run, so two runs that overlap on
 * one instance would overwrite each other's fields. The flags persistent, multipleInheritance and
 * debugMode are read during a run and can be changed between runs.
 */
@SuppressWarnings("all")
public class ModelTypeUtils {
  /**
   * Value stored under the SUBTYPING detail key on every classifier copied from the subtype
   * metamodel into a virtual metamodel. belongsToSubtype compares against it to tell those classes
   * apart from the ones copied from the supertype metamodel.
   */
  public final static String SUBTYPE_PREFIX = "subtype";
  
  public final static String SUPERTYPE_PREFIX = "supertype";
  
  /**
   * Detail key that holds an original name. On a package renamed to subtype_<name> it keeps the
   * package's old name. On each class in a merged metamodel it keeps the class name from before
   * any pkg_ prefix is added. The lookups of bound classes and the OCL renaming both read it back.
   */
  public final static String ECORE_NAME = "name";
  
  /**
   * Detail key that records, on each class of a merged metamodel, the name of the package it came
   * from before merging. This lets the single root package still tell apart classes that came from
   * different packages.
   */
  public final static String ECORE_PACKAGE = "package";
  
  /**
   * Detail key whose presence marks a classifier as copied from the subtype metamodel.
   * isOclConstrainedSubtypeOf uses it to pick the classes whose names may need rewriting in the
   * OCL text.
   */
  public final static String SUBTYPING = "subtyping_operand";
  
  /**
   * Detail key placed on a subtype class in the virtual metamodel, naming the supertype class it
   * was bound to.
   */
  public final static String SUBTYPEOF = "subtype_of";
  
  /**
   * Detail key placed on a supertype class in the virtual metamodel, naming the subtype class
   * bound to it.
   */
  public final static String SUPERTYPEOF = "supertype_of";
  
  /**
   * Maude-backed checker, set by either constructor. It is asked about every source and target
   * class pair when bindings are built, and by the public isSubtypeOf.
   */
  public SubtypingMetamodel smt;
  
  /**
   * Loads metamodels from paths and creates path-bound resources. The binding model and every copy
   * made by saveResource are written through resources it creates.
   */
  public EmfMetamodelRegistry mmRegistry = new EmfMetamodelRegistry();
  
  /**
   * Subtype metamodel of the current run, loaded by generateBindingSolutions. The
   * uncovered-feature, enumeration, virtual-metamodel and merge helpers all read it. mergePackages
   * takes the name and namespace of its first root package for the merged package.
   */
  public Resource sourceRes;
  
  /**
   * Supertype metamodel of the current run, loaded alongside sourceRes. Its classes become the
   * targets of bindings and, in the virtual metamodel, the supertypes of bound classes.
   */
  public Resource targetRes;
  
  /**
   * Resource at the binding path whose first root is the ModelTypeBinding holding every class pair
   * the checker accepted. Both the single-solution branch and the enumeration branch start from
   * it.
   */
  public Resource bindingRes;
  
  /**
   * Directory prefix for binding.xmi and virtual_mm.ecore. The file name is appended by plain
   * string concatenation, so the value needs its trailing separator, as in the default './'.
   */
  public String outputPath = "./";
  
  /**
   * Solutions of the last isOclConstrainedSubtypeOf run. getRecommendedSolution filters this field
   * and never sees the return value of generateBindingSolutions directly.
   */
  public List<ModelTypeBindingSolution> solutionList = new ArrayList<ModelTypeBindingSolution>();
  
  /**
   * Reads every solver setting from SolverProperties: the OS name, the Maude and Full Maude paths,
   * the log directory and log name, and the kernel path handed to SubtypingMetamodel. Paths are
   * first made absolute against the working directory, so relative entries in the properties file
   * depend on where the program is started.
   */
  public ModelTypeUtils() throws IOException, ParseException {
    try {
      MaudeDaemon _maudeDaemon = new MaudeDaemon(SolverProperties.getProperty("maude.os"), 
        new File(SolverProperties.getProperty("maude.maudePath")).getAbsolutePath(), 
        new File(SolverProperties.getProperty("maude.fullMaudePath")).getAbsolutePath(), 
        new File(SolverProperties.getProperty("maude.logPath")).getAbsolutePath(), 
        SolverProperties.getProperty("maude.logName"));
      this.smt = new SubtypingMetamodel(_maudeDaemon, 
        new File(SolverProperties.getProperty("maude.kernel")).getAbsolutePath());
    } catch (Throwable _e) {
      // Any failure from reading properties or starting the daemon is rethrown unwrapped,
      // including checked exceptions that the signature does not declare.
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * Same setup as the no-argument constructor, but the paths come from the caller and are passed
   * on as given, without being made absolute. fmaCodePath plays the role of the maude.kernel
   * setting.
   */
  public ModelTypeUtils(final String os, final String maudePath, final String fullMaudePath, final String logPath, final String logName, final String fmaCodePath) throws IOException, ParseException {
    try {
      MaudeDaemon _maudeDaemon = new MaudeDaemon(os, maudePath, fullMaudePath, logPath, logName);
      this.smt = new SubtypingMetamodel(_maudeDaemon, fmaCodePath);
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * true: persist all relevant data structures in XMI model files
   */
  public boolean persistent = false;
  
  /**
   * true: generate a single solution that uses multiple inheritance;
   * false: enumerate all single-inheritance solutions
   */
  public boolean multipleInheritance = true;
  
  /**
   * true: print lots of extra information in the console
   */
  public boolean debugMode = false;
  
  /**
   * Builds the solution list for one subtype/supertype pair. It loads both metamodels into the
   * shared fields and builds the binding model at bMMPath. It then makes either one solution that
   * keeps every binding (multipleInheritance) or one solution per single-target combination,
   * sorted by rank. With persistent set, the binding model is saved before any solution is made,
   * and every solution's resources are saved afterwards, numbered from 0 next to bMMPath.
   */
  private List<ModelTypeBindingSolution> generateBindingSolutions(final String sMMPath, final String tMMPath, final String bMMPath) {
    try {
      List<ModelTypeBindingSolution> result = new ArrayList<ModelTypeBindingSolution>();
      // These fields are overwritten on each call. The helpers below read them rather than their
      // own parameters, so they must be set before any helper runs.
      this.sourceRes = this.mmRegistry.loadMetamodel(sMMPath);
      this.targetRes = this.mmRegistry.loadMetamodel(tMMPath);
      this.bindingRes = this.generateModelTypeBindings(this.sourceRes, this.targetRes, bMMPath);
      // Saved before any solution is built, so the file records every accepted pair rather than a
      // single combination.
      if (persistent) {
        this.bindingRes.save(null);
      }
      // Multiple inheritance: the full binding model becomes one solution, so a source class bound
      // to several targets gets several supertypes in the virtual metamodel.
      if (multipleInheritance) {
        EList<EObject> _contents = this.bindingRes.getContents();
        // The binding model is the first root of bindingRes, where generateModelTypeBindings
        // placed it.
        EObject _get = _contents.get(0);
        ModelTypeBinding m = ((ModelTypeBinding) _get);
        final ModelTypeBindingSolution sol = this.generateBindingSolution(this.sourceRes, this.targetRes, m);
        result.add(sol);
        // Both generated metamodels are replaced by the package that
        // SubclassPartialOrder.extractMeetClasses returns for them. Clearing first leaves that
        // package as the only root.
        EPackage pk = SubclassPartialOrder.extractMeetClasses(sol.virtualMMRes);
        EList<EObject> _contents_1 = sol.virtualMMRes.getContents();
        _contents_1.clear();
        EList<EObject> _contents_2 = sol.virtualMMRes.getContents();
        _contents_2.add(pk);
        pk = SubclassPartialOrder.extractMeetClasses(sol.reuseMMRes);
        EList<EObject> _contents_3 = sol.reuseMMRes.getContents();
        _contents_3.clear();
        EList<EObject> _contents_4 = sol.reuseMMRes.getContents();
        _contents_4.add(pk);
      } else {
        // Single inheritance: computeEnumerations splits the bindings so each source class keeps
        // at most one target, and every split becomes its own solution.
        result = this.generateSingleInheritanceBindingSolutions(this.sourceRes, this.targetRes, this.bindingRes);
      }
      if (persistent) {
        // Writes each solution's five resources to numbered files and swaps the in-memory
        // resources for the file-backed copies.
        this.saveResource(result, bMMPath);
      }
      return result;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * Saves solution i for a binding path such as /out/binding.xmi. It writes /out/binding<i>.xmi
   * plus four .ecore files with the suffixes _subtype_uncovered, _supertype_uncovered, _virtual_mm
   * and _reuse_mm. Each field of the solution is replaced by its saved copy, so later code sees
   * resources with file URIs.
   */
  private void saveResource(final List<ModelTypeBindingSolution> solList, final String bMMPath) {
    int i = 0;
    for (final ModelTypeBindingSolution sol : solList) {
      {
        File file = new File(bMMPath);
        File _file_1 = new File(bMMPath);
        String _parent = _file_1.getParent();
        String _plus = (_parent + "/");
        String _name = file.getName();
        String _name_1 = file.getName();
        int _length = _name_1.length();
        // Drops the last four characters of the file name, which is the extension. binding.xmi
        // gives binding, and with i = 2 the prefix becomes /out/binding2. A name shorter than four
        // characters makes substring throw.
        int _minus = (_length - 4);
        String _substring = _name.substring(0, _minus);
        String _plus_1 = (_plus + _substring);
        String _string = Integer.valueOf(i).toString();
        final String p = (_plus_1 + _string);
        file = new File((p + ".xmi"));
        String _absolutePath = file.getAbsolutePath();
        sol.bindingRes = this.saveResource(_absolutePath, sol.bindingRes);
        file = new File((p + "_subtype_uncovered.ecore"));
        String _absolutePath_1 = file.getAbsolutePath();
        sol.complementSubtypeRes = this.saveResource(_absolutePath_1, sol.complementSubtypeRes);
        file = new File((p + "_supertype_uncovered.ecore"));
        String _absolutePath_2 = file.getAbsolutePath();
        sol.complementSupertypeRes = this.saveResource(_absolutePath_2, sol.complementSupertypeRes);
        file = new File((p + "_virtual_mm.ecore"));
        String _absolutePath_3 = file.getAbsolutePath();
        sol.virtualMMRes = this.saveResource(_absolutePath_3, sol.virtualMMRes);
        file = new File((p + "_reuse_mm.ecore"));
        String _absolutePath_4 = file.getAbsolutePath();
        sol.reuseMMRes = this.saveResource(_absolutePath_4, sol.reuseMMRes);
        i++;
      }
    }
  }
  
  /**
   * Turns one binding model into a solution. It wraps m in a new resource without a URI and builds
   * effective metamodels of the uncovered target and source features. It ranks the solution by
   * those features and generates both the virtual and the reuse metamodel. It reads the sourceRes
   * and targetRes fields; sMMRes and tMMRes are not consulted.
   */
  private ModelTypeBindingSolution generateBindingSolution(final Resource sMMRes, final Resource tMMRes, final ModelTypeBinding m) {
    final ModelTypeBindingSolution solution = new ModelTypeBindingSolution();
    Resource bRes = new XMIResourceImpl();
    EList<EObject> _contents = bRes.getContents();
    _contents.add(m);
    solution.bindingRes = bRes;
    // Target classes that no binding points at, each with all its feature names.
    // EffectiveStructuralMetamodel builds its emmResource from targetRes and this map.
    final Map<String, Set<String>> supertypeMap = this.getUncoveredSupertypeFeatures(m);
    EffectiveStructuralMetamodel eMM = new EffectiveStructuralMetamodel(this.targetRes, supertypeMap);
    solution.complementSupertypeRes = eMM.emmResource;
    // Source classes that are unbound, or whose bound target lacks some of their features, keyed
    // by class name.
    final Map<String, Set<String>> subtypeMap = this.getUncoveredSubtypeFeatures(m);
    eMM = new EffectiveStructuralMetamodel(this.sourceRes, subtypeMap);
    solution.complementSubtypeRes = eMM.emmResource;
    int _count = this.count(supertypeMap);
    int _count_1 = this.count(subtypeMap);
    // Lower is better. Take uncovered target class Node with 2 features and source class State
    // missing 1 feature: rank = (1 + 2) + (1 + 1) = 5. A full cover on both sides gives 0.
    int rank = (_count + _count_1);
    solution.rank = rank;
    // The false variant makes every supertype class abstract; the true (reuse) variant leaves them
    // instantiable. Each variant is built from fresh copies of both metamodels.
    solution.virtualMMRes = this.generateUseVirtualMetamodel(m, false);
    solution.reuseMMRes = this.generateUseVirtualMetamodel(m, true);
    return solution;
  }
  
  /**
   * Makes one solution per combination from computeEnumerations and returns them in ascending
   * rank, so the first element has the fewest uncovered features. An empty enumeration gives an
   * empty list. sMMRes and tMMRes are only passed through.
   */
  private List<ModelTypeBindingSolution> generateSingleInheritanceBindingSolutions(final Resource sMMRes, final Resource tMMRes, final Resource bindingRes) {
    List<ModelTypeBindingSolution> solList = new ArrayList<ModelTypeBindingSolution>();
    List<ModelTypeBinding> list = this.computeEnumerations(bindingRes);
    for (final ModelTypeBinding m : list) {
      {
        final ModelTypeBindingSolution solution = this.generateBindingSolution(sMMRes, tMMRes, m);
        solList.add(solution);
      }
    }
    final Function1<ModelTypeBindingSolution, Integer> _function = new Function1<ModelTypeBindingSolution, Integer>() {
      public Integer apply(final ModelTypeBindingSolution it) {
        return it.rank;
      }
    };
    // sortBy orders by the rank values, smallest first.
    List<ModelTypeBindingSolution> _list = IterableExtensions.<ModelTypeBindingSolution, Integer>sortBy(solList, _function);
    solList = IterableExtensions.<ModelTypeBindingSolution>toList(_list);
    return solList;
  }
  
  /**
   * Writes a copy of res to the file at p and returns the new file-backed resource; res itself
   * keeps its contents. copyAll copies the roots together, so references between them point at the
   * copies rather than back into res. Any old file at p is deleted first.
   */
  private Resource saveResource(final String p, final Resource res) {
    try {
      File auxFile = new File(p);
      boolean _exists = auxFile.exists();
      if (_exists) {
        auxFile.delete();
      }
      final Resource newRes = this.mmRegistry.createModel(p);
      EList<EObject> _contents = newRes.getContents();
      EList<EObject> _contents_1 = res.getContents();
      Collection<EObject> _copyAll = EcoreUtil.<EObject>copyAll(_contents_1);
      _contents.addAll(_copyAll);
      newRes.save(null);
      return newRes;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * Same as the resource version, but for a single object: a deep copy of object becomes the only
   * root of the new file at p.
   */
  private Resource saveResource(final String p, final EObject object) {
    try {
      File auxFile = new File(p);
      boolean _exists = auxFile.exists();
      if (_exists) {
        auxFile.delete();
      }
      final Resource res = this.mmRegistry.createModel(p);
      EList<EObject> _contents = res.getContents();
      EObject _copy = EcoreUtil.copy(object);
      _contents.add(_copy);
      res.save(null);
      return res;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * Picks the solutions worth recommending: only those whose isTyping() holds, and of those only
   * the ones sharing the smallest rank. It never returns null. The list is empty when no solution
   * is typing, and holds several solutions when they tie. For typing ranks 3, 5 and 3, the result
   * holds both rank-3 solutions in solutionList order.
   */
  private List<ModelTypeBindingSolution> getRecommendedSolution() {
    List<ModelTypeBindingSolution> recommendedSolList = null;
    final Function1<ModelTypeBindingSolution, Boolean> _function = new Function1<ModelTypeBindingSolution, Boolean>() {
      public Boolean apply(final ModelTypeBindingSolution it) {
        return Boolean.valueOf(it.isTyping());
      }
    };
    Iterable<ModelTypeBindingSolution> _filter = IterableExtensions.<ModelTypeBindingSolution>filter(this.solutionList, _function);
    recommendedSolList = IterableExtensions.<ModelTypeBindingSolution>toList(_filter);
    int _size = recommendedSolList.size();
    boolean _greaterThan = (_size > 0);
    if (_greaterThan) {
      final Function1<ModelTypeBindingSolution, Integer> _function_1 = new Function1<ModelTypeBindingSolution, Integer>() {
        public Integer apply(final ModelTypeBindingSolution it) {
          return it.rank;
        }
      };
      final ModelTypeBindingSolution min = IterableExtensions.<ModelTypeBindingSolution, Integer>minBy(recommendedSolList, _function_1);
      boolean _notEquals = (!Objects.equal(min, null));
      if (_notEquals) {
        final Function1<ModelTypeBindingSolution, Boolean> _function_2 = new Function1<ModelTypeBindingSolution, Boolean>() {
          public Boolean apply(final ModelTypeBindingSolution it) {
            return Boolean.valueOf((it.rank == min.rank));
          }
        };
        Iterable<ModelTypeBindingSolution> _filter_1 = IterableExtensions.<ModelTypeBindingSolution>filter(recommendedSolList, _function_2);
        recommendedSolList = IterableExtensions.<ModelTypeBindingSolution>toList(_filter_1);
      }
    }
    return recommendedSolList;
  }
  
  /**
   * Collects the bindings on which solutions disagree. A conflict is a binding from one solution
   * and a binding from another that share a source class (model and name) but differ in target
   * model or target name. Each such binding is copied into the result once; a later binding equal
   * in source and target to one already there is skipped. With fewer than two solutions the result
   * is empty.
   */
  private List<ElementBinding> listConflicts(final List<ModelTypeBindingSolution> solutionList) {
    final List<ElementBinding> result = new ArrayList<ElementBinding>();
    int _size = solutionList.size();
    boolean _greaterThan = (_size > 1);
    if (_greaterThan) {
      for (final ModelTypeBindingSolution sol1 : solutionList) {
        // Each unordered pair of solutions is visited twice, once in each order. The duplicate
        // checks below keep the second visit from adding anything.
        for (final ModelTypeBindingSolution sol2 : solutionList) {
          // equals on the solutions decides which pairs are skipped as self-pairs.
          boolean _equals = sol1.equals(sol2);
          boolean _not = (!_equals);
          if (_not) {
            EList<EObject> _contents = sol1.bindingRes.getContents();
            // Each solution's binding model is the first root of its bindingRes.
            EObject _get = _contents.get(0);
            final ModelTypeBinding model1 = ((ModelTypeBinding) _get);
            EList<EObject> _contents_1 = sol2.bindingRes.getContents();
            EObject _get_1 = _contents_1.get(0);
            final ModelTypeBinding model2 = ((ModelTypeBinding) _get_1);
            if (this.debugMode) {
              InputOutput.<String>println("-----------------------------------");
              String _bindingToString = model1.bindingToString();
              InputOutput.<String>println(_bindingToString);
              String _bindingToString_1 = model2.bindingToString();
              InputOutput.<String>println(_bindingToString_1);
            }
            EList<ElementBinding> _bindings = model1.getBindings();
            for (final ElementBinding b1 : _bindings) {
              EList<ElementBinding> _bindings_1 = model2.getBindings();
              for (final ElementBinding b2 : _bindings_1) {
                // Source model and source name must both match before the targets are compared.
                ModelTypeName _source = b2.getSource();
                String _model = _source.getModel();
                ModelTypeName _source_1 = b1.getSource();
                String _model_1 = _source_1.getModel();
                boolean _equals_1 = _model.equals(_model_1);
                if (_equals_1) {
                  ModelTypeName _source_2 = b2.getSource();
                  String _name = _source_2.getName();
                  ModelTypeName _source_3 = b1.getSource();
                  String _name_1 = _source_3.getName();
                  boolean _equals_2 = _name.equals(_name_1);
                  if (_equals_2) {
                    ModelTypeName _target = b2.getTarget();
                    String _model_2 = _target.getModel();
                    ModelTypeName _target_1 = b1.getTarget();
                    String _model_3 = _target_1.getModel();
                    boolean _equals_3 = _model_2.equals(_model_3);
                    boolean _not_1 = (!_equals_3);
                    // a conflict: same source, but a different target
                    if ((_not_1 || (!b2.getTarget().getName().equals(b1.getTarget().getName())))) {
                      // True when b already equals b1 in source model, source name, target model
                      // and target name; only then is b1 left out.
                      final Function1<ElementBinding, Boolean> _function = new Function1<ElementBinding, Boolean>() {
                        public Boolean apply(final ElementBinding b) {
                          ModelTypeName _source = b.getSource();
                          String _model = _source.getModel();
                          ModelTypeName _source_1 = b1.getSource();
                          String _model_1 = _source_1.getModel();
                          boolean _equals = _model.equals(_model_1);
                          boolean _and = false;
                          if (!_equals) {
                            _and = false;
                          } else {
                            ModelTypeName _source_2 = b.getSource();
                            String _name = _source_2.getName();
                            ModelTypeName _source_3 = b1.getSource();
                            String _name_1 = _source_3.getName();
                            boolean _equals_1 = _name.equals(_name_1);
                            boolean _and_1 = false;
                            if (!_equals_1) {
                              _and_1 = false;
                            } else {
                              ModelTypeName _target = b.getTarget();
                              String _model_2 = _target.getModel();
                              ModelTypeName _target_1 = b1.getTarget();
                              String _model_3 = _target_1.getModel();
                              boolean _equals_2 = _model_2.equals(_model_3);
                              boolean _and_2 = false;
                              if (!_equals_2) {
                                _and_2 = false;
                              } else {
                                ModelTypeName _target_2 = b.getTarget();
                                String _name_2 = _target_2.getName();
                                ModelTypeName _target_3 = b1.getTarget();
                                String _name_3 = _target_3.getName();
                                boolean _equals_3 = _name_2.equals(_name_3);
                                _and_2 = _equals_3;
                              }
                              _and_1 = _and_2;
                            }
                            _and = _and_1;
                          }
                          return Boolean.valueOf(_and);
                        }
                      };
                      boolean _exists = IterableExtensions.<ElementBinding>exists(result, _function);
                      boolean _not_2 = (!_exists);
                      if (_not_2) {
                        // The result holds copies, so changing it leaves the solutions' binding
                        // models as they are.
                        ElementBinding _copy = EcoreUtil.<ElementBinding>copy(b1);
                        result.add(_copy);
                      }
                      final Function1<ElementBinding, Boolean> _function_1 = new Function1<ElementBinding, Boolean>() {
                        public Boolean apply(final ElementBinding b) {
                          ModelTypeName _source = b.getSource();
                          String _model = _source.getModel();
                          ModelTypeName _source_1 = b2.getSource();
                          String _model_1 = _source_1.getModel();
                          boolean _equals = _model.equals(_model_1);
                          boolean _and = false;
                          if (!_equals) {
                            _and = false;
                          } else {
                            ModelTypeName _source_2 = b.getSource();
                            String _name = _source_2.getName();
                            ModelTypeName _source_3 = b2.getSource();
                            String _name_1 = _source_3.getName();
                            boolean _equals_1 = _name.equals(_name_1);
                            boolean _and_1 = false;
                            if (!_equals_1) {
                              _and_1 = false;
                            } else {
                              ModelTypeName _target = b.getTarget();
                              String _model_2 = _target.getModel();
                              ModelTypeName _target_1 = b2.getTarget();
                              String _model_3 = _target_1.getModel();
                              boolean _equals_2 = _model_2.equals(_model_3);
                              boolean _and_2 = false;
                              if (!_equals_2) {
                                _and_2 = false;
                              } else {
                                ModelTypeName _target_2 = b.getTarget();
                                String _name_2 = _target_2.getName();
                                ModelTypeName _target_3 = b2.getTarget();
                                String _name_3 = _target_3.getName();
                                boolean _equals_3 = _name_2.equals(_name_3);
                                _and_2 = _equals_3;
                              }
                              _and_1 = _and_2;
                            }
                            _and = _and_1;
                          }
                          return Boolean.valueOf(_and);
                        }
                      };
                      boolean _exists_1 = IterableExtensions.<ElementBinding>exists(result, _function_1);
                      boolean _not_3 = (!_exists_1);
                      if (_not_3) {
                        ElementBinding _copy_1 = EcoreUtil.<ElementBinding>copy(b2);
                        result.add(_copy_1);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Builds the binding model. It creates one ModelTypeName per class of each root package, target
   * classes first and then source classes. It adds one ElementBinding for every source/target
   * class pair that smt.isSubtypeOf accepts. The model is named after the lists of source and
   * target package names and becomes the only root of a new resource at bindingPath. Each pair
   * costs one solver call, so 3 source and 4 target classes mean 12 calls.
   */
  private Resource generateModelTypeBindings(final Resource sourceRes, final Resource targetRes, final String bindingPath) {
    try {
      final ModelTypeBinding model = SubtypingFactory.eINSTANCE.createModelTypeBinding();
      final ArrayList<String> sNameList = new ArrayList<String>();
      final ArrayList<String> tNameList = new ArrayList<String>();
      EList<EObject> _contents = targetRes.getContents();
      final Function1<EObject, EPackage> _function = new Function1<EObject, EPackage>() {
        public EPackage apply(final EObject o) {
          // Every root of the target resource is cast to EPackage; a root of any other kind throws
          // ClassCastException here.
          return ((EPackage) o);
        }
      };
      List<EPackage> _map = ListExtensions.<EObject, EPackage>map(_contents, _function);
      for (final EPackage tPk : _map) {
        String _name = tPk.getName();
        boolean _contains = tNameList.contains(_name);
        boolean _not = (!_contains);
        if (_not) {
          String _name_1 = tPk.getName();
          tNameList.add(_name_1);
        }
        // Only the direct EClass classifiers of each root package are listed. Data types, enums
        // and classes in nested packages get no type node.
        EList<EClassifier> _eClassifiers = tPk.getEClassifiers();
        final Function1<EClassifier, Boolean> _function_1 = new Function1<EClassifier, Boolean>() {
          public Boolean apply(final EClassifier c) {
            return EClass.class.isInstance(c);
          }
        };
        Iterable<EClassifier> _filter = IterableExtensions.<EClassifier>filter(_eClassifiers, _function_1);
        final Function1<EClassifier, EClass> _function_2 = new Function1<EClassifier, EClass>() {
          public EClass apply(final EClassifier c) {
            return ((EClass) c);
          }
        };
        Iterable<EClass> _map_1 = IterableExtensions.map(_filter, _function_2);
        for (final EClass tCl : _map_1) {
          {
            // The node stores the package name in model, so two classes with the same name in
            // different packages stay distinct.
            final ModelTypeName tTypeNode = SubtypingFactory.eINSTANCE.createModelTypeName();
            String _name_2 = tCl.getName();
            tTypeNode.setName(_name_2);
            String _name_3 = tPk.getName();
            tTypeNode.setModel(_name_3);
            EList<ModelTypeName> _types = model.getTypes();
            _types.add(tTypeNode);
          }
        }
      }
      EList<EObject> _contents_1 = sourceRes.getContents();
      final Function1<EObject, EPackage> _function_3 = new Function1<EObject, EPackage>() {
        public EPackage apply(final EObject o) {
          return ((EPackage) o);
        }
      };
      List<EPackage> _map_2 = ListExtensions.<EObject, EPackage>map(_contents_1, _function_3);
      // Source packages go through the same listing, and each source class is then paired with
      // every target class.
      for (final EPackage sPk : _map_2) {
        String _name_4 = sPk.getName();
        boolean _contains_1 = sNameList.contains(_name_4);
        boolean _not_1 = (!_contains_1);
        if (_not_1) {
          String _name_5 = sPk.getName();
          sNameList.add(_name_5);
        }
        EList<EClassifier> _eClassifiers_1 = sPk.getEClassifiers();
        final Function1<EClassifier, Boolean> _function_4 = new Function1<EClassifier, Boolean>() {
          public Boolean apply(final EClassifier c) {
            return EClass.class.isInstance(c);
          }
        };
        Iterable<EClassifier> _filter_1 = IterableExtensions.<EClassifier>filter(_eClassifiers_1, _function_4);
        final Function1<EClassifier, EClass> _function_5 = new Function1<EClassifier, EClass>() {
          public EClass apply(final EClassifier c) {
            return ((EClass) c);
          }
        };
        Iterable<EClass> _map_3 = IterableExtensions.map(_filter_1, _function_5);
        for (final EClass sCl : _map_3) {
          {
            final ModelTypeName sTypeNode = SubtypingFactory.eINSTANCE.createModelTypeName();
            String _name_6 = sCl.getName();
            sTypeNode.setName(_name_6);
            String _name_7 = sPk.getName();
            sTypeNode.setModel(_name_7);
            EList<ModelTypeName> _types_1 = model.getTypes();
            _types_1.add(sTypeNode);
            EList<EObject> _contents_2 = targetRes.getContents();
            final Function1<EObject, EPackage> _function_6 = new Function1<EObject, EPackage>() {
              public EPackage apply(final EObject o) {
                return ((EPackage) o);
              }
            };
            List<EPackage> _map_4 = ListExtensions.<EObject, EPackage>map(_contents_2, _function_6);
            for (final EPackage tPk_1 : _map_4) {
              {
                String _name_8 = tPk_1.getName();
                boolean _contains_2 = tNameList.contains(_name_8);
                boolean _not_2 = (!_contains_2);
                if (_not_2) {
                  String _name_9 = tPk_1.getName();
                  tNameList.add(_name_9);
                }
                EList<EClassifier> _eClassifiers_2 = tPk_1.getEClassifiers();
                final Function1<EClassifier, Boolean> _function_7 = new Function1<EClassifier, Boolean>() {
                  public Boolean apply(final EClassifier c) {
                    return EClass.class.isInstance(c);
                  }
                };
                Iterable<EClassifier> _filter_2 = IterableExtensions.<EClassifier>filter(_eClassifiers_2, _function_7);
                final Function1<EClassifier, EClass> _function_8 = new Function1<EClassifier, EClass>() {
                  public EClass apply(final EClassifier c) {
                    return ((EClass) c);
                  }
                };
                Iterable<EClass> _map_5 = IterableExtensions.map(_filter_2, _function_8);
                for (final EClass tCl_1 : _map_5) {
                  {
                    EList<ModelTypeName> _types_2 = model.getTypes();
                    final Function1<ModelTypeName, Boolean> _function_9 = new Function1<ModelTypeName, Boolean>() {
                      public Boolean apply(final ModelTypeName t) {
                        boolean _and = false;
                        String _name = t.getName();
                        String _name_1 = tCl_1.getName();
                        boolean _equals = _name.equals(_name_1);
                        if (!_equals) {
                          _and = false;
                        } else {
                          String _model = t.getModel();
                          String _name_2 = tPk_1.getName();
                          boolean _equals_1 = _model.equals(_name_2);
                          _and = _equals_1;
                        }
                        return Boolean.valueOf(_and);
                      }
                    };
                    // Target nodes were all added before any source node, so findFirst returns the
                    // target node even when a source class has the same class and package name.
                    final ModelTypeName tTypeNode = IterableExtensions.<ModelTypeName>findFirst(_types_2, _function_9);
                    String _name_10 = sCl.getName();
                    String _name_11 = tCl_1.getName();
                    // Classes are passed by name within their resources; the binding is added only
                    // when the checker answers true.
                    boolean _isSubtypeOf = this.smt.isSubtypeOf(sourceRes, _name_10, targetRes, _name_11);
                    if (_isSubtypeOf) {
                      final ElementBinding binding = SubtypingFactory.eINSTANCE.createElementBinding();
                      binding.setSource(sTypeNode);
                      binding.setTarget(tTypeNode);
                      EList<ElementBinding> _bindings = model.getBindings();
                      _bindings.add(binding);
                      if (this.debugMode) {
                        String _name_12 = sCl.getName();
                        String _plus = (_name_12 + " < ");
                        String _name_13 = tCl_1.getName();
                        String _plus_1 = (_plus + _name_13);
                        InputOutput.<String>println(_plus_1);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Gives names such as [fsm]->[statemachine], from the toString of both package-name lists.
      String _string = sNameList.toString();
      String _plus = (_string + "->");
      String _string_1 = tNameList.toString();
      String _plus_1 = (_plus + _string_1);
      model.setName(_plus_1);
      // The finished model becomes the only root of a resource at bindingPath; nothing is saved
      // here.
      final Resource bindingRes = this.mmRegistry.createModel(bindingPath);
      EList<EObject> _contents_2 = bindingRes.getContents();
      _contents_2.add(model);
      return bindingRes;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * Splits the bindings so each concrete source class keeps at most one target. It gives each
   * concrete source class a slot number and pushes their type nodes on a stack. It then pops them
   * one by one, extending every partial combination with each binding of the popped class. Each
   * final combination becomes a copy of the binding model holding only its chosen bindings. If no
   * concrete class has a binding, the list is empty.
   */
  private List<ModelTypeBinding> computeEnumerations(final Resource bindingRes) {
    final Map<String, Integer> index = new HashMap<String, Integer>();
    EList<EObject> _contents = bindingRes.getContents();
    EObject _get = _contents.get(0);
    final ModelTypeBinding model = ((ModelTypeBinding) _get);
    // Slots follow getAllContents order: concrete classes A, B and C get slots 0, 1 and 2.
    // Abstract classes get no slot and are never enumerated.
    int i = 0;
    TreeIterator<EObject> _allContents = this.sourceRes.getAllContents();
    Iterable<EObject> _iterable = IteratorExtensions.<EObject>toIterable(_allContents);
    final Function1<EObject, Boolean> _function = new Function1<EObject, Boolean>() {
      public Boolean apply(final EObject o) {
        return EClass.class.isInstance(o);
      }
    };
    Iterable<EObject> _filter = IterableExtensions.<EObject>filter(_iterable, _function);
    final Function1<EObject, EClass> _function_1 = new Function1<EObject, EClass>() {
      public EClass apply(final EObject o) {
        return ((EClass) o);
      }
    };
    Iterable<EClass> _map = IterableExtensions.<EObject, EClass>map(_filter, _function_1);
    final Function1<EClass, Boolean> _function_2 = new Function1<EClass, Boolean>() {
      public Boolean apply(final EClass c) {
        boolean _isAbstract = c.isAbstract();
        return Boolean.valueOf((!_isAbstract));
      }
    };
    Iterable<EClass> _filter_1 = IterableExtensions.<EClass>filter(_map, _function_2);
    for (final EClass c : _filter_1) {
      {
        String _name = c.getName();
        index.put(_name, Integer.valueOf(i));
        i++;
      }
    }
    List<Map<Integer, ElementBinding>> combinations = new ArrayList<Map<Integer, ElementBinding>>();
    // The stack holds one type node per concrete source class, found by class name and package
    // name among the binding model's types.
    final Stack<ModelTypeName> stack = new Stack<ModelTypeName>();
    TreeIterator<EObject> _allContents_1 = this.sourceRes.getAllContents();
    Iterable<EObject> _iterable_1 = IteratorExtensions.<EObject>toIterable(_allContents_1);
    final Function1<EObject, Boolean> _function_3 = new Function1<EObject, Boolean>() {
      public Boolean apply(final EObject o) {
        return EClass.class.isInstance(o);
      }
    };
    Iterable<EObject> _filter_2 = IterableExtensions.<EObject>filter(_iterable_1, _function_3);
    final Function1<EObject, EClass> _function_4 = new Function1<EObject, EClass>() {
      public EClass apply(final EObject o) {
        return ((EClass) o);
      }
    };
    Iterable<EClass> _map_1 = IterableExtensions.<EObject, EClass>map(_filter_2, _function_4);
    final Function1<EClass, Boolean> _function_5 = new Function1<EClass, Boolean>() {
      public Boolean apply(final EClass c) {
        boolean _isAbstract = c.isAbstract();
        return Boolean.valueOf((!_isAbstract));
      }
    };
    Iterable<EClass> _filter_3 = IterableExtensions.<EClass>filter(_map_1, _function_5);
    for (final EClass c_1 : _filter_3) {
      {
        EList<ModelTypeName> _types = model.getTypes();
        final Function1<ModelTypeName, Boolean> _function_6 = new Function1<ModelTypeName, Boolean>() {
          public Boolean apply(final ModelTypeName t) {
            boolean _and = false;
            String _name = t.getName();
            String _name_1 = c_1.getName();
            boolean _equals = _name.equals(_name_1);
            if (!_equals) {
              _and = false;
            } else {
              String _model = t.getModel();
              EPackage _ePackage = c_1.getEPackage();
              String _name_2 = _ePackage.getName();
              boolean _equals_1 = _model.equals(_name_2);
              _and = _equals_1;
            }
            return Boolean.valueOf(_and);
          }
        };
        ModelTypeName sType = IterableExtensions.<ModelTypeName>findFirst(_types, _function_6);
        stack.push(sType);
      }
    }
    // Classes are popped in reverse push order. That order only changes the order of the
    // combinations, not which combinations are made.
    while ((stack.size() > 0)) {
      {
        final ModelTypeName node = stack.pop();
        final ArrayList<Map<Integer, ElementBinding>> newCombinations = new ArrayList<Map<Integer, ElementBinding>>();
        EList<ElementBinding> _bindings = model.getBindings();
        final Function1<ElementBinding, Boolean> _function_7 = new Function1<ElementBinding, Boolean>() {
          public Boolean apply(final ElementBinding b) {
            boolean _and = false;
            ModelTypeName _source = b.getSource();
            String _name = _source.getName();
            String _name_1 = node.getName();
            boolean _equals = _name.equals(_name_1);
            if (!_equals) {
              _and = false;
            } else {
              ModelTypeName _source_1 = b.getSource();
              String _model = _source_1.getModel();
              String _model_1 = node.getModel();
              boolean _equals_1 = _model.equals(_model_1);
              _and = _equals_1;
            }
            return Boolean.valueOf(_and);
          }
        };
        Iterable<ElementBinding> _filter_4 = IterableExtensions.<ElementBinding>filter(_bindings, _function_7);
        // Every binding of the popped class extends every combination so far. When the first two
        // classes have 2 and 3 bindings, this yields 6 combinations, each holding at most one
        // binding per class slot, that is, one target per source class. A class without bindings
        // leaves the combinations as they are.
        for (final ElementBinding b : _filter_4) {
          {
            int _size = combinations.size();
            boolean _equals = (_size == 0);
            if (_equals) {
              Map<Integer, ElementBinding> newList = new HashMap<Integer, ElementBinding>();
              String _name = node.getName();
              final Integer nodeIndex = index.get(_name);
              newList.put(nodeIndex, b);
              newCombinations.add(newList);
            } else {
              for (final Map<Integer, ElementBinding> list : combinations) {
                {
                  // Each extension copies the map, so combinations that share a prefix do not
                  // share a map object.
                  Map<Integer, ElementBinding> newList_1 = new HashMap<Integer, ElementBinding>(list);
                  String _name_1 = node.getName();
                  final Integer nodeIndex_1 = index.get(_name_1);
                  newList_1.put(nodeIndex_1, b);
                  newCombinations.add(newList_1);
                }
              }
            }
          }
        }
        // Only a class with at least one binding replaces the combinations. For a class without
        // bindings newCombinations stays empty, and using it would wipe out all earlier results.
        if (!IterableExtensions.isEmpty(_filter_4)) {
          combinations = newCombinations;
        }
      }
    }
    List<ModelTypeBinding> bindingList = new ArrayList<ModelTypeBinding>();
    for (final Map<Integer, ElementBinding> combination : combinations) {
      {
        // The copy keeps all type nodes. Its bindings are cleared and rebuilt because the bindings
        // in the combination point at type nodes of the original model, not of the copy.
        ModelTypeBinding newModel = EcoreUtil.<ModelTypeBinding>copy(model);
        EList<ElementBinding> _bindings = newModel.getBindings();
        _bindings.clear();
        Collection<ElementBinding> _values = combination.values();
        for (final ElementBinding b : _values) {
          {
            EList<ModelTypeName> _types = newModel.getTypes();
            final Function1<ModelTypeName, Boolean> _function_6 = new Function1<ModelTypeName, Boolean>() {
              public Boolean apply(final ModelTypeName t) {
                boolean _and = false;
                String _name = t.getName();
                ModelTypeName _source = b.getSource();
                String _name_1 = _source.getName();
                boolean _equals = _name.equals(_name_1);
                if (!_equals) {
                  _and = false;
                } else {
                  String _model = t.getModel();
                  ModelTypeName _source_1 = b.getSource();
                  String _model_1 = _source_1.getModel();
                  boolean _equals_1 = _model.equals(_model_1);
                  _and = _equals_1;
                }
                return Boolean.valueOf(_and);
              }
            };
            // Source and target nodes are looked up in the copy by name and model, so the new
            // binding refers only to nodes the copy contains.
            final ModelTypeName sType = IterableExtensions.<ModelTypeName>findFirst(_types, _function_6);
            EList<ModelTypeName> _types_1 = newModel.getTypes();
            final Function1<ModelTypeName, Boolean> _function_7 = new Function1<ModelTypeName, Boolean>() {
              public Boolean apply(final ModelTypeName t) {
                boolean _and = false;
                String _name = t.getName();
                ModelTypeName _target = b.getTarget();
                String _name_1 = _target.getName();
                boolean _equals = _name.equals(_name_1);
                if (!_equals) {
                  _and = false;
                } else {
                  String _model = t.getModel();
                  ModelTypeName _target_1 = b.getTarget();
                  String _model_1 = _target_1.getModel();
                  boolean _equals_1 = _model.equals(_model_1);
                  _and = _equals_1;
                }
                return Boolean.valueOf(_and);
              }
            };
            final ModelTypeName tType = IterableExtensions.<ModelTypeName>findFirst(_types_1, _function_7);
            ElementBinding newBinding = SubtypingFactory.eINSTANCE.createElementBinding();
            newBinding.setSource(sType);
            newBinding.setTarget(tType);
            EList<ElementBinding> _bindings_1 = newModel.getBindings();
            _bindings_1.add(newBinding);
          }
        }
        bindingList.add(newModel);
      }
    }
    // One model per combination. Its bindings follow the map's value order, not slot order.
    return bindingList;
  }
  
  /**
   * Maps each concrete source class name to the feature names it would lose under bModel. A class
   * with no binding maps to all its features, inherited ones included, even when that set is
   * empty. A bound class maps to the features whose names its target class lacks, and appears only
   * if at least one is missing.
   */
  private Map<String, Set<String>> getUncoveredSubtypeFeatures(final ModelTypeBinding bModel) {
    Map<String, Set<String>> result = new HashMap<String, Set<String>>();
    TreeIterator<EObject> _allContents = this.sourceRes.getAllContents();
    Iterable<EObject> _iterable = IteratorExtensions.<EObject>toIterable(_allContents);
    final Function1<EObject, Boolean> _function = new Function1<EObject, Boolean>() {
      public Boolean apply(final EObject o) {
        return EClass.class.isInstance(o);
      }
    };
    Iterable<EObject> _filter = IterableExtensions.<EObject>filter(_iterable, _function);
    final Function1<EObject, EClass> _function_1 = new Function1<EObject, EClass>() {
      public EClass apply(final EObject o) {
        return ((EClass) o);
      }
    };
    Iterable<EClass> _map = IterableExtensions.<EObject, EClass>map(_filter, _function_1);
    final Function1<EClass, Boolean> _function_2 = new Function1<EClass, Boolean>() {
      public Boolean apply(final EClass c) {
        boolean _isAbstract = c.isAbstract();
        return Boolean.valueOf((!_isAbstract));
      }
    };
    Iterable<EClass> _filter_1 = IterableExtensions.<EClass>filter(_map, _function_2);
    for (final EClass sc : _filter_1) {
      {
        EList<ElementBinding> _bindings = bModel.getBindings();
        final Function1<ElementBinding, Boolean> _function_3 = new Function1<ElementBinding, Boolean>() {
          public Boolean apply(final ElementBinding b) {
            boolean _and = false;
            ModelTypeName _source = b.getSource();
            String _model = _source.getModel();
            EPackage _ePackage = sc.getEPackage();
            String _name = _ePackage.getName();
            boolean _equals = _model.equals(_name);
            if (!_equals) {
              _and = false;
            } else {
              ModelTypeName _source_1 = b.getSource();
              String _name_1 = _source_1.getName();
              String _name_2 = sc.getName();
              boolean _equals_1 = _name_1.equals(_name_2);
              _and = _equals_1;
            }
            return Boolean.valueOf(_and);
          }
        };
        // The binding is matched by the class's package name and class name, the same pair that
        // each ModelTypeName stores.
        final ElementBinding binding = IterableExtensions.<ElementBinding>findFirst(_bindings, _function_3);
        boolean _equals = Objects.equal(binding, null);
        if (_equals) {
          EList<EStructuralFeature> _eAllStructuralFeatures = sc.getEAllStructuralFeatures();
          final Function1<EStructuralFeature, String> _function_4 = new Function1<EStructuralFeature, String>() {
            public String apply(final EStructuralFeature it) {
              return it.getName();
            }
          };
          List<String> _map_1 = ListExtensions.<EStructuralFeature, String>map(_eAllStructuralFeatures, _function_4);
          Set<String> _set = IterableExtensions.<String>toSet(_map_1);
          String _name = sc.getName();
          result.put(_name, _set);
        } else {
          // Looks up the bound target class in targetRes by package name and class name.
          TreeIterator<EObject> _allContents_1 = this.targetRes.getAllContents();
          Iterable<EObject> _iterable_1 = IteratorExtensions.<EObject>toIterable(_allContents_1);
          final Function1<EObject, Boolean> _function_5 = new Function1<EObject, Boolean>() {
            public Boolean apply(final EObject o) {
              return EClass.class.isInstance(o);
            }
          };
          Iterable<EObject> _filter_2 = IterableExtensions.<EObject>filter(_iterable_1, _function_5);
          final Function1<EObject, EClass> _function_6 = new Function1<EObject, EClass>() {
            public EClass apply(final EObject o) {
              return ((EClass) o);
            }
          };
          Iterable<EClass> _map_2 = IterableExtensions.<EObject, EClass>map(_filter_2, _function_6);
          final Function1<EClass, Boolean> _function_7 = new Function1<EClass, Boolean>() {
            public Boolean apply(final EClass c) {
              boolean _and = false;
              ModelTypeName _target = binding.getTarget();
              String _model = _target.getModel();
              EPackage _ePackage = c.getEPackage();
              String _name = _ePackage.getName();
              boolean _equals = _model.equals(_name);
              if (!_equals) {
                _and = false;
              } else {
                ModelTypeName _target_1 = binding.getTarget();
                String _name_1 = _target_1.getName();
                String _name_2 = c.getName();
                boolean _equals_1 = _name_1.equals(_name_2);
                _and = _equals_1;
              }
              return Boolean.valueOf(_and);
            }
          };
          final EClass tc = IterableExtensions.<EClass>findFirst(_map_2, _function_7);
          final Set<String> uncovered = new HashSet<String>();
          EList<EStructuralFeature> _eAllStructuralFeatures_1 = sc.getEAllStructuralFeatures();
          // Only names are compared, so a target feature of another type or multiplicity still
          // counts as covering. For source State {name, outgoing, isFinal} and target State {name,
          // outgoing}, the entry is State -> {isFinal}.
          for (final EStructuralFeature sf : _eAllStructuralFeatures_1) {
            EList<EStructuralFeature> _eAllStructuralFeatures_2 = tc.getEAllStructuralFeatures();
            final Function1<EStructuralFeature, Boolean> _function_8 = new Function1<EStructuralFeature, Boolean>() {
              public Boolean apply(final EStructuralFeature it) {
                String _name = it.getName();
                String _name_1 = sf.getName();
                return Boolean.valueOf(_name.equals(_name_1));
              }
            };
            boolean _exists = IterableExtensions.<EStructuralFeature>exists(_eAllStructuralFeatures_2, _function_8);
            boolean _not = (!_exists);
            if (_not) {
              String _name = sf.getName();
              uncovered.add(_name);
            }
          }
          int _size = uncovered.size();
          boolean _greaterThan = (_size > 0);
          if (_greaterThan) {
            String _name = sc.getName();
            result.put(_name, uncovered);
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Maps each concrete target class that no binding targets to all its feature names, inherited
   * ones included. Bound target classes are left out whatever features they have, so only the
   * subtype side records partial coverage.
   */
  private Map<String, Set<String>> getUncoveredSupertypeFeatures(final ModelTypeBinding bModel) {
    Map<String, Set<String>> result = new HashMap<String, Set<String>>();
    TreeIterator<EObject> _allContents = this.targetRes.getAllContents();
    Iterable<EObject> _iterable = IteratorExtensions.<EObject>toIterable(_allContents);
    final Function1<EObject, Boolean> _function = new Function1<EObject, Boolean>() {
      public Boolean apply(final EObject o) {
        return EClass.class.isInstance(o);
      }
    };
    Iterable<EObject> _filter = IterableExtensions.<EObject>filter(_iterable, _function);
    final Function1<EObject, EClass> _function_1 = new Function1<EObject, EClass>() {
      public EClass apply(final EObject o) {
        return ((EClass) o);
      }
    };
    Iterable<EClass> _map = IterableExtensions.<EObject, EClass>map(_filter, _function_1);
    final Function1<EClass, Boolean> _function_2 = new Function1<EClass, Boolean>() {
      public Boolean apply(final EClass c) {
        boolean _isAbstract = c.isAbstract();
        return Boolean.valueOf((!_isAbstract));
      }
    };
    Iterable<EClass> _filter_1 = IterableExtensions.<EClass>filter(_map, _function_2);
    for (final EClass tc : _filter_1) {
      {
        EList<ElementBinding> _bindings = bModel.getBindings();
        final Function1<ElementBinding, Boolean> _function_3 = new Function1<ElementBinding, Boolean>() {
          public Boolean apply(final ElementBinding b) {
            boolean _and = false;
            ModelTypeName _target = b.getTarget();
            String _model = _target.getModel();
            EPackage _ePackage = tc.getEPackage();
            String _name = _ePackage.getName();
            boolean _equals = _model.equals(_name);
            if (!_equals) {
              _and = false;
            } else {
              ModelTypeName _target_1 = b.getTarget();
              String _name_1 = _target_1.getName();
              String _name_2 = tc.getName();
              boolean _equals_1 = _name_1.equals(_name_2);
              _and = _equals_1;
            }
            return Boolean.valueOf(_and);
          }
        };
        final ElementBinding binding = IterableExtensions.<ElementBinding>findFirst(_bindings, _function_3);
        boolean _equals = Objects.equal(binding, null);
        if (_equals) {
          EList<EStructuralFeature> _eAllStructuralFeatures = tc.getEAllStructuralFeatures();
          final Function1<EStructuralFeature, String> _function_4 = new Function1<EStructuralFeature, String>() {
            public String apply(final EStructuralFeature it) {
              return it.getName();
            }
          };
          List<String> _map_1 = ListExtensions.<EStructuralFeature, String>map(_eAllStructuralFeatures, _function_4);
          Set<String> _set = IterableExtensions.<String>toSet(_map_1);
          String _name = tc.getName();
          result.put(_name, _set);
        }
      }
    }
    return result;
  }
  
  /**
   * Sums one plus the set size for each entry, so every listed class costs 1 even with no
   * features. For {Node -> {a, b}, Edge -> {}} the result is 3 + 1 = 4; an empty map gives 0.
   */
  private int count(final Map<String, Set<String>> featureMap) {
    Collection<Set<String>> _values = featureMap.values();
    final Function1<Set<String>, Integer> _function = new Function1<Set<String>, Integer>() {
      public Integer apply(final Set<String> set) {
        int _size = set.size();
        return Integer.valueOf((1 + _size));
      }
    };
    Iterable<Integer> _map = IterableExtensions.<Set<String>, Integer>map(_values, _function);
    final Function2<Integer, Integer, Integer> _function_1 = new Function2<Integer, Integer, Integer>() {
      public Integer apply(final Integer v, final Integer i) {
        return Integer.valueOf(((v).intValue() + (i).intValue()));
      }
    };
    int _fold = IterableExtensions.<Integer, Integer>fold(_map, Integer.valueOf(0), _function_1);
    return _fold;
  }
  
  /**
   * Builds one metamodel in which bound source classes inherit from their target classes. Source
   * and target copies are placed side by side, clashing package and class names are made unique,
   * and all packages are merged into one root. Then, for each binding, the subtype class gains the
   * target class as a supertype. It sheds features the supertype already has, and shared features
   * are merged with SubclassPartialOrder.meet.
   */
  private Resource generateUseVirtualMetamodel(final ModelTypeBinding bModel, final boolean isForReuse) {
    Resource virtualRes = new XMIResourceImpl();
    EList<EObject> _contents = virtualRes.getContents();
    EList<EObject> _contents_1 = this.sourceRes.getContents();
    Collection<EObject> _copyAll = EcoreUtil.<EObject>copyAll(_contents_1);
    _contents.addAll(_copyAll);
    // The mark is copied onto classifiers before the target packages are added, so only
    // source-side classes carry it.
    EAnnotation a = EcoreFactory.eINSTANCE.createEAnnotation();
    a.setSource("http://class/subtypePrefix");
    EMap<String, String> _details = a.getDetails();
    // The mark that belongsToSubtype and isOclConstrainedSubtypeOf test for.
    _details.put(ModelTypeUtils.SUBTYPING, ModelTypeUtils.SUBTYPE_PREFIX);
    EList<EObject> _contents_2 = virtualRes.getContents();
    final Function1<EObject, EPackage> _function = new Function1<EObject, EPackage>() {
      public EPackage apply(final EObject it) {
        return ((EPackage) it);
      }
    };
    List<EPackage> _map = ListExtensions.<EObject, EPackage>map(_contents_2, _function);
    final Function1<EPackage, EList<EClassifier>> _function_1 = new Function1<EPackage, EList<EClassifier>>() {
      public EList<EClassifier> apply(final EPackage it) {
        return it.getEClassifiers();
      }
    };
    List<EList<EClassifier>> _map_1 = ListExtensions.<EPackage, EList<EClassifier>>map(_map, _function_1);
    Iterable<EClassifier> _concat = Iterables.<EClassifier>concat(_map_1);
    Set<EClassifier> _set = IterableExtensions.<EClassifier>toSet(_concat);
    // Only direct classifiers of the root packages are marked; classifiers in nested packages are
    // not.
    for (final EClassifier c : _set) {
      {
        EList<EAnnotation> _eAnnotations = c.getEAnnotations();
        EAnnotation _copy = EcoreUtil.<EAnnotation>copy(a);
        _eAnnotations.add(_copy);
      }
    }
    // Names used by a classifier in both metamodels, at any nesting depth. For each source
    // classifier the whole target resource is walked again.
    TreeIterator<EObject> _allContents = this.sourceRes.getAllContents();
    final Function1<EObject, Boolean> _function_2 = new Function1<EObject, Boolean>() {
      public Boolean apply(final EObject it) {
        return EClassifier.class.isInstance(it);
      }
    };
    Iterator<EObject> _filter = IteratorExtensions.<EObject>filter(_allContents, _function_2);
    final Function1<EObject, EClassifier> _function_3 = new Function1<EObject, EClassifier>() {
      public EClassifier apply(final EObject it) {
        return ((EClassifier) it);
      }
    };
    Iterator<EClassifier> _map_2 = IteratorExtensions.<EObject, EClassifier>map(_filter, _function_3);
    final Function1<EClassifier, Boolean> _function_4 = new Function1<EClassifier, Boolean>() {
      public Boolean apply(final EClassifier c1) {
        TreeIterator<EObject> _allContents = ModelTypeUtils.this.targetRes.getAllContents();
        final Function1<EObject, Boolean> _function = new Function1<EObject, Boolean>() {
          public Boolean apply(final EObject it) {
            return EClassifier.class.isInstance(it);
          }
        };
        Iterator<EObject> _filter = IteratorExtensions.<EObject>filter(_allContents, _function);
        final Function1<EObject, EClassifier> _function_1 = new Function1<EObject, EClassifier>() {
          public EClassifier apply(final EObject it) {
            return ((EClassifier) it);
          }
        };
        Iterator<EClassifier> _map = IteratorExtensions.<EObject, EClassifier>map(_filter, _function_1);
        final Function1<EClassifier, Boolean> _function_2 = new Function1<EClassifier, Boolean>() {
          public Boolean apply(final EClassifier c2) {
            String _name = c1.getName();
            String _name_1 = c2.getName();
            return Boolean.valueOf(_name.equals(_name_1));
          }
        };
        boolean _exists = IteratorExtensions.<EClassifier>exists(_map, _function_2);
        return Boolean.valueOf(_exists);
      }
    };
    Iterator<EClassifier> _filter_1 = IteratorExtensions.<EClassifier>filter(_map_2, _function_4);
    final Function1<EClassifier, String> _function_5 = new Function1<EClassifier, String>() {
      public String apply(final EClassifier it) {
        return it.getName();
      }
    };
    Iterator<String> _map_3 = IteratorExtensions.<EClassifier, String>map(_filter_1, _function_5);
    final Set<String> cNameClashes = IteratorExtensions.<String>toSet(_map_3);
    if (this.debugMode) {
      InputOutput.<String>println("---------------------------------------------------------");
      InputOutput.<String>println("clashes in classifier names:");
      InputOutput.<Set<String>>println(cNameClashes);
    }
    // Root package names that occur in both metamodels.
    EList<EObject> _contents_3 = this.sourceRes.getContents();
    final Function1<EObject, EPackage> _function_6 = new Function1<EObject, EPackage>() {
      public EPackage apply(final EObject it) {
        return ((EPackage) it);
      }
    };
    List<EPackage> _map_4 = ListExtensions.<EObject, EPackage>map(_contents_3, _function_6);
    final Function1<EPackage, Boolean> _function_7 = new Function1<EPackage, Boolean>() {
      public Boolean apply(final EPackage pk1) {
        EList<EObject> _contents = ModelTypeUtils.this.targetRes.getContents();
        final Function1<EObject, EPackage> _function = new Function1<EObject, EPackage>() {
          public EPackage apply(final EObject it) {
            return ((EPackage) it);
          }
        };
        List<EPackage> _map = ListExtensions.<EObject, EPackage>map(_contents, _function);
        final Function1<EPackage, Boolean> _function_1 = new Function1<EPackage, Boolean>() {
          public Boolean apply(final EPackage pk2) {
            String _name = pk1.getName();
            String _name_1 = pk2.getName();
            return Boolean.valueOf(_name.equals(_name_1));
          }
        };
        boolean _exists = IterableExtensions.<EPackage>exists(_map, _function_1);
        return Boolean.valueOf(_exists);
      }
    };
    Iterable<EPackage> _filter_2 = IterableExtensions.<EPackage>filter(_map_4, _function_7);
    final Function1<EPackage, String> _function_8 = new Function1<EPackage, String>() {
      public String apply(final EPackage it) {
        return it.getName();
      }
    };
    Iterable<String> _map_5 = IterableExtensions.<EPackage, String>map(_filter_2, _function_8);
    final Set<String> pkNameClashes = IterableExtensions.<String>toSet(_map_5);
    if (this.debugMode) {
      InputOutput.<String>println("---------------------------------------------------------");
      InputOutput.<String>println("clashes in package names:");
      InputOutput.<Set<String>>println(pkNameClashes);
    }
    boolean _isEmpty = pkNameClashes.isEmpty();
    boolean _not = (!_isEmpty);
    // A clashing source package is renamed subtype_<name> after its original name is kept under
    // ECORE_NAME, so source and target packages named fsm become subtype_fsm and fsm.
    // mergePackages then records fsm, not subtype_fsm, as the package of each of its classes.
    if (_not) {
      EList<EObject> _contents_4 = virtualRes.getContents();
      for (final EObject o : _contents_4) {
        {
          EPackage pk = ((EPackage) o);
          String _name = pk.getName();
          final boolean clash = pkNameClashes.contains(_name);
          if (clash) {
            a = EcoreFactory.eINSTANCE.createEAnnotation();
            a.setSource("http://package/name");
            EMap<String, String> _details_1 = a.getDetails();
            String _name_1 = pk.getName();
            // mergePackages looks up the original package name under this key.
            _details_1.put(ModelTypeUtils.ECORE_NAME, _name_1);
            EList<EAnnotation> _eAnnotations_1 = pk.getEAnnotations();
            _eAnnotations_1.add(a);
            String _name_2 = pk.getName();
            String _plus = ("subtype_" + _name_2);
            pk.setName(_plus);
          }
        }
      }
    }
    // The target side is a fresh copy, so marking its classes abstract leaves targetRes unchanged.
    Resource supertypeRes = new XMIResourceImpl();
    EList<EObject> _contents_4 = supertypeRes.getContents();
    EList<EObject> _contents_5 = this.targetRes.getContents();
    Collection<EObject> _copyAll_1 = EcoreUtil.<EObject>copyAll(_contents_5);
    _contents_4.addAll(_copyAll_1);
    // Only the virtual variant makes target classes abstract, so in it only source-side classes
    // can have direct instances. The reuse variant keeps target classes concrete.
    if ((!isForReuse)) {
      TreeIterator<EObject> _allContents_1 = supertypeRes.getAllContents();
      final Function1<EObject, Boolean> _function_9 = new Function1<EObject, Boolean>() {
        public Boolean apply(final EObject it) {
          return EClass.class.isInstance(it);
        }
      };
      Iterator<EObject> _filter_3 = IteratorExtensions.<EObject>filter(_allContents_1, _function_9);
      final Function1<EObject, EClass> _function_10 = new Function1<EObject, EClass>() {
        public EClass apply(final EObject it) {
          return ((EClass) it);
        }
      };
      Iterator<EClass> _map_6 = IteratorExtensions.<EObject, EClass>map(_filter_3, _function_10);
      final Procedure1<EClass> _function_11 = new Procedure1<EClass>() {
        public void apply(final EClass c) {
          c.setAbstract(true);
        }
      };
      IteratorExtensions.<EClass>forEach(_map_6, _function_11);
    }
    EList<EObject> _contents_6 = virtualRes.getContents();
    EList<EObject> _contents_7 = supertypeRes.getContents();
    // Target packages follow the source packages, so in the merged package the source classes come
    // first.
    _contents_6.addAll(_contents_7);
    // Resolves proxies across the combined resource before the merge copies it.
    EcoreUtil.resolveAll(virtualRes);
    // From here virtualRes holds one root package whose classes carry name and package
    // annotations; the lookups below depend on them.
    virtualRes = this.adaptMetamodel_mergePackages(virtualRes, pkNameClashes, cNameClashes);
    EList<ElementBinding> _bindings = bModel.getBindings();
    // With multiple inheritance, several bindings can share a subtype or a supertype. Each binding
    // adds another supertype link, another feature merge and another pair of annotations.
    for (final ElementBinding b : _bindings) {
      {
        TreeIterator<EObject> _allContents_2 = virtualRes.getAllContents();
        Iterable<EObject> _iterable = IteratorExtensions.<EObject>toIterable(_allContents_2);
        final Function1<EObject, Boolean> _function_12 = new Function1<EObject, Boolean>() {
          public Boolean apply(final EObject o) {
            return EClass.class.isInstance(o);
          }
        };
        Iterable<EObject> _filter_4 = IterableExtensions.<EObject>filter(_iterable, _function_12);
        final Function1<EObject, EClass> _function_13 = new Function1<EObject, EClass>() {
          public EClass apply(final EObject o) {
            return ((EClass) o);
          }
        };
        Iterable<EClass> _map_7 = IterableExtensions.<EObject, EClass>map(_filter_4, _function_13);
        final Function1<EClass, Boolean> _function_14 = new Function1<EClass, Boolean>() {
          public Boolean apply(final EClass c) {
            EList<EAnnotation> _eAnnotations = c.getEAnnotations();
            final Function1<EAnnotation, Boolean> _function = new Function1<EAnnotation, Boolean>() {
              public Boolean apply(final EAnnotation it) {
                EMap<String, String> _details = it.getDetails();
                Set<String> _keySet = _details.keySet();
                return Boolean.valueOf(_keySet.contains(ModelTypeUtils.ECORE_NAME));
              }
            };
            Iterable<EAnnotation> _filter = IterableExtensions.<EAnnotation>filter(_eAnnotations, _function);
            final Function1<EAnnotation, Boolean> _function_1 = new Function1<EAnnotation, Boolean>() {
              public Boolean apply(final EAnnotation it) {
                EMap<String, String> _details = it.getDetails();
                String _get = _details.get(ModelTypeUtils.ECORE_NAME);
                ModelTypeName _source = b.getSource();
                String _name = _source.getName();
                return Boolean.valueOf(_get.equals(_name));
              }
            };
            boolean _exists = IterableExtensions.<EAnnotation>exists(_filter, _function_1);
            boolean _and = false;
            if (!_exists) {
              _and = false;
            } else {
              EList<EAnnotation> _eAnnotations_1 = c.getEAnnotations();
              final Function1<EAnnotation, Boolean> _function_2 = new Function1<EAnnotation, Boolean>() {
                public Boolean apply(final EAnnotation it) {
                  EMap<String, String> _details = it.getDetails();
                  Set<String> _keySet = _details.keySet();
                  return Boolean.valueOf(_keySet.contains(ModelTypeUtils.ECORE_PACKAGE));
                }
              };
              Iterable<EAnnotation> _filter_1 = IterableExtensions.<EAnnotation>filter(_eAnnotations_1, _function_2);
              final Function1<EAnnotation, Boolean> _function_3 = new Function1<EAnnotation, Boolean>() {
                public Boolean apply(final EAnnotation it) {
                  EMap<String, String> _details = it.getDetails();
                  String _get = _details.get(ModelTypeUtils.ECORE_PACKAGE);
                  ModelTypeName _source = b.getSource();
                  String _model = _source.getModel();
                  return Boolean.valueOf(_get.equals(_model));
                }
              };
              boolean _exists_1 = IterableExtensions.<EAnnotation>exists(_filter_1, _function_3);
              _and = _exists_1;
            }
            return Boolean.valueOf(_and);
          }
        };
        // The subtype is found by its original-name and package annotations, because a clashing
        // source class now has a pkg_ name such as fsm_State. If a target class carries the same
        // annotation values, the source class is still found first because source classes come
        // first in the merged package.
        final EClass subtype = IterableExtensions.<EClass>findFirst(_map_7, _function_14);
        TreeIterator<EObject> _allContents_3 = virtualRes.getAllContents();
        Iterable<EObject> _iterable_1 = IteratorExtensions.<EObject>toIterable(_allContents_3);
        final Function1<EObject, Boolean> _function_15 = new Function1<EObject, Boolean>() {
          public Boolean apply(final EObject o) {
            return EClass.class.isInstance(o);
          }
        };
        Iterable<EObject> _filter_5 = IterableExtensions.<EObject>filter(_iterable_1, _function_15);
        final Function1<EObject, EClass> _function_16 = new Function1<EObject, EClass>() {
          public EClass apply(final EObject o) {
            return ((EClass) o);
          }
        };
        Iterable<EClass> _map_8 = IterableExtensions.<EObject, EClass>map(_filter_5, _function_16);
        final Function1<EClass, Boolean> _function_17 = new Function1<EClass, Boolean>() {
          public Boolean apply(final EClass c) {
            boolean _and = false;
            String _name = c.getName();
            ModelTypeName _target = b.getTarget();
            String _name_1 = _target.getName();
            boolean _equals = _name.equals(_name_1);
            if (!_equals) {
              _and = false;
            } else {
              EList<EAnnotation> _eAnnotations = c.getEAnnotations();
              final Function1<EAnnotation, Boolean> _function = new Function1<EAnnotation, Boolean>() {
                public Boolean apply(final EAnnotation it) {
                  EMap<String, String> _details = it.getDetails();
                  Set<String> _keySet = _details.keySet();
                  return Boolean.valueOf(_keySet.contains(ModelTypeUtils.ECORE_PACKAGE));
                }
              };
              Iterable<EAnnotation> _filter = IterableExtensions.<EAnnotation>filter(_eAnnotations, _function);
              final Function1<EAnnotation, Boolean> _function_1 = new Function1<EAnnotation, Boolean>() {
                public Boolean apply(final EAnnotation it) {
                  EMap<String, String> _details = it.getDetails();
                  String _get = _details.get(ModelTypeUtils.ECORE_PACKAGE);
                  ModelTypeName _target = b.getTarget();
                  String _model = _target.getModel();
                  return Boolean.valueOf(_get.equals(_model));
                }
              };
              boolean _exists = IterableExtensions.<EAnnotation>exists(_filter, _function_1);
              _and = _exists;
            }
            return Boolean.valueOf(_and);
          }
        };
        // The supertype is found by its current name and its package annotation. Source classes
        // whose name also occurs among target classifiers were renamed with a pkg_ prefix, so this
        // lookup by the target's plain name does not pick up a renamed source class.
        final EClass supertype = IterableExtensions.<EClass>findFirst(_map_8, _function_17);
        // The subtype's own features are copied and its list cleared. Only copies whose name the
        // supertype lacks, own or inherited, are put back; the rest now come through inheritance.
        // A subtype State {name, isFinal} bound to supertype State {name} keeps only isFinal.
        EList<EStructuralFeature> _eStructuralFeatures = subtype.getEStructuralFeatures();
        Collection<EStructuralFeature> _copyAll_2 = EcoreUtil.<EStructuralFeature>copyAll(_eStructuralFeatures);
        final Collection<EStructuralFeature> subtypeFeatureList = _copyAll_2;
        EList<EStructuralFeature> _eStructuralFeatures_1 = subtype.getEStructuralFeatures();
        _eStructuralFeatures_1.clear();
        EList<EStructuralFeature> _eStructuralFeatures_2 = subtype.getEStructuralFeatures();
        final Function1<EStructuralFeature, Boolean> _function_18 = new Function1<EStructuralFeature, Boolean>() {
          public Boolean apply(final EStructuralFeature subF) {
            EList<EStructuralFeature> _eAllStructuralFeatures = supertype.getEAllStructuralFeatures();
            final Function1<EStructuralFeature, Boolean> _function = new Function1<EStructuralFeature, Boolean>() {
              public Boolean apply(final EStructuralFeature superF) {
                String _name = subF.getName();
                String _name_1 = superF.getName();
                return Boolean.valueOf(_name.equals(_name_1));
              }
            };
            boolean _exists = IterableExtensions.<EStructuralFeature>exists(_eAllStructuralFeatures, _function);
            return Boolean.valueOf(_exists);
          }
        };
        Iterable<EStructuralFeature> _reject = IterableExtensions.<EStructuralFeature>reject(subtypeFeatureList, _function_18);
        Iterables.<EStructuralFeature>addAll(_eStructuralFeatures_2, _reject);
        // Rebuilds the supertype's own features: each one the subtype also had by name is replaced
        // by the meet of the two, and the others stay. A subtype feature that matched only an
        // inherited supertype feature was dropped above and is not merged here.
        BasicEList<EStructuralFeature> newSupertypeSFList = new BasicEList<EStructuralFeature>();
        EList<EStructuralFeature> _eStructuralFeatures_3 = supertype.getEStructuralFeatures();
        for (final EStructuralFeature superF : _eStructuralFeatures_3) {
          final Function1<EStructuralFeature, Boolean> _function_19 = new Function1<EStructuralFeature, Boolean>() {
            public Boolean apply(final EStructuralFeature subF) {
              String _name = subF.getName();
              String _name_1 = superF.getName();
              return Boolean.valueOf(_name.equals(_name_1));
            }
          };
          final EStructuralFeature subF = IterableExtensions.<EStructuralFeature>findFirst(subtypeFeatureList, _function_19);
          boolean _notEquals = (!Objects.equal(subF, null));
          if (_notEquals) {
            final EStructuralFeature meet = SubclassPartialOrder.meet(superF, subF);
            newSupertypeSFList.add(meet);
          } else {
            newSupertypeSFList.add(superF);
          }
        }
        EList<EStructuralFeature> _eStructuralFeatures_4 = supertype.getEStructuralFeatures();
        _eStructuralFeatures_4.clear();
        EList<EStructuralFeature> _eStructuralFeatures_5 = supertype.getEStructuralFeatures();
        _eStructuralFeatures_5.addAll(newSupertypeSFList);
        EList<EClass> _eSuperTypes = subtype.getESuperTypes();
        // The supertype link is added after both feature lists are final.
        _eSuperTypes.add(supertype);
        // Cross annotations record the pair by class name: subtype_of on the subtype and
        // supertype_of on the supertype.
        a = EcoreFactory.eINSTANCE.createEAnnotation();
        a.setSource("http://class/subTypeOf");
        EMap<String, String> _details_2 = a.getDetails();
        String _name = supertype.getName();
        _details_2.put(ModelTypeUtils.SUBTYPEOF, _name);
        EList<EAnnotation> _eAnnotations = subtype.getEAnnotations();
        _eAnnotations.add(a);
        a = EcoreFactory.eINSTANCE.createEAnnotation();
        a.setSource("http://class/superTypeOf");
        EMap<String, String> _details_3 = a.getDetails();
        String _name_1 = subtype.getName();
        _details_3.put(ModelTypeUtils.SUPERTYPEOF, _name_1);
        EList<EAnnotation> _eAnnotations_1 = supertype.getEAnnotations();
        _eAnnotations_1.add(a);
      }
    }
    return virtualRes;
  }
  
  /**
   * Merges all root packages of sourceMMRes into one package that takes its name, prefix and
   * namespace URI from the first root package of sourceRes. Before merging, each classifier is
   * annotated with its name and its original package, and a subtype-side class whose name clashes
   * is renamed <package>_<name>. It works on copies, so sourceMMRes keeps its contents. The result
   * is a new resource holding only the merged package.
   */
  private Resource adaptMetamodel_mergePackages(final Resource sourceMMRes, final Set<String> pkNameClashes, final Set<String> cNameClashes) {
    Resource adaptedMMRes = new XMIResourceImpl();
    EList<EObject> _contents = adaptedMMRes.getContents();
    EList<EObject> _contents_1 = sourceMMRes.getContents();
    Collection<EObject> _copyAll = EcoreUtil.<EObject>copyAll(_contents_1);
    _contents.addAll(_copyAll);
    final List<String> nameList = new ArrayList<String>();
    EList<EObject> _contents_2 = adaptedMMRes.getContents();
    final Function1<EObject, EPackage> _function = new Function1<EObject, EPackage>() {
      public EPackage apply(final EObject it) {
        return ((EPackage) it);
      }
    };
    List<EPackage> _map = ListExtensions.<EObject, EPackage>map(_contents_2, _function);
    for (final EPackage pk : _map) {
      {
        String _name = pk.getName();
        nameList.add(_name);
        EList<EClassifier> _eClassifiers = pk.getEClassifiers();
        for (final EClassifier c : _eClassifiers) {
          {
            // Recorded before any renaming, so the class's original name survives into the merged
            // package.
            EAnnotation a = EcoreFactory.eINSTANCE.createEAnnotation();
            a.setSource("http://class/name");
            EMap<String, String> _details = a.getDetails();
            String _name_1 = c.getName();
            _details.put(ModelTypeUtils.ECORE_NAME, _name_1);
            EList<EAnnotation> _eAnnotations = c.getEAnnotations();
            _eAnnotations.add(a);
            String original_pk_name = "";
            EPackage _ePackage = c.getEPackage();
            EList<EAnnotation> _eAnnotations_1 = _ePackage.getEAnnotations();
            final Function1<EAnnotation, Boolean> _function_1 = new Function1<EAnnotation, Boolean>() {
              public Boolean apply(final EAnnotation it) {
                EMap<String, String> _details = it.getDetails();
                Set<String> _keySet = _details.keySet();
                return Boolean.valueOf(_keySet.contains(ModelTypeUtils.ECORE_NAME));
              }
            };
            Iterable<EAnnotation> _filter = IterableExtensions.<EAnnotation>filter(_eAnnotations_1, _function_1);
            boolean _isEmpty = IterableExtensions.isEmpty(_filter);
            boolean _not = (!_isEmpty);
            // A package renamed subtype_<name> carries its old name under ECORE_NAME, and that old
            // name is what gets recorded. Otherwise the current package name is used.
            if (_not) {
              a = EcoreFactory.eINSTANCE.createEAnnotation();
              EPackage _ePackage_1 = c.getEPackage();
              EList<EAnnotation> _eAnnotations_2 = _ePackage_1.getEAnnotations();
              final Function1<EAnnotation, Boolean> _function_2 = new Function1<EAnnotation, Boolean>() {
                public Boolean apply(final EAnnotation it) {
                  EMap<String, String> _details = it.getDetails();
                  Set<String> _keySet = _details.keySet();
                  return Boolean.valueOf(_keySet.contains(ModelTypeUtils.ECORE_NAME));
                }
              };
              Iterable<EAnnotation> _filter_1 = IterableExtensions.<EAnnotation>filter(_eAnnotations_2, _function_2);
              final Function1<EAnnotation, String> _function_3 = new Function1<EAnnotation, String>() {
                public String apply(final EAnnotation it) {
                  EMap<String, String> _details = it.getDetails();
                  return _details.get(ModelTypeUtils.ECORE_NAME);
                }
              };
              Iterable<String> _map_1 = IterableExtensions.<EAnnotation, String>map(_filter_1, _function_3);
              List<String> _list = IterableExtensions.<String>toList(_map_1);
              original_pk_name = _list.get(0);
              a.setSource("http://package/name");
              EMap<String, String> _details_1 = a.getDetails();
              _details_1.put(ModelTypeUtils.ECORE_PACKAGE, original_pk_name);
              EList<EAnnotation> _eAnnotations_3 = c.getEAnnotations();
              _eAnnotations_3.add(a);
            } else {
              a = EcoreFactory.eINSTANCE.createEAnnotation();
              a.setSource("http://package/name");
              EMap<String, String> _details_2 = a.getDetails();
              String _name_2 = pk.getName();
              _details_2.put(ModelTypeUtils.ECORE_PACKAGE, _name_2);
              EList<EAnnotation> _eAnnotations_4 = c.getEAnnotations();
              _eAnnotations_4.add(a);
              original_pk_name = pk.getName();
            }
            String pkName = original_pk_name;
            // Only source-side classes are renamed, and only when their name occurs among target
            // classifiers. Source fsm.State next to target fsm.State becomes fsm_State while the
            // target keeps State. Unique names stay as they are.
            if ((cNameClashes.contains(c.getName()) && this.belongsToSubtype(c))) {
              String _name_4 = c.getName();
              String _plus = (pkName + "_");
              String _plus_1 = (_plus + _name_4);
              c.setName(_plus_1);
            }
          }
        }
      }
    }
    // Name, prefix and URI come from the first root of the sourceRes field, not from sourceMMRes.
    EPackage rootPk = EcoreFactory.eINSTANCE.createEPackage();
    EList<EObject> _contents_3 = this.sourceRes.getContents();
    EObject _get = _contents_3.get(0);
    final EPackage subtypePk = ((EPackage) _get);
    String _name = subtypePk.getName();
    rootPk.setName(_name);
    String _nsPrefix = subtypePk.getNsPrefix();
    rootPk.setNsPrefix(_nsPrefix);
    String _nsURI = subtypePk.getNsURI();
    rootPk.setNsURI(_nsURI);
    EList<EObject> _contents_4 = adaptedMMRes.getContents();
    final Function1<EObject, EPackage> _function_2 = new Function1<EObject, EPackage>() {
      public EPackage apply(final EObject it) {
        return ((EPackage) it);
      }
    };
    List<EPackage> _map_1 = ListExtensions.<EObject, EPackage>map(_contents_4, _function_2);
    for (final EPackage pk_1 : _map_1) {
      {
        if (this.debugMode) {
          String _name_1 = pk_1.getName();
          String _plus = ("processing " + _name_1);
          InputOutput.<String>println(_plus);
        }
        EList<EClassifier> _eClassifiers = rootPk.getEClassifiers();
        EList<EClassifier> _eClassifiers_1 = pk_1.getEClassifiers();
        Collection<EClassifier> _copyAll_1 = EcoreUtil.<EClassifier>copyAll(_eClassifiers_1);
        // Classifiers from all packages end up side by side in rootPk, in package order.
        // rootPk.getEClassifier looks them up by name below, so the renaming above keeps a source
        // class and a target class with the same name from resolving to one another.
        _eClassifiers.addAll(_copyAll_1);
      }
    }
    // Resolves proxies in the merged package before feature types are repointed.
    EcoreUtil.resolveAll(rootPk);
    EList<EClassifier> _eClassifiers_2 = rootPk.getEClassifiers();
    final Function1<EClassifier, Boolean> _function_3 = new Function1<EClassifier, Boolean>() {
      public Boolean apply(final EClassifier it) {
        return EClass.class.isInstance(it);
      }
    };
    Iterable<EClassifier> _filter_2 = IterableExtensions.<EClassifier>filter(_eClassifiers_2, _function_3);
    final Function1<EClassifier, EClass> _function_4 = new Function1<EClassifier, EClass>() {
      public EClass apply(final EClassifier it) {
        return ((EClass) it);
      }
    };
    Iterable<EClass> _map_2 = IterableExtensions.<EClassifier, EClass>map(_filter_2, _function_4);
    // copyAll per package only rewires references inside that package's copy. A feature whose type
    // lies in another package still points at the old object, so a type outside rootPk is
    // repointed to the rootPk classifier with the same name, when rootPk holds one (Ecore's own
    // data types stay as they are).
    for (final EClass c_1 : _map_2) {
      {
        EList<EStructuralFeature> _eStructuralFeatures = c_1.getEStructuralFeatures();
        for (final EStructuralFeature f : _eStructuralFeatures) {
          {
            EClassifier _eType = f.getEType();
            EPackage _ePackage_1 = _eType.getEPackage();
            boolean _equals = _ePackage_1.equals(rootPk);
            boolean _not_1 = (!_equals);
            if ((_not_1 && (rootPk.getEClassifier(_eType.getName()) != null))) {
              EClassifier _eType_1 = f.getEType();
              String _name_2 = _eType_1.getName();
              final EClassifier c_f_type = rootPk.getEClassifier(_name_2);
              f.setEType(c_f_type);
            }
          }
        }
      }
    }
    // The merged package becomes the only root of a fresh resource without a URI.
    adaptedMMRes = new XMIResourceImpl();
    EList<EObject> _contents_5 = adaptedMMRes.getContents();
    _contents_5.add(rootPk);
    EcoreUtil.resolveAll(adaptedMMRes);
    return adaptedMMRes;
  }
  
  /**
   * Prints a diagnostic tree depth first: the message, then the severity code on its own line,
   * then each child indented two spaces more than its parent.
   */
  protected static void printDiagnostic(final Diagnostic diagnostic, final String indent) {
    System.out.print(indent);
    String _message = diagnostic.getMessage();
    System.out.println(_message);
    int _severity = diagnostic.getSeverity();
    System.out.println(Integer.valueOf(_severity));
    List<Diagnostic> _children = diagnostic.getChildren();
    for (final Diagnostic d : _children) {
      ModelTypeUtils.printDiagnostic(d, (indent + "  "));
    }
  }
  
  /**
   * True only when the first annotation with a SUBTYPING detail has the value SUBTYPE_PREFIX.
   * Classifiers without such an annotation, such as those copied from the supertype metamodel,
   * give false.
   */
  private boolean belongsToSubtype(final EClassifier c) {
    EList<EAnnotation> _eAnnotations = c.getEAnnotations();
    final Function1<EAnnotation, Boolean> _function = new Function1<EAnnotation, Boolean>() {
      public Boolean apply(final EAnnotation ann) {
        EMap<String, String> _details = ann.getDetails();
        final String operand = _details.get(ModelTypeUtils.SUBTYPING);
        boolean _notEquals = (!Objects.equal(operand, null));
        return Boolean.valueOf(_notEquals);
      }
    };
    final EAnnotation ann = IterableExtensions.<EAnnotation>findFirst(_eAnnotations, _function);
    boolean _notEquals = (!Objects.equal(ann, null));
    if (_notEquals) {
      EMap<String, String> _details = ann.getDetails();
      final String operand = _details.get(ModelTypeUtils.SUBTYPING);
      return operand.equals(ModelTypeUtils.SUBTYPE_PREFIX);
    }
    return false;
  }
  
  /**
   * checks whether the metamodel 'subtypeMM' is a subtype of the metamodel 'supertypeMM',
   * starting from the given root classes
   * @param subtypeMMPath path to the subtype metamodel
   * @param subtypeRootClass root class for the subtype metamodel
   * @param supertypeMMPath path to the supertype metamodel
   * @param supertypeRootClass root class for the supertype metamodel
   * @return true if "subtypeMM <: supertypeMM"; otherwise false
   */
  public boolean isSubtypeOf(final String subtypeMMPath, final String subtypeRootClass, final String supertypeMMPath, final String supertypeRootClass) {
    // Uses its own registry and fresh resources, so the shared sourceRes, targetRes and solution
    // fields are not touched; only smt is shared with the binding search.
    try {
      EmfMetamodelRegistry emf = new EmfMetamodelRegistry();
      Resource subtypeMMRes = emf.loadMetamodel(subtypeMMPath);
      Resource supertypeMMRes = emf.loadMetamodel(supertypeMMPath);
      return this.smt.isSubtypeOf(subtypeMMRes, subtypeRootClass, supertypeMMRes, supertypeRootClass);
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * checks whether the language defined by 'subtypeMM' constrained by 'subtypeUseOcl' is a subtype of the
   * language defined by 'supertypeMM' constrained by 'supertypeUseOcl';
   * reports a counterexample if one is found
   * @param subtypeMMPath path to the subtype metamodel 
   * @param subtypeUseOcl subtype OCL-constraint (symbols for the subtype metamodel)
   * @param supertypeMMPath path to the supertype metamodel
   * @param supertypeUseOcl supertype OCL-constraint (symbols for the supertype metamodel)
   * @return true if no counterexample was found for any supertype invariant; false if a counterexample was found
   * or no recommended binding solution exists
   */
  public boolean isOclConstrainedSubtypeOf(final String subtypeMMPath, final String subtypeUseOcl, final String supertypeMMPath, final String supertypeUseOcl) {
    // Runs the whole check. It fills in placeholder constraints, builds and ranks solutions into
    // solutionList, and takes the first recommended solution. It rewrites class names in the
    // subtype OCL and in a copy of the solver properties. It then tries each negated supertype
    // invariant against the subtype constraints on the virtual metamodel. The first satisfiable
    // case is reported and ends the check with false.
    try {
      String subtypeOcl = subtypeUseOcl;
      String supertypeOcl = supertypeUseOcl;
      // When the subtype OCL text is empty, a trivially true invariant on the first class found is
      // used instead, so the witness generator has a constraint to work with. A metamodel without
      // classes leaves the text empty.
      boolean _equals = subtypeUseOcl.equals("");
      if (_equals) {
        EmfMetamodelRegistry emf = new EmfMetamodelRegistry();
        Resource subtypeMMRes = emf.loadMetamodel(subtypeMMPath);
        TreeIterator<EObject> _allContents = subtypeMMRes.getAllContents();
        final Function1<EObject, Boolean> _function = new Function1<EObject, Boolean>() {
          public Boolean apply(final EObject it) {
            return EClass.class.isInstance(it);
          }
        };
        Iterator<EObject> _filter = IteratorExtensions.<EObject>filter(_allContents, _function);
        final Function1<EObject, EClass> _function_1 = new Function1<EObject, EClass>() {
          public EClass apply(final EObject it) {
            return ((EClass) it);
          }
        };
        Iterator<EClass> _map = IteratorExtensions.<EObject, EClass>map(_filter, _function_1);
        final Function1<EClass, Boolean> _function_2 = new Function1<EClass, Boolean>() {
          public Boolean apply(final EClass it) {
            return Boolean.valueOf(true);
          }
        };
        EClass c = IteratorExtensions.<EClass>findFirst(_map, _function_2);
        boolean _notEquals = (!Objects.equal(c, null));
        if (_notEquals) {
          StringConcatenation _builder = new StringConcatenation();
          _builder.append("context ");
          String _name = c.getName();
          _builder.append(_name, "");
          _builder.append(" inv bogusConstraint: true");
          _builder.newLineIfNotEmpty();
          subtypeOcl = _builder.toString();
        }
      }
      // Same placeholder logic for the supertype side, giving one trivially true invariant to
      // negate.
      boolean _equals_1 = supertypeUseOcl.equals("");
      if (_equals_1) {
        EmfMetamodelRegistry emf_1 = new EmfMetamodelRegistry();
        Resource supertypeMMRes = emf_1.loadMetamodel(supertypeMMPath);
        TreeIterator<EObject> _allContents_1 = supertypeMMRes.getAllContents();
        final Function1<EObject, Boolean> _function_3 = new Function1<EObject, Boolean>() {
          public Boolean apply(final EObject it) {
            return EClass.class.isInstance(it);
          }
        };
        Iterator<EObject> _filter_1 = IteratorExtensions.<EObject>filter(_allContents_1, _function_3);
        final Function1<EObject, EClass> _function_4 = new Function1<EObject, EClass>() {
          public EClass apply(final EObject it) {
            return ((EClass) it);
          }
        };
        Iterator<EClass> _map_1 = IteratorExtensions.<EObject, EClass>map(_filter_1, _function_4);
        final Function1<EClass, Boolean> _function_5 = new Function1<EClass, Boolean>() {
          public Boolean apply(final EClass it) {
            return Boolean.valueOf(true);
          }
        };
        EClass c_1 = IteratorExtensions.<EClass>findFirst(_map_1, _function_5);
        boolean _notEquals_1 = (!Objects.equal(c_1, null));
        if (_notEquals_1) {
          StringConcatenation _builder_1 = new StringConcatenation();
          _builder_1.append("context ");
          String _name_1 = c_1.getName();
          _builder_1.append(_name_1, "");
          _builder_1.append(" inv bogusConstraint: true");
          _builder_1.newLineIfNotEmpty();
          supertypeOcl = _builder_1.toString();
        }
      }
      // An old binding.xmi under outputPath is removed before the binding model is built at that
      // path.
      File file = new File((this.outputPath + "binding.xmi"));
      boolean _exists = file.exists();
      if (_exists) {
        file.delete();
      }
      String _absolutePath = file.getAbsolutePath();
      // Also resets sourceRes, targetRes and bindingRes to this run's metamodels.
      this.solutionList = this.generateBindingSolutions(subtypeMMPath, supertypeMMPath, _absolutePath);
      final List<ModelTypeBindingSolution> recommended = this.getRecommendedSolution();
      int _size = recommended.size();
      boolean _equals_2 = (_size == 0);
      // Without a typing solution no OCL check is attempted; the method answers false without
      // running the witness generator.
      if (_equals_2) {
        InputOutput.<String>println("No solutions were found for the subtype metamodel. Some classes in the supertype metamodel are not covered by the subtyping relation. More information is available in the generated bindings.");
        return false;
      }
      // getRecommendedSolution is recomputed for this message and again below. Every call sees the
      // same solutionList and gives equal lists.
      String _plus = ("There are " + Integer.valueOf(this.solutionList.size()));
      String _plus_1 = (_plus + " solutions, out of which there are ");
      int _size_1 = this.getRecommendedSolution().size();
      String _plus_2 = (_plus_1 + Integer.valueOf(_size_1));
      String _plus_3 = (_plus_2 + " recommended solutions.");
      InputOutput.<String>println(_plus_3);
      InputOutput.<String>println("Getting the first recommended solution...");
      List<ModelTypeBindingSolution> _recommendedSolution = this.getRecommendedSolution();
      // When several recommended solutions tie in rank, only the first is checked.
      final ModelTypeBindingSolution solution = _recommendedSolution.get(0);
      // The witness generator reads the virtual metamodel from a file; unless persistent is set,
      // it has none yet.
      if ((solution.virtualMMRes.getURI() == null)) {
        solution.virtualMMRes = this.saveResource(new File((this.outputPath + "virtual_mm.ecore")).getAbsolutePath(), solution.virtualMMRes);
      }
      String _propertiesFilePath = SolverProperties.getPropertiesFilePath();
      File configFile = new File(_propertiesFilePath);
      // The whole properties file is read as text so its scope keys can be renamed together with
      // the class names.
      String configContent = Files.toString(configFile, Charsets.UTF_8);
      EList<EObject> _contents = solution.virtualMMRes.getContents();
      EObject _get = _contents.get(0);
      EList<EClassifier> _eClassifiers = ((EPackage) _get).getEClassifiers();
      // Walks the direct classifiers of the virtual metamodel's first root. Those carrying the
      // SUBTYPING key came from the subtype metamodel and hold their pre-merge name under
      // ECORE_NAME.
      for (final EClassifier c_2 : _eClassifiers) {
        EList<EAnnotation> _eAnnotations = c_2.getEAnnotations();
        int _size_2 = _eAnnotations.size();
        boolean _greaterThan = (_size_2 > 0);
        if (_greaterThan) {
          EList<EAnnotation> _eAnnotations_1 = c_2.getEAnnotations();
          final Function1<EAnnotation, Boolean> _function_6 = new Function1<EAnnotation, Boolean>() {
            public Boolean apply(final EAnnotation it) {
              EMap<String, String> _details = it.getDetails();
              Set<String> _keySet = _details.keySet();
              return Boolean.valueOf(_keySet.contains(ModelTypeUtils.SUBTYPING));
            }
          };
          boolean _exists_1 = IterableExtensions.<EAnnotation>exists(_eAnnotations_1, _function_6);
          if (_exists_1) {
            EList<EAnnotation> _eAnnotations_2 = c_2.getEAnnotations();
            final Function1<EAnnotation, Boolean> _function_7 = new Function1<EAnnotation, Boolean>() {
              public Boolean apply(final EAnnotation it) {
                EMap<String, String> _details = it.getDetails();
                Set<String> _keySet = _details.keySet();
                return Boolean.valueOf(_keySet.contains(ModelTypeUtils.ECORE_NAME));
              }
            };
            Iterable<EAnnotation> _filter_2 = IterableExtensions.<EAnnotation>filter(_eAnnotations_2, _function_7);
            final Function1<EAnnotation, String> _function_8 = new Function1<EAnnotation, String>() {
              public String apply(final EAnnotation it) {
                EMap<String, String> _details = it.getDetails();
                return _details.get(ModelTypeUtils.ECORE_NAME);
              }
            };
            Iterable<String> _map_2 = IterableExtensions.<EAnnotation, String>map(_filter_2, _function_8);
            List<String> _list = IterableExtensions.<String>toList(_map_2);
            final String original_name = _list.get(0);
            final String new_name = c_2.getName();
            if (this.debugMode) {
              InputOutput.<String>println(((("replacing " + original_name) + " -> ") + new_name));
            }
            // Renames whole words only, on every line. With State renamed to fsm_State, 'context
            // State inv' becomes 'context fsm_State inv' while 'StateMachine' stays. In the
            // properties text, solver.scopeState becomes solver.scopefsm_State. An unrenamed class
            // maps to itself, so nothing changes for it.
            subtypeOcl = subtypeOcl.replaceAll((("(?m)\\b" + original_name) + "\\b"), new_name);
            configContent = configContent.replaceAll((("(?m)\\bsolver\\.scope" + original_name) + "\\b"), ("solver.scope" + new_name));
          }
        }
      }
      String _parent = configFile.getParent();
      String _plus_4 = (_parent + "/");
      String _name_3 = configFile.getName();
      String _name_4 = configFile.getName();
      int _length = _name_4.length();
      int _minus = (_length - 10);
      String _substring = _name_3.substring(0, _minus);
      String _plus_5 = (_plus_4 + _substring);
      // The copy sits next to the original. For solver.properties, dropping the last ten
      // characters leaves solver., which gives solver.tmp.properties. An older copy is deleted
      // first.
      String tmpConfigPath = (_plus_5 + "tmp.properties");
      final File tmpConfigFile = new File(tmpConfigPath);
      boolean _exists_1 = tmpConfigFile.exists();
      if (_exists_1) {
        tmpConfigFile.delete();
      }
      Files.write(configContent, tmpConfigFile, Charsets.UTF_8);
      String _absolutePath_1 = tmpConfigFile.getAbsolutePath();
      // The rewritten copy is loaded only after it has been written.
      SolverProperties.loadPropertiesFile(_absolutePath_1);
      // Each supertype invariant is checked on its own, in the order the split returns them.
      final List<String> supertypeInvariants = OclUtils.splitOclConstraints(supertypeOcl);
      for (final String oclInv : supertypeInvariants) {
        {
          // The negated invariant follows the subtype constraints on a new line. A model that
          // satisfies all of them obeys the subtype constraints yet breaks this supertype
          // invariant.
          final String negOclInv = ("\n" + OclUtils.negateOclConstraint(oclInv));
          if (this.debugMode) {
            InputOutput.<String>println("constraint:");
            String _plus_6 = (subtypeOcl + negOclInv);
            InputOutput.<String>println(_plus_6);
          }
          // The witness generator is given the virtual metamodel's file path.
          URI _uRI = solution.virtualMMRes.getURI();
          String _fileString = _uRI.toFileString();
          // Needs the virtual metamodel's file path, which is why the metamodel was saved above
          // when it had no URI.
          WitnessGeneratorMemory witnessGen = new WitnessGeneratorMemory(_fileString, (subtypeOcl + negOclInv));
          // An Exception while writing the USE files is printed, and the check still goes on to
          // generate. Anything else, such as an Error, is rethrown.
          try {
            URI _uRI_1 = solution.virtualMMRes.getURI();
            String _fileString_1 = _uRI_1.toFileString();
            witnessGen.generateUseValidatorFiles("", _fileString_1, (subtypeOcl + negOclInv), 
              "use-spec.use", "use-spec.properties");
          } catch (final Throwable _t) {
            if (_t instanceof Exception) {
              final Exception e = (Exception)_t;
              InputOutput.println();
              e.printStackTrace();
            } else {
              throw Exceptions.sneakyThrow(_t);
            }
          }
          witnessGen.generate();
          USESolverMemory.USEResult _uSEResult = witnessGen.getUseResult();
          boolean _isSatisfiable = _uSEResult.isSatisfiable();
          // The witness model is saved before its file path is printed in the message.
          if (_isSatisfiable) {
            USESolverMemory.USEResult _uSEResult_1 = witnessGen.getUseResult();
            Resource _model = _uSEResult_1.getModel();
            _model.save(null);
            USESolverMemory.USEResult _uSEResult_2 = witnessGen.getUseResult();
            Resource _model_1 = _uSEResult_2.getModel();
            URI _uRI_1 = _model_1.getURI();
            String _fileString_1 = _uRI_1.toFileString();
            String _plus_7 = ("Found a counterexample (" + _fileString_1);
            String _plus_8 = (_plus_7 + ") for the following OCL constraint: \n\n");
            String _plus_9 = (_plus_8 + oclInv);
            String _plus_10 = (_plus_9 + "\n\n");
            InputOutput.<String>println(_plus_10);
          }
          USESolverMemory.USEResult _uSEResult_3 = witnessGen.getUseResult();
          boolean _isSatisfiable_1 = _uSEResult_3.isSatisfiable();
          // a satisfiable negated invariant is a counterexample
          if (_isSatisfiable_1) {
            return false;
          }
        }
      }
      // Reached only when no negated invariant was satisfiable, including when the supertype OCL
      // splits into no invariants at all.
      return true;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * Maps bare class names to <model>_<name> for both ends of every binding: fsm.State bound to
   * sm.Node gives State -> fsm_State and Node -> sm_Node. Entries are keyed by class name only, so
   * a later binding, or the target side of the same binding, overwrites an earlier entry with that
   * name. For example, a.State bound to b.State ends as State -> b_State.
   */
  protected Map<String, String> getClassRenamings(final ModelTypeBinding bModel) {
    Map<String, String> renamings = new HashMap<String, String>();
    EList<ElementBinding> _bindings = bModel.getBindings();
    for (final ElementBinding b : _bindings) {
      {
        ModelTypeName _source = b.getSource();
        String _name = _source.getName();
        ModelTypeName _source_1 = b.getSource();
        String _model = _source_1.getModel();
        String _plus = (_model + "_");
        ModelTypeName _source_2 = b.getSource();
        String _name_1 = _source_2.getName();
        String _plus_1 = (_plus + _name_1);
        renamings.put(_name, _plus_1);
        ModelTypeName _target = b.getTarget();
        String _name_2 = _target.getName();
        ModelTypeName _target_1 = b.getTarget();
        String _model_1 = _target_1.getModel();
        String _plus_2 = (_model_1 + "_");
        ModelTypeName _target_2 = b.getTarget();
        String _name_3 = _target_2.getName();
        String _plus_3 = (_plus_2 + _name_3);
        renamings.put(_name_2, _plus_3);
      }
    }
    return renamings;
  }
}
