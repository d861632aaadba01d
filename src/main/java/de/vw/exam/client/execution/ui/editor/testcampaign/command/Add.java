/*
 * Handler that lets the user pick test suites in a tree dialog and inserts them as calls into a
 * test campaign. The chosen elements first pass through the active editor's reference pool. They
 * are then handed to AddExecutionElementController together with a target campaign and a position.
 * When the current selection starts with a suite call, the new elements go right after that call
 * in the call's own campaign. Otherwise they are appended to the campaign of the active test
 * campaign editor.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign.command;

import de.vw.exam.client.common.editor.AbstractExamEditor;
import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.client.execution.ui.editor.testcampaign.AddExecutionElementController;
import de.vw.exam.client.execution.ui.editor.testcampaign.ITestCampaignEditor;
import de.vw.exam.client.execution.ui.internal.ExecutionPlugin;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;

import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.handlers.HandlerUtil;

public class Add extends AbstractHandler {

	// --------------- Constants ---------------

	private static final String PERSISTENCE_KEY = "de.vw.exam.client.design.testcampaign.editor.add";

	// --------------- Implement: AbstractHandler ---------------


	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Blocks the dialog's OK state while nothing is chosen or while any chosen node is a
		// package, so only suite-level elements reach the insert step.
		ISelectionStatusValidator validator=new ISelectionStatusValidator() {
			public IStatus validate(Object[] selectedObjects) {
				if(selectedObjects==null || selectedObjects.length==0) return new Status(IStatus.ERROR,ExecutionPlugin.getDefault().getSymbolicName(),"Please select at least one TestSuite.");
				for(Object o:selectedObjects){
					if(o instanceof PackageTO){
						return new Status(IStatus.ERROR,ExecutionPlugin.getDefault().getSymbolicName(),"Please select only TestSuites");
					}
				}
				return Status.OK_STATUS;
			}
		};
		// Limits the tree to the element kinds that ElementKindUtil shows for test suites.
		Set<ElementKind> filter=ElementKindUtil.getShownTypesTO(ElementKind.TEST_SUITE);
		Shell shell=HandlerUtil.getActiveShellChecked(event);
		ElementTreeSelectionDialog dlg=DialogFactory.createElementTreeSelectionDialog(shell, validator, filter, true, PERSISTENCE_KEY);
		dlg.setExcludeProjectIfUnambiguous(false);
		dlg.setTitle("Select TestSuites");
		if(dlg.open()==Window.OK){
			Object[] elements=dlg.getResult();
			IEditorPart part=HandlerUtil.getActiveEditorChecked(event);
			if(part instanceof AbstractExamEditor<?>){
				AbstractExamEditor<?> aee=(AbstractExamEditor<?>) part;
				// Replaces each model element in place with the object returned by the editor's
				// reference pool, so the controller receives those objects instead of the dialog's
				// own; other entries, and parts that are no AbstractExamEditor, leave the array
				// unchanged.
				for(int i=0;i<elements.length;++i){
					if(elements[i] instanceof ModelElementTO){
						elements[i]=aee.addToReferencePool((ModelElementTO) elements[i]);
					}
				}
			}

			AddExecutionElementController controller= new AddExecutionElementController();
			ISelection sel=HandlerUtil.getCurrentSelectionChecked(event);
			//Try to see if the add action was on a TestSuiteCall.
			//If yes, we want to insert it afterwards.
			if(sel==null || sel.isEmpty() || !(sel instanceof ITreeSelection) ||
					!(((ITreeSelection)sel).getFirstElement() instanceof TPCalledSuiteTO)
			){

				//Nope, ordinary insert
				if(part instanceof ITestCampaignEditor){
					ITestCampaignEditor tce=(ITestCampaignEditor) part;
					// Integer.MAX_VALUE is passed as the position to append after all existing
					// calls; if the part is no ITestCampaignEditor, nothing is inserted.
					controller.insertElements(tce.getTestCampaign(), Integer.MAX_VALUE, elements);
				}
				return null;
			}
			ITreeSelection selection=(ITreeSelection) sel;
			TPCalledSuiteTO called=(TPCalledSuiteTO) selection.getFirstElement();
			TPTestCampaignCTO cto=called.getCaller();
			// Example: with calls [A, B, C] and B selected, the index is 1, so the new suites are
			// inserted at 2, between B and C; the target campaign comes from the selected call,
			// not from the editor.
			int index=cto.getCalls().indexOf(called);
			controller.insertElements(cto, index+1, elements);
		}
		return null;
	}

}
