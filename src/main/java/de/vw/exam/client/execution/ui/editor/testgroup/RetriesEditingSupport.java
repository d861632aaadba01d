/*
 * Makes the retries column of the test-group tree editable. Only called main-flow rows can be
 * edited, each edit opens a RetriesCellEditor on that row, and values are read and written through
 * DataAccessor.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.execution.ui.editor.DataAccessor;
import de.vw.exam.shared.ws1.testgroup.TGCalledMainFlowTO;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * The Class RetriesEditingSupport.
 */
public class RetriesEditingSupport extends EditingSupport {


	/**
	 * Kept with its specific type because RetriesCellEditor needs a BaseTypedIdTreeViewer, while
	 * EditingSupport only exposes a ColumnViewer.
	 */
	private final BaseTypedIdTreeViewer treeViewer;

	public RetriesEditingSupport(BaseTypedIdTreeViewer viewer) {
		super(viewer);
		treeViewer = viewer;
	}

	@Override
	protected boolean canEdit(Object element) {
		if (element instanceof TGCalledMainFlowTO) {
			return true;
		}
		return false;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		if (!(element instanceof TGCalledMainFlowTO)) {
			// Rows that canEdit rejects get no cell editor, so the two checks stay consistent.
			return null;
		}
		TGCalledMainFlowTO to = (TGCalledMainFlowTO) element;
		return new RetriesCellEditor(treeViewer, to);
	}

	@Override
	protected Object getValue(Object element) {
		return DataAccessor.getTestGroupEditorRetries(element);
	}

	@Override
	protected void setValue(Object element, Object value) {
		DataAccessor.setTestGroupEditorRetries(element, value);
	}



}
