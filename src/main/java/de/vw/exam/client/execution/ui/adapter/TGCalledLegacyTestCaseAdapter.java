/*
 * Unwraps a test-group call of a legacy test case into the legacy test case it calls, and adapts
 * any other element to null.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.base.LegacyTestCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledLegacyTestCaseTO;

public class TGCalledLegacyTestCaseAdapter implements IElementTOAdapter {

	@Override
	public LegacyTestCaseTO adapt(Object element) {
		if (element instanceof TGCalledLegacyTestCaseTO) {
			return ((TGCalledLegacyTestCaseTO) element).getTestCase();
		}
		return null;
	}
}
