package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.common.editor.AbstractExamEditor;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drop handling for the test campaign tree. Only local selections are accepted, and dropped
 * elements are inserted as calls of the campaign.
 */
public class TestCampaignDropTargetAdapter extends ViewerDropAdapter {

	private final AbstractExamEditor<?> editor;

	public TestCampaignDropTargetAdapter(
			BaseTypedIdTreeViewer treeViewer, AbstractExamEditor<TPTestCampaignCTO> testCampaignEditor) {
		super(treeViewer);

		this.editor = testCampaignEditor;
	}

	@Override
	public boolean performDrop(Object data) {
		// only handle dragged contents here, not drops from OS
		if (!(data instanceof IStructuredSelection)) {
			// Returning true here still ends the drop without changing the campaign.
			return true;
		}

		Object[] toDrop = ((IStructuredSelection) data).toArray();
		Object target = getCurrentTarget();

		// first check if dragged objects need to be added to the reference pool
		for (int i = 0; i < toDrop.length; i++) {
			if (toDrop[i] instanceof ModelElementTO) {
				// The array is overwritten in place so later steps insert the instance held by the
				// reference pool and not the dragged copy.
				toDrop[i] = editor
						.addToReferencePool((ModelElementTO) toDrop[i]);
			}

			// if user tries to drop a SysConfig on a called suite, add it to
			// this suite's suts
			if (target instanceof TPCalledSuiteTO) {
				ExamServer server = ExamServerRepo.INSTANCE.getSafe();
				if (server == null) {
					// Without a server the config comparison cannot run, so the whole drop is
					// refused, even for elements already handled.
					return false;
				}

				if (toDrop[i] instanceof SystemConfigurationTO) {

					// server call
					ConfigurationTO curConfig = server
							.getCurrentConfiguration();

					TPCalledSuiteTO calledSuite = (TPCalledSuiteTO) target;
					SystemConfigurationTO sysCfg = (SystemConfigurationTO) toDrop[i];
					// Mirrors the check in validateDrop: a SysConfig is only added when the suite
					// uses the current global config or has none yet.
					if (curConfig.equals(calledSuite.getConfig())
					// necessary at load time, when global
					// config was already set and calledSuite's
					// config not yet
							|| calledSuite.getConfig() == null) {
						calledSuite.getSysConfigs().add(sysCfg);
					}
				}
			}
		}

		switch (getCurrentLocation()) {
		case LOCATION_BEFORE:
			// Offset 0 inserts at the target's index, which places the elements before it.
			return doLocation(toDrop, target, 0);
		case LOCATION_AFTER:
			// fall-through
		case LOCATION_ON:
			// After and on both insert behind the target.
			return doLocation(toDrop, target, 1);
		case LOCATION_NONE:
			// Dropping on free space appends to the end of the campaign.
			return doLocationNone(toDrop); // dropping on free space -> add to
											// end
		default:
			return true;
		}
	}

	/**
	 * @param toDrop
	 * @param target
	 * @param offset
	 *            if 1 position dropped elements after target, if 0 position
	 *            before target
	 */
	private static boolean doLocation(Object[] toDrop, Object target, int offset) {
		// Only called suites give a position in the call list; other targets refuse the drop.
		if (!(target instanceof TPCalledSuiteTO)) {
			return false;
		}

		TPCalledSuiteTO called = (TPCalledSuiteTO) target;
		TPTestCampaignCTO cto = called.getCaller();

		int index = cto.getCalls().indexOf(called);

		int adoptedOffset = offset;
		for (Object dropped : toDrop) {
			int toDropIndex = cto.getCalls().indexOf(dropped);
			// Each call moved from above the insertion point shifts it up by one once it is
			// removed. For example, moving index 1 after index 3 gives 3 + 1 - 1 = 3.
			if (toDropIndex >= 0 && toDropIndex < index + offset) {
				adoptedOffset--;
			}
		}

		AddExecutionElementController controller = new AddExecutionElementController();
		controller.insertElements(called.getCaller(), index + adoptedOffset,
				toDrop);
		return true;
	}

	private boolean doLocationNone(Object[] toDrop) {

		AddExecutionElementController controller = new AddExecutionElementController();

		if (editor instanceof ITestCampaignEditor) {

			TPTestCampaignCTO cto = ((ITestCampaignEditor) editor)
					.getTestCampaign();

			// Integer.MAX_VALUE is used as an index meaning "past the end", so the controller must
			// clamp it to the list size.
			controller.insertElements(cto, Integer.MAX_VALUE, toDrop);
		}
		return true;
	}

	@Override
	public boolean validateDrop(Object target, int operation,
			TransferData transferData) {

		// Read-only editors reject every drop, so no drop feedback appears.
		if (!editor.isWritable()) {
			return false;
		}

		DropTargetEvent event = getCurrentEvent();
		if (!LocalSelectionTransfer.getTransfer().isSupportedType(
				event.currentDataType)) {
			// data, operations or location is not supported
			return false;
		}

		Object data = LocalSelectionTransfer.getTransfer().getSelection();
		// The cast is safe only because of the transfer type check above, which limits data to
		// local selections.
		Object[] toDrop = ((IStructuredSelection) data).toArray();

		if (editor instanceof ITestCampaignEditor && toDrop.length > 0
				&& toDrop[0] instanceof TPCalledSuiteTO) {
			TPTestCampaignCTO cto = ((ITestCampaignEditor) editor)
					.getTestCampaign();
			String sourceCampaignId = ((TPTestCampaignCTO) ((TPCalledSuiteTO) toDrop[0])
					.eContainer()).getId();
			// Reordering is limited to calls from this same campaign. Calls dragged from another
			// open campaign are rejected.
			if (!cto.getId().equals(sourceCampaignId)) {
				// dragged executables are already in the test campaign, but a
				// different one
				return false;
			}
		}

		// now check for all elements that something might be dropped on
		for (Object element : toDrop) {
			// only test suites, called suites and SysConfigs are allowed as
			// dragged elements
			if (!(element instanceof TestSuiteTO)
					&& !(element instanceof TPCalledSuiteTO)
					&& !(element instanceof SystemConfigurationTO)) {
				return false;
			}

			// do not drag SysConfigs onto suites or elements which have a
			// different
			// Config than the global one
			if (target instanceof TPCalledSuiteTO
					&& element instanceof SystemConfigurationTO) {

				TPCalledSuiteTO calledSuite = (TPCalledSuiteTO) target;

						// Unlike performDrop this uses get() and not getSafe(), so server
						// availability is checked in a different way.
						ExamServer server = ExamServerRepo.INSTANCE.get();
						if (server == null) {
							return false;
						}

						// server call
						ConfigurationTO curConfig = server.getCurrentConfiguration();

				if (!curConfig.equals(calledSuite.getConfig())
				// necessary at load time, when global
				// config was already set and calledSuite's
				// config not yet
						&& calledSuite.getConfig() != null) {
					// A null suite config is allowed because at load time the global config is set
					// before the suite's config.
					return false;
				}
			}

			// do not allow SysConfigs to be dropped on free space
			if (element instanceof SystemConfigurationTO && target == null) {
				// A SysConfig must land on a called suite; free space has no suite to attach it
				// to.
				return false;
			}
		}

		return true;
	}

	@Override
	public void dragEnter(DropTargetEvent event) {
		// Forces move as the default operation, which matches the MOVE-only drag source and drop
		// target.
		event.detail = DND.DROP_MOVE;

		super.dragEnter(event);
	}

}
