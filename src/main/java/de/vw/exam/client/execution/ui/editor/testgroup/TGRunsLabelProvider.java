/*
 * Renders the runs column for any execution element. A commented-out row is greyed before the
 * DataAccessor colour is consulted, and its text is the display text of the DataAccessor runs
 * value.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.editor.ObservableMapColumnLabelProvider;
import de.vw.exam.client.execution.ui.editor.DataAccessor;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Color;

/**
 * The Class TGRunsLabelProvider.
 */
public class TGRunsLabelProvider extends ObservableMapColumnLabelProvider {

	/**
	 * Instantiates a new TG runs label provider.
	 * 
	 * @param attributeMaps
	 *            the attribute maps
	 */
	protected TGRunsLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	@Override
	public Color getBackground(Object element) {
		if (element instanceof TGExecutionElementTO) {
			// Grey for a commented-out row takes priority; otherwise DataAccessor decides the
			// background, including for non-execution rows.
			if (((TGExecutionElementTO) element).isCommentedOut()) {
				return ColorHelper.get("COLOR_GREY");
			}
		}

		return DataAccessor.getTestGroupEditorRunsBackground(element);
	}

	@Override
	public String getText(Object element) {
		if (element instanceof TGExecutionElementTO) {
			return DataAccessor.getTestGroupEditorRuns(element).getDisplayText();
		}
		// Rows that are not execution elements have no runs value and are shown as "-".
		return "-";
	}
}
