/*
 * Cell editor for the retries value of a called main-flow row; it reuses the generic text cell
 * editor with a dialog option and only decides which dialog to build.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.ui.celleditor.TextCellEditorWithDialogOption;
import de.vw.exam.client.common.ui.dialog.BaseValueEditDialog;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.shared.ws1.testgroup.TGCalledMainFlowTO;

/**
 * The Class RetriesCellEditor.
 */
public class RetriesCellEditor extends TextCellEditorWithDialogOption<TGCalledMainFlowTO> {


	public RetriesCellEditor(BaseTypedIdTreeViewer treeViewer, TGCalledMainFlowTO value) {
		super(treeViewer, value);
	}

	@Override
	protected BaseValueEditDialog<TGCalledMainFlowTO> createBaseValueEditDialog() {
		// Each call builds a fresh dialog on the value given at construction, so the dialog always
		// edits the same called main flow as this cell editor.
		return new RetriesEditDialog(value);
	}
}
