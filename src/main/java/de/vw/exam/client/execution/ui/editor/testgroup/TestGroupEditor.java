/*
 * Edits one test group as a flat tree of its execution elements, with Name, Runs and Retries
 * columns. createTree builds the viewer and columns and wires drag and drop to the test group
 * adapters. It then calls bind, which installs an observable content provider and creates
 * observableMaps for the runs, retries and commented-out values of every known element; the label
 * providers read those maps. createControl feeds the model's execution elements list to the viewer
 * and listens to the maps. Loading and saving go through the server's test group service, and
 * selectObjects selects elements by local id.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.editor.ISelectableEditorPart;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.execution.ui.editor.AbstractTestExecutionEditor;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;
import de.vw.exam.shared.ws1.testgroup.TGCalledMainFlowTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupCTO;
import de.vw.exam.shared.ws1.testgroup.TestGroupPackage;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.property.Properties;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.databinding.IEMFListProperty;
import org.eclipse.emf.databinding.IEMFValueProperty;
import org.eclipse.jface.databinding.viewers.ObservableListTreeContentProvider;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Editor for a test group, showing its execution elements in a tree with drag and drop support.
 */

public class TestGroupEditor extends AbstractTestExecutionEditor<TGTestGroupCTO>
    implements ISelectableEditorPart, ITestGroupEditor {

  public TestGroupEditor() {
  }

  @Override
  protected String getNameOfPropertySection() {  
    /* used for selecting the property section to be displayed for the corresponding editor */
    return "de.exam.testgroup.editor.propertySection";
  }

  @Override
  protected String getNameOfContext() {
    return "de.vw.exam.client.execution.ui.testgroupeditor.context";
  }

  /**
   * Loads through the server held by ExamServerRepo, not through a passed-in server as save does.
   */
  @Override
  protected RefContextTO load(String groupId) throws RemoteException, ExamException {
    return ExamServerRepo.INSTANCE.srv().testGroup().load(groupId);
  }

  /**
   * Sends the model together with the context's pool of contained elements.
   */
  @Override
  protected LockedObjectTO save(ExamServer server) throws RemoteException, ExamException {
    return server.testGroup().save(model, context.getContainedElementsPool());
  }

  @Override
  public void createControl(Composite parent) {
    super.createControl(parent);

    treeViewer.addDoubleClickListener(new TestGroupDoubleClickListener());

    IEMFListProperty groups = EMFProperties.list(TestGroupPackage.Literals.TG_TEST_GROUP_CTO__EXECUTION_ELEMENTS);

    // The input is the observable execution elements list of model, so adding or removing elements
    // in the model changes the tree rows.
    treeViewer.setInput(groups.observe(model));

    // observableMaps is assigned in bind, which createTree calls; this editor then hears changes
    // to any bound value of any shown element.
    for (IObservableMap map : observableMaps) {
      map.addMapChangeListener(this);
    }

    treeViewer.getTree().pack();

  }

  /**
   * Returns true at the first invisible reference found. The group itself is checked by the base
   * class, then each element's runs expression, then the retries expression of called main flows
   * only.
   */
  @Override
  protected boolean containsInvisibleReferences() {
    /* this will check the top level TestGroup */
    boolean c = super.containsInvisibleReferences();
    if (c) {
      return true;
    }
    /* Now we check every TestElement in the TestGroup */
    for (TGExecutionElementTO elm : model
        .getExecutionElements()) {
      if (expressionContainsInvisibleReference(elm.getRuns())) {
        return true;
      }

      if (elm instanceof TGCalledMainFlowTO) {
        TGCalledMainFlowTO mainFlow = (TGCalledMainFlowTO) elm;
        if (expressionContainsInvisibleReference(mainFlow.getRetries())) {
          return true;
        }
      }
    }

    return false;
  }
  
  @Override
  protected Tree createTree(Composite parent) {
    TreeColumnLayout layout = new TreeColumnLayout();
    parent.setLayout(layout);
    treeViewer = new BaseTypedIdTreeViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
    Tree newTree = treeViewer.getTree();
    newTree.setHeaderVisible(true);
    newTree.setLinesVisible(true);
    newTree.setData("name", "testSuiteTree");

    // Column order fixes indices used elsewhere: 0 name, 1 runs and 2 retries match
    // getColumnWeight, the label provider array and the getColumn(2) in saveColumnWeight.
    TreeViewerColumn nameCol = new TreeViewerColumn(treeViewer, SWT.NONE);
    nameCol.getColumn().setText("Name");
    layout.setColumnData(nameCol.getColumn(), new ColumnWeightData(this.getColumnWeight(0), false));

    TreeViewerColumn runsCol = new TreeViewerColumn(treeViewer, SWT.NONE);
    runsCol.getColumn().setText("Runs");
    layout.setColumnData(runsCol.getColumn(), new ColumnWeightData(this.getColumnWeight(1), false));

    runsCol.setEditingSupport(new RunsEditingSupport(treeViewer));

    TreeViewerColumn retriesCol = new TreeViewerColumn(treeViewer, SWT.NONE);
    retriesCol.getColumn().setText("Retries");
    layout.setColumnData(retriesCol.getColumn(), new ColumnWeightData(this.getColumnWeight(2), false));

    retriesCol.setEditingSupport(new RetriesEditingSupport(treeViewer));

    // set DragAdapter
    DragSource source = new DragSource(treeViewer.getControl(), DND.DROP_MOVE);
    // Drag source and drop target both use only the local selection transfer, so drags carry
    // in-process selections that the drop adapter reads back.
    source.setTransfer(new Transfer[] { LocalSelectionTransfer.getTransfer() });
 
    source.addDragListener(new TestGroupDragSourceAdapter(treeViewer));

    // set DropAdapter
    DropTarget target = new DropTarget(treeViewer.getControl(), DND.DROP_MOVE);
    target.setTransfer(new Transfer[] { LocalSelectionTransfer.getTransfer() });
    // The drop adapter gets this editor so it can register dropped elements in the reference pool
    // and reach the test group.
    target.addDropListener(new TestGroupDropTargetAdapter(treeViewer, this));

    // bind must come before setLabelProviders, which passes on the observableMaps that bind
    // creates.
    bind(treeViewer);
    setLabelProviders(new TreeViewerColumn[] { nameCol, runsCol, retriesCol });

    // create the context-menu
    hookContextMenu(treeViewer);

    treeViewer.getTree().pack();
    // Each column reports resizes to this editor as its control listener.
    for (TreeColumn column : treeViewer.getTree().getColumns()) {
      column.addControlListener(this);
    }

    return newTree;
  }

  /**
   * The order runs, retries, commented-out in labelProperties sets the order of observableMaps
   * that the label providers read. The maps are built over the content provider's known elements,
   * so they follow each element as it enters the tree.
   */
  private void bind(TreeViewer viewer) {
    IEMFValueProperty runsProp = EMFProperties.value(TestGroupPackage.Literals.TG_EXECUTION_ELEMENT_TO__RUNS);
    IEMFValueProperty flowRetriesProp = EMFProperties.value(TestGroupPackage.Literals.TG_CALLED_MAIN_FLOW_TO__RETRIES);
    IEMFValueProperty commentProp = EMFProperties
        .value(TestGroupPackage.Literals.TG_EXECUTION_ELEMENT_TO__COMMENTED_OUT);
    IValueProperty[] labelProperties = { runsProp, flowRetriesProp, commentProp };

    ObservableListTreeContentProvider cp = new ObservableListTreeContentProvider(
        new TestGroupTreeFactory(), new TestGroupTreeStructureAdvisor());
    viewer.setContentProvider(cp);

    IObservableSet set = cp.getKnownElements();
    observableMaps = Properties.observeEach(set, labelProperties);
  }

  private void setLabelProviders(TreeViewerColumn[] columns) {
    columns[0].setLabelProvider(new TGNameLabelProvider(observableMaps));
    columns[1].setLabelProvider(new TGRunsLabelProvider(observableMaps));
    columns[2].setLabelProvider(new TGRetriesLabelProvider(observableMaps));
  }
 

  @Override
  protected void saveColumnWeight(TreeViewer viewer) {
    /* additionally stores the width of the retries column */
    super.saveColumnWeight(viewer);
    Tree tree = viewer.getTree();
    // Index 2 is the retries column, created last in createTree.
    settings.put(RETRIES_COLUMN_WIDTH, tree.getColumn(2).getWidth());
  }

  /**
   * Null or empty ids do nothing, and only top-level execution elements are matched. Ids without a
   * match are ignored, and if none match, the current selection stays. A new selection is revealed
   * in the tree.
   */
  @Override
  public void selectObjects(String[] localIds) {

    if ((localIds == null) || (localIds.length == 0)) {
      return;
    }

    List<TGExecutionElementTO> toSelect = new ArrayList<TGExecutionElementTO>();
    List<String> toSelectLocalIds = Arrays.asList(localIds);

    for (TGExecutionElementTO elm : getTestGroup().getExecutionElements()) {
      if (toSelectLocalIds.contains(elm.getLocalId())) {
        toSelect.add(elm);
      }

    }

    if (!toSelect.isEmpty()) {
      ISelection selection = new StructuredSelection(toSelect);
      treeViewer.setSelection(selection, true);
    }
  }
 
  @Override
  public TGTestGroupCTO getTestGroup() {
    return model;
  }

  /**
   * The element type name of this editor.
   */
  protected String getElementType() {
    return EnumPresentationUtil.getEnglishText(ElementKind.TEST_GROUP);
  }

}
