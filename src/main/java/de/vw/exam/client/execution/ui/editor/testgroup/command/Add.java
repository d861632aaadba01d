/*
 * Handles the command that adds model elements to the test group open in the active editor.
 * execute first requires a connected server, keeps the first selected element as an insertion
 * anchor, and reads the group from the editor. It then opens a tree selection dialog whose listed
 * kinds depend on the group type and whose validator refuses packages and test suites. Chosen
 * elements go through the editor's reference pool and are inserted by
 * AddExecutionElementController just after the anchor, or with Integer.MAX_VALUE as position when
 * there is none, after which the editor is marked dirty.
 */
package de.vw.exam.client.execution.ui.editor.testgroup.command;

import de.vw.exam.client.common.editor.AbstractExamEditor;
import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.client.execution.ui.editor.testgroup.AddExecutionElementController;
import de.vw.exam.client.execution.ui.editor.testgroup.ITestGroupEditor;
import de.vw.exam.client.execution.ui.internal.ExecutionPlugin;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupCTO;

import java.rmi.RemoteException;
import java.util.EnumSet;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Shows a dialog allowing selection of {@link ModelElementTO} to add to the test group of the active editor.
 * <p>
 * This Handler depends on having a {@link AbstractExamEditor} as the active editor in the platform.
 */
public class Add extends AbstractHandler {

    /**
     * Constant key handed to the dialog factory on each open, so every run of this handler uses
     * the same key.
     */
    private static final String PERSISTENCE_KEY = "de.vw.exam.client.design.testgroup.editor.add";

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // Checked before any UI appears: with no server or a disconnected one the command fails at
        // once and no dialog opens.
        final ExamServer server = ExamServerRepo.INSTANCE.get();
        if (server == null || !server.isConnected()) {
            throw new ExecutionException("Not connected to a server. Cannot add elements.");
        }

        // Stays null for an empty or non-structured selection; of a multi-selection only the first
        // element serves as anchor.
        Object target = null;
        final ISelection sel = HandlerUtil.getCurrentSelectionChecked(event);
        if (sel instanceof IStructuredSelection && !sel.isEmpty()) {
            target = ((IStructuredSelection)sel).getFirstElement();
        }

        final IEditorPart part = HandlerUtil.getActiveEditorChecked(event);
        // The active editor must implement ITestGroupEditor and, further down, extend
        // AbstractExamEditor; the group read here is the parent receiving the new elements.
        final TGTestGroupCTO parent = ((ITestGroupEditor)part).getTestGroup();

        // Only TestCases, AdminCases and TestGroups may be selected
        final ISelectionStatusValidator validator = new ISelectionStatusValidator() {

            @Override
            public IStatus validate(final Object[] selectedObjects) {

                if (selectedObjects == null || selectedObjects.length == 0) {
                    // We need at least one element
                    return new Status(IStatus.ERROR,
                                      ExecutionPlugin.getDefault().getSymbolicName(),
                                      "Please select at least one TestCase, AdminCase or TestGroup.");
                }

                // One package or test suite anywhere in the selection rejects all of it; every
                // other object type passes.
                for (final Object o : selectedObjects) {
                    if (o instanceof PackageTO || o instanceof TestSuiteTO) {
                        return new Status(IStatus.ERROR,
                                          ExecutionPlugin.getDefault().getSymbolicName(),
                                          "Please select only TestCases, AdminCases and TestGroups");
                    }
                }

                return Status.OK_STATUS;
            }
        };

        // We allow to select these types if we add them to the show list.
        final Set<ElementKind> filter = EnumSet.copyOf(ElementKindUtil.getShownTypesTO(ElementKind.TEST_SUITE,
                                                                                       ElementKind.TEST_GROUP));
        // An EXECUTE group lists only suite and group kinds; any other group type also lists admin
        // and test cases, legacy and current. Suites and packages can thus appear in the tree, but
        // the validator refuses them as results.
        if (parent.getGroupType() != TestGroupType.EXECUTE) {
            filter.addAll(ElementKindUtil.getShownTypesTO(ElementKind.LEGACY_ADMIN_CASE,
                                                          ElementKind.LEGACY_TEST_CASE,
                                                          ElementKind.ADMIN_CASE,
                                                          ElementKind.TEST_CASE));
        }

        final Shell shell = HandlerUtil.getActiveShellChecked(event);
        final ElementTreeSelectionDialog dlg = DialogFactory.createElementTreeSelectionDialog(
            shell, validator, filter, true, PERSISTENCE_KEY);
        dlg.setExcludeProjectIfUnambiguous(false);
        dlg.setTitle("Select ExecutionElements");

        // Cancelling leaves the group untouched.
        if (dlg.open() == Window.OK) {
            try {
                final AddExecutionElementController controller =
                    new AddExecutionElementController(server.testGroup());

                final Object[] elements = dlg.getResult();

                final AbstractExamEditor<?> aae = (AbstractExamEditor<?>)part;
                for (int i = 0; i < elements.length; i++) {
                    if (elements[i] instanceof ModelElementTO) {
                        // Each model element is replaced in the result array by what the editor's
                        // reference pool returns, so the controller gets the pooled objects; other
                        // entries pass unchanged.
                        elements[i] = aae.addToReferencePool((ModelElementTO)elements[i]);
                    }
                }

                // indexOf yields -1 when there is no anchor or it is not one of the group's
                // execution elements. Example: with elements [a, b, c] and b selected, index is 1
                // and insertion starts at 2, directly after b.
                final int index = target == null ? -1 : parent.getExecutionElements().indexOf(target);

                if (index < 0) {
                    controller.insertElements(parent, Integer.MAX_VALUE, elements);
                } else {
                    // Add after the selected element.
                    controller.insertElements(parent, index + 1, elements);
                }

                // Reached only when insertion did not throw, so the editor is flagged dirty only
                // for a completed change.
                if (part instanceof AbstractExamEditor) {
                    ((AbstractExamEditor<?>)part).setDirty();
                }
            } catch (ExamException | RemoteException e) {
                // Both failure types are wrapped with cause and message into the one exception
                // type the command framework expects.
                throw new ExecutionException("Could not add elements to the TestSuite. " + e.getMessage(), e);
            }
        }

        return null;
    }

}
