/*
 * Unwraps a test-group call of a test case into the test case it calls; any other element adapts
 * to null.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.base.TestCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestCaseTO;

public class TGCalledTestCaseAdapter implements IElementTOAdapter {

	@Override
	public TestCaseTO adapt(Object element) {
		if (element instanceof TGCalledTestCaseTO) {
			return ((TGCalledTestCaseTO) element).getTestCase();
		}
		return null;
	}
}
