/*
 * Edits one test campaign as a flat tree of its called suites, with four columns (name,
 * configuration, system configuration, runs) fed by EMF data binding. createTree builds the
 * columns, wires move-only drag and drop through the local selection transfer, and calls bind,
 * which creates the content provider, a model change adapter and the observableMaps; createControl
 * then sets the campaign's calls list as input and registers the editor on those maps. When a
 * called suite gets a configuration or system configuration, both handleMapChange and the adapter
 * swap it for an equal instance already held in the context's pools, adding it there if new.
 * Loading and saving go through the server's test campaign service.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.common.editor.ISelectableEditorPart;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.execution.ui.editor.AbstractTestExecutionEditor;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ecore.data.ExamProxy;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.EnumPresentationUtil;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPContextTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;
import de.vw.exam.shared.ws1.testcampaign.TestCampaignPackage;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.map.MapChangeEvent;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.property.Properties;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.databinding.IEMFListProperty;
import org.eclipse.emf.databinding.IEMFValueProperty;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EContentAdapter;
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

public class TestCampaignEditor extends
		AbstractTestExecutionEditor<TPTestCampaignCTO>  implements ISelectableEditorPart, ITestCampaignEditor {

	@Override
	protected String getNameOfPropertySection() {
		return "de.exam.testcampaign.editor.propertySection"; //$NON-NLS-1$ 
	}

	@Override
	protected String getNameOfContext() {
		return "de.vw.exam.client.execution.ui.testcampaigneditor.context"; //$NON-NLS-1$
	}

	@Override
	protected RefContextTO load(String campaignId) throws RemoteException,
			ExamException {
		// server call
		return ExamServerRepo.INSTANCE.srv().testCampaign().load(campaignId);
	}

	@Override
	protected LockedObjectTO save(ExamServer server)
			throws RemoteException, ExamException {
		// The model is saved together with both context pools, so the cast assumes this editor's
		// context is always a TPContextTO.
		return server.testCampaign().save(model,
				context.getContainedElementsPool(),
				((TPContextTO) context).getContainedObjectsPool());
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);

		// Using the observed calls list as input lets the tree add and drop rows whenever calls
		// are inserted into or removed from the model, such as by the drop adapter.
		IEMFListProperty suites = EMFProperties
				.list(TestCampaignPackage.Literals.TP_TEST_CAMPAIGN_CTO__CALLS);
		treeViewer.setInput(suites.observe(model));

		// This loop relies on bind, called from createTree, having already filled observableMaps;
		// with no maps the editor would get no label property changes.
		for (IObservableMap map : observableMaps) {
			map.addMapChangeListener(this);
		}

		treeViewer.getTree().pack();
	}

	@Override
	protected boolean containsInvisibleReferences() {
		return false;
	}

	@Override
	protected Tree createTree(Composite parent) {

		// Column widths come from weights rather than pixels; configuration and system
		// configuration share weight index 3, so they get equal widths.
		TreeColumnLayout layout = new TreeColumnLayout();
		parent.setLayout(layout);

		// SWT.MULTI allows several calls to be dragged at once, which the drop adapter receives as
		// one array.
		treeViewer = new BaseTypedIdTreeViewer(parent, SWT.MULTI
				| SWT.BORDER | SWT.FULL_SELECTION);
		final Tree newTree = treeViewer.getTree();

		newTree.setHeaderVisible(true);
		newTree.setLinesVisible(true);
		newTree.setData("name", "testCampaignTree");

		TreeViewerColumn nameCol = new TreeViewerColumn(treeViewer, SWT.NONE);
		nameCol.getColumn().setText("Name");
		layout.setColumnData(nameCol.getColumn(), new ColumnWeightData(
				getColumnWeight(0), false));

		TreeViewerColumn configCol = new TreeViewerColumn(treeViewer,
				SWT.NONE);
		configCol.getColumn().setText("Configuration");
		layout.setColumnData(configCol.getColumn(), new ColumnWeightData(
				getColumnWeight(3), false));

		TreeViewerColumn sysCfgCol = new TreeViewerColumn(treeViewer,
				SWT.NONE);
		sysCfgCol.getColumn().setText("SystemConfiguration");
		layout.setColumnData(sysCfgCol.getColumn(), new ColumnWeightData(
				getColumnWeight(3), false));

		TreeViewerColumn runsCol = new TreeViewerColumn(treeViewer, SWT.NONE);
		runsCol.getColumn().setText("Runs");
		layout.setColumnData(runsCol.getColumn(), new ColumnWeightData(
				getColumnWeight(1), false));
		// Runs is the only column given editing support; the other columns are read-only.
		runsCol.setEditingSupport(new RunsEditingSupport(treeViewer));

		// Source and target accept only moves of the in-process selection, so the drop adapter
		// rejects drags of any other transfer type.
		DragSource source = new DragSource(treeViewer.getControl(),
				DND.DROP_MOVE);
		source.setTransfer(new Transfer[] { LocalSelectionTransfer
				.getTransfer() });
		source.addDragListener(new TestCampaignDragSourceAdapter(treeViewer));

		DropTarget target = new DropTarget(treeViewer.getControl(),
				DND.DROP_MOVE);
		target.setTransfer(new Transfer[] { LocalSelectionTransfer
				.getTransfer() });
		target.addDropListener(new TestCampaignDropTargetAdapter(treeViewer,
				this));

		// bind must run before setLabelProviders because the label providers read the
		// observableMaps that bind creates.
		bind(treeViewer);
		setLabelProviders(new TreeViewerColumn[] { nameCol, configCol,
				sysCfgCol, runsCol });

		hookContextMenu(treeViewer);

		for (TreeColumn column : treeViewer.getTree().getColumns()) {
			column.addControlListener(this);
		}

		treeViewer.getTree().pack();

		return newTree;
	}

	/**
	 * Installs the content provider, attaches a change adapter to the model, and fills
	 * observableMaps with one map per label property, keyed by each element the content provider
	 * knows.
	 */
	private void bind(final TreeViewer viewer) {
		// observable properties
		IEMFValueProperty configProp = EMFProperties
				.value(TestCampaignPackage.Literals.TP_CALLED_SUITE_TO__CONFIG);
		IEMFValueProperty calledRuns = EMFProperties
				.value(TestCampaignPackage.Literals.TP_CALLED_SUITE_TO__RUNS);
		IEMFValueProperty commentProp = EMFProperties
				.value(TestCampaignPackage.Literals.TP_CALLED_SUITE_TO__COMMENTED_OUT);

		IValueProperty[] labelProperties = { configProp, calledRuns,
				commentProp };

		// The factory returns the calls list only for the root input and the advisor reports no
		// children, so every row is a top-level called suite.
		ObservableListTreeContentProvider cp = new ObservableListTreeContentProvider(
				new TestCampaignTreeFactory(),
				new TestCampaignTreeStructureAdvisor());
		viewer.setContentProvider(cp);

		// observe the properties of the elements of the suites collection
		IObservableSet set = cp.getKnownElements();
		// Only changes to a called suite's system configuration list are handled; all other
		// notifications return after the adapter has updated itself.
		EContentAdapter changeListener = new EContentAdapter() {
			@Override
			public void notifyChanged(Notification notification) {
				// The base call moves this adapter onto newly added contained objects, so later
				// changes to new calls are also seen.
				super.notifyChanged(notification);

				if (!(TestCampaignPackage.Literals.TP_CALLED_SUITE_TO__SYS_CONFIGS
						.equals(notification.getFeature()))) {
					return;
				}

				if (!isDirty()) {
					setDirty();
				}
				
				// For an add, the new value is the added system configuration. If the pool already
				// holds an equal instance, the added one is replaced by it; the re-add notifies
				// again, but the pool then returns the same instance, so the swap happens only
				// once.
				Object changedValue = notification.getNewValue();
				Object notifier = notification.getNotifier();
				if (changedValue instanceof SystemConfigurationTO
						&& notifier instanceof TPCalledSuiteTO) {

					SystemConfigurationTO sysCfg = (SystemConfigurationTO) changedValue;
					TPCalledSuiteTO calledSuite = (TPCalledSuiteTO) notifier;
					SystemConfigurationTO objToAdd = addObjectToReferencePool(
							sysCfg,
							((TPContextTO) context).getContainedElementsPool());
					if (objToAdd != sysCfg) {
						calledSuite.getSysConfigs().remove(sysCfg);
						calledSuite.getSysConfigs().add(objToAdd);
					}
				}

				// A null property array makes the viewer refresh every label of the changed row.
				treeViewer.update(notification.getNotifier(), null);
			}
		};
		model.eAdapters().add(changeListener);

		// The label providers and handleMapChange both read these maps, so they must cover the
		// config, runs and commented-out properties shown in the columns.
		this.observableMaps = Properties.observeEach(set, labelProperties);
	}

	/**
	 * The array order must match the column order built in createTree.
	 */
	private void setLabelProviders(final TreeViewerColumn[] columns) {
		columns[0].setLabelProvider(new TPNameLabelProvider(observableMaps));
		columns[1]
				.setLabelProvider(new TPConfigLabelProvider(observableMaps));
		columns[2].setLabelProvider(new TPSysCfgLabelProvider(observableMaps));
		columns[3].setLabelProvider(new TPRunsLabelProvider(observableMaps));
	}

	/**
	 * Selects every call whose referenced element id is in typedIds; if none match, the current
	 * selection is kept.
	 */
	public void selectObjects(String[] typedIds) {
		List<Object> toSelect = new ArrayList<Object>();
		for (TPCalledSuiteTO call : model.getCalls()) {
			String calledId = call.getRef().getId();
			for (String id : typedIds) {
				if (calledId.equals(id)) {
					toSelect.add(call);
				}
			}
		}

		if (!toSelect.isEmpty()) {
			ISelection selection = new StructuredSelection(toSelect);
			treeViewer.setSelection(selection);
		}
	}

	public TPTestCampaignCTO getTestCampaign() {
		return model;
	}

	@Override
	public void handleMapChange(MapChangeEvent event) {
		super.handleMapChange(event);

		// A set is used so a suite that appears both as added and as changed is handled once.
		Collection<Object> addedAndModified = new HashSet<Object>();
		addedAndModified.addAll(event.diff.getAddedKeys());
		addedAndModified.addAll(event.diff.getChangedKeys());
		for (Object obj : addedAndModified) {
			if (obj instanceof TPCalledSuiteTO) {
				TPCalledSuiteTO suite = (TPCalledSuiteTO) obj;
				ConfigurationTO configTO = suite.getConfig();
				if (configTO == null) {
					continue;
				}
				// Configurations go into the contained-objects pool, while system configurations
				// go into the contained-elements pool. setConfig fires another map change, but by
				// then the pool holds that instance, so no further set follows.
				ConfigurationTO objToSet = addObjectToReferencePool(configTO,
						((TPContextTO) context).getContainedObjectsPool());
				if (objToSet != configTO) {
					suite.setConfig(objToSet);
				}
			}
		}
	}
	

	/**
	 * Adds the given object to the reference pool specified by
	 * <code>pool</code>. If the pool contains the object passed as parameter,
	 * the object instance already contained in the pool is returned.
	 * 
	 * 
	 */
	public <T extends EObject> T addObjectToReferencePool(T object, EList<T> pool) {
		// Lookup uses equals, so an equal copy maps onto the pooled instance. For example, with
		// pool [A] and an equal A', index is 0 and A is returned while A' is not added.
		int index = pool.indexOf(object);
		if (index >= 0) {
			return pool.get(index);
		}
		pool.add(object);
		ExamProxy.setProxyURI(object);
		return object;
	}

	@Override
	protected String getElementType() {
		// The element type label is the English text of the test campaign kind.
		return EnumPresentationUtil.getEnglishText(ElementKind.TEST_CAMPAIGN);
	}

}
