/*
 * Builds, when the class loads, one dynamic EMF package in which every transfer object interface
 * is an EClass with its attributes, references and supertypes. It also builds a factory that turns
 * such an EClass into the matching Impl subclass. The static block declares classes with cls and
 * their features with attr, ref and type, always creating a supertype before its subtypes. A
 * transfer object finds its class through eClass, which is keyed by the interface's simple name,
 * and ExamObject's value and set look features up on that class by name.
 */
package de.vw.exam.shared.ecore.data;

import de.vw.exam.shared.ws1.anyeditor.AbstractEditableElementTO;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.*;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.SystemConfigurationBrowserTO;
import de.vw.exam.shared.ws1.create.*;
import de.vw.exam.shared.ws1.properties.*;
import de.vw.exam.shared.ws1.testcampaign.*;
import de.vw.exam.shared.ws1.testgroup.*;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextPlainTO;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EStructuralFeatureImpl;
import org.eclipse.emf.ecore.impl.EStructuralFeatureImpl.InternalSettingDelegateMany;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectEList;

/**
 * The shared model, described once: every transfer object class with its features. Objects keep
 * their values in EMF's dynamic storage.
 */
public final class ExamModel {

    /**
     * Bit flags for ref, combined with |: MANY gives an unbounded list, CONTAINED makes a
     * containment, and BY_VALUE swaps in lists that compare by equals. For example, MANY |
     * CONTAINED is 3, and all three together make 7.
     */
    private static final int MANY = 1, CONTAINED = 2, BY_VALUE = 4;
    private static final EcoreFactory F = EcoreFactory.eINSTANCE;
    /**
     * Maps each EClass to the constructor of its Impl subclass, or to null for an abstract class;
     * FACTORY reads it. Java runs static initialisers in textual order, so this map and F are set
     * before the static block calls cls.
     */
    private static final Map<EClass, Supplier<ExamObject.Impl>> IMPLS = new HashMap<>();

    /**
     * The single package that holds every classifier; eClass and type look classifiers up in it by
     * simple name.
     */
    public static final EPackage PACKAGE = F.createEPackage();

    /**
     * Overrides EMF's generic creation so that each object is the Impl subclass registered by cls
     * and so implements its transfer object interface. Only classes registered with a supplier can
     * be created here.
     */
    public static final EFactory FACTORY = new EFactoryImpl() {
        @Override
        public EObject create(final EClass eClass) {
            final ExamObject.Impl o = IMPLS.get(eClass).get();
            // Binds the new object to its class. The dynamic storage and ExamObject's lookup by
            // feature name both go through eClass(), so this must happen before any value is read
            // or set.
            o.eSetClass(eClass);
            return o;
        }
    };

