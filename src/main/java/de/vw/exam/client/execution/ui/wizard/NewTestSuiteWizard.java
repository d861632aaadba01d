/*
 * Defines a wizard that creates a TestSuite element. addAdditionalPages adds an inheritance page
 * and an attributes page. createElement merges both into one CreateTestSuiteTO: parent suite ids,
 * system configuration ids, the chosen TestGroup types and the metadata rows. createElement
 * dereferences both page fields, so addAdditionalPages must run first.
 */
package de.vw.exam.client.execution.ui.wizard;

import de.vw.exam.client.common.wizards.AbstractEXAMNewSimpleWizard;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateMeta;
import de.vw.exam.shared.ws1.create.CreateTestSuiteTO;

/** Wizard, um TestSuite(Templates) anzulegen. */
public class NewTestSuiteWizard extends AbstractEXAMNewSimpleWizard {

    private TestSuiteInheritanceWizardPage inheritancePage;
    private TestSuiteAttributesWizardPage attributesPage;

    @Override
    public ExamImageDescriptor getExamImageDescriptor() {
        return ImageConstants.WIZBAN_NEW_TESTSUITE;
    }

    @Override
    public ElementKind getKindOfResourceToCreate() {
        // es kann nur TestSuite erzeugt werden
        return ElementKind.TEST_SUITE;
    }

    @Override
    public CreateElementTO createElement() {

        CreateTestSuiteTO newTs = CreateMeta.FACTORY.createCreateTestSuiteTO();

        newTs.getBaseTestSuiteIds().addAll(getElementsIds(this.inheritancePage.getParents()));
        newTs.getSystemConfigIds().addAll(getElementsIds(this.inheritancePage.getSystemConfigurations()));
        // TestGroup types are added as enum values, not as ids. Their order follows getTestGroups:
        // initialization, de-initialization, execute, exception.
        newTs.getCreateTestGroups().addAll(this.inheritancePage.getTestGroups());
        // The metadata list holds every row read from the server, edited or not. It is empty when
        // the server could not be read.
        newTs.getMetadata().addAll(this.attributesPage.getAttributeValues());

        return newTs;
    }


    @Override
    public void addAdditionalPages() {

        this.inheritancePage = new TestSuiteInheritanceWizardPage();
        this.inheritancePage.setDescription("Select the parent TestSuites and SystemConfigurations.");
        this.inheritancePage.setHelp(getFullHelpID());
        addPage(this.inheritancePage);


        this.attributesPage = new TestSuiteAttributesWizardPage();
        this.attributesPage.setDescription("Provide values for new attributes that override those of BasicTestSuite.");
        this.attributesPage.setHelp(getFullHelpID());
        addPage(this.attributesPage);
    }


}
