/*
 * Unwraps a test-group call of a legacy admin case into the legacy admin case it calls, and adapts
 * any other element to null.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.base.LegacyAdminCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledLegacyAdminCaseTO;

public class TGCalledLegacyAdminCaseAdapter implements IElementTOAdapter {

	@Override
	public LegacyAdminCaseTO adapt(Object element) {
		if (element instanceof TGCalledLegacyAdminCaseTO) {
			return ((TGCalledLegacyAdminCaseTO) element).getAdminCase();
		}
		return null;
	}
}
