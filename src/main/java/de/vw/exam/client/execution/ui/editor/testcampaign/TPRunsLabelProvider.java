/*
 * Label provider for the runs column, whose text and background both come from DataAccessor. The
 * base class's grey for commented-out calls takes precedence.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.execution.ui.editor.DataAccessor;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Color;

public class TPRunsLabelProvider extends AbstractTPLabelProvider {

    protected TPRunsLabelProvider(IObservableMap[] attributeMaps) {
        super(attributeMaps);
    }

    @Override
    public Color getBackground(final Object element) {
        Color bg = super.getBackground(element);
        // DataAccessor chooses the background only for rows the base class left at the default.
        if (bg == null) {
            bg = DataAccessor.getTestCampaignEditorRunsBackground(element);
        }
        return bg;
    }

    @Override
    public String getText(Object element) {
        if (element instanceof TPCalledSuiteTO) {
            // Relies on the accessor returning a non-null expression for each called suite.
            return DataAccessor.getTestCampaignEditorRuns(element).getDisplayText();
        }
        return "-";
    }


}
