package de.vw.exam.stub;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.Model;
import de.vw.exam.client.rpc.api.Modeler;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.TestCampaign;
import de.vw.exam.client.rpc.api.TestGroup;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.anyeditor.AbstractEditableElementTO;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.*;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.SystemConfigurationBrowserTO;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateTestCampaignTO;
import de.vw.exam.shared.ws1.create.CreateTestSuiteTO;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TestGroupDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPContextTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestSuiteTO;
import de.vw.exam.shared.ws1.testgroup.*;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;
import de.vw.exam.shared.ws1.types.TypesMeta;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Stand-in for the server: an in-memory repository, read from the seed file repository.txt, that
 * answers every request from its own data. It hands out copies, so nothing the client changes
 * reaches it but through save, createElement and the properties.
 */
public class InMemoryExamServer implements ExamServer, TestGroup, TestCampaign, Modeler, Model {

    /** The user of this client; locks held by anybody else make elements read-only. */
    public static final String USER = "me";

    private static final Map<ElementKind, Class<? extends BrowserElementTO>> CLASSES = Map.ofEntries(
        Map.entry(ElementKind.PROJECT, PackageTO.class), Map.entry(ElementKind.PACKAGE, PackageTO.class),
        Map.entry(ElementKind.TEST_SUITE, TestSuiteTO.class), Map.entry(ElementKind.TEST_GROUP, TestGroupTO.class),
        Map.entry(ElementKind.TEST_CASE, TestCaseTO.class), Map.entry(ElementKind.ADMIN_CASE, AdminCaseTO.class),
        Map.entry(ElementKind.LEGACY_TEST_CASE, LegacyTestCaseTO.class),
        Map.entry(ElementKind.LEGACY_ADMIN_CASE, LegacyAdminCaseTO.class),
        Map.entry(ElementKind.TEST_CAMPAIGN, TestCampaignTO.class),
        Map.entry(ElementKind.MODEL_CONFIGURATION, ConfigurationTO.class),
        Map.entry(ElementKind.RELEASE_CONFIGURATION, ConfigurationTO.class),
        Map.entry(ElementKind.SYSTEM_CONFIGURATION, SystemConfigurationBrowserTO.class));

    /** The row classes calling main flows, and the feature that holds the called flow. */
    private static final Map<ElementKind, Class<? extends TGCalledMainFlowTO>> ROWS = Map.of(
        ElementKind.TEST_CASE, TGCalledTestCaseTO.class, ElementKind.ADMIN_CASE, TGCalledAdminCaseTO.class,
        ElementKind.LEGACY_TEST_CASE, TGCalledLegacyTestCaseTO.class,
        ElementKind.LEGACY_ADMIN_CASE, TGCalledLegacyAdminCaseTO.class);

    private PackageTO root;
    private ConfigurationTO current;
    private final Map<String, RefContextTO> contexts = new HashMap<>();
    private final Map<String, TestSuiteDetailsPropertiesTO> suiteProperties = new HashMap<>();
    private final Map<String, String> metadataDefaults = new LinkedHashMap<>();
    private final Map<String, String> locks = new HashMap<>();
    private final Map<ElementKind, List<String>> stereotypes = new HashMap<>();

    /** The rights of the user; tests may take some away. */
    public final Set<FunctionalRight> rights = EnumSet.noneOf(FunctionalRight.class);

    private final Properties properties = new PropertiesService();

