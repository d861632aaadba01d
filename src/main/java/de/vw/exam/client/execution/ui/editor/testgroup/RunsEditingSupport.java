/*
 * Makes the runs column of the test-group tree editable for every execution-element row. It opens
 * a RunsCellEditor on the row and moves values in and out through DataAccessor.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.execution.ui.editor.DataAccessor;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * The Class RunsEditingSupport.
 */
public class RunsEditingSupport extends EditingSupport {


	/**
	 * Stored with its specific type because RunsCellEditor requires a BaseTypedIdTreeViewer, which
	 * EditingSupport's own viewer does not provide.
	 */
	private final BaseTypedIdTreeViewer treeViewer;

	public RunsEditingSupport(BaseTypedIdTreeViewer viewer) {
		super(viewer);
		treeViewer = viewer;
	}

	@Override
	protected boolean canEdit(Object element) {
		if (element instanceof TGExecutionElementTO) {
			return true;
		}
		return false;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		// Returns no editor for rows outside the type accepted by canEdit, keeping both checks in
		// step.
		if (!(element instanceof TGExecutionElementTO)) {
			return null;
		}
		TGExecutionElementTO to = (TGExecutionElementTO) element;
		return new RunsCellEditor(treeViewer, to);
	}

	@Override
	protected Object getValue(Object element) {
		return DataAccessor.getTestGroupEditorRuns(element);
	}

	@Override
	protected void setValue(Object element, Object value) {
		DataAccessor.setTestGroupEditorRuns(element, value);
	}



}
