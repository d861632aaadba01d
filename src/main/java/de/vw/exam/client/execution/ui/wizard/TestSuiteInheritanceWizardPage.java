/*
 * Extends the multiple-inheritance page used for TestSuite parents with a system configuration
 * list and four TestGroup checkboxes. createPageContent first builds the base page's parent list.
 * It then adds an ElementListFieldEditor whose selection opens a tree dialog limited to system
 * configurations, then the checkboxes. Finally it preselects the server's BasicTestSuite as a
 * parent. Changes to the configuration list call modifyText so the page rechecks its constraints.
 * NewTestSuiteWizard reads the results through getParents, getSystemConfigurations and
 * getTestGroups.
 */
package de.vw.exam.client.execution.ui.wizard;

import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.controls.ElementListFieldEditor;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.client.common.wizards.page.MultipleInheritanceWizardPage;
import de.vw.exam.client.execution.ui.internal.ExecutionPlugin;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/** Seite mit Vererbungsauswahl beim Anlegen einer neuen Test Suite. */
public class TestSuiteInheritanceWizardPage extends MultipleInheritanceWizardPage<TestSuiteTO> {

    /**
     * Created in createPageContent and null before that; getSystemConfigurations handles the null
     * case.
     */
    private ElementListFieldEditor<SystemConfigurationTO> sysconfigList;
    /**
     * Checkboxes for the TestGroup types. getTestGroups reads them, so createPageContent has to
     * run before it.
     */
    private Button init;
    private Button deinit;
    private Button execute;
    private Button except;

    /** Der Konstruktor setzt alle notwendigen Attribute. */
    public TestSuiteInheritanceWizardPage() {

        // Parent selection is limited to the kinds ElementKindUtil returns for TEST_SUITE.
        super("Select parent TestSuites", ElementKindUtil.getShownTypesTO(ElementKind.TEST_SUITE),
            "Please select a TestSuite.", "Please select only TestSuites.");
    }

    @Override
    protected void createPageContent(Composite grid) {

        // The base page's content is built first, and this page's controls are added after it in
        // the same grid.
        super.createPageContent(grid);

        // Liste der Systemkonfigurationen
        this.sysconfigList = new ElementListFieldEditor<SystemConfigurationTO>("", "Select SystemConfigurations", grid,
            false, false) {

            // Opens a selection dialog and returns the chosen system configurations, or null when
            // the user cancels.
            @Override
            protected List<SystemConfigurationTO> selectElements() {

                ISelectionStatusValidator validator = new ISelectionStatusValidator() {

                    @Override
                    public IStatus validate(Object[] selection) {
                        // Rejects an empty selection and any selection holding something other
                        // than a SystemConfigurationTO. For example, one configuration plus one
                        // TestSuite fails on the TestSuite.
                        if (selection != null && selection.length > 0) {
                            for (Object o : selection) {
                                if (!(o instanceof SystemConfigurationTO)) {
                                    return new Status(IStatus.ERROR, ExecutionPlugin.getDefault().getSymbolicName(),
                                        "Please select only SystemConfigurations.");
                                }
                            }
                            return Status.OK_STATUS;
                        }
                        else {
                            return new Status(IStatus.ERROR, ExecutionPlugin.getDefault().getSymbolicName(),
                                "Please select a SystemConfiguration.");
                        }
                    }
                };

                // The key is the runtime class's simple name plus SysConfig, e.g.
                // TestSuiteInheritanceWizardPageSysConfig, so a subclass gets its own key.
                String persistenceKey = TestSuiteInheritanceWizardPage.this.getClass().getSimpleName() + "SysConfig";

                ElementTreeSelectionDialog browser = DialogFactory.createElementTreeSelectionDialog(
                    TestSuiteInheritanceWizardPage.this.getShell(), validator,
                    ElementKindUtil.getShownTypesTO(ElementKind.SYSTEM_CONFIGURATION), true, persistenceKey);
                browser.setExcludeProjectIfUnambiguous(true);
                browser.setTitle("Select SystemConfigurations");

                int button = browser.open();
                if (button == Window.OK) {
                    return getSelectedElements(browser);
                }

                // A cancelled dialog returns null rather than an empty list.
                return null;
            }

            @Override
            protected void elementsAdded(List<SystemConfigurationTO> addedObjects) {
                super.elementsAdded(addedObjects);
                TestSuiteInheritanceWizardPage.this.modifyText(null); // constraint check
            }

            @Override
            protected void elementsRemoved(List<SystemConfigurationTO> removedObjects) {
                super.elementsRemoved(removedObjects);
                TestSuiteInheritanceWizardPage.this.modifyText(null); // constraint check
            }
        };
        this.sysconfigList.getUpButton().setVisible(true);
        this.sysconfigList.getDownButton().setVisible(true);

        createTestGroup(grid);

        // Vererbung von BasicTestSuite ist standardmaessig aktiviert
        ExamServer server = ExamServerRepo.INSTANCE.get();
        // BasicTestSuite is preselected only with a live connection. A missing suite, a failed
        // read or no connection leaves the parent list as built, and a failure or missing
        // connection is logged.
        if (server != null && server.isConnected()) {
            try {
                TestSuiteTO ts = server.model().getBasicTestSuite();
                if (ts != null) {
                    this.parentList.initSelection(Collections.singletonList(ts), false);
                }
            }
            catch (ExamException | RemoteException e) {
                Log.logger(this).error("Could not read BasicTestSuite");
            }
        }
        else {
            Log.logger(this).error("No server connection available");
        }
    }

    private void createTestGroup(Composite grid) {

        Label testGroupLabel = new Label(grid, SWT.NONE);
        testGroupLabel.setText("TestGroup: ");

        Group testGroup = new Group(grid, SWT.NONE);
        // Four columns hold the four checkboxes in one row, and the group fills the grid cell next
        // to its label.
        testGroup.setLayout(new GridLayout(4, false));
        testGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        this.init = new Button(testGroup, SWT.CHECK);
        this.init.setText("initialization");
        this.deinit = new Button(testGroup, SWT.CHECK);
        this.deinit.setText("deInitialization");
        this.execute = new Button(testGroup, SWT.CHECK);
        // Execute is the only box checked at first, so getTestGroups returns [EXECUTE] unless the
        // user changes the boxes.
        this.execute.setSelection(true);
        this.execute.setText("execute");
        this.except = new Button(testGroup, SWT.CHECK);
        this.except.setText("exception");
    }

    /** Liste mit ausgewaehlten Systemkonfigurationen liefern. */
    public List<SystemConfigurationTO> getSystemConfigurations() {

        // Before createPageContent has run, the editor is null and an empty list is returned.
        if (this.sysconfigList != null) {
            return this.sysconfigList.getObjectList();
        }
        else {
            return Collections.emptyList();
        }
    }

    /** Liste mit ausgewaehlten TestGroups liefern. */
    public List<TestGroupType> getTestGroups() {
        // The order is fixed as initialization, de-initialization, execute, exception, whatever
        // the click order. For example, init and except checked gives [INITIALIZATION, EXCEPTION].
        List<TestGroupType> result = new ArrayList<>();
        if (this.init.getSelection()) {
            result.add(TestGroupType.INITIALIZATION);
        }
        if (this.deinit.getSelection()) {
            result.add(TestGroupType.DE_INITIALIZATION);
        }
        if (this.execute.getSelection()) {
            result.add(TestGroupType.EXECUTE);
        }
        if (this.except.getSelection()) {
            result.add(TestGroupType.EXCEPTION);
        }
        return result;
    }
}
