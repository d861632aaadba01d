package de.vw.exam.client.execution.ui.editor.testgroup;

import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.masterdetail.IObservableFactory;

/**
 * Hands back the root observable list as the tree's element list; every other target gets null, so
 * nodes have no children.
 */
public class TestGroupTreeFactory implements IObservableFactory {

  @Override
  public IObservable createObservable(Object target) {
    if (target instanceof IObservableList) {
      /* This is what we want to bind to, so the list of all TestElements */
      return (IObservable) target;
    }

    return null;
  }

}
