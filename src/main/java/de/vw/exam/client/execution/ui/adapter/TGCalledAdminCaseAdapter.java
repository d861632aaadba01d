/*
 * Unwraps a test-group call of an admin case into the admin case it calls; any other element
 * adapts to null.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.base.AdminCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledAdminCaseTO;

public class TGCalledAdminCaseAdapter implements IElementTOAdapter {

	@Override
	public AdminCaseTO adapt(Object element) {
		if (element instanceof TGCalledAdminCaseTO) {
			return ((TGCalledAdminCaseTO) element).getAdminCase();
		}
		return null;
	}
}
