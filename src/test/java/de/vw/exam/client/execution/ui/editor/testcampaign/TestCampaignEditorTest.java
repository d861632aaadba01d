/*
 * Tests the test campaign editor end to end against an in-memory server: label providers, drops,
 * configuration commands, configuration pooling, saving, column widths and selection. The nested
 * Editor fills the fields that init would normally set from a loaded context and opens protected
 * members to the tests. The nested Drop fixes the drop location and target that a real drag would
 * supply. Fixture campaign cmp_nightly starts with door, window and basic calls, and cmp_release
 * with one call inside the model domain.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import static org.junit.Assert.*;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.execution.ui.UiTestSupport;
import de.vw.exam.client.execution.ui.editor.testcampaign.command.IsTestCampaignOutsideDomainPropertyTester;
import de.vw.exam.client.execution.ui.editor.testcampaign.command.RemoveModelConfigAssignment;
import de.vw.exam.client.execution.ui.editor.testcampaign.command.RemoveSystemConfiguration;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;
import de.vw.exam.shared.ws1.testcampaign.TestCampaignMeta;
import de.vw.exam.shared.ws1.testcampaign.TestCampaignPackage;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.map.MapChangeEvent;
import org.eclipse.core.databinding.observable.map.WritableMap;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.jface.databinding.viewers.ObservableListTreeContentProvider;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.ui.ISources;
import org.junit.Test;

public class TestCampaignEditorTest extends UiTestSupport {

    /** The editor with a test campaign loaded from the server, as its init leaves it. */
    static class Editor extends TestCampaignEditor {
        /**
         * Sets the context, model and settings fields directly, so no editor site or input is
         * needed. The model is the campaign that the context holds.
         */
        Editor(final RefContextTO loaded, final DialogSettings dialogSettings) {
            context = loaded;
            model = (TPTestCampaignCTO) loaded.getContextResident();
            settings = dialogSettings;
        }

        /**
         * A null progress monitor is passed, since no tests here report progress.
         */
        void save() throws Exception {
            saveContents(null);
        }

        int weight(final int column) {
            return getColumnWeight(column);
        }

        void saveWidths(final TreeViewer viewer) {
            saveColumnWeight(viewer);
        }

        /**
         * Shows the campaign's calls list as an observable in the given viewer, the way the
         * editor's own page does, so that selection can be tested. It must run inside a
         * data-binding realm.
         */
        void show(final BaseTypedIdTreeViewer viewer) {
            treeViewer = viewer;
            viewer.setContentProvider(new ObservableListTreeContentProvider(new TestCampaignTreeFactory(),
                new TestCampaignTreeStructureAdvisor()));
            viewer.setInput(EMFProperties.list(TestCampaignPackage.Literals.TP_TEST_CAMPAIGN_CTO__CALLS).observe(model));
        }
    }

    /** The drop adapter at a location over a target. */
    static class Drop extends TestCampaignDropTargetAdapter {
        int location;
        Object target;

        Drop(final BaseTypedIdTreeViewer viewer, final Editor editor) {
            super(viewer, editor);
        }

        @Override
        protected int getCurrentLocation() {
            return location;
        }

        @Override
        protected Object getCurrentTarget() {
            return target;
        }

        void drop(final int where, final Object on, final Object... elements) {
            location = where;
            target = on;
            performDrop(new StructuredSelection(elements));
        }
    }

    private Editor open(final String id) throws Exception {
        return new Editor(server.load(id), new DialogSettings("test"));
    }

    private static List<String> called(final TPTestCampaignCTO campaign) {
        return campaign.getCalls().stream().map(c -> c.getRef().getId()).collect(Collectors.toList());
    }

    /**
     * The command handlers read the selection from the application context of the event. The
     * context is built with a dummy default variable, and the selection is stored under the
     * current-selection name.
     */
    private static ExecutionEvent selecting(final Object... selected) {
        final EvaluationContext context = new EvaluationContext(null, new Object());
        context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(selected));
        return new ExecutionEvent(null, Map.of(), null, context);
    }

    /**
     * Call 0 has the Default configuration, two system configurations and two runs. Call 1 has no
     * configuration, so it shows the placeholder text, no image, and a grey run count of 1. The
     * test expects grey where a value is left at its default.
     */
    @Test
    public void callsShowConfigurationsSystemConfigurationsAndDefaultRuns() throws Exception {
        final List<TPCalledSuiteTO> calls = open("cmp_nightly").getTestCampaign().getCalls();
        inRealm(() -> {
            final IObservableMap[] maps = { new WritableMap<>() };
            final TPConfigLabelProvider config = new TPConfigLabelProvider(maps);
            final TPSysCfgLabelProvider sysConfigs = new TPSysCfgLabelProvider(maps);
            final TPRunsLabelProvider runs = new TPRunsLabelProvider(maps);
            final Object grey = ColorHelper.get("COLOR_GREY");

            assertEquals("DoorSuite", new TPNameLabelProvider(maps).getText(calls.get(0)));
            assertEquals("-", new TPNameLabelProvider(maps).getText(TestCampaignMeta.FACTORY.createTPCalledSuiteTO()));
            assertEquals("Default", config.getText(calls.get(0)));
            assertEquals("<Currently active ModelConfiguration>", config.getText(calls.get(1)));
            assertEquals("Bench1, Bench2", sysConfigs.getText(calls.get(0)));
            assertSame(ImageHelper.getImage(ImageConstants.INVISIBLE), sysConfigs.getImage(calls.get(0)));
            assertNull(sysConfigs.getImage(calls.get(1)));
            assertEquals("2", runs.getText(calls.get(0)));
            assertNull(runs.getBackground(calls.get(0)));
            assertEquals("1", runs.getText(calls.get(1)));
            assertSame(grey, runs.getBackground(calls.get(1)));
            assertSame(grey, config.getBackground(calls.get(2)));
        });
    }

    /**
     * Drop trace, starting from door, window, basic: moving door after window gives window, door,
     * basic. A new basic before window puts it at the front, and a window with no target is
     * appended. Dropping a call before itself changes nothing. Moving the first two calls after
     * the fourth (the old basic) gives door, basic, basic, window, window.
     */
    @Test
    public void dropsPlaceSuitesAndCallsAndSystemConfigurationsOnlyWhereTheConfigurationFits() throws Exception {
        final Editor editor = open("cmp_nightly");
        final TPTestCampaignCTO campaign = editor.getTestCampaign();
        final List<TPCalledSuiteTO> calls = List.copyOf(campaign.getCalls());
        final Drop drop = new Drop(new BaseTypedIdTreeViewer(shell, SWT.NONE), editor);

        drop.drop(ViewerDropAdapter.LOCATION_AFTER, calls.get(1), calls.get(0));
        drop.drop(ViewerDropAdapter.LOCATION_BEFORE, calls.get(1), element(TestSuiteTO.class, "ts_basic"));
        drop.drop(ViewerDropAdapter.LOCATION_NONE, null, element(TestSuiteTO.class, "ts_window"));
        drop.drop(ViewerDropAdapter.LOCATION_BEFORE, campaign.getCalls().get(2), campaign.getCalls().get(2));
        assertEquals(List.of("ts_basic", "ts_window", "ts_door", "ts_basic", "ts_window"), called(campaign));
        drop.drop(ViewerDropAdapter.LOCATION_AFTER, campaign.getCalls().get(3), campaign.getCalls().get(0),
            campaign.getCalls().get(1));
        assertEquals(List.of("ts_door", "ts_basic", "ts_basic", "ts_window", "ts_window"), called(campaign));

        // The old basic call gets a configuration with id mc_lab, and rack is a system
        // configuration that the server lists for that id.
        final ConfigurationTO lab = BaseMeta.FACTORY.createConfigurationTO();
        lab.setId("mc_lab");
        calls.get(2).setConfig(lab);
        final Object rack = server.getSystemConfigs("mc_lab").get(0);
        // Dropping ON a call adds system configurations and never calls. Door ends with rack as
        // its third entry, window gets the same rack instance as its first, and the mc_lab call
        // gets none.
        drop.drop(ViewerDropAdapter.LOCATION_ON, calls.get(0), rack);
        drop.drop(ViewerDropAdapter.LOCATION_ON, calls.get(1), rack);
        drop.drop(ViewerDropAdapter.LOCATION_ON, calls.get(2), rack);
        assertEquals(3, calls.get(0).getSysConfigs().size());
        assertSame(calls.get(0).getSysConfigs().get(2), calls.get(1).getSysConfigs().get(0));
        assertTrue(calls.get(2).getSysConfigs().isEmpty());
        assertEquals(5, campaign.getCalls().size());
    }

    /**
     * The property tester holds only for a non-empty selection of nightly calls under the exact
     * property name. Adding a call from the release campaign, passing an empty selection or using
     * another name makes it false.
     */
    @Test
    public void configurationCommandsWorkOnOneCallOutsideTheModelDomain() throws Exception {
        final List<TPCalledSuiteTO> calls = open("cmp_nightly").getTestCampaign().getCalls();
        final TPCalledSuiteTO inside = open("cmp_release").getTestCampaign().getCalls().get(0);
        final IsTestCampaignOutsideDomainPropertyTester tester = new IsTestCampaignOutsideDomainPropertyTester();
        final String property = "isTestCampaignOutsideDomain";
        assertTrue(tester.test(new StructuredSelection(calls), property, null, null));
        assertFalse(tester.test(new StructuredSelection(List.of(calls.get(0), inside)), property, null, null));
        assertFalse(tester.test(new StructuredSelection(), property, null, null));
        assertFalse(tester.test(new StructuredSelection(calls), "other", null, null));

        // With two calls selected, the remove command leaves door's two system configurations
        // alone. With door alone selected it clears them, and the assignment command clears its
        // configuration.
        new RemoveSystemConfiguration().execute(selecting(calls.get(0), calls.get(1)));
        assertEquals(2, calls.get(0).getSysConfigs().size());
        new RemoveSystemConfiguration().execute(selecting(calls.get(0)));
        assertTrue(calls.get(0).getSysConfigs().isEmpty());
        new RemoveModelConfigAssignment().execute(selecting(calls.get(0)));
        assertNull(calls.get(0).getConfig());
    }

    /**
     * Each call gets its own configuration object, and all of them carry the same id. The map
     * change for call 0 and the map add for call 2 make both share one instance. Call 1 gets no
     * event and keeps its own copy, and the events mark the editor dirty.
     */
    @Test
    public void equalConfigurationsOfChangedCallsEndUpAsOnePooledInstance() throws Exception {
        final Editor editor = open("cmp_nightly");
        final List<TPCalledSuiteTO> calls = editor.getTestCampaign().getCalls();
        for (final TPCalledSuiteTO call : calls) {
            final ConfigurationTO copy = BaseMeta.FACTORY.createConfigurationTO();
            copy.setId("mc_lab");
            call.setConfig(copy);
        }
        inRealm(() -> editor.handleMapChange(new MapChangeEvent<>(new WritableMap<>(),
            Diffs.createMapDiffSingleChange(calls.get(0), null, null))));
        inRealm(() -> editor.handleMapChange(new MapChangeEvent<>(new WritableMap<>(),
            Diffs.createMapDiffSingleAdd(calls.get(2), null))));

        assertSame(calls.get(0).getConfig(), calls.get(2).getConfig());
        assertNotSame(calls.get(0).getConfig(), calls.get(1).getConfig());
        assertTrue(editor.isDirty());
    }

    /**
     * Once the caller of the first call is cleared, the campaign saved and reloaded has only
     * window and basic.
     */
    @Test
    public void savedCampaignComesBackFromTheServerAndLockedOnesCantBeSaved() throws Exception {
        final Editor editor = open("cmp_nightly");
        editor.getTestCampaign().getCalls().get(0).setCaller(null);
        editor.save();
        final TPTestCampaignCTO saved = open("cmp_nightly").getTestCampaign();
        assertEquals(List.of("ts_window", "ts_basic"), called(saved));

        // Locked by another user, the campaign opens read-only. Clearing its calls and saving
        // leaves the server copy with its one call.
        server.lock("cmp_release", "colleague");
        final Editor locked = open("cmp_release");
        assertFalse(locked.isWritable());
        locked.getTestCampaign().getCalls().clear();
        locked.save();
        assertEquals(1, open("cmp_release").getTestCampaign().getCalls().size());
    }

    @Test
    public void columnWidthsAndSelectionOfCallsBySuiteIds() throws Exception {
        final DialogSettings settings = new DialogSettings("widths");
        final Editor editor = new Editor(server.load("cmp_nightly"), settings);
        final TreeViewer viewer = new TreeViewer(shell);
        // Before each column is made, weight is asked for keys[columnCount], so the keys used are
        // 0, 3, 3, 1 for widths 100, 70, 50, 30. The reopened editor reads 70 for key 3, so a key
        // asked for twice keeps the first column's width.
        final int[] keys = { 0, 3, 3, 1 };
        for (final int width : new int[] { 100, 70, 50, 30 }) {
            editor.weight(keys[viewer.getTree().getColumnCount()]);
            new TreeViewerColumn(viewer, SWT.NONE).getColumn().setWidth(width);
        }
        editor.saveWidths(viewer);
        final Editor reopened = new Editor(server.load("cmp_nightly"), settings);
        assertEquals(List.of(100, 70, 30), List.of(reopened.weight(0), reopened.weight(3), reopened.weight(1)));

        inRealm(() -> {
            final BaseTypedIdTreeViewer tree = new BaseTypedIdTreeViewer(shell, SWT.MULTI);
            editor.show(tree);
            // The campaign editor selects calls by suite id: ts_window matches the call at index
            // 1.
            editor.selectObjects(new String[] { "ts_window" });
            assertEquals(List.of(editor.getTestCampaign().getCalls().get(1)),
                ((IStructuredSelection) tree.getSelection()).toList());
        });
    }
}
