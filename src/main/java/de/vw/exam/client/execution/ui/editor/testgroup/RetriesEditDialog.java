/*
 * Dialog for editing the retries expression of a called main flow. The base dialog is set up
 * through these overrides: a fixed title, a placeholder browser filter, the ANY Python type and no
 * custom quoting. The current expression comes from getRetries, and the called element from
 * getCalledTO feeds both the label text and the icon.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.ui.browser.BrowserViewFilter;
import de.vw.exam.client.common.ui.browser.PlaceholderBrowserViewFilter;
import de.vw.exam.client.common.ui.dialog.BaseValueEditDialog;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.testgroup.TGCalledMainFlowTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * The Class RetriesEditDialog.
 */
public class RetriesEditDialog extends BaseValueEditDialog<TGCalledMainFlowTO> {

    public RetriesEditDialog(TGCalledMainFlowTO valueTO) {
        super(null, valueTO);
    }

    @Override
    protected void setShellTitle() {
        getShell().setText("Retries EditDialog");
    }

    @Override
    protected Boolean getCustomQuoteRequiredFor(ModelElementTO to) {
        return Boolean.FALSE;
    }

    @Override
    protected BrowserViewFilter createBrowserViewFilter() {
        return new PlaceholderBrowserViewFilter();
    }

    @Override
    protected ModelElementTO getElementFromValue() {
        // The called element, not the wrapper row, is what the label and the image describe, so
        // both depend on getCalledTO returning an element.
        return valueTO.getCalledTO();
    }

    @Override
    protected PythonType getPythonType() {
        return PythonType.ANY;
    }

    @Override
    protected ExamExpressionTO getValue() {
        return valueTO.getRetries();
    }

    @Override
    protected String getValueLabelText() {
        // For a called element whose name text is Foo, the label reads "Enter Retries for Foo :".
        return new StringBuilder().append("Enter Retries for ").append(getElementFromValue().getNameText()).append(" :").toString();
    }

    @Override
    protected Image getClassImage() {
        // Starts from the test-suite image as a default and replaces it with the adapter's
        // descriptor whenever a workbench adapter exists for the called element.
        ImageDescriptor img = ImageHelper.getImageDescriptor(ImageConstants.TEST_SUITE);
        IWorkbenchAdapter adp = ExamAdapterManager.getAdapter(getElementFromValue(), IWorkbenchAdapter.class);
        if (adp != null) {
            img = adp.getImageDescriptor(getElementFromValue());
        }
        return ImageHelper.getImage(img);
    }
}
