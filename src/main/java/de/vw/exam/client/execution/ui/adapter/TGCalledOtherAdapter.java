/*
 * Unwraps a test-group call of some other element into the model element it references; any other
 * input adapts to null.
 */
package de.vw.exam.client.execution.ui.adapter;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledOtherTO;

public class TGCalledOtherAdapter implements IElementTOAdapter {

	@Override
	public ModelElementTO adapt(Object element) {
		if (element instanceof TGCalledOtherTO) {
			return ((TGCalledOtherTO) element).getReference();
		}
		return null;
	}
}
