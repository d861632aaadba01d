package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.ui.dnd.LocalSelectionDragSourceAdapter;

import org.eclipse.jface.viewers.TreeViewer;

/** Drags the selected rows of a test group editor, to move them. */
class TestGroupDragSourceAdapter extends LocalSelectionDragSourceAdapter {

    /**
     * Adds nothing; the selection is dragged as in the base adapter.
     */
    TestGroupDragSourceAdapter(final TreeViewer viewer) {
        super(viewer);
    }
}
