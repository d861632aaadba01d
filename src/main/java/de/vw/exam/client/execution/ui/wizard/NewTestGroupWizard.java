/*
 * Defines a two-page wizard that creates a TestGroup on the server. init sets the window title,
 * page title and banner image. addPages adds a page for name, container and description, then a
 * page for stereotypes. createNewObject lets both pages write into one CreateTestGroupTO, sends it
 * through the modeler service, and returns the created element together with the parent chosen on
 * the first page.
 */
package de.vw.exam.client.execution.ui.wizard;

import de.vw.exam.client.common.wizards.AbstractEXAMNewResourceWizard;
import de.vw.exam.client.common.wizards.CreationResult;
import de.vw.exam.client.common.wizards.page.SelectStereotypesWizardPage;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.create.CreateMeta;
import de.vw.exam.shared.ws1.create.CreateTestGroupTO;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

/** Wizard für das Anlegen neuer TestGroups. */
public class NewTestGroupWizard extends AbstractEXAMNewResourceWizard {

    /**
     * Both pages are created in addPages, and createNewObject uses both fields, so addPages has to
     * run first.
     */
    protected NewTestGroupWizardPage page1;
    protected SelectStereotypesWizardPage page2;

    @Override
    public void init(IWorkbench workbench, IStructuredSelection sel) {
        super.init(workbench, sel);
        this.setWindowTitle("New TestGroup");
        this.setPageTitle("TestGroup");

        setDefaultPageImageDescriptor(ImageHelper.getImageDescriptor(ImageConstants.WIZBAN_NEW_TESTGROUP));
    }

    @Override
    public void addPages() {

        // erste Seite: Name und Modul
        this.page1 = new NewTestGroupWizardPage(getSelection());
        page1.setDescription("Create a new TestGroup.");
        // Each page's help id is the wizard's help id plus a page suffix: an id X gives X-1 here
        // and X-2 for the stereotype page.
        page1.setHelp(getHelpID() + "-1");
        addPage(page1);

        // page to select stereotypes
        page2 = new SelectStereotypesWizardPage(ElementKind.TEST_GROUP);
        page2.setDescription("Select additional Stereotypes.");
        page2.setHelp(getHelpID() + "-2");
        addPage(page2);
    }

    @Override
    protected CreationResult createNewObject() throws RemoteException, ExamException {

        CreateTestGroupTO newTg = CreateMeta.FACTORY.createCreateTestGroupTO();
        // The name page fills the transfer object first, then the stereotype page adds its part. A
        // RemoteException or ExamException from the server call below propagates to the caller,
        // and no result is built.
        page1.fillCreateElementTO(newTg);
        page2.fillCreateElementTO(newTg);

        BrowserElementTO newObj = ExamServerRepo.INSTANCE.srv().modeler().createElement(newTg);
        CreationResult result = new CreationResult();
        result.setCreatedElement(newObj);
        result.setContainer(page1.getParentElement());

        return result;
    }

}
