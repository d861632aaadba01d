/*
 * Handler that, after a Yes/No confirmation, detaches the selected suite calls from their test
 * campaign by clearing each call's caller. It does nothing when the active editor is a locking
 * editor that is not writable, or when the selection is empty or not a tree selection.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign.command;

import de.vw.exam.client.common.editor.lock.ILockingEditor;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Removes selected {@link TPCalledSuiteTO}s
 * from their TestCampaign.
 *
 */
public class Remove extends AbstractHandler {

	// --------------- Override: AbstractHandler ---------------

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IEditorPart part=HandlerUtil.getActiveEditorChecked(event);
		if (part instanceof ILockingEditor && !((ILockingEditor) part).isWritable()) {
			return null;
		}
		ISelection sel=HandlerUtil.getCurrentSelectionChecked(event);
		if(sel==null || sel.isEmpty() || !(sel instanceof ITreeSelection)){
			//If there's nothing to remove, just return here
			return null;
		}
		// The return code is the index of the pressed button, so Yes at index 0 matches
		// MessageDialog.OK and any other answer aborts.
		int code=showConfirmDialog(event);
		if(code!=MessageDialog.OK){
			return null;
		}
		ITreeSelection selection=(ITreeSelection) sel;
		// Elements other than suite calls in a mixed selection are skipped.
		for (Object o : selection.toArray()) {
			if(o instanceof TPCalledSuiteTO){
				TPCalledSuiteTO element=(TPCalledSuiteTO) o;
				element.setCaller(null);
			}
		}
		return null;
	}

	// --------------- Methods ---------------

	private static int showConfirmDialog(ExecutionEvent event) throws ExecutionException{
		final String[] buttons={"Yes","No"};
		// The last argument, MessageDialog.OK, makes Yes at index 0 the default button.
		MessageDialog confirmBox=new MessageDialog(
				HandlerUtil.getActiveShellChecked(event), 
				"Remove Elements", null,
				"Do you really want to remove these calls?", 
				MessageDialog.WARNING, buttons, MessageDialog.OK);
		confirmBox.open();

		return confirmBox.getReturnCode();
	}

}
