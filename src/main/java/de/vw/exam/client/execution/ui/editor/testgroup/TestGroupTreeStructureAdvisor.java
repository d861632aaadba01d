/*
 * Describes a flat tree: execution elements report their owning test group as parent, other
 * objects report none, and nothing has children.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;

import org.eclipse.jface.databinding.viewers.TreeStructureAdvisor;

public class TestGroupTreeStructureAdvisor extends TreeStructureAdvisor {

  @Override
  public Object getParent(Object element) {
    if (element instanceof TGExecutionElementTO) {
      return ((TGExecutionElementTO) element).getParent();
    }

    return null;
  }

  @Override
  public Boolean hasChildren(Object element) {
    return Boolean.FALSE;
  }

}
