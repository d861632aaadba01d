/*
 * Renders the name column of the test-group tree. Commented-out execution elements get a grey
 * background, the icon comes from the workbench adapter of the called element, and the text
 * depends on the kind of row.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.editor.ObservableMapColumnLabelProvider;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledMainFlowTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestGroupTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * The Class TGNameLabelProvider.
 */
public class TGNameLabelProvider extends ObservableMapColumnLabelProvider {

	/**
	 * Instantiates a new TG name label provider.
	 * 
	 * @param attributeMaps
	 *            the attribute maps
	 */
	protected TGNameLabelProvider(IObservableMap[] attributeMaps) {
		super(attributeMaps);
	}

	@Override
	public Color getBackground(Object element) {
		// Only commented-out execution elements are greyed; returning null for all other rows
		// leaves the viewer's default background.
		if (element instanceof TGExecutionElementTO) {
			if (((TGExecutionElementTO) element).isCommentedOut()) {
				return ColorHelper.get("COLOR_GREY");
			}
		}
		return null;
	}

	@Override
	public Image getImage(Object element) {
		ModelElementTO elementTO = null;

		// Rows that are not execution elements, or whose called element is null, get no icon; a
		// called element without a workbench adapter gets none either.
		if (element instanceof TGExecutionElementTO) {
			TGExecutionElementTO testGroup = (TGExecutionElementTO) element;
			elementTO = testGroup.getCalledTO();
		}

		if (elementTO == null) {
			return null;
		}

		IWorkbenchAdapter adapter = ExamAdapterManager.getAdapter(elementTO, IWorkbenchAdapter.class);
		if (adapter == null) {
			return null;
		}

		return ImageHelper.getImage(adapter.getImageDescriptor(elementTO));
	}

	@Override
	public String getText(Object element) {
		// A called test group is shown as the parent suite's full name, a dot and the group name,
		// e.g. suite S and group G give "S.G". Without a parent suite only "G" is shown.
		if (element instanceof TGCalledTestGroupTO) {
			TGCalledTestGroupTO calledGrp = (TGCalledTestGroupTO) element;

			StringBuilder b = new StringBuilder();
			if (calledGrp.getParentSuite() != null) {
				b.append(calledGrp.getParentSuite().getFullname().getDisplayText());
				b.append(".");
			}
			b.append(calledGrp.getTestGroup().getNameText());

			return b.toString();

		} else if (element instanceof TGCalledMainFlowTO) {
			return ((TGCalledMainFlowTO) element).getCalledTO().getNameText();
		}
		// Any row that is neither a called test group nor a called main flow is shown as "-".
		return "-";
	}
}