    static {
        PACKAGE.setName("ws1");
        PACKAGE.setNsPrefix("ws1");
        PACKAGE.setNsURI("http://de.vw.exam/shared/ws1");
        // Registering FACTORY on the package means that EMF utilities which create objects through
        // the package's factory, such as EcoreUtil.copy, also produce the Impl subclasses. Copies
        // therefore keep their interfaces and their equality by id.
        PACKAGE.setEFactoryInstance(FACTORY);
        final EClassifier string = EcorePackage.Literals.ESTRING, bool = EcorePackage.Literals.EBOOLEAN;

        final EClass text = cls(TextPlainTO.class, TextPlainTO.Impl::new);
        attr(text, "text", string);
        final EClass expr = cls(ExamExpressionTO.class, ExamExpressionTO.Impl::new);
        ref(expr, "fragments", text, MANY | CONTAINED);
        attr(cls(ExpandedReferencingStringTO.class, ExpandedReferencingStringTO.Impl::new), "text", string);

        // A null supplier makes the class abstract, so browser elements exist only as one of their
        // subclasses.
        final EClass browser = cls(BrowserElementTO.class, null);
        // Makes id the ID attribute of this class and of every subclass. EcoreUtil.getID returns
        // this attribute, and ExamObject.ById equality and ExamProxy's URI both depend on it.
        attr(browser, "id", string).setID(true);
        attr(browser, "type", type(ElementKind.class));
        // The default literal makes visible read as true until it is set.
        attr(browser, "visible", bool).setDefaultValueLiteral("true");
        // Children are contained browser elements, so the element tree is a single containment
        // tree, and find walks it with eAllContents.
        ref(browser, "children", browser, MANY | CONTAINED);
        final EClass element = cls(ModelElementTO.class, null, browser);
        ref(element, "name", expr, CONTAINED);
        ref(element, "fullname", expr, CONTAINED);
        final EClass mainFlow = cls(MainFlowBaseTO.class, null, element);
        final EClass testCase = cls(TestCaseTO.class, TestCaseTO.Impl::new, mainFlow);
        final EClass adminCase = cls(AdminCaseTO.class, AdminCaseTO.Impl::new, mainFlow);
        final EClass legacyTestCase = cls(LegacyTestCaseTO.class, LegacyTestCaseTO.Impl::new, mainFlow);
        final EClass legacyAdminCase = cls(LegacyAdminCaseTO.class, LegacyAdminCaseTO.Impl::new, mainFlow);
        final EClass suite = cls(TestSuiteTO.class, TestSuiteTO.Impl::new, element);
        ref(suite, "defaultRuns", expr, CONTAINED);
        // baseSuites is a plain list, not a containment: a suite refers to its base suites without
        // owning them.
        ref(suite, "baseSuites", suite, MANY);
        final EClass group = cls(TestGroupTO.class, TestGroupTO.Impl::new, element);
        ref(group, "defaultRuns", expr, CONTAINED);
        attr(group, "groupType", type(TestGroupType.class));
        cls(TestCampaignTO.class, TestCampaignTO.Impl::new, element);
        cls(PackageTO.class, PackageTO.Impl::new, element);
        final EClass sysConfig = cls(SystemConfigurationTO.class, SystemConfigurationTO.Impl::new, element);
        attr(sysConfig, "iconStereotypeId", string);
        cls(SystemConfigurationBrowserTO.class, SystemConfigurationBrowserTO.Impl::new, sysConfig);
        final EClass config = cls(ConfigurationTO.class, ConfigurationTO.Impl::new, browser);
        attr(config, "name", string);
        attr(config, "uuid", string);

        final EClass locked = cls(LockedObjectTO.class, null);
        attr(locked, "writable", bool);
        // This class has two supertypes. An editable element gets the id, name and child features
        // of ModelElementTO and the writable flag of LockedObjectTO, then adds its own lastLocalId
        // counter.
        final EClass editable = cls(AbstractEditableElementTO.class, null, element, locked);
        attr(editable, "lastLocalId", EcorePackage.Literals.EINT);
        final EClass context = cls(RefContextTO.class, RefContextTO.Impl::new);
        // The resident is contained, so the context becomes its eContainer, which
        // AbstractEditableElementTO.getContext relies on.
        ref(context, "contextResident", editable, CONTAINED);
        // Flags 7: the pool owns its elements and matches them by equals. System configurations
        // compare by id, so a copy of one with the same id counts as already pooled.
        ref(context, "containedElementsPool", element, MANY | CONTAINED | BY_VALUE);

        final EClass tpContext = cls(TPContextTO.class, TPContextTO.Impl::new, context);
        // TP contexts keep a second pool, matched by value, for configurations, and
        // ConfigurationTO.Impl compares those by id.
        ref(tpContext, "containedObjectsPool", config, MANY | CONTAINED | BY_VALUE);
        final EClass tpSuite = cls(TPTestSuiteTO.class, TPTestSuiteTO.Impl::new, suite);
        final EClass campaign = cls(TPTestCampaignCTO.class, TPTestCampaignCTO.Impl::new, editable);
        attr(campaign, "insideModelDomain", bool);
        final EClass call = cls(TPCalledSuiteTO.class, TPCalledSuiteTO.Impl::new);
        attr(call, "localId", string);
        ref(call, "runs", expr, CONTAINED);
        attr(call, "commentedOut", bool);
        ref(call, "ref", tpSuite, 0);
        ref(call, "config", config, 0);
        // Refers to system configurations without owning them, and matches them by id through
        // equals.
        ref(call, "sysConfigs", sysConfig, MANY | BY_VALUE);
        // Pairs calls and caller as opposites: adding a call to a campaign's calls sets that
        // call's caller, and removing it clears it.
        opposite(ref(campaign, "calls", call, MANY | CONTAINED), ref(call, "caller", campaign, 0));

        final EClass tgGroup = cls(TGTestGroupTO.class, TGTestGroupTO.Impl::new, group);
        final EClass tgSuite = cls(TGTestSuiteTO.class, TGTestSuiteTO.Impl::new, suite);
        final EClass groupCto = cls(TGTestGroupCTO.class, TGTestGroupCTO.Impl::new, editable);
        attr(groupCto, "groupType", type(TestGroupType.class));
        final EClass execElement = cls(TGExecutionElementTO.class, null);
        attr(execElement, "localId", string);
        ref(execElement, "runs", expr, CONTAINED);
        attr(execElement, "commentedOut", bool);
        // The same pairing for a group's rows: each execution element reaches its group through
        // parent.
        opposite(ref(groupCto, "executionElements", execElement, MANY | CONTAINED),
                ref(execElement, "parent", groupCto, 0));
        // Called main flows are abstract. The four concrete kinds below differ only in the typed
        // reference each adds, either testCase or adminCase.
        final EClass calledMainFlow = cls(TGCalledMainFlowTO.class, null, execElement);
        ref(calledMainFlow, "retries", expr, CONTAINED);
        ref(cls(TGCalledTestCaseTO.class, TGCalledTestCaseTO.Impl::new, calledMainFlow), "testCase", testCase, 0);
        ref(cls(TGCalledAdminCaseTO.class, TGCalledAdminCaseTO.Impl::new, calledMainFlow), "adminCase", adminCase, 0);
        ref(cls(TGCalledLegacyTestCaseTO.class, TGCalledLegacyTestCaseTO.Impl::new, calledMainFlow), "testCase",
                legacyTestCase, 0);
        ref(cls(TGCalledLegacyAdminCaseTO.class, TGCalledLegacyAdminCaseTO.Impl::new, calledMainFlow), "adminCase",
                legacyAdminCase, 0);
        final EClass calledGroup = cls(TGCalledTestGroupTO.class, TGCalledTestGroupTO.Impl::new, execElement);
        ref(calledGroup, "testGroup", tgGroup, 0);
        ref(calledGroup, "parentSuite", tgSuite, 0);
        // Other calls declare retries themselves, because they extend the execution element and
        // not the called main flow.
        final EClass calledOther = cls(TGCalledOtherTO.class, TGCalledOtherTO.Impl::new, execElement);
        ref(calledOther, "retries", expr, CONTAINED);
        ref(calledOther, "reference", element, 0);
        // Reuses the name executionElements, but this list holds only called test groups and has
        // no parent opposite.
        ref(cls(TGExecutionElementsCTO.class, TGExecutionElementsCTO.Impl::new, editable), "executionElements",
                calledGroup, MANY | CONTAINED);

        final EClass metaData = cls(TSMetaDataItemTO.class, TSMetaDataItemTO.Impl::new);
        attr(metaData, "key", string);
        attr(metaData, "value", string);
        attr(metaData, "defaultValue", string);
        attr(cls(TestGroupDetailsPropertiesTO.class, TestGroupDetailsPropertiesTO.Impl::new, locked), "defaultRuns",
                EcorePackage.Literals.EINT);
        final EClass suiteProperties = cls(TestSuiteDetailsPropertiesTO.class, TestSuiteDetailsPropertiesTO.Impl::new,
                locked);
        ref(suiteProperties, "defaultSystemConfigs", sysConfig, MANY | CONTAINED | BY_VALUE);
        ref(suiteProperties, "metadata", metaData, MANY | CONTAINED);

        final EClass create = cls(CreateElementTO.class, null);
        attr(create, "name", string);
        attr(create, "containerId", string);
        attr(create, "description", string);
        attr(create, "beschreibung", string);
        // An upper bound of -1 turns the attribute into a list of strings.
        attr(create, "stereotypes", string).setUpperBound(-1);
        attr(cls(CreateTestCampaignTO.class, CreateTestCampaignTO.Impl::new, create), "calledTestSuiteIds", string)
                .setUpperBound(-1);
        cls(CreateTestGroupTO.class, CreateTestGroupTO.Impl::new, create);
        final EClass createSuite = cls(CreateTestSuiteTO.class, CreateTestSuiteTO.Impl::new, create);
        attr(createSuite, "baseTestSuiteIds", string).setUpperBound(-1);
        attr(createSuite, "systemConfigIds", string).setUpperBound(-1);
        // type returns the classifier already in the package, so this reuses the TestGroupType
        // data type made for groupType.
        attr(createSuite, "createTestGroups", type(TestGroupType.class)).setUpperBound(-1);
        ref(createSuite, "metadata", metaData, MANY | CONTAINED);
    }

