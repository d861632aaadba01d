/*
 * Runs the new test group, test suite and test campaign wizards without a workbench. Each wizard
 * is initialised with a selection from the default project, all of its pages are created on the
 * shared shell, and the tests then set widgets directly, finding them by walking the control tree.
 * After a wizard creates something, the project or properties are fetched from the server again to
 * check the result.
 */
package de.vw.exam.client.execution.ui.wizard;

import static org.junit.Assert.*;

import de.vw.exam.client.common.wizards.CreationResult;
import de.vw.exam.client.common.ui.TestGroupTypePresentationFactory;
import de.vw.exam.client.common.ui.controls.ExamText;
import de.vw.exam.client.execution.ui.UiTestSupport;
import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.TestCampaignTO;
import de.vw.exam.shared.ws1.base.TestGroupTO;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.create.CreateTestSuiteTO;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

public class WizardsTest extends UiTestSupport {

    /**
     * Read before each test and used only to pick the selection. The checks after creation fetch
     * the project again instead of using this one.
     */
    private PackageTO project;

    @Before
    public void readProject() {
        project = server.getDefaultProject();
    }

    /**
     * Depth-first and parent before children, in getChildren order, so an index such as get(2)
     * depends on the layout order of the page. The control passed in counts too if it matches.
     */
    private static <T extends Control> List<T> controls(final Control control, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        if (type.isInstance(control)) {
            found.add(type.cast(control));
        }
        if (control instanceof Composite) {
            for (final Control child : ((Composite) control).getChildren()) {
                found.addAll(controls(child, type));
            }
        }
        return found;
    }

    /**
     * The cast fails for a wizard that is not an IWorkbenchWizard. Every page gets its controls up
     * front, so later pages can be used without navigating to them.
     */
    private void open(final Wizard wizard, final Object selected) {
        ((org.eclipse.ui.IWorkbenchWizard) wizard).init(null, new StructuredSelection(selected));
        wizard.addPages();
        for (final IWizardPage page : wizard.getPages()) {
            page.createControl(shell);
        }
    }

    /**
     * Matches the button label exactly and throws when none matches.
     */
    private Button radio(final NewTestGroupWizardPage page, final String text) {
        return controls(page.getControl(), Button.class).stream().filter(b -> text.equals(b.getText())).findFirst()
            .orElseThrow();
    }

    /**
     * Selects exactly one of the five type radios and clears the others. widgetSelected is then
     * called by hand because SWT's setSelection sends no selection event.
     */
    private void choose(final NewTestGroupWizardPage page, final String text) {
        for (final String each : List.of("custom", "initialization", "deInitialization", "exception", "execute")) {
            radio(page, each).setSelection(each.equals(text));
        }
        page.widgetSelected(null);
    }

    @Test
    public void testGroupWizardFillsTypeTextsAndCreatesTheGroupInTheSuiteOfTheSelection() throws Exception {
        final NewTestGroupWizard wizard = new NewTestGroupWizard();
        open(wizard, ExamModel.find(project, "tg_door_open"));
        final NewTestGroupWizardPage page = wizard.page1;
        final Text name = controls(page.getControl(), Text.class).get(0);
        // An empty name leaves the page incomplete.
        assertFalse(page.isPageComplete());

        name.setText("mine");
        // Choosing execute replaces the typed name with the type name and locks the field.
        // Choosing custom later brings "mine" back and sets the description to "TestGroup".
        choose(page, "execute");
        assertEquals("execute", name.getText());
        assertFalse(name.isEnabled());
        final Text description = controls(page.getControl(), Text.class).get(2);
        assertEquals(ExamText.toPlain(TestGroupTypePresentationFactory.getDescription(TestGroupType.EXECUTE)),
            description.getText());
        choose(page, "custom");
        assertEquals("mine", name.getText());
        assertEquals("TestGroup", description.getText());
        choose(page, "execute");
        // Checks the first row of the second page's first table before creating.
        controls(wizard.page2.getControl(), Table.class).get(0).getItem(0).setChecked(true);

        final CreationResult result = wizard.createNewObject();
        // The group lands in ts_door, the suite containing the selected tg_door_open. It is looked
        // up in a fresh project to prove the server stored it there.
        assertEquals("ts_door", result.getContainer().getId());
        final TestGroupTO created = (TestGroupTO) ExamModel.find(server.getDefaultProject(), result.getCreatedElement().getId());
        assertEquals("ts_door", ((BrowserElementTO) created.eContainer()).getId());
        assertEquals(TestGroupType.EXECUTE, created.getGroupType());
    }

    @Test
    public void testSuiteWizardCreatesTheSuiteWithParentsGroupsAndOverriddenMetadata() throws Exception {
        final NewTestSuiteWizard wizard = new NewTestSuiteWizard();
        open(wizard, ExamModel.find(project, "tc_open"));
        final TestSuiteAttributesWizardPage attributes = (TestSuiteAttributesWizardPage) wizard.getPages()[2];
        // Gives the first metadata attribute its own value. The second attribute is left
        // untouched.
        attributes.getAttributeValues().get(0).setValue("alice");
        // The request is built before finishing, to check the base suite and the one EXECUTE group
        // it will ask for.
        final CreateTestSuiteTO create = (CreateTestSuiteTO) wizard.createElement();
        assertEquals(List.of("ts_basic"), create.getBaseTestSuiteIds());
        assertEquals(List.of(TestGroupType.EXECUTE), create.getCreateTestGroups());

        controls(wizard.getPages()[0].getControl(), Text.class).get(0).setText("SeatSuite");
        assertTrue(wizard.performFinish());
        final TestSuiteTO suite = (TestSuiteTO) server.getDefaultProject().getChildren().get(1).getChildren().stream()
            .filter(e -> e instanceof TestSuiteTO && "SeatSuite".equals(((TestSuiteTO) e).getNameText())).findFirst()
            .orElseThrow();
        assertEquals("ts_basic", suite.getBaseSuites().get(0).getId());
        assertEquals(TestGroupType.EXECUTE, ((TestGroupTO) suite.getChildren().get(0)).getGroupType());
        final List<String> owners = ((TestSuiteDetailsPropertiesTO) server.properties().load(suite.getId()))
            .getMetadata().stream().map(TSMetaDataItemTO::getValue).collect(Collectors.toList());
        // Arrays.asList is needed because List.of rejects null. The second item stays null because
        // it was never given its own value.
        assertEquals(java.util.Arrays.asList("alice", null), owners);
    }

    @Test
    public void onlyTheCampaignWizardCreatesOutsideTheModelDomain() throws Exception {
        final NewTestSuiteWizard suiteWizard = new NewTestSuiteWizard();
        open(suiteWizard, project);
        controls(suiteWizard.getPages()[0].getControl(), Text.class).get(0).setText("Nowhere");
        // With the project itself selected, the suite wizard stays incomplete even after a name is
        // entered. The campaign wizard completes, and its campaign appears directly under the
        // project.
        assertFalse(suiteWizard.getPages()[0].isPageComplete());

        final NewTestCampaignWizard wizard = new NewTestCampaignWizard();
        open(wizard, project);
        controls(wizard.getPages()[0].getControl(), Text.class).get(0).setText("Weekly");
        assertTrue(wizard.getPages()[0].isPageComplete());
        assertTrue(wizard.performFinish());
        assertTrue(server.getDefaultProject().getChildren().stream()
            .anyMatch(e -> e instanceof TestCampaignTO && "Weekly".equals(((ModelElementTO) e).getNameText())));
    }
}
