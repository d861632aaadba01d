/*
 * Label provider for the name column. It shows the display name and the workbench icon of the
 * suite each call refers to, and the base class greys out commented-out calls.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class TPNameLabelProvider extends AbstractTPLabelProvider {

    protected TPNameLabelProvider(IObservableMap[] attributeMaps) {
        super(attributeMaps);
    }

    @Override
    public Image getImage(Object element) {
        if (!(element instanceof TPCalledSuiteTO)) {
            return null;
        }

        TPCalledSuiteTO suite = (TPCalledSuiteTO) element;
        // The icon comes from the IWorkbenchAdapter found for the referenced suite; without an
        // adapter, no icon is shown.
        final IWorkbenchAdapter adapter =
                ExamAdapterManager.getAdapter(suite.getRef(), IWorkbenchAdapter.class);

        if (adapter != null) {
            return ImageHelper.getImage(adapter.getImageDescriptor(suite.getRef()));
        }

        return null;
    }

    @Override
    public String getText(Object element) {
        // A call whose suite failed to load has no reference and shows "-".
        if (element instanceof TPCalledSuiteTO && ((TPCalledSuiteTO) element).getRef() != null) {
            TPCalledSuiteTO ts = (TPCalledSuiteTO) element;
            return ts.getRef().getName().getDisplayText();
        }
        return "-";
    }

}
