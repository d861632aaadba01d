package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.common.ui.dnd.LocalSelectionDragSourceAdapter;

import org.eclipse.jface.viewers.TreeViewer;

/** Drags the selected calls of a test campaign editor, to move them. */
class TestCampaignDragSourceAdapter extends LocalSelectionDragSourceAdapter {

    /**
     * Adds nothing; the selection is dragged as in the base adapter.
     */
    TestCampaignDragSourceAdapter(final TreeViewer viewer) {
        super(viewer);
    }
}
