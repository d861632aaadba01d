/*
 * Builds the name page first and the subclass's pages after it. On finish, the subclass's
 * CreateElementTO is completed by the name page, sent to the server's modeler, and returned with
 * the chosen container. The selection stored by init presets the container, so init must run
 * before addPages.
 */
package de.vw.exam.client.common.wizards;

import de.vw.exam.client.common.wizards.page.NameContainerDescriptionWizardPage;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.create.CreateElementTO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

/**
 * A wizard creating an element in a package from its name page and the element that
 * {@link #createElement()} fills. Elements available outside the model domain may also be created
 * directly in the project.
 */
public abstract class AbstractEXAMNewSimpleWizard extends AbstractEXAMNewResourceWizard {

    private NameContainerDescriptionWizardPage<BrowserElementTO> namePage;

    public abstract ExamImageDescriptor getExamImageDescriptor();

    public abstract ElementKind getKindOfResourceToCreate();

    /** The element to create, filled from the additional pages. */
    public abstract CreateElementTO createElement();

    public abstract void addAdditionalPages();

    /**
     * The default false keeps packages as the only container kind; returning true also offers
     * projects.
     */
    public boolean isAvailableOutsideModelDomain() {
        return false;
    }

    /**
     * Strips the spaces from the kind's English text, so "Abc Def" becomes "AbcDef", for the
     * window title, the page name and the description.
     */
    private String kindName() {
        return EnumPresentationUtil.getEnglishText(getKindOfResourceToCreate()).replace(" ", "");
    }

    @Override
    public void init(final IWorkbench workbench, final IStructuredSelection selection) {
        super.init(workbench, selection);
        setWindowTitle("New " + kindName());
        setDefaultPageImageDescriptor(ImageHelper.getImageDescriptor(getExamImageDescriptor()));
    }

    @Override
    public void addPages() {
        // The page name also becomes its title, since GridWizardPage sets the title from it.
        namePage = new NameContainerDescriptionWizardPage<>("New " + kindName(), getSelection(), ElementKind.PACKAGE);
        if (isAvailableOutsideModelDomain()) {
            namePage.addContainerKind(ElementKind.PROJECT);
        }
        namePage.setDescription("Create a new " + kindName() + ".");
        namePage.setHelp(getFullHelpID());
        addPage(namePage);
        addAdditionalPages();
    }

    @Override
    protected CreationResult createNewObject() throws RemoteException, ExamException {
        final CreateElementTO element = createElement();
        // The name page fills after the subclass, so its name, container and descriptions win over
        // any the subclass set.
        namePage.fillCreateElementTO(element);
        final CreationResult result = new CreationResult();
        // srv() throws RemoteException when no server is connected, and performFinish shows that
        // as the page error.
        result.setCreatedElement(ExamServerRepo.INSTANCE.srv().modeler().createElement(element));
        result.setContainer(namePage.getParentElement());
        return result;
    }

    protected Collection<String> getElementsIds(final List<? extends BrowserElementTO> elements) {
        // Keeps the list order; an empty list gives an empty collection.
        return elements.stream().map(BrowserElementTO::getId).collect(Collectors.toList());
    }

    /**
     * Defaults to the wizard's class name; it becomes the help id of the name page.
     */
    public String getFullHelpID() {
        return getHelpID();
    }
}
