/*
 * Shares a viewer's selection through the workbench-wide LocalSelectionTransfer: dragStart stores
 * it, dragSetData hands it to the drop side, and dragFinished clears it again.
 */
package de.vw.exam.client.common.ui.dnd;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/** Drags the selection of a viewer through the local selection transfer. */
public class LocalSelectionDragSourceAdapter extends DragSourceAdapter {

    private final Viewer viewer;

    public LocalSelectionDragSourceAdapter(final Viewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void dragStart(final DragSourceEvent event) {
        // An empty selection cancels the drag, so a drag from a blank spot carries nothing.
        event.doit = !viewer.getSelection().isEmpty();
        LocalSelectionTransfer.getTransfer().setSelection(viewer.getSelection());
    }

    @Override
    public void dragSetData(final DragSourceEvent event) {
        event.data = LocalSelectionTransfer.getTransfer().getSelection();
    }

    @Override
    public void dragFinished(final DragSourceEvent event) {
        // Clears the shared transfer so a later drop never sees the selection of a finished drag.
        LocalSelectionTransfer.getTransfer().setSelection(null);
    }
}