    private ExamModel() {
    }

    /** A new object of the class that the given transfer object interface stands for. */
    @SuppressWarnings("unchecked")
    public static <T extends EObject> T create(final Class<T> type) {
        // Finds the interface's EClass by simple name and creates the object through FACTORY. The
        // interface must be one registered with a supplier in the static block.
        return (T) FACTORY.create(eClass(type));
    }

    /** The element with the id in the tree under the root, the root included, or null. */
    public static BrowserElementTO find(final EObject root, final String id) {
        // eAllContents does not return the root itself, so the root is checked first. id must not
        // be null, since equals is called on it.
        if (root instanceof BrowserElementTO && id.equals(((BrowserElementTO) root).getId())) {
            return (BrowserElementTO) root;
        }
        // Walks every object contained at any depth, in depth-first pre-order, including names and
        // other objects that are not browser elements, which instanceof skips. The first match in
        // that order wins. The method reference adapts the tree iterator to a for-each loop.
        for (final EObject o : (Iterable<EObject>) root::eAllContents) {
            if (o instanceof BrowserElementTO && id.equals(((BrowserElementTO) o).getId())) {
                return (BrowserElementTO) o;
            }
        }
        return null;
    }

    public static EClass eClass(final Class<?> type) {
        // Returns null for a class that neither cls nor type added.
        return (EClass) PACKAGE.getEClassifier(type.getSimpleName());
    }