    public InMemoryExamServer() throws IOException, ExamException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
            InMemoryExamServer.class.getResourceAsStream("/repository.txt"), StandardCharsets.UTF_8))) {
            read(in);
        }
    }

    /** Lets another user hold the lock of the element. */
    public void lock(final String elementId, final String user) {
        locks.put(elementId, user);
    }

    // --------------- ExamServer ---------------

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public ConfigurationTO getCurrentConfiguration() {
        return current == null ? null : configurationCopy(current);
    }

    @Override
    public boolean hasFunctionalRight(final FunctionalRight right) {
        return rights.contains(right);
    }

    @Override
    public TestGroup testGroup() {
        return this;
    }

    @Override
    public TestCampaign testCampaign() {
        return this;
    }

    @Override
    public Modeler modeler() {
        return this;
    }

    @Override
    public Model model() {
        return this;
    }

    @Override
    public Properties properties() {
        return properties;
    }

    // --------------- TestGroup and TestCampaign ---------------

    @Override
    public RefContextTO load(final String id) throws ExamException {
        final RefContextTO stored = contexts.get(id);
        if (stored == null) {
            throw new ExamException("There is no test group or test campaign " + id + ".");
        }
        final boolean free = !isLockedByOther(id);
        if (free) {
            locks.put(id, USER);
        }
        final RefContextTO context = EcoreUtil.copy(stored);
        for (final ModelElementTO element : context.getContainedElementsPool()) {
            final BrowserElementTO current = ExamModel.find(root, element.getId());
            if (current != null) {
                copyValues(current, element);
            }
        }
        copyValues(find(id), context.getContextResident());
        context.getContextResident().setWritable(free);
        return context;
    }

    @Override
    public LockedObjectTO save(final TGTestGroupCTO group, final EList<? extends ModelElementTO> pool)
        throws ExamException {
        return store(ExamModel.create(RefContextTO.class), group, pool, List.of());
    }

    @Override
    public LockedObjectTO save(final TPTestCampaignCTO campaign, final EList<? extends ModelElementTO> pool,
        final EList<ConfigurationTO> configurations) throws ExamException {
        return store(ExamModel.create(TPContextTO.class), campaign, pool, configurations);
    }

    @Override
    public RefContextTO getTestGroup(final List<String> ids) throws ExamException {
        final RefContextTO context = ExamModel.create(RefContextTO.class);
        final TGExecutionElementsCTO rows = ExamModel.create(TGExecutionElementsCTO.class);
        context.setContextResident(rows);
        for (final String id : ids) {
            rows.getExecutionElements().add(calledGroup(context, group(id)));
        }
        return context;
    }

    @Override
    public RefContextTO getTestSuite(final List<String> ids) throws ExamException {
        final RefContextTO context = ExamModel.create(RefContextTO.class);
        for (final String id : ids) {
            pooled(context, suite(id), TPTestSuiteTO.class);
        }
        return context;
    }

    @Override
    public List<SystemConfigurationBrowserTO> getSystemConfigs(final String modelConfigId) throws ExamException {
        final BrowserElementTO config = find(modelConfigId);
        if (!(config instanceof ConfigurationTO)) {
            throw new ExamException(modelConfigId + " is no configuration.");
        }
        final List<SystemConfigurationBrowserTO> result = new ArrayList<>();
        for (final BrowserElementTO child : config.getChildren()) {
            result.add((SystemConfigurationBrowserTO) EcoreUtil.copy(child));
        }
        return result;
    }

    // --------------- Modeler and Model ---------------

    @Override
    public BrowserElementTO createElement(final CreateElementTO create) throws ExamException {
        if (create.getName() == null || create.getName().trim().isEmpty()) {
            throw new ExamException("The new element needs a name.");
        }
        if (create.getContainerId() == null) {
            throw new ExamException("The new element needs a container.");
        }
        final ElementKind kind = create instanceof CreateTestSuiteTO ? ElementKind.TEST_SUITE
            : create instanceof CreateTestCampaignTO ? ElementKind.TEST_CAMPAIGN : ElementKind.TEST_GROUP;
        if (!getStereotypes(kind).containsAll(create.getStereotypes())) {
            throw new ExamException("A " + kind + " can't have the stereotypes " + create.getStereotypes() + ".");
        }
        final BrowserElementTO element = add(find(create.getContainerId()), kind, UUID.randomUUID().toString(),
            create.getName().trim());
        switch (kind) {
        case TEST_GROUP:
            for (final TestGroupType type : TestGroupType.values()) {
                if (name(type).equalsIgnoreCase(create.getName().trim())) {
                    element.set("groupType", type);
                }
            }
            contexts.put(element.getId(), groupContext((TestGroupTO) element, List.of()));
            break;
        case TEST_SUITE:
            final CreateTestSuiteTO suite = (CreateTestSuiteTO) create;
            for (final String id : suite.getBaseTestSuiteIds()) {
                ((TestSuiteTO) element).getBaseSuites().add(suite(id));
            }
            for (final TestGroupType type : suite.getCreateTestGroups()) {
                final BrowserElementTO group = add(element, ElementKind.TEST_GROUP, UUID.randomUUID().toString(),
                    name(type));
                group.set("groupType", type);
                contexts.put(group.getId(), groupContext((TestGroupTO) group, List.of()));
            }
            final TestSuiteDetailsPropertiesTO props = ExamModel.create(TestSuiteDetailsPropertiesTO.class);
            for (final String id : suite.getSystemConfigIds()) {
                props.getDefaultSystemConfigs().add(copyValues(find(id), ExamModel.create(SystemConfigurationTO.class)));
            }
            for (final TSMetaDataItemTO item : suite.getMetadata()) {
                if (item.getValue() != null && !item.getValue().isEmpty()
                    && !item.getValue().equals(item.getDefaultValue())) {
                    props.getMetadata().add(EcoreUtil.copy(item));
                }
            }
            suiteProperties.put(element.getId(), props);
            break;
        case TEST_CAMPAIGN:
            contexts.put(element.getId(), campaignContext((TestCampaignTO) element,
                ((CreateTestCampaignTO) create).getCalledTestSuiteIds(), false));
            break;
        default:
            break;
        }
        return EcoreUtil.copy(element);
    }

    @Override
    public List<String> getStereotypes(final ElementKind kind) {
        return stereotypes.getOrDefault(kind, List.of());
    }

    @Override
    public List<TSMetaDataItemTO> getTestSuiteMetadata(final String testSuiteId) throws ExamException {
        final List<TSMetaDataItemTO> items = new ArrayList<>();
        if (testSuiteId == null) {
            metadataDefaults.forEach((key, value) -> items.add(item(key, null, value)));
            return items;
        }
        return new ArrayList<>(suiteProperties(testSuiteId).getMetadata());
    }

    @Override
    public PackageTO getDefaultProject() {
        return EcoreUtil.copy(root);
    }

    @Override
    public TestSuiteTO getBasicTestSuite() throws ExamException {
        for (final TreeIterator<EObject> it = root.eAllContents(); it.hasNext();) {
            final EObject o = it.next();
            if (o instanceof TestSuiteTO && "BasicTestSuite".equals(((TestSuiteTO) o).getNameText())) {
                return EcoreUtil.copy((TestSuiteTO) o);
            }
        }
        throw new ExamException("There is no BasicTestSuite.");
    }

    /** The editable properties of test groups and test suites. */
    private class PropertiesService implements Properties {

        @Override
        public LockedObjectTO load(final String elementId) throws ExamException {
            final BrowserElementTO element = find(elementId);
            final LockedObjectTO result;
            if (element instanceof TestGroupTO) {
                final TestGroupDetailsPropertiesTO group = ExamModel.create(TestGroupDetailsPropertiesTO.class);
                final ExamExpressionTO runs = ((TestGroupTO) element).getDefaultRuns();
                group.setDefaultRuns(runs == null || runs.getDisplayText().isEmpty() ? 1
                    : Integer.parseInt(runs.getDisplayText()));
                result = group;
            } else if (element instanceof TestSuiteTO) {
                result = suiteProperties(elementId);
            } else {
                throw new ExamException(elementId + " has no properties.");
            }
            result.setWritable(!isLockedByOther(elementId));
            return result;
        }

        @Override
        public LockedObjectTO save(final String elementId, final LockedObjectTO props) throws ExamException {
            checkLock(elementId);
            final BrowserElementTO element = find(elementId);
            if (props instanceof TestGroupDetailsPropertiesTO && element instanceof TestGroupTO) {
                ((TestGroupTO) element).setDefaultRuns(
                    expression(String.valueOf(((TestGroupDetailsPropertiesTO) props).getDefaultRuns())));
            } else if (props instanceof TestSuiteDetailsPropertiesTO && element instanceof TestSuiteTO) {
                suiteProperties.put(elementId, EcoreUtil.copy((TestSuiteDetailsPropertiesTO) props));
            } else {
                throw new ExamException("These are no properties of " + elementId + ".");
            }
            return load(elementId);
        }
    }

    // --------------- The repository ---------------

    private boolean isLockedByOther(final String id) {
        return !locks.getOrDefault(id, USER).equals(USER);
    }

    private void checkLock(final String id) throws ExamException {
        if (isLockedByOther(id)) {
            throw new ExamException(id + " is locked by " + locks.get(id) + ".");
        }
    }

    private BrowserElementTO find(final String id) throws ExamException {
        final BrowserElementTO element = ExamModel.find(root, id);
        if (element == null) {
            throw new ExamException("There is no element " + id + ".");
        }
        return element;
    }

    private TestGroupTO group(final String id) throws ExamException {
        final BrowserElementTO element = find(id);
        if (!(element instanceof TestGroupTO)) {
            throw new ExamException(id + " is no test group.");
        }
        return (TestGroupTO) element;
    }

    private TestSuiteTO suite(final String id) throws ExamException {
        final BrowserElementTO element = find(id);
        if (!(element instanceof TestSuiteTO)) {
            throw new ExamException(id + " is no test suite.");
        }
        return (TestSuiteTO) element;
    }

    private TestSuiteDetailsPropertiesTO suiteProperties(final String suiteId) {
        final TestSuiteDetailsPropertiesTO stored = suiteProperties.get(suiteId);
        final TestSuiteDetailsPropertiesTO props = stored == null
            ? ExamModel.create(TestSuiteDetailsPropertiesTO.class) : EcoreUtil.copy(stored);
        final Map<String, TSMetaDataItemTO> items = new LinkedHashMap<>();
        metadataDefaults.forEach((key, value) -> items.put(key, item(key, null, value)));
        for (final TSMetaDataItemTO own : props.getMetadata()) {
            items.put(own.getKey(), item(own.getKey(), own.getValue(), metadataDefaults.get(own.getKey())));
        }
        props.getMetadata().clear();
        props.getMetadata().addAll(items.values());
        return props;
    }

    private LockedObjectTO store(final RefContextTO context, final AbstractEditableElementTO resident,
        final List<? extends ModelElementTO> pool, final List<ConfigurationTO> configurations) throws ExamException {
        checkLock(resident.getId());
        final EcoreUtil.Copier copier = new EcoreUtil.Copier();
        context.setContextResident((AbstractEditableElementTO) copier.copy(resident));
        for (final ModelElementTO element : pool) {
            context.replace((ModelElementTO) copier.copy(element));
        }
        for (final ConfigurationTO config : configurations) {
            ((TPContextTO) context).getContainedObjectsPool().add((ConfigurationTO) copier.copy(config));
        }
        copier.copyReferences();
        contexts.put(resident.getId(), context);
        final LockedObjectTO result = EcoreUtil.copy(context.getContextResident());
        result.setWritable(true);
        return result;
    }

    /** The element in the pool of the context, added there as an object of the given type if missing. */
    private static <T extends ModelElementTO> T pooled(final RefContextTO context, final ModelElementTO element,
        final Class<T> type) {
        final ModelElementTO found = context.get(element.getId());
        if (type.isInstance(found)) {
            return type.cast(found);
        }
        final T result = copyValues(element, ExamModel.create(type));
        context.replace(result);
        return result;
    }

    /** Copies the attributes and contained values that both objects have from one to the other. */
    private static <T extends EObject> T copyValues(final EObject from, final T to) {
        for (final EStructuralFeature feature : to.eClass().getEAllStructuralFeatures()) {
            final EStructuralFeature source = from.eClass().getEStructuralFeature(feature.getName());
            if (source != null && !feature.isMany()
                && (feature instanceof EAttribute || ((EReference) feature).isContainment())) {
                final Object value = from.eGet(source);
                to.eSet(feature, value instanceof EObject ? EcoreUtil.copy((EObject) value) : value);
            }
        }
        return to;
    }

    private static ConfigurationTO configurationCopy(final ConfigurationTO config) {
        return copyValues(config, ExamModel.create(ConfigurationTO.class));
    }

    private TGCalledTestGroupTO calledGroup(final RefContextTO context, final TestGroupTO group) {
        final TGCalledTestGroupTO row = ExamModel.create(TGCalledTestGroupTO.class);
        row.setTestGroup(pooled(context, group, TGTestGroupTO.class));
        row.setParentSuite(pooled(context, (ModelElementTO) group.eContainer(), TGTestSuiteTO.class));
        return row;
    }

    /** The stored form of a test group with rows calling the given specs (id[/runs[/retries]]). */
    private RefContextTO groupContext(final TestGroupTO group, final List<String> calls) throws ExamException {
        final RefContextTO context = ExamModel.create(RefContextTO.class);
        final TGTestGroupCTO cto = copyValues(group, ExamModel.create(TGTestGroupCTO.class));
        context.setContextResident(cto);
        for (final String call : calls) {
            final String[] spec = call.replace("!", "").split("/");
            final BrowserElementTO called = find(spec[0]);
            final TGExecutionElementTO row;
            if (called instanceof TestGroupTO) {
                row = calledGroup(context, (TestGroupTO) called);
            } else {
                row = ExamModel.create(ROWS.get(called.getType()));
                @SuppressWarnings("unchecked")
                final Class<ModelElementTO> type = (Class<ModelElementTO>) CLASSES.get(called.getType());
                row.set(row instanceof TGCalledTestCaseTO || row instanceof TGCalledLegacyTestCaseTO ? "testCase"
                    : "adminCase", pooled(context, (ModelElementTO) called, type));
                if (spec.length > 2) {
                    ((TGCalledMainFlowTO) row).setRetries(expression(spec[2]));
                }
            }
            row.setLocalId(cto.createNextLocalId());
            row.setRuns(spec.length > 1 ? expression(spec[1]) : null);
            row.set("commentedOut", call.startsWith("!"));
            cto.getExecutionElements().add(row);
        }
        return context;
    }

    /** The stored form of a test campaign with calls of the given specs (suite[/runs[/config[/sysconfig+...]]]). */
    private RefContextTO campaignContext(final TestCampaignTO campaign, final List<String> calls,
        final boolean inside) throws ExamException {
        final TPContextTO context = ExamModel.create(TPContextTO.class);
        final TPTestCampaignCTO cto = copyValues(campaign, ExamModel.create(TPTestCampaignCTO.class));
        cto.setInsideModelDomain(inside);
        context.setContextResident(cto);
        for (final String call : calls) {
            final String[] spec = call.replace("!", "").split("/");
            final TPCalledSuiteTO row = ExamModel.create(TPCalledSuiteTO.class);
            row.setLocalId(cto.createNextLocalId());
            row.setRef(pooled(context, suite(spec[0]), TPTestSuiteTO.class));
            row.setRuns(spec.length > 1 ? expression(spec[1]) : null);
            row.set("commentedOut", call.startsWith("!"));
            if (spec.length > 2) {
                final ConfigurationTO config = configurationCopy((ConfigurationTO) find(spec[2]));
                final int index = context.getContainedObjectsPool().indexOf(config);
                row.setConfig(index < 0 ? config : context.getContainedObjectsPool().get(index));
                context.getContainedObjectsPool().add(row.getConfig());
            }
            for (int i = 3; i < spec.length; i++) {
                for (final String sysConfig : spec[i].split("\\+")) {
                    row.getSysConfigs().add(pooled(context, (ModelElementTO) find(sysConfig), SystemConfigurationTO.class));
                }
            }
            cto.getCalls().add(row);
        }
        return context;
    }

    private static TSMetaDataItemTO item(final String key, final String value, final String defaultValue) {
        final TSMetaDataItemTO item = ExamModel.create(TSMetaDataItemTO.class);
        item.setKey(key);
        item.setValue(value);
        item.setDefaultValue(defaultValue);
        return item;
    }

    private static ExamExpressionTO expression(final String text) {
        final ExamExpressionTO result = TypesMeta.FACTORY.createExamExpressionTO();
        result.getFragments().add(NameUtil.createTextPlainTO(text));
        return result;
    }

    /** The name of the test group of a type: DE_INITIALIZATION gives deInitialization. */
    private static String name(final TestGroupType type) {
        final StringBuilder b = new StringBuilder();
        for (final String word : type.name().toLowerCase().split("_")) {
            b.append(b.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return b.toString();
    }

    /** A new element of the kind in the container, its full name qualified by the containers below the project. */
    private BrowserElementTO add(final BrowserElementTO container, final ElementKind kind, final String id,
        final String name) {
        final BrowserElementTO element = ExamModel.create(CLASSES.get(kind));
        element.setId(id);
        element.setType(kind);
        if (element instanceof ConfigurationTO) {
            ((ConfigurationTO) element).setName(name);
        } else {
            ((ModelElementTO) element).setName(expression(name));
            final String prefix = container == null || container.getType() == ElementKind.PROJECT ? ""
                : container instanceof ConfigurationTO ? ((ConfigurationTO) container).getName() + "."
                : ((ModelElementTO) container).getFullname().getDisplayText() + ".";
            ((ModelElementTO) element).setFullname(expression(prefix + name));
        }
        if (container != null) {
            container.getChildren().add(element);
        }
        return element;
    }

    // --------------- The seed file ---------------

    private void read(final BufferedReader in) throws IOException, ExamException {
        final List<BrowserElementTO> path = new ArrayList<>();
        final Map<BrowserElementTO, Map<String, String>> settings = new LinkedHashMap<>();
        String currentId = null;
        for (String line; (line = in.readLine()) != null;) {
            final String[] t = line.trim().split("\\s+");
            if (line.trim().isEmpty() || t[0].startsWith("#")) {
                continue;
            }
            switch (t[0]) {
            case "current":
                currentId = t[1];
                break;
            case "metadata":
                metadataDefaults.put(t[1], t[2]);
                break;
            case "rights":
                for (int i = 1; i < t.length; i++) {
                    rights.add(FunctionalRight.valueOf(t[i]));
                }
                break;
            case "stereotypes":
                stereotypes.put(ElementKind.valueOf(t[1]), List.of(t).subList(2, t.length));
                break;
            case "lock":
                locks.put(t[1], t[2]);
                break;
            default:
                final int depth = (line.length() - line.stripLeading().length()) / 2;
                final BrowserElementTO element = add(depth == 0 ? null : path.get(depth - 1), ElementKind.valueOf(t[0]),
                    t[1], t[2]);
                path.subList(Math.min(depth, path.size()), path.size()).clear();
                path.add(element);
                root = depth == 0 ? (PackageTO) element : root;
                final Map<String, String> values = new HashMap<>();
                for (int i = 3; i < t.length; i++) {
                    final String[] kv = t[i].split("=", 2);
                    values.put(kv[0], kv.length > 1 ? kv[1] : "true");
                }
                element.setVisible(!values.containsKey("invisible"));
                settings.put(element, values);
            }
        }
        current = currentId == null ? null : (ConfigurationTO) find(currentId);
        for (final Map.Entry<BrowserElementTO, Map<String, String>> e : settings.entrySet()) {
            final BrowserElementTO element = e.getKey();
            final Map<String, String> values = e.getValue();
            final List<String> calls = values.containsKey("calls") ? List.of(values.get("calls").split(","))
                : List.of();
            if (values.containsKey("runs")) {
                element.set("defaultRuns", expression(values.get("runs")));
            }
            if (values.containsKey("type")) {
                element.set("groupType", TestGroupType.valueOf(values.get("type")));
            }
            for (final String base : values.getOrDefault("base", "").split(",")) {
                if (!base.isEmpty()) {
                    ((TestSuiteTO) element).getBaseSuites().add(suite(base));
                }
            }
            if (values.containsKey("sysconfigs")) {
                final TestSuiteDetailsPropertiesTO props = ExamModel.create(TestSuiteDetailsPropertiesTO.class);
                for (final String id : values.get("sysconfigs").split(",")) {
                    props.getDefaultSystemConfigs().add(copyValues(find(id), ExamModel.create(SystemConfigurationTO.class)));
                }
                suiteProperties.put(element.getId(), props);
            }
            if (element instanceof TestGroupTO) {
                contexts.put(element.getId(), groupContext((TestGroupTO) element, calls));
            } else if (element instanceof TestCampaignTO) {
                contexts.put(element.getId(),
                    campaignContext((TestCampaignTO) element, calls, values.containsKey("inside")));
            }
        }
    }
}
