/*
 * Unwraps a test-campaign suite call into the suite it references, returned as a ModelElementTO;
 * any other element adapts to null.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

public class TPTestSuiteAdapter implements IElementTOAdapter {

	@Override
	public ModelElementTO adapt(Object element) {
		if (element instanceof TPCalledSuiteTO) {
			return ((TPCalledSuiteTO) element).getRef();
		}
		return null;
	}
}
