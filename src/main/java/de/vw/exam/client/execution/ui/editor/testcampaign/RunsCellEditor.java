/*
 * Cell editor for the runs value of a called suite. It is a text cell editor that also offers a
 * dialog, and it supplies that dialog as a RunsEditDialog.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.common.ui.celleditor.TextCellEditorWithDialogOption;
import de.vw.exam.client.common.ui.dialog.BaseValueEditDialog;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

public class RunsCellEditor extends TextCellEditorWithDialogOption<TPCalledSuiteTO>
{
	public RunsCellEditor(final BaseTypedIdTreeViewer treeViewer, final TPCalledSuiteTO value) {
		super(treeViewer, value);
	}

	/* (non-Javadoc)
	 * @see de.vw.exam.client.common.ui.celleditor.TextCellEditorWithDialogOption#createBaseValueEditDialog()
	 */
	@Override
	protected BaseValueEditDialog<TPCalledSuiteTO> createBaseValueEditDialog() {
		// The dialog works on the suite that the constructor handed to the base class.
		return new RunsEditDialog(value);
	}
}
