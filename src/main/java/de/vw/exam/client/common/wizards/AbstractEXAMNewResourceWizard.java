/*
 * Keeps the workbench selection from init for subclasses and gives added pages a shared title. On
 * finish it asks the subclass to create the element, then reveals it in the browser view; a server
 * failure keeps the wizard open with the message on the current page.
 */
package de.vw.exam.client.common.wizards;

import de.vw.exam.client.common.ui.browser.BrowserView;
import de.vw.exam.client.rpc.api.exception.ExamException;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/** A wizard creating an element on the server; the browser then shows the new element. */
public abstract class AbstractEXAMNewResourceWizard extends Wizard implements INewWizard {

    private IStructuredSelection selection;
    private String pageTitle;

    @Override
    public void init(final IWorkbench workbench, final IStructuredSelection currentSelection) {
        selection = currentSelection;
    }

    public IStructuredSelection getSelection() {
        return selection;
    }

    /** The title of every page. */
    public void setPageTitle(final String title) {
        pageTitle = title;
    }

    @Override
    public void addPage(final IWizardPage page) {
        super.addPage(page);
        // Only pages added after setPageTitle get the shared title; pages added earlier keep their
        // own.
        if (pageTitle != null) {
            ((WizardPage) page).setTitle(pageTitle);
        }
    }

    /**
     * The fully qualified name of the runtime class, so each concrete wizard gets its own help id.
     */
    public String getHelpID() {
        return getClass().getName();
    }

    protected abstract CreationResult createNewObject() throws RemoteException, ExamException;

    @Override
    public boolean performFinish() {
        try {
            BrowserView.reveal(createNewObject().getCreatedElement());
            return true;
        } catch (RemoteException | ExamException e) {
            ((WizardPage) getContainer().getCurrentPage()).setErrorMessage(e.getMessage());
            // Returning false keeps the wizard open, so the user can correct the input and finish
            // again.
            return false;
        }
    }
}