    /** The feature of the given name of the class that the interface stands for. */
    @SuppressWarnings("unchecked")
    public static <T extends EStructuralFeature> T feature(final Class<?> type, final String name) {
        // The lookup covers inherited features too. For example, feature(TGTestGroupCTO.class,
        // "writable") finds LockedObjectTO's attribute through the editable supertype.
        return (T) eClass(type).getEStructuralFeature(name);
    }

    /**
     * The class is named by the interface's simple name, and its instance class is the interface.
     * Supertypes are passed in, so each must be built before its subclasses.
     */
    private static EClass cls(final Class<?> type, final Supplier<ExamObject.Impl> impl, final EClass... supers) {
        final EClass c = F.createEClass();
        c.setName(type.getSimpleName());
        c.setInstanceClass(type);
        c.setAbstract(impl == null);
        c.getESuperTypes().addAll(java.util.Arrays.asList(supers));
        PACKAGE.getEClassifiers().add(c);
        IMPLS.put(c, impl);
        return c;
    }

    private static EDataType type(final Class<?> type) {
        // Reuses a data type already in the package under the same simple name, so TestGroupType
        // is created once although it is asked for three times.
        EDataType t = (EDataType) PACKAGE.getEClassifier(type.getSimpleName());
        if (t == null) {
            t = F.createEDataType();
            t.setName(type.getSimpleName());
            t.setInstanceClass(type);
            PACKAGE.getEClassifiers().add(t);
        }
        return t;
    }

    private static EAttribute attr(final EClass c, final String name, final EClassifier type) {
        final EAttribute a = F.createEAttribute();
        a.setName(name);
        a.setEType(type);
        c.getEStructuralFeatures().add(a);
        return a;
    }

    private static EReference ref(final EClass c, final String name, final EClass type, final int flags) {
        final EReference r = F.createEReference();
        r.setName(name);
        r.setEType(type);
        // MANY gives an upper bound of -1, and anything else gives a single value. For example,
        // flags 0 on caller give one reference that is not a containment.
        r.setUpperBound((flags & MANY) != 0 ? -1 : 1);
        r.setContainment((flags & CONTAINED) != 0);
        // References are not resolved on access, so an object marked by ExamProxy with an exam:
        // URI comes back from eGet as that proxy.
        r.setResolveProxies(false);
        c.getEStructuralFeatures().add(r);
        // BY_VALUE changes only how the feature's list is built, after upper bound and containment
        // have been set. Every use of BY_VALUE comes together with MANY.
        if ((flags & BY_VALUE) != 0) {
            // These lists find, hold and remove their elements by equals: an equal copy counts as
            // the element already there.
            ((EStructuralFeatureImpl) r).setSettingDelegate(
                new InternalSettingDelegateMany(0, type.getInstanceClass(), r) {
                    @Override
                    protected EStructuralFeature.Setting createDynamicSetting(final InternalEObject owner) {
                        // Feature ids also count the owner's inherited features, so the id comes
                        // from the owner's actual class and not from the class that declared r.
                        final int id = owner.eClass().getFeatureID(r);
                        // A containment reference gets a list that also sets each element's
                        // container, and any other reference gets a plain reference list. Both
                        // compare by equals instead of by identity.
                        return r.isContainment() ? new EObjectContainmentEList<Object>(dataClass, owner, id) {
                            @Override
                            protected boolean useEquals() {
                                return true;
                            }
                        } : new EObjectEList<Object>(dataClass, owner, id) {
                            @Override
                            protected boolean useEquals() {
                                return true;
                            }
                        };
                    }
                });
        }
        return r;
    }

    private static void opposite(final EReference a, final EReference b) {
        // EMF keeps two opposite references in step: setting one end updates the other.
        a.setEOpposite(b);
        b.setEOpposite(a);
        // Only b, the single back reference, is transient. It is left out when objects are saved,
        // and setting the containment list a restores it.
        b.setTransient(true);
    }
}
