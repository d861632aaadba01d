/*
 * A workbench view that shows the repository as a tree rooted at the default project, sorted by
 * BrowserViewComparator. The tree is the site's selection provider and carries a context menu that
 * other code can extend, so what is selected drives commands and the tabbed Properties view.
 * Elements can be dragged out through LocalSelectionTransfer. refresh reloads the whole tree and
 * selects an element again by id, and the static reveal does this for whichever view is open on
 * the active page.
 */
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;
import de.vw.exam.client.common.ui.dnd.LocalSelectionDragSourceAdapter;
import de.vw.exam.client.rpc.api.project.ProjectHelperExam;
import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

/**
 * The model browser: the server's repository as a tree. Its selection feeds the commands, the
 * wizards and the Properties view, and its elements can be dragged into the editors.
 */
public class BrowserView extends ViewPart implements ITabbedPropertySheetPageContributor {

    /**
     * reveal looks this view up on the active page by this id.
     */
    public static final String ID = "de.vw.exam.client.browser";

    private TreeViewer viewer;

    @Override
    public void createPartControl(final Composite parent) {
        // MULTI lets commands and drags receive several elements at once.
        viewer = new TreeViewer(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        viewer.setContentProvider(new BrowserContentProvider());
        viewer.setLabelProvider(new BrowserLabelProvider());
        viewer.setComparator(new BrowserViewComparator());
        // The input is wrapped in an array so that the content provider shows the project itself
        // as the single root.
        viewer.setInput(new Object[] { ProjectHelperExam.getDefaultEXAMProject() });
        // Level 2 shows the project together with its direct children.
        viewer.expandToLevel(2);
        // Drags only move, and LocalSelectionTransfer carries the viewer's selection within this
        // workbench.
        viewer.addDragSupport(DND.DROP_MOVE, new Transfer[] { LocalSelectionTransfer.getTransfer() },
            new LocalSelectionDragSourceAdapter(viewer));
        final MenuManager menu = new MenuManager();
        // Menu contributions are placed at the MB_ADDITIONS separator, and registering the menu
        // with the viewer lets them act on the tree's selection.
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
        getSite().registerContextMenu(menu, viewer);
        // Publishing the viewer's selection is what lets commands and the Properties view see the
        // chosen elements.
        getSite().setSelectionProvider(viewer);
    }

    /** Reads the repository again and selects the element with the given element's id. */
    public void refresh(final BrowserElementTO select) {
        // Setting a new input drops the old element objects, so the element to select has to be
        // found again by id rather than selected directly.
        viewer.setInput(new Object[] { ProjectHelperExam.getDefaultEXAMProject() });
        viewer.expandToLevel(2);
        // The project is read back from the new input and is null when no default project was
        // returned.
        final Object project = ((Object[]) viewer.getInput())[0];
        final BrowserElementTO found = select == null || project == null ? null
            : ExamModel.find((EObject) project, select.getId());
        if (found != null) {
            // Passing true scrolls to the element and expands the tree to it.
            viewer.setSelection(new StructuredSelection(found), true);
        }
    }

    /** Shows a new element in the browser of the active window, if there is one. */
    public static void reveal(final BrowserElementTO element) {
        final IWorkbenchPage page = PlatformUI.isWorkbenchRunning()
            ? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() : null;
        // findView finds the view only if it is already open and never creates it, so nothing
        // happens when the browser is closed.
        final BrowserView view = page == null ? null : (BrowserView) page.findView(ID);
        if (view != null) {
            view.refresh(element);
        }
    }

    @Override
    public String getContributorId() {
        // The tabbed Properties view uses this id to find the tabs contributed for this view.
        return "de.vw.exam.client.properties.browsercontribution";
    }

    @Override
    public <T> T getAdapter(final Class<T> adapter) {
        if (adapter == IPropertySheetPage.class) {
            // A new property sheet page is created for each request.
            return adapter.cast(new ExamTabbedPropertySheetPage(this));
        }
        return super.getAdapter(adapter);
    }

    @Override
    public void setFocus() {
        viewer.getControl().setFocus();
    }
}
