/*
 * Dialog for editing the runs expression of a called suite. It gives the base dialog the current
 * runs value and uses the suite the call refers to as the element. It also supplies the ANY Python
 * type, a placeholder browser filter and the test suite icon.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.common.ui.browser.BrowserViewFilter;
import de.vw.exam.client.common.ui.browser.PlaceholderBrowserViewFilter;
import de.vw.exam.client.common.ui.dialog.BaseValueEditDialog;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

import org.eclipse.swt.graphics.Image;

public class RunsEditDialog extends BaseValueEditDialog<TPCalledSuiteTO> {
    public RunsEditDialog(TPCalledSuiteTO valueTO) {
        super(null, valueTO);
    }

	@Override
	protected Boolean getCustomQuoteRequiredFor(final ModelElementTO to) {
		// FALSE for every element, so no element asks for custom quoting.
		return Boolean.FALSE;
	}

	@Override
	protected void setShellTitle() {
		getShell().setText("Runs EditDialog");
	}

	@Override
	protected BrowserViewFilter createBrowserViewFilter() {
		return new PlaceholderBrowserViewFilter();
	}

	@Override
	protected ModelElementTO getElementFromValue() {
		return valueTO.getRef();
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
        // Needs the call to have a reference, since the label reads its name. For a suite named
        // Login, the label reads "Enter Runs for Login :".
        return new StringBuilder("Enter Runs for ").append(valueTO.getRef().getName().getDisplayText()).append(" :").toString();
	}

	@Override
	protected Image getClassImage() {
		return ImageHelper.getImage(ImageConstants.TEST_SUITE);
	}
}
