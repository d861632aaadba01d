/*
 * Defines a wizard that creates a TestCampaign element. It reports the element kind and banner
 * image, adds one page where the user picks TestSuites, and builds the creation transfer object
 * from that page's chosen parents. addAdditionalPages must run before createElement, because
 * createElement reads the inheritancePage field that only addAdditionalPages sets.
 */
package de.vw.exam.client.execution.ui.wizard;

import de.vw.exam.client.common.wizards.AbstractEXAMNewSimpleWizard;
import de.vw.exam.client.common.wizards.page.MultipleInheritanceWizardPage;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateMeta;
import de.vw.exam.shared.ws1.create.CreateTestCampaignTO;

import java.util.Set;

/** Wizard um neues TestCampaign anzulegen. */
public class NewTestCampaignWizard extends AbstractEXAMNewSimpleWizard {

    /**
     * Set only in addAdditionalPages. It holds the user's TestSuite choices, which createElement
     * turns into called suite ids.
     */
    private MultipleInheritanceWizardPage<TestSuiteTO> inheritancePage;

    @Override
    public ExamImageDescriptor getExamImageDescriptor() {
        return ImageConstants.WIZBAN_NEW_TESTCAMPAIGN;
    }

    @Override
    public ElementKind getKindOfResourceToCreate() {
        // nur TC kann erzeugt werden
        return ElementKind.TEST_CAMPAIGN;
    }

    @Override
    public CreateElementTO createElement() {

        CreateTestCampaignTO newTc = CreateMeta.FACTORY.createCreateTestCampaignTO();

        // The page's chosen parents are passed through getElementsIds, and the result is appended
        // to the campaign's called suite ids. An empty selection leaves that list empty.
        newTc.getCalledTestSuiteIds().addAll(getElementsIds(inheritancePage.getParents()));

        return newTc;
    }

    @SuppressWarnings("boxing")
    @Override
    public void addAdditionalPages() {

        // Seite zur Vererbung, aber nur TestSuiteTOs zulassen
        Set<ElementKind> filter = ElementKindUtil.getShownTypesTO(ElementKind.TEST_SUITE);
        // The page's selection is restricted by the kind set that ElementKindUtil returns for
        // TEST_SUITE. The title and both messages are passed to the page as they stand.
        this.inheritancePage = new MultipleInheritanceWizardPage<TestSuiteTO>("TestSuites to call", filter,
            "Please select a TestSuite.", "Please select only TestSuites.");
        this.inheritancePage.setDescription("Select the TestSuites to call in this TestCampaign.");
        this.inheritancePage.setHelp(getFullHelpID());
        addPage(this.inheritancePage);
    }

    /** TestCampaigns können immer an beliebiger Stelle im Elementbaum erzeugt werden. */
    @Override
    public boolean isAvailableOutsideModelDomain() {
        return true;
    }
}
