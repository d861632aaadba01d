/*
 * Dialog for editing the runs expression of any execution element. The base dialog is set up with
 * a fixed title, a placeholder browser filter, the ANY Python type and no custom quoting. The
 * expression comes from getRuns, and the called element from getCalledTO supplies the label name
 * and the icon.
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
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * The Class RunsEditDialog.
 */
public class RunsEditDialog extends BaseValueEditDialog<TGExecutionElementTO> {


	public RunsEditDialog(TGExecutionElementTO valueTO) {
		super(null, valueTO);
	}

	@Override
	protected void setShellTitle() {
		getShell().setText("Runs EditDialog");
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
		return valueTO.getCalledTO();
	}

	@Override
	protected PythonType getPythonType() {
		return PythonType.ANY;
	}

	@Override
	protected ExamExpressionTO getValue() {
		return valueTO.getRuns();
	}

	@Override
	protected String getValueLabelText() {
		// The name is taken as getName().getDisplayText() rather than getNameText, so for an
		// element named Foo the label reads "Enter Runs for Foo :".
		return new StringBuilder().append("Enter Runs for ").append(getElementFromValue().getName().getDisplayText()).append(" :").toString();
	}

	@Override
	protected Image getClassImage() {
		// The test-suite image is only a fallback: when a workbench adapter exists for the called
		// element, its descriptor replaces it.
		ImageDescriptor img = ImageHelper.getImageDescriptor(ImageConstants.TEST_SUITE);
		IWorkbenchAdapter adp = ExamAdapterManager.getAdapter(getElementFromValue(), IWorkbenchAdapter.class);
		if (adp != null) {
			img = adp.getImageDescriptor(getElementFromValue());
		}
		return ImageHelper.getImage(img);
	}
}
