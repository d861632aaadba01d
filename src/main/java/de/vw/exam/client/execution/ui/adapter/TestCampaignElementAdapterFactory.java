/*
 * Eclipse adapter factory that hands out its one TPTestSuiteAdapter only when an IElementTOAdapter
 * is asked for a TPCalledSuiteTO; every other request gets null. The adapter holds no state, so
 * that single instance serves every call.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import org.eclipse.core.runtime.IAdapterFactory;

public class TestCampaignElementAdapterFactory implements IAdapterFactory {

	private TPTestSuiteAdapter testSuiteAdapter = new TPTestSuiteAdapter();

	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (IElementTOAdapter.class == adapterType && adaptableObject instanceof TPCalledSuiteTO) {
			return testSuiteAdapter;
		}
		return null;
	}

	@Override
	public Class[] getAdapterList() {
		return new Class[] { IElementTOAdapter.class };
	}
}
