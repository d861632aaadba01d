/*
 * Eclipse adapter factory that picks, for a test-group call element, the IElementTOAdapter that
 * unwraps it into the element it calls. A request for any adapter type other than
 * IElementTOAdapter, or for an element of none of the six call types, gets null. The adapters are
 * static, so every factory instance and call shares them.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.testgroup.TGCalledAdminCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledLegacyAdminCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledLegacyTestCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledOtherTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestGroupTO;

import org.eclipse.core.runtime.IAdapterFactory;

public class TestGroupElementAdapterFactory implements IAdapterFactory {
	
	/**
	 * None of the six adapters holds state, so one shared instance of each is enough.
	 */
	private static final TGCalledAdminCaseAdapter			AC 		= new TGCalledAdminCaseAdapter();
	private static final TGCalledLegacyAdminCaseAdapter		LAC		= new TGCalledLegacyAdminCaseAdapter();
	private static final TGCalledLegacyTestCaseAdapter		LTC 	= new TGCalledLegacyTestCaseAdapter();
	private static final TGCalledTestCaseAdapter			TC 		= new TGCalledTestCaseAdapter();
	private static final TGCalledTestGoupAdapter			TG 		= new TGCalledTestGoupAdapter();
	private static final TGCalledOtherAdapter				OTHER 	= new TGCalledOtherAdapter();

	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (IElementTOAdapter.class == adapterType) {
			// The legacy checks come before the plain ones, so that if a legacy call type extended
			// its plain counterpart it would still get the legacy adapter.
			if (adaptableObject instanceof TGCalledLegacyTestCaseTO) {
				return LTC;
			} else if (adaptableObject instanceof TGCalledTestCaseTO) {
				return TC;
			} else if (adaptableObject instanceof TGCalledLegacyAdminCaseTO) {
				return LAC;
			} else if (adaptableObject instanceof TGCalledAdminCaseTO) {
				return AC;
			} else if (adaptableObject instanceof TGCalledTestGroupTO) {
				return TG;
			} else if (adaptableObject instanceof TGCalledOtherTO) {
				return OTHER;
			}
		}
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class[] { IElementTOAdapter.class };
	}

}
