/*
 * Cell editor for the runs value of any execution-element row; it reuses the generic text cell
 * editor with a dialog option and only chooses RunsEditDialog as its dialog.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.ui.celleditor.TextCellEditorWithDialogOption;
import de.vw.exam.client.common.ui.dialog.BaseValueEditDialog;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;

/**
 * The Class RunsCellEditor.
 */
public class RunsCellEditor extends TextCellEditorWithDialogOption<TGExecutionElementTO> {


	public RunsCellEditor(BaseTypedIdTreeViewer treeViewer, TGExecutionElementTO value) {
		super(treeViewer, value);
	}

	@Override
	protected BaseValueEditDialog<TGExecutionElementTO> createBaseValueEditDialog() {
		// A new dialog is built for every call, always on the row passed to the constructor.
		return new RunsEditDialog(value);
	}
}
