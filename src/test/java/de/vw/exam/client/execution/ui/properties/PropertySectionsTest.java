/*
 * Drives the property sections, label provider, relation descriptors and selection filters of the
 * execution UI against the test server, with the shared shell as the parent of every section's
 * controls. GroupSection and SuiteSection first build their controls, then set elementId and
 * properties from a fresh server load, and only then push that model into the widgets. Each test
 * checks what was stored by loading it again from the server, or by building a new section, rather
 * than trusting the section it edited.
 */
package de.vw.exam.client.execution.ui.properties;

import static org.junit.Assert.*;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.execution.ui.UiTestSupport;
import de.vw.exam.client.execution.ui.adapter.TestCampaignElementAdapterFactory;
import de.vw.exam.client.execution.ui.adapter.TestGroupElementAdapterFactory;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.TestCaseTO;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TestGroupDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupCTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.junit.Test;

/**
 * The shell and server used throughout come from UiTestSupport.
 */
public class PropertySectionsTest extends UiTestSupport {

    /** The Test Group section showing the properties of a group loaded from the server. */
    class GroupSection extends TestGroupDetailsPropertySection {
        GroupSection(final String id) throws Exception {
            createSectionCompositeControls(shell, new TabbedPropertySheetWidgetFactory());
            elementId = id;
            // The cast expects the group form of the properties, so an id of another kind of
            // element fails here with an exception.
            properties = (TestGroupDetailsPropertiesTO) server.properties().load(id);
            synchModelToWidgets();
        }

        /**
         * Types into the second child of the shell, which these tests treat as the default-runs
         * field, and then runs the section's change handling as a user edit would. The index
         * depends on the order in which the controls are added to the shell.
         */
        void enter(final String runs) {
            final Text text = (Text) shell.getChildren()[1];
            text.setText(runs);
            handlePropertyChangeAndRefresh(text);
        }
    }

    /** The Test Suite section showing the properties of a suite loaded from the server. */
    class SuiteSection extends TestSuiteDetailsPropertySection {
        SuiteSection(final String id) throws Exception {
            createSectionCompositeControls(shell, new TabbedPropertySheetWidgetFactory());
            elementId = id;
            properties = (TestSuiteDetailsPropertiesTO) server.properties().load(id);
            synchModelToWidgets();
            // Passes the negation of isWritable, so a load that is not writable gives true here.
            // The last part of the metadata test checks how this affects the remove button.
            enableDisableControls(!properties.isWritable());
        }

        /**
         * Names of the default system configurations, in the order the properties hold them.
         */
        List<String> systemConfigurations() {
            return properties.getDefaultSystemConfigs().stream().map(s -> s.getNameText()).collect(Collectors.toList());
        }

        TSMetaDataItemTO item(final String key) {
            // key.equals keeps this safe for items whose key is null. A missing key throws
            // NoSuchElementException, which fails the test.
            return properties.getMetadata().stream().filter(i -> key.equals(i.getKey())).findFirst().orElseThrow();
        }
    }

    @Test
    public void defaultRunsAreSavedAndInvalidInputKeepsTheOldValue() throws Exception {
        final GroupSection section = new GroupSection("tg_door_open");
        // Both invalid inputs are entered before any check. The assertions then require that
        // neither one changed the stored value 1 and that the field shows "1" again.
        section.enter("abc");
        section.enter("-2");
        assertEquals(1, ((TestGroupDetailsPropertiesTO) server.properties().load("tg_door_open")).getDefaultRuns());
        assertEquals("1", ((Text) shell.getChildren()[1]).getText());
        section.enter("7");
        assertEquals(7, ((TestGroupDetailsPropertiesTO) server.properties().load("tg_door_open")).getDefaultRuns());
    }

