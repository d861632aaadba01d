/*
 * Unwraps a test-group call of another test group into the called group, returned as a
 * TGTestGroupTO; anything else adapts to null.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestGroupTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupTO;

public class TGCalledTestGoupAdapter implements IElementTOAdapter {

	@Override
	public TGTestGroupTO adapt(Object element) {
		if (element instanceof TGCalledTestGroupTO) {
			return ((TGCalledTestGroupTO) element).getTestGroup();
		}
		return null;
	}
}
