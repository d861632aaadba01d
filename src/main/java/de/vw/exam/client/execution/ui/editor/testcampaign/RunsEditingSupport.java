/*
 * Enables in-place editing of the runs column in a tree viewer. Only called-suite rows are
 * editable, and each edit opens a RunsCellEditor bound to that row. Reading and writing the value
 * both go through DataAccessor's test campaign runs accessors.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.execution.ui.editor.DataAccessor;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Editing support for Runs column
 *
 */
public class RunsEditingSupport extends EditingSupport {
	/** Viewer of the TreePart */
	private final BaseTypedIdTreeViewer treeViewer;
	
	public RunsEditingSupport(final BaseTypedIdTreeViewer viewer) {
		super(viewer);
		// Kept in its typed form because RunsCellEditor needs a BaseTypedIdTreeViewer.
		treeViewer = viewer;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
	 */
	@Override
	protected boolean canEdit(final Object element) {
		if(element instanceof TPCalledSuiteTO) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	protected CellEditor getCellEditor(final Object element) {
		// Any other row gets no editor, which matches canEdit.
		if( !(element instanceof TPCalledSuiteTO)) {
			return null;
		}
		
		final TPCalledSuiteTO to = (TPCalledSuiteTO)element;
		return new RunsCellEditor(treeViewer, to);
	}

	@Override
	protected Object getValue(final Object element) {
		return DataAccessor.getTestCampaignEditorRuns(element);
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		DataAccessor.setTestCampaignEditorRuns(element, value);
	}
}
