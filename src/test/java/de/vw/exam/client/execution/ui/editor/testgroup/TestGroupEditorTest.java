/*
 * Tests the test group editor against an in-memory server: label providers, cell editing for runs
 * and retries, drops, saving with locks, column widths and selection by local id. The nested
 * Editor fills the fields that init would set from a loaded context and opens protected members to
 * the tests. The nested Drop fixes the drop location and target and returns whether performDrop
 * accepted. Fixture tg_door_exec starts with rows calling tg_door_open, tg_door_close and
 * tg_basic_init.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import static org.junit.Assert.*;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.execution.ui.UiTestSupport;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.TestGroupTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupCTO;
import de.vw.exam.shared.ws1.testgroup.TestGroupPackage;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.map.WritableMap;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.jface.databinding.viewers.ObservableListTreeContentProvider;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class TestGroupEditorTest extends UiTestSupport {

    /** The editor with a test group loaded from the server, as its init leaves it. */
    static class Editor extends TestGroupEditor {
        /**
         * Sets the context, model and settings directly, in place of the editor's init, so no
         * workbench site or input is needed.
         */
        Editor(final RefContextTO loaded, final DialogSettings dialogSettings) {
            context = loaded;
            model = (TGTestGroupCTO) loaded.getContextResident();
            settings = dialogSettings;
        }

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
         * Binds the viewer to an observable of the group's rows, as the editor page does. Call it
         * inside a realm.
         */
        void show(final BaseTypedIdTreeViewer viewer) {
            treeViewer = viewer;
            viewer.setContentProvider(new ObservableListTreeContentProvider(new TestGroupTreeFactory(),
                new TestGroupTreeStructureAdvisor()));
            viewer.setInput(EMFProperties.list(TestGroupPackage.Literals.TG_TEST_GROUP_CTO__EXECUTION_ELEMENTS)
                .observe(model));
        }
    }

    /** The drop adapter at a location over a target. */
    static class Drop extends TestGroupDropTargetAdapter {
        /**
         * Values that a real drag would supply; drop sets them before performDrop runs.
         */
        int location;
        Object target;

        Drop(final TreeViewer viewer, final Editor editor) {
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

        boolean drop(final int where, final Object on, final Object... elements) {
            location = where;
            target = on;
            return performDrop(new StructuredSelection(elements));
        }
    }

    private Editor open(final String id) throws Exception {
        return new Editor(server.load(id), new DialogSettings("test"));
    }

    private static List<String> called(final TGTestGroupCTO group) {
        return group.getExecutionElements().stream().map(e -> e.getCalledTO().getId()).collect(Collectors.toList());
    }

    /**
     * Group rows show a dotted, qualified name and "-" for retries. Test case rows show the plain
     * name. A run count of 1 and a retry count of 0 are grey, counts of 2 are not, and the third
     * group row also has a grey name.
     */
    @Test
    public void rowsShowQualifiedNamesDefaultsAndCommentedOutRows() throws Exception {
        final List<TGExecutionElementTO> groups = open("tg_door_exec").getTestGroup().getExecutionElements();
        final List<TGExecutionElementTO> cases = open("tg_door_open").getTestGroup().getExecutionElements();
        inRealm(() -> {
            final IObservableMap[] maps = { new WritableMap<>() };
            final TGNameLabelProvider name = new TGNameLabelProvider(maps);
            final TGRunsLabelProvider runs = new TGRunsLabelProvider(maps);
            final TGRetriesLabelProvider retries = new TGRetriesLabelProvider(maps);
            final Object grey = ColorHelper.get("COLOR_GREY");

            assertEquals("Door.DoorSuite.OpenAndClose", name.getText(groups.get(0)));
            assertEquals("1", runs.getText(groups.get(0)));
            assertSame(grey, runs.getBackground(groups.get(0)));
            assertEquals("2", runs.getText(groups.get(1)));
            assertNull(runs.getBackground(groups.get(1)));
            assertEquals("-", retries.getText(groups.get(1)));
            assertSame(grey, name.getBackground(groups.get(2)));

            assertEquals("OpenDoor", name.getText(cases.get(0)));
            assertEquals("2", retries.getText(cases.get(0)));
            assertNull(retries.getBackground(cases.get(0)));
            assertEquals("0", retries.getText(cases.get(1)));
            assertSame(grey, retries.getBackground(cases.get(1)));
        });
    }

    @Test
    public void cellsApplyOnlyChangedTextAndAnEmptyValueFallsBackToTheDefault() throws Exception {
        final BaseTypedIdTreeViewer viewer = new BaseTypedIdTreeViewer(shell, SWT.NONE);
        final List<TGExecutionElementTO> rows = open("tg_door_exec").getTestGroup().getExecutionElements();
        final TGExecutionElementTO row = rows.get(1);
        final RunsEditingSupport runs = new RunsEditingSupport(viewer);
        // Row 1 calls a group, so its runs can be edited but its retries can't.
        assertFalse(new RetriesEditingSupport(viewer).canEdit(row));
        assertTrue(runs.canEdit(row));

        final CellEditor cell = runs.getCellEditor(row);
        cell.setValue(runs.getValue(row));
        final Text text = (Text) ((Composite) cell.getControl()).getChildren()[0];
        assertEquals("2", text.getText());
        // The editor opens with the current run count, and the unchanged text is not a valid
        // value; only a changed text like 5 is valid.
        assertFalse(cell.isValueValid());

        text.setText("5");
        assertTrue(cell.isValueValid());
        runs.setValue(row, cell.getValue());
        assertEquals("5", row.getRuns().getDisplayText());

        // An empty text resets the runs, and the row reads 1 again.
        text.setText("");
        runs.setValue(row, cell.getValue());
        assertEquals("1", ((ExamExpressionTO) runs.getValue(row)).getDisplayText());
    }

    @Test
    public void dropsLandBeforeAfterOrOnARowOrAtTheEndAndMovedRowsExactlyWhereDropped() throws Exception {
        final Editor editor = open("tg_door_exec");
        final TGTestGroupCTO group = editor.getTestGroup();
        final List<TGExecutionElementTO> rows = List.copyOf(group.getExecutionElements());
        final Drop drop = new Drop(new TreeViewer(shell), editor);

        // Drop trace: moving open after close gives close, open, init, and the drop reports
        // success. A new deinit goes before init, and a window group dropped ON open lands before
        // it. A dropped group with no target is appended.
        assertTrue(drop.drop(ViewerDropAdapter.LOCATION_AFTER, rows.get(1), rows.get(0)));
        assertEquals(List.of("tg_door_close", "tg_door_open", "tg_basic_init"), called(group));
        drop.drop(ViewerDropAdapter.LOCATION_BEFORE, rows.get(2), element(TestGroupTO.class, "tg_basic_deinit"));
        drop.drop(ViewerDropAdapter.LOCATION_ON, rows.get(1), element(TestGroupTO.class, "tg_window_exec"));
        drop.drop(ViewerDropAdapter.LOCATION_NONE, null, element(TestGroupTO.class, "tg_basic_except"));
        assertEquals(List.of("tg_door_close", "tg_window_exec", "tg_door_open", "tg_basic_deinit", "tg_basic_init",
            "tg_basic_except"), called(group));
        // Moving rows close and init after deinit takes them out first and puts them back in the
        // order given: window, open, deinit, close, init, except.
        drop.drop(ViewerDropAdapter.LOCATION_AFTER, group.getExecutionElements().get(3), rows.get(1), rows.get(2));
        assertEquals(List.of("tg_window_exec", "tg_door_open", "tg_basic_deinit", "tg_door_close", "tg_basic_init",
            "tg_basic_except"), called(group));

        // validateDrop accepts a dragged row of this group but rejects a row of another group,
        // even one loaded separately.
        LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(rows.get(0)));
        assertTrue(drop.validateDrop(null, 0, null));
        LocalSelectionTransfer.getTransfer().setSelection(
            new StructuredSelection(open("tg_door_open").getTestGroup().getExecutionElements().get(0)));
        assertFalse(drop.validateDrop(null, 0, null));
    }

    @Test
    public void savedChangesComeBackFromTheServerAndLockedGroupsCantBeSaved() throws Exception {
        final Editor editor = open("tg_door_close");
        editor.getTestGroup().getExecutionElements().get(0).setRuns(expression("5"));
        // setDirty marks a writable editor dirty, and saving clears the flag and sends the new
        // runs value to the server.
        editor.setDirty();
        assertTrue(editor.isDirty());
        editor.save();
        assertFalse(editor.isDirty());
        assertEquals("5", open("tg_door_close").getTestGroup().getExecutionElements().get(0).getRuns().getDisplayText());

        final Editor locked = open("tg_door_locked");
        assertFalse(locked.isWritable());
        locked.getTestGroup().getExecutionElements().clear();
        // For a locked group, setDirty has no effect and save keeps the single row on the server.
        locked.setDirty();
        assertFalse(locked.isDirty());
        locked.save();
        assertEquals(1, open("tg_door_locked").getTestGroup().getExecutionElements().size());
    }

    @Test
    public void resizedColumnsComeBackWithTheirWidths() throws Exception {
        final DialogSettings settings = new DialogSettings("widths");
        final Editor editor = new Editor(server.load("tg_door_exec"), settings);
        final TreeViewer viewer = new TreeViewer(shell);
        // Before each column is made, weight is asked for the current column count 0, 1, 2, so
        // widths 120, 40, 60 are saved under those keys.
        for (final int width : new int[] { 120, 40, 60 }) {
            editor.weight(viewer.getTree().getColumnCount());
            new TreeViewerColumn(viewer, SWT.NONE).getColumn().setWidth(width);
        }
        editor.saveWidths(viewer);

        final Editor reopened = new Editor(server.load("tg_door_exec"), settings);
        assertEquals(List.of(120, 40, 60), List.of(reopened.weight(0), reopened.weight(1), reopened.weight(2)));
    }

    @Test
    public void selectObjectsSelectsTheRowsOfTheLocalIdsOrKeepsTheSelection() throws Exception {
        final Editor editor = open("tg_door_exec");
        final List<TGExecutionElementTO> rows = editor.getTestGroup().getExecutionElements();
        inRealm(() -> {
            final BaseTypedIdTreeViewer viewer = new BaseTypedIdTreeViewer(shell, SWT.MULTI);
            editor.show(viewer);
            editor.selectObjects(new String[] { rows.get(0).getLocalId(), rows.get(2).getLocalId() });
            assertEquals(List.of(rows.get(0), rows.get(2)), ((IStructuredSelection) viewer.getSelection()).toList());
            // An unknown id leaves the two rows selected before it.
            editor.selectObjects(new String[] { "none" });
            assertEquals(2, ((IStructuredSelection) viewer.getSelection()).size());
        });
    }
}
