/*
 * Open-in command for test campaigns: it names the perspective, editor and functional right to
 * use, and wraps a TestCampaignTO in an ExamElementEditorInput.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign.command;

import de.vw.exam.client.common.editor.input.ExamElementEditorInput;
import de.vw.exam.client.common.ui.commands.AbstractOpenIn;
import de.vw.exam.shared.ws1.base.TestCampaignTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.ui.IEditorInput;

public class OpenInTestCampaign extends AbstractOpenIn {

	// --------------- Implement: AbstractOpenIn ---------------

	@Override
	public IEditorInput getEditorInput(Object element) {
		// Any other element yields null, so only test campaign transfer objects get an editor
		// input here.
		if(element instanceof TestCampaignTO){
			return new ExamElementEditorInput((TestCampaignTO) element);
		}
		return null;
	}

	@Override
	public String getPerspectiveId() {
		return "perspective.modeler.nonRestricted";
	}

	@Override
	public String getEditorId() {
		return "editor.execution.editTestCampaign";
	}

	@Override
	public FunctionalRight getRequiredFunctionalRight() {
		return FunctionalRight.OPEN_TEST_CAMPAIGN;
	}

}
