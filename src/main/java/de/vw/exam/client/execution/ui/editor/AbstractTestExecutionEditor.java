/*
 * Base for test-execution tree editors. init loads the element by its id through the subclass's
 * load, takes the context resident as the model and fetches its locks. createControl then builds
 * the tree, and saveContents passes the model to the subclass's save. Column widths are read and
 * written through getColumnWeight and saveColumnWeight in a dialog-settings section named by the
 * subclass, and controlResized writes them back. Any change reported by a watched observable map
 * marks the editor dirty.
 */
package de.vw.exam.client.execution.ui.editor;

import de.vw.exam.client.common.editor.AbstractExamEditor;
import de.vw.exam.client.common.editor.input.IElementIdEditorInput;
import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.execution.ui.internal.ExecutionPlugin;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.client.utilities.util.util.ContextUtil;
import de.vw.exam.shared.ws1.anyeditor.AbstractEditableElementTO;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.map.IMapChangeListener;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.map.MapChangeEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

public abstract class AbstractTestExecutionEditor<T extends LockedObjectTO>
	extends AbstractExamEditor<T>
	implements IMapChangeListener, ITabbedPropertySheetPageContributor, ControlListener {
	
	/**
	 * Keys under which column widths are kept in the editor's settings section; getColumnWeight
	 * maps columns 0 to 3 to name, runs, retries and config.
	 */
	protected static final String NAME_COLUMN_WIDTH = "de.exam.testexecution.editor.nameColumnWidth";
	protected static final String RUNS_COLUMN_WIDTH = "de.exam.testexecution.editor.runsColumnWidth";
	protected static final String RETRIES_COLUMN_WIDTH = "de.exam.testexecution.editor.retriesColumnWidth";
	protected static final String CONFIG_COLUMN_WIDTH = "de.exam.testexecution.editor.configColumnWidth";

	/**
	 * Indexed by column number, so COLUMN_KEYS[i] is the key getColumnWeight records for column i.
	 */
	private static final String[] COLUMN_KEYS = { NAME_COLUMN_WIDTH, RUNS_COLUMN_WIDTH, RETRIES_COLUMN_WIDTH,
		CONFIG_COLUMN_WIDTH };

	/** The settings key of each column, in the order the columns were created. */
	private final List<String> columnKeys = new ArrayList<>();

	/**
	 * createControl uses this right after createTree returns, as selection provider and to pack
	 * the tree, so createTree has to set it.
	 */
	protected BaseTypedIdTreeViewer treeViewer;

	/**
	 * Settings section for this editor type, named by getNameOfPropertySection; it is null until
	 * createControl sets it, so the column weight methods depend on createControl having started.
	 */
	protected IDialogSettings settings;

	/**
	 * Maps whose changes mark the editor dirty; partClosed removes this editor as listener from
	 * each one when this editor closes.
	 */
	protected IObservableMap[] observableMaps = null;

	/**
	 * Loads the model before super.init so the element and its locks are in place when the part is
	 * set up; a failed load is rethrown as PartInitException, so the editor does not open. Inputs
	 * that are not an IElementIdEditorInput load nothing.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		if (input instanceof IElementIdEditorInput) {
			try {
				String id = ((IElementIdEditorInput) input).getElementId();
				context = load(id);
				model = (T) context.getContextResident();
				getLocks();

			} catch (ExamException | RemoteException e) {
				throw new PartInitException("Could not open editor. ", e);
			}
		}
		super.init(site, input);
	}

	/**
	 * Order matters: the settings section exists before createTree runs, so column setup there can
	 * read weights through getColumnWeight, and treeViewer must be set by createTree before it
	 * becomes the selection provider and is packed.
	 */
	@Override
	public void createControl(Composite parent) {
		IContextService contextService = this.getSite().getService(IContextService.class);
		ContextUtil.activateBranch(contextService, getNameOfContext());
		
		final IDialogSettings workbenchSettings = ExecutionPlugin.getDefault().getDialogSettings();
		// Reusing a stored section finds widths saved earlier; a freshly added section holds no
		// values, so every getInt fails and the default weight applies.
		this.settings = workbenchSettings.getSection(getNameOfPropertySection());
		if (this.settings == null) {
			this.settings = workbenchSettings.addNewSection(getNameOfPropertySection());
		}

		// A single grid column, so the tree's composite, given fill and grab in both directions,
		// takes the whole editor area.
		GridLayout layout = new GridLayout(1, true);
		parent.setLayout(layout);

		Composite c = new Composite(parent, 16);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);

		Tree tree = createTree(c);
		c.setLayoutData(gd);

		getSite().setSelectionProvider(treeViewer);

        RCPTools.setExamHelp(getSite().getWorkbenchWindow().getWorkbench(), tree, this);

		// Registering as part listener is what makes partClosed run for this editor; dispose
		// removes the registration again.
		getEditorSite().getWorkbenchWindow().getPartService().addPartListener(this);

		treeViewer.getTree().pack();
	}

	protected abstract Tree createTree(Composite parent);

	/**
	 * A read-only model is only logged, and a missing or disconnected server is skipped without a
	 * message; in both cases dirty stays set, so the editor still shows unsaved changes.
	 */
	@Override
	protected void saveContents(IProgressMonitor monitor) throws ExamException, RemoteException {
		if (!this.model.isWritable()) {
			Log.logger(this).error("Object is read-only. Cannot save. "); //$NON-NLS-1$
			return;
		}

		ExamServer server = ExamServerRepo.INSTANCE.get();
		if (server == null || !server.isConnected())
			return;

		try {
			LockedObjectTO rval = save(server);

			// Takes over the lock state from the object the server returns after saving.
			updateModelLockingStatus(rval);

			dirty = false;

			firePropertyChange(IEditorPart.PROP_DIRTY);

		} finally {
			// Runs even when save throws, so the context holds the current model whether or not
			// the server accepted it.
			context.setContextResident((AbstractEditableElementTO) model);
		}
	}

	protected abstract LockedObjectTO save(ExamServer server) throws RemoteException, ExamException;

    protected abstract RefContextTO load(String id) throws RemoteException, ExamException;
    
    protected abstract String getNameOfPropertySection();
    
    protected abstract String getNameOfContext();

	/**
	 * Only this editor's own close detaches it from the maps; a close of any other part just
	 * passes to super.
	 */
	@Override
	public void partClosed(final IWorkbenchPart part) {
		if (part == this) {
			for (IObservableMap map : observableMaps) {
				map.removeMapChangeListener(this);
			}
		}
		super.partClosed(part);
	}

	/**
	 * Any entry change in a watched map counts as an edit.
	 */
	@Override
	public void handleMapChange(MapChangeEvent event) {
		setDirty();
	}

	/**
	 * Undoes the part-listener registration made in createControl.
	 */
	@Override
	public void dispose() {
		getEditorSite().getWorkbenchWindow().getPartService().removePartListener(this);
		super.dispose();
	}
	
	@Override
	public String getPreferredPerspectiveId() {
		return "perspective.modeler.nonRestricted";
	}

	@Override
	public String getContributorId() {
		return "de.vw.exam.client.properties.browsercontribution";
	}

	/**
	 * Each request for an IPropertySheetPage builds a new tabbed page with this editor as
	 * contributor, and getContributorId names the contribution that page shows.
	 */
	@Override
	public Object getAdapter(Class adapter) {

		if (adapter == IPropertySheetPage.class) {
			return new ExamTabbedPropertySheetPage(this);
		}
		return super.getAdapter(adapter);
	}

	@Override
	public void setFocus() {

		this.treeViewer.getTree().setFocus();
	}

	/**
	 * Records the column's key in creation order, then reads the stored width as its weight, or
	 * returns 1 when nothing is stored. Columns must be asked for in the order they are created,
	 * because saveColumnWeight pairs the i-th recorded key with tree column i. Example: calls for
	 * columns 0, 1 and 3 record the name, runs and config keys, so tree column 2 is later saved
	 * under the config key.
	 */
	protected int getColumnWeight(int column){
		columnKeys.add(COLUMN_KEYS[column]);
		int weight = 1;
		try{
			switch (column) {
			case 0: 
				weight = this.settings.getInt(NAME_COLUMN_WIDTH);
				break;
			case 1: 
				weight = this.settings.getInt(RUNS_COLUMN_WIDTH);
				break;
			case 2: 
				weight = this.settings.getInt(RETRIES_COLUMN_WIDTH);
				break;
			case 3: 
				weight = this.settings.getInt(CONFIG_COLUMN_WIDTH);
				break;
			default:
				break;
			}
		}catch(NumberFormatException e){
			// no stored value yet, keep the default weight
		}
		return weight;
	}

	/**
	 * Writes each tree column's current pixel width, which getColumnWeight reads back later as
	 * that column's weight.
	 */
	protected void saveColumnWeight(TreeViewer viewer) {
		final Tree tree = viewer.getTree();
		
		// Each column is stored under the key getColumnWeight read its weight from; of columns
		// sharing a key, the first one's width is kept.
		for (int i = columnKeys.size() - 1; i >= 0; i--) {
			this.settings.put(columnKeys.get(i), tree.getColumn(i).getWidth());
		}
	}

	@Override
	public void controlMoved(ControlEvent e) {
	}

	/**
	 * Every resize saves all column widths, so the stored values follow the latest layout.
	 */
	@Override
	public void controlResized(ControlEvent e) {
		saveColumnWeight(treeViewer);
	}
}
