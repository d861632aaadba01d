/*
 * Renders the retries column. A grey background for commented-out rows overrides the colour from
 * DataAccessor, and the text is taken from DataAccessor only for called main flows and called
 * other elements.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.editor.ObservableMapColumnLabelProvider;
import de.vw.exam.client.execution.ui.editor.DataAccessor;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.testgroup.TGCalledMainFlowTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledOtherTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Color;

/**
 * The Class TGRetriesLabelProvider.
 */
public class TGRetriesLabelProvider extends ObservableMapColumnLabelProvider {

	/**
	 * Instantiates a new TG retries label provider.
	 * 
	 * @param attributeMaps
	 *            the attribute maps
	 */
	protected TGRetriesLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	@Override
	public Color getBackground(Object element) {
		// The commented-out check comes first, so a grey background wins over whatever retries
		// background DataAccessor would return.
		if (element instanceof TGExecutionElementTO) {
			if (((TGExecutionElementTO) element).isCommentedOut()) {
				return ColorHelper.get("COLOR_GREY");
			}
		}

		return DataAccessor.getTestGroupEditorRetriesBackground(element);
	}

	@Override
	public String getText(Object element) {
		// Text is shown for called other elements as well, although RetriesEditingSupport only
		// edits called main flows; all remaining rows show "-".
		if (!(element instanceof TGCalledMainFlowTO) && !(element instanceof TGCalledOtherTO)) {
			return "-";
		}
		return DataAccessor.getTestGroupEditorRetries(element).getDisplayText();
	}
}
