/*
 * Handles drops of local selections onto the test group tree. Each dropped model element is first
 * registered with the editor's reference pool. If a connected server exists, an
 * AddExecutionElementController then inserts the elements into a test group. The position comes
 * from where the pointer sits relative to the target row; with no row under the pointer, the
 * elements go into the editor's own test group. validateDrop refuses selections holding execution
 * elements that this editor's group does not contain, and dragEnter makes every drag a move.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.editor.AbstractExamEditor;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupCTO;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;

public class TestGroupDropTargetAdapter extends ViewerDropAdapter {

  private final AbstractExamEditor<?> editor;

  TestGroupDropTargetAdapter(Viewer viewer, AbstractExamEditor<?> editor)
  {
    super(viewer);
    this.editor = editor;
  }

  /**
   * Returns true without acting when the data is not a structured selection or the location
   * matches no case. A missing server or a failed insert returns false.
   */
  @Override
  public boolean performDrop(Object data) {

    if (data instanceof IStructuredSelection) {
      Object[] toDrop = ((IStructuredSelection) data).toArray();

      Object target = getCurrentTarget();
      /* add elements to context */
      for (int i = 0; i < toDrop.length; i++) {
        if (toDrop[i] instanceof ModelElementTO) {
          // The pooled result replaces the dropped object in the array, so the insertion below
          // works with what addToReferencePool returned.
          toDrop[i] = editor.addToReferencePool((ModelElementTO) toDrop[i]);
        }
      }
      /* now arrange in the right order */
      ExamServer server = ExamServerRepo.INSTANCE.get();
      // The pooling above has already run when this check fails.
      if ((server != null) && server.isConnected()) {
        TGExecutionElementTO execElem = null;
        if (getCurrentLocation() != LOCATION_NONE) {
          execElem = (TGExecutionElementTO) target;
        }
        switch (getCurrentLocation()) {
          case LOCATION_BEFORE:
            return doLocation(toDrop, target, server, execElem, 0);
          case LOCATION_AFTER:
          case LOCATION_ON:
            /* dropping onto an element inserts after it */
            return doLocation(toDrop, target, server, execElem, 1);
          case LOCATION_NONE:
            return doLocationNone(toDrop, server);
        }
      } else {
        Log.logger(this).error("Not connected to a server. Cannot add elements.");
        return false;
      }
    }

    return true;
  }

  /**
   * Inserts beside the target row inside the target's parent group. The loop below lowers offset
   * for moved rows. Returns false when the target is not an execution element or the server call
   * throws.
   */
  protected boolean doLocation(Object[] toDrop, Object target, ExamServer server,
      TGExecutionElementTO execElem, int offset) {
    if (target instanceof TGExecutionElementTO) {
      try {
        TGTestGroupCTO cto = execElem.getParent();
        // With offset 0 the new elements go before the target and with 1 after it: a target at
        // index 2 gives insertion index 2 or 3. Rows of this group moved from above that index
        // are taken out first, which shifts it up by one each.
        int index = cto.getExecutionElements().indexOf(execElem);
        int at = index + offset;
        for (Object o : toDrop) {
          int from = cto.getExecutionElements().indexOf(o);
          offset -= (from >= 0 && from < at) ? 1 : 0;
        }
        AddExecutionElementController controller = new AddExecutionElementController(
            server.testGroup());

        // The index passed is index + offset rather than at, because offset has already been
        // lowered. For example, target at 2, offset 1 and one dropped row from index 0 give at 3,
        // offset 0, and insertion at 2.
        controller.insertElements(cto, index + offset, toDrop);
        return true;
      } catch (ExamException | RemoteException e) {
        Log.logger(this).error(
            "Could not add elements to the TestGroup. " + e.getMessage(), e);
        return false;
      }
    }
    return false;
  }

  /**
   * Used when nothing lies under the pointer. The whole selection goes to the editor's test group,
   * with Integer.MAX_VALUE as an index beyond any real position. Editors that are not
   * ITestGroupEditor get false.
   */
  protected boolean doLocationNone(Object[] toDrop, ExamServer server) {
    if (editor instanceof ITestGroupEditor) {
      try {
        AddExecutionElementController controller = new AddExecutionElementController(
            server.testGroup());

        TGTestGroupCTO cto = ((ITestGroupEditor) editor).getTestGroup();

        controller.insertElements(cto, Integer.MAX_VALUE, toDrop);
        return true;
      } catch (ExamException | RemoteException e) {
        Log.logger(this).error(
            "Could not add elements to the TestGroup. " + e.getMessage(), e);
        return false;
      }
    }

    return false;
  }

  /**
   * Accepts every drop unless this editor is a test group editor and the local selection holds an
   * execution element foreign to its group.
   */
  @Override
  public boolean validateDrop(Object target, int operation,
      TransferData transferData) {

    ISelection sel = LocalSelectionTransfer.getTransfer().getSelection();
    if ((sel != null) && (sel instanceof IStructuredSelection)
        && (editor instanceof ITestGroupEditor)) {
      Object[] toDrop = ((IStructuredSelection) sel).toArray();

      if (isFromOtherTGEditor(toDrop)) {
        return false;
      }

    }

    return true;
  }

  private boolean isFromOtherTGEditor(Object[] toDrop) {

    /*
     * Only TGExecutionElementTO instances are checked against the elements of this test group.
     */
    EList<TGExecutionElementTO> containtedElements = ((ITestGroupEditor) editor)
        .getTestGroup().getExecutionElements();

    // Returns true at the first foreign execution element, so an empty array or one without
    // execution elements gives false.
    for (Object drop : toDrop) {

      if ((drop instanceof TGExecutionElementTO)
          && !isPartOfList(containtedElements, (TGExecutionElementTO) drop)) {
        return true;
      }

    }
    return false;
  }

  /**
   * Compares by reference, so an equal but distinct instance counts as absent.
   */
  private static boolean isPartOfList(List<TGExecutionElementTO> elements,
      TGExecutionElementTO elementToCheck) {

    for (TGExecutionElementTO element : elements) {
      if (element == elementToCheck) {
        return true;
      }
    }

    return false;
  }

  /**
   * Sets the operation to move before the base class processes the entering drag.
   */
  @Override
  public void dragEnter(DropTargetEvent event) {
    event.detail = DND.DROP_MOVE;
    super.dragEnter(event);
  }
}
