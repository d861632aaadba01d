package de.vw.exam.client.common.editor;

import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ecore.data.ExamProxy;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.TextPlainTO;

import java.rmi.RemoteException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Base of the editors of repository elements. The subclass loads the element into {@link #model}
 * and {@link #context} before {@link #init} runs here. The element is writable only while this
 * user holds its lock and it refers to nothing invisible; a read-only editor refuses cell edits
 * and never becomes dirty, so it can't be saved.
 */
public abstract class AbstractExamEditor<T extends LockedObjectTO> extends EditorPart
    implements IPartListener, ILockingEditor {

    protected RefContextTO context;

    protected T model;

    protected boolean dirty;

    private boolean invisibleReferences;

    @Override
    public void init(final IEditorSite site, final IEditorInput input) throws PartInitException {
        // Site and input are set first: the error message and the part name set by
        // updateModelLockingStatus both read the input.
        setSite(site);
        setInput(input);
        // The subclass must have loaded the model before calling this; without one the editor does
        // not open.
        if (model == null) {
            throw new PartInitException("There is nothing to edit in " + input.getName() + ".");
        }
        // This is worked out once, at init; later changes to references don't change writability
        // until the editor is reopened.
        invisibleReferences = containsInvisibleReferences();
        // This must run after invisibleReferences is set, because the read-only mark in the part
        // name depends on isWritable.
        updateModelLockingStatus(model);
        setTitleToolTip(getElementType() + " " + input.getToolTipText());
    }

    @Override
    public void createPartControl(final Composite parent) {
        createControl(parent);
    }

    public abstract void createControl(Composite parent);

    protected abstract void saveContents(IProgressMonitor monitor) throws ExamException, RemoteException;

    /** The English name of the kind of element edited. */
    protected abstract String getElementType();

    @Override
    public void doSave(final IProgressMonitor monitor) {
        try {
            // Failures are shown rather than thrown. dirty is not cleared here.
            saveContents(monitor);
        } catch (ExamException | RemoteException e) {
            MessageDialog.openError(getSite().getShell(), "Save", "Could not save the " + getElementType() + ": "
                + e.getMessage());
        }
    }

    @Override
    public void doSaveAs() {
        // not allowed
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    /** Marks the editor changed, unless it is read-only. */
    public void setDirty() {
        // This fires only on the change from clean to dirty; repeated calls fire nothing.
        if (isWritable() && !dirty) {
            dirty = true;
            firePropertyChange(PROP_DIRTY);
        }
    }

    @Override
    public boolean isWritable() {
        // All three conditions must hold, and a missing model counts as read-only.
        return model != null && model.isWritable() && !invisibleReferences;
    }

    /** The perspective the editor wants to be shown in, or null for any. */
    public String getPreferredPerspectiveId() {
        return null;
    }

    /** Whether the edited element itself is invisible. */
    protected boolean containsInvisibleReferences() {
        // The base only checks the element itself; subclasses can add checks of their expressions
        // through expressionContainsInvisibleReference.
        return model instanceof BrowserElementTO && !((BrowserElementTO) model).isVisible();
    }

    /** Whether a fragment of the expression refers to an invisible element. */
    protected boolean expressionContainsInvisibleReference(final ExamExpressionTO expression) {
        if (expression != null) {
            for (final TextPlainTO fragment : expression.getFragments()) {
                // These are the fragment's non-containment references, meaning the elements it
                // points at.
                for (final EObject referenced : fragment.eCrossReferences()) {
                    if (referenced instanceof BrowserElementTO && !((BrowserElementTO) referenced).isVisible()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Takes the lock state the model was handed out with. */
    protected void getLocks() {
        updateModelLockingStatus(model);
    }

    /** Takes over the lock state of the object the server returned, and shows it in the title. */
    protected void updateModelLockingStatus(final LockedObjectTO locked) {
        // The server's flag overwrites the model's. Passing the model itself, as getLocks does,
        // leaves the flag unchanged and only refreshes the title.
        model.setWritable(locked.isWritable());
        // Before setInput there is no input to name the part after.
        if (getEditorInput() != null) {
            setPartName(getEditorInput().getName() + (isWritable() ? "" : " [read-only]"));
        }
    }

    /**
     * The pooled element of the context with the element's id; an element not pooled yet is pooled
     * as a copy without children, standing for the repository element.
     */
    public ModelElementTO addToReferencePool(final ModelElementTO element) {
        // The pool holds one element per id, so a second element with the same id gets the first
        // one back.
        ModelElementTO pooled = context.get(element.getId());
        if (pooled == null) {
            // The given element is copied so it stays where it is. EcoreUtil.copy also copies
            // contained children, which are dropped so the pooled copy is the element alone.
            pooled = EcoreUtil.copy(element);
            pooled.getChildren().clear();
            context.replace(pooled);
            ExamProxy.setProxyURI(pooled);
        }
        return pooled;
    }

    /**
     * Gives the viewer the editor's context menu, which commands contribute to under the editor's
     * id, and lets its cells be edited only while the element is writable.
     */
    protected void hookContextMenu(final TreeViewer viewer) {
        final MenuManager menu = new MenuManager();
        // Contributions that aren't placed elsewhere go into this additions slot.
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
        // Registering under the site lets commands contribute to this menu by the editor's id.
        getSite().registerContextMenu(menu, viewer);
        // Writability is checked on each activation event, so gaining or losing the lock takes
        // effect without rebuilding the viewer.
        TreeViewerEditor.create(viewer, new ColumnViewerEditorActivationStrategy(viewer) {
            @Override
            protected boolean isEditorActivationEvent(final ColumnViewerEditorActivationEvent event) {
                return isWritable() && super.isEditorActivationEvent(event);
            }
        }, ColumnViewerEditor.DEFAULT);
    }

    /**
     * The base has nothing to do on part events; subclasses override what they need.
     */
    @Override
    public void partActivated(final IWorkbenchPart part) {
    }

    @Override
    public void partBroughtToTop(final IWorkbenchPart part) {
    }

    @Override
    public void partClosed(final IWorkbenchPart part) {
    }

    @Override
    public void partDeactivated(final IWorkbenchPart part) {
    }

    @Override
    public void partOpened(final IWorkbenchPart part) {
    }
}
