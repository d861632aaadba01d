package de.vw.exam.client.common.ui.commands;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Opens the selected element in an editor, in the editor's perspective, when the user holds the
 * right to; otherwise it says so.
 */
public abstract class AbstractOpenIn extends AbstractHandler {

    /** The input opening the element, or null when this handler can't open it. */
    public abstract IEditorInput getEditorInput(Object element);

    public abstract String getPerspectiveId();

    public abstract String getEditorId();

    public abstract FunctionalRight getRequiredFunctionalRight();

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        final ISelection selection = HandlerUtil.getCurrentSelection(event);
        // Other selections do nothing. Of several selected elements only the first is opened.
        if (selection instanceof IStructuredSelection) {
            // This throws ExecutionException when there is no active window.
            open(HandlerUtil.getActiveWorkbenchWindowChecked(event),
                ((IStructuredSelection) selection).getFirstElement());
        }
        return null;
    }

    /** Opens the element; null when it can't be opened or the right is missing. */
    public IEditorPart open(final IWorkbenchWindow window, final Object element) throws ExecutionException {
        final IEditorInput input = getEditorInput(element);
        // The input is checked first, so elements this handler can't open get no message.
        if (input == null) {
            return null;
        }
        // Without a server connection the right counts as missing.
        final ExamServer server = ExamServerRepo.INSTANCE.getSafe();
        if (server == null || !server.hasFunctionalRight(getRequiredFunctionalRight())) {
            MessageDialog.openError(window.getShell(), "Open " + input.getName(),
                "You lack the right " + getRequiredFunctionalRight() + " to open " + input.getName() + ".");
            return null;
        }
        try {
            // The perspective is switched first, so the editor opens in that perspective's page.
            window.getWorkbench().showPerspective(getPerspectiveId(), window);
            return window.getActivePage().openEditor(input, getEditorId());
        } catch (final WorkbenchException e) {
            // PartInitException extends WorkbenchException, so a failing perspective and a failing
            // editor both end here.
            throw new ExecutionException("Could not open " + input.getName() + ".", e);
        }
    }
}
