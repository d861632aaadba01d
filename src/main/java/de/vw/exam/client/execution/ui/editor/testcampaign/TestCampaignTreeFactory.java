/*
 * Gives the tree content provider its children: an observable list passed in is returned as is,
 * and any other element gets null, so it has no children.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.masterdetail.IObservableFactory;

public class TestCampaignTreeFactory implements IObservableFactory {

	@Override
	public IObservable createObservable(Object target) {
		if (target instanceof IObservableList) {
			return (IObservableList) target;
		}
		return null;
	}
}
