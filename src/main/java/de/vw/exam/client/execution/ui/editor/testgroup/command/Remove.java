package de.vw.exam.client.execution.ui.editor.testgroup.command;

import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Removes the selected execution elements from their parent test group after confirmation.
 */
public class Remove extends AbstractHandler {
    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // Editors without locking are treated as writable; a locking editor that is not writable
        // ends the command silently.
        final IEditorPart part = HandlerUtil.getActiveEditorChecked(event);
        if (part instanceof ILockingEditor) {
            if (!((ILockingEditor)part).isWritable()) {
                return null;
            }
        }
        final ISelection sel = HandlerUtil.getCurrentSelectionChecked(event);
        // Only tree selections are handled, since each removed element is found through its own
        // parent rather than through the editor.
        if (sel == null || sel.isEmpty() || !(sel instanceof ITreeSelection)) {
            return null;
        }

        final int ret = showConfirmDialog(event);
        // Return code MessageDialog.OK (0) is the index of "Yes"; "No" and closing the dialog both
        // leave the group unchanged.
        if (ret != MessageDialog.OK) {
            return null; // not confirmed
        }

        final ITreeSelection selection = (ITreeSelection)sel;
        for (final Object o : selection.toArray()) {
            if (o instanceof TGExecutionElementTO) {
                final TGExecutionElementTO element = (TGExecutionElementTO)o;
                // Removes straight from the parent's list; the editor's observed maps lose the
                // element and so mark the editor dirty.
                element.getParent().getExecutionElements().remove(element);
            }
        }

        return null;
    }

    private static int showConfirmDialog(final ExecutionEvent event) throws ExecutionException {
        final String buttons[] = {
            "Yes",
            "No",
        };

        final MessageDialog confirmBox = new MessageDialog(
            HandlerUtil.getActiveShellChecked(event),
            "Remove Elements",
            null,
            "Do you really want to remove these calls?",
            MessageDialog.WARNING,
            buttons,
            MessageDialog.OK);
        confirmBox.open();

        return confirmBox.getReturnCode();
    }
}