    @Test
    public void metadataEditsAreSavedWithoutItemsHavingOnlyADefault() throws Exception {
        final SuiteSection section = new SuiteSection("ts_door");
        section.createValueColumnEditingSupport();
        // Column 1 is the value column. For Owner it first gives the default text "nobody" with a
        // non-null background, and after the save it gives "alice" with a null background, so the
        // background marks an item that shows only its default.
        final TestSuiteDetailsLabelProvider labels = new TestSuiteDetailsLabelProvider(1);
        assertEquals("nobody", labels.getText(section.item("Owner")));
        assertNotNull(labels.getBackground(section.item("Owner")));

        // The item is taken from the section's own properties, so this change is what
        // saveProperties sends.
        section.item("Owner").setValue("alice");
        final List<TestSuiteDetailsPropertiesTO> sent = new ArrayList<>();
        // Wraps the server so each save is recorded and then forwarded. load throws, so the test
        // fails if saveProperties tries to load through this object. The recorded copy keeps the
        // state at sending time even if props is changed later.
        section.saveProperties(new Properties() {
            @Override
            public LockedObjectTO load(final String elementId) {
                throw new UnsupportedOperationException();
            }

            @Override
            public LockedObjectTO save(final String elementId, final LockedObjectTO props) throws ExamException, RemoteException {
                sent.add(EcoreUtil.copy((TestSuiteDetailsPropertiesTO) props));
                return server.properties().save(elementId, props);
            }
        });
        // Only Owner is sent, so items that carry just a default, such as Priority, are left out.
        assertEquals(List.of("Owner"), sent.get(0).getMetadata().stream().map(TSMetaDataItemTO::getKey)
            .collect(Collectors.toList()));
        final SuiteSection reloaded = new SuiteSection("ts_door");
        assertEquals("alice", labels.getText(reloaded.item("Owner")));
        assertNull(labels.getBackground(reloaded.item("Owner")));
        // The save leaves the system configurations unchanged.
        assertEquals(List.of("Bench1"), reloaded.systemConfigurations());

        // Priority was not among the sent items and cannot be removed. Owner, which now has its
        // own value, can be removed.
        reloaded.viewer.setSelection(new StructuredSelection(reloaded.item("Priority")));
        assertFalse(reloaded.remove.isEnabled());
        reloaded.viewer.setSelection(new StructuredSelection(reloaded.item("Owner")));
        assertTrue(reloaded.remove.isEnabled());
        final TSMetaDataItemTO area = ExamModel.create(TSMetaDataItemTO.class);
        area.setKey("Area");
        ((List<TSMetaDataItemTO>) reloaded.viewer.getInput()).add(area);
        reloaded.viewer.refresh();
        reloaded.viewer.editElement(area, 1);
        assertTrue(reloaded.viewer.isCellEditorActive());

        // Once another user holds the lock, a new section disables remove even for Owner, which
        // could be removed before.
        server.lock("ts_door", "colleague");
        final SuiteSection locked = new SuiteSection("ts_door");
        locked.viewer.setSelection(new StructuredSelection(locked.item("Owner")));
        assertFalse(locked.remove.isEnabled());
    }

    @Test
    public void relationsAreTheParentAndChildSuites() throws Exception {
        final List<RelationDescriptor> relations = new TestSuiteRelationPropertySection().createRelationDescriptors();
        BrowserElementTO door = null;
        // The receiver server.getDefaultProject() is evaluated once, when the method reference is
        // created. The loop keeps the last suite with id ts_door and leaves door null if there is
        // none.
        for (final EObject o : (Iterable<EObject>) server.getDefaultProject()::eAllContents) {
            door = o instanceof TestSuiteTO && "ts_door".equals(((TestSuiteTO) o).getId()) ? (TestSuiteTO) o : door;
        }
        // Descriptor 0 yields the parent suite and descriptor 1 the child suite.
        assertEquals(List.of("ts_basic"), ids(relations.get(0).getRelated(door)));
        assertEquals(List.of("ts_window"), ids(relations.get(1).getRelated(door)));
    }

    private static List<String> ids(final List<? extends BrowserElementTO> elements) {
        return elements.stream().map(BrowserElementTO::getId).collect(Collectors.toList());
    }

    @Test
    public void filtersSelectElementsOfTheirKindAndRowsCallingOne() throws Exception {
        // Registration is on the global AdapterManager, so these factories stay in place for every
        // later test in the same run.
        AdapterManager.getDefault().registerAdapters(new TestGroupElementAdapterFactory(), TGExecutionElementTO.class);
        AdapterManager.getDefault().registerAdapters(new TestCampaignElementAdapterFactory(), TPCalledSuiteTO.class);
        // The first execution row of one group and the first call of one campaign, each taken from
        // a loaded context.
        final TGExecutionElementTO row = ((TGTestGroupCTO) server.load("tg_door_exec").getContextResident())
            .getExecutionElements().get(0);
        final TPCalledSuiteTO call = ((TPTestCampaignCTO) server.load("cmp_nightly").getContextResident()).getCalls()
            .get(0);

        // A group row passes only the group filter. A campaign call and a plain suite pass the
        // suite filter, and a test case fails the group filter.
        assertTrue(new TestGroupTOFilter().select(row));
        assertFalse(new TestSuiteTOFilter().select(row));
        assertTrue(new TestSuiteTOFilter().select(call));
        assertTrue(new TestSuiteTOFilter().select(server.getBasicTestSuite()));
        assertFalse(new TestGroupTOFilter().select(element(TestCaseTO.class, "tc_open")));
        assertNotNull(AdapterManager.getDefault().getAdapter(call, IElementTOAdapter.class));
    }
}
