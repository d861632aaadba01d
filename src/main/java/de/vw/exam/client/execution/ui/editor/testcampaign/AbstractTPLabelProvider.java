/*
 * Gives the column label providers of the test campaign table one shared background rule. A called
 * suite marked as commented out is painted with the grey color from ColorHelper, and every other
 * row keeps the default background.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.common.editor.ObservableMapColumnLabelProvider;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Color;

public abstract class AbstractTPLabelProvider extends ObservableMapColumnLabelProvider
{
	protected AbstractTPLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	@Override
	public Color getBackground(final Object element) {
		if(element instanceof TPCalledSuiteTO) {
			TPCalledSuiteTO ts = (TPCalledSuiteTO)element;
			if(ts.isCommentedOut()) {
				return ColorHelper.get("COLOR_GREY");
				
			}
		}
		// Null means no custom color, so the viewer's default background applies; subclasses test
		// for null before adding their own color.
		return null;
	}
}
