/*
 * Shows a test suite's default system configurations in a list and its metadata items in a
 * two-column Name/Value table, and lets the user edit both. Both viewers take the properties
 * object's own collections as input. Add, Remove and cell edits therefore change those collections
 * in place, and each change then calls handlePropertyChangeAndRefresh with the widget that caused
 * it. enableDisableControls switches the buttons and value editing between read-only and writable
 * states. saveProperties drops metadata items that only carry a default before it hands over to
 * the superclass save.
 */
package de.vw.exam.client.execution.ui.properties;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.swt.AddTSMetaDataDialog;
import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.browser.BrowserViewComparator;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.browser.SystemConfigurationBrowserTO;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.eclipse.jdt.annotation.Checks;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * {@link TestSuiteDetailsPropertySection} --- Property section showing the details of a test suite.
 * Provides functionality to edit the default system configurations and the meta data of a test suite.
 * 
 */
public class TestSuiteDetailsPropertySection extends AbstractDetailsPropertySection<TestSuiteDetailsPropertiesTO> {
    /**
     * A {@link TableViewer} showing the meta data properties of test suite.
     */
    protected TableViewer viewer;

    /**
     * {@link Button} to create a new meta data entry.
     */
    private Button add;

    /**
     * {@link Button} to delete a meta data entry.
     */
    protected Button remove;

    /**
     * {@link TableViewerColumn} to show the meta data property name.
     */
    private TableViewerColumn nameColumn;

    /**
     * {@link TableViewerColumn} to show the meta data property value.
     */
    private TableViewerColumn valueColumn;

    /**
     * {@link ListViewer} showing the default system configurations of test suite.
     */
    protected ListViewer scViewer;

    /**
     * {@link Button} to add a default system configuration to test suite.
     */
    private Button addSC;

    /**
     * {@link Button} to remove the selected default system configurations from test suite.
     */
    private Button removeSC;

    /**
     * {@inheritDoc}
     */
    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return ImageConstants.TEST_SUITE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getFormTitle() {
        return "Test Suite";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getSectionCompositeNumColumns() {
        // Each block fills one row of four cells: the label (1), the viewer spanning 2, and a last
        // column where Add and Remove stack across the two rows that the label and viewer span.
        return 4;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        // The grid fills cells in creation order, so this call order places the system
        // configuration block above the metadata block.
        createDefaultSystemConfigurationViewer(clientArea, factory);
        createMetaDataViewer(clientArea, factory);
    }

    /**
     * Create the {@link #scViewer} to show the default system configurations.
     * 
     * @param clientArea
     *            {@link Composite}
     * @param factory
     *            {@link TabbedPropertySheetWidgetFactory} to create the form controls
     */
    protected void createDefaultSystemConfigurationViewer(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        final Label label = factory.createLabel(clientArea, "SystemConfigurations:");
        // The label spans two rows so that the Add button (first row) and the Remove button
        // (second row) can sit in the fourth column beside the two-row viewer.
        final GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, false, false, 1, 2);
        label.setLayoutData(gd);

        scViewer = new ListViewer(clientArea, SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.MULTI);
        final List scList = scViewer.getList();
        // This key and value ask the Eclipse Forms border painter to draw a text-style border
        // around the list, which a plain SWT list would lack on a form.
        scList.setData("FormWidgetFactory.drawBorder", "textBorder");
        scList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 2));
        // The input is set later by synchModelToWidgets to the properties' default system
        // configuration collection, or to null when no test suite is shown.
        scViewer.setContentProvider(new TableCollectionContentProvider());
        scViewer.setLabelProvider(new TestSuiteDetailsLabelProvider());
        scViewer.setComparator(new BrowserViewComparator());
        scList.pack();

        addSC = factory.createButton(clientArea, "&Add...", SWT.PUSH);
        addSC.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        addSC.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The section title serves as the dialog's persistence key; a cancelled dialog
                // yields an empty list.
                java.util.List<SystemConfigurationTO> selected = TestSuiteDetailsPropertySection.openSystemConfigSelectionDialog(getShell(), getSectionTitle());

                TestSuiteDetailsPropertiesTO props = TestSuiteDetailsPropertySection.this.properties;
                // Stops when nothing was chosen or no test suite is loaded, so the model is never
                // touched without a properties object.
                if (selected.isEmpty() || props == null) {
                    return;
                }
                java.util.List<SystemConfigurationTO> toAdd = new ArrayList<SystemConfigurationTO>();
                // contains uses equals to skip entries already present, so adding the same
                // configuration twice leaves one copy; a change is only reported when at least one
                // entry is really new.
                for (SystemConfigurationTO sc : selected) {
                    if (!props.getDefaultSystemConfigs().contains(sc)) {
                        toAdd.add(sc);
                    }
                }

                if (!toAdd.isEmpty()) {
                    props.getDefaultSystemConfigs().addAll(toAdd);
                    TestSuiteDetailsPropertySection.this.handlePropertyChangeAndRefresh(scViewer.getList());
                }
                // Selects the newly added entries; when every choice was a duplicate, toAdd is
                // empty and the selection is cleared. Either way the selection listener below
                // re-runs refreshSCRemove.
                scViewer.setSelection(new StructuredSelection(toAdd));

            }
        });

        removeSC = factory.createButton(clientArea, "&Remove", SWT.PUSH);
        removeSC.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, false));

        removeSC.addSelectionListener(new SelectionAdapter() {
            @SuppressWarnings("unchecked")
            @Override
            public void widgetSelected(SelectionEvent e) {
                ListViewer view = scViewer;
                IStructuredSelection sel = (IStructuredSelection) view.getSelection();
                if (sel.isEmpty()) {
                    return;
                }

                // The viewer's input is the same collection object returned by
                // getDefaultSystemConfigs, so removing from it edits the properties directly; the
                // cast depends on synchModelToWidgets having set that input.
                Collection<SystemConfigurationTO> input = (Collection<SystemConfigurationTO>) view.getInput();
                input.removeAll(sel.toList());

                TestSuiteDetailsPropertySection.this.handlePropertyChangeAndRefresh(view.getList());
            }

        });

        // Keeps the Remove button in step with the selection, since removal needs at least one
        // selected entry.
        scViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                refreshSCRemove();
            }
        });
    }

    /**
     * Create the {@link #viewer} for meta data properties.
     * 
     * @param clientArea
     *            {@link Composite}
     * @param factory
     *            {@link TabbedPropertySheetWidgetFactory} to create the form controls
     */
    protected void createMetaDataViewer(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        final Label label = factory.createLabel(clientArea, "Metadata:");
        final GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, false, false, 1, 2);
        label.setLayoutData(gd);

        // Same layout as the system configuration block: a two-row label, a 2×2 table and a button
        // column on the right.
        viewer = new TableViewer(clientArea, SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.MULTI);
        final Table table = viewer.getTable();
        table.setData("FormWidgetFactory.drawBorder", "textBorder");
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 2));
        viewer.setContentProvider(new TableCollectionContentProvider());
        viewer.setLabelProvider(new TestSuiteDetailsLabelProvider());
        viewer.setComparator(new BrowserViewComparator());

        nameColumn = new TableViewerColumn(viewer, SWT.NONE);
        nameColumn.getColumn().setText("Name");
        // The index tells the shared label provider class which field to render: 0 for the name
        // and 1 for the value.
        nameColumn.setLabelProvider(new TestSuiteDetailsLabelProvider(0));

        valueColumn = new TableViewerColumn(viewer, SWT.NONE);
        valueColumn.getColumn().setText("Value");
        valueColumn.setLabelProvider(new TestSuiteDetailsLabelProvider(1));

        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        table.pack();

        add = factory.createButton(clientArea, "&Add...", SWT.PUSH);
        add.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        add.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The dialog is given the properties object, and the refresh runs only when the
                // user confirms with OK.
                AddTSMetaDataDialog d = new AddTSMetaDataDialog(TestSuiteDetailsPropertySection.this.properties);
                if (d.open() == Window.OK) {
                    handlePropertyChangeAndRefresh(viewer.getTable());
                }
            }
        });

        remove = factory.createButton(clientArea, "&Remove", SWT.PUSH);
        remove.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, false));

        remove.addSelectionListener(new SelectionAdapter() {
            @SuppressWarnings("unchecked")
            @Override
            public void widgetSelected(SelectionEvent e) {
                TableViewer view = viewer;
                IStructuredSelection sel = (IStructuredSelection) view.getSelection();
                if (sel.isEmpty()) {
                    return;
                }

                // As with the system configuration list, the table's input is the properties'
                // metadata collection itself, so removeAll changes the model in place.
                Collection<TSMetaDataItemTO> input = (Collection<TSMetaDataItemTO>) view.getInput();
                input.removeAll(sel.toList());

                handlePropertyChangeAndRefresh(view.getTable());
            }

        });

        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                refreshRemove();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handlePropertyChangeAndRefresh(Widget trigger) {
        super.handlePropertyChangeAndRefresh(trigger);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void enableDisableControls(boolean readOnly) {
        // Add for system configurations depends only on write access, while its Remove also needs
        // a selection; refreshSCRemove below can still turn it off when the properties are missing
        // or not writable.
        addSC.setEnabled(!readOnly);
        removeSC.setEnabled(!readOnly && !scViewer.getSelection().isEmpty());
        if (readOnly) {
            // Without editing support the value cells cannot be edited. Each switch back to
            // writable creates a new EditingSupport, which holds its own lazily built cell editor.
            valueColumn.setEditingSupport(null);
            add.setEnabled(false);
        } else {
            valueColumn.setEditingSupport(createValueColumnEditingSupport());
            add.setEnabled(true);
        }
        // Both refresh methods check properties.isWritable() as well as the selection, so they set
        // the final state of the two Remove buttons regardless of readOnly.
        refreshRemove();
        refreshSCRemove();
    }

    /**
     * Creates an {@link EditingSupport} for {@link #valueColumn} that edits meta data values as text.
     * 
     * @return {@link EditingSupport}
     */
    protected EditingSupport createValueColumnEditingSupport() {
        // Editing works on an item's effective value: its own value, or its default when the own
        // value is missing.
        return new EditingSupport(viewer) {
            @Override
            protected void setValue(Object element, Object value) {
                if (element instanceof TSMetaDataItemTO) {
                    String oldValue = ((TSMetaDataItemTO) element).getValue();
                    // Compares against the effective old value. Example: with no own value and a
                    // default of "5", typing "5" changes nothing, while typing "7" stores "7".
                    oldValue = (oldValue == null || oldValue.trim().isEmpty()) ? ((TSMetaDataItemTO) element).getDefaultValue() : oldValue;
                    oldValue = (oldValue == null) ? "" : oldValue;

                    String newValue = (String) value;
                    newValue = (newValue == null) ? "" : newValue;

                    // Equal text means the user did not change the shown value, so no property
                    // change is reported and an inherited default is not turned into an own value.
                    if (oldValue.equals(newValue)) {
                        return;
                    }

                    // Empty text is stored as null, so the item goes back to its default. Example:
                    // a default of "5" with own value "7" edited to "" stores null, after which
                    // the cell shows "5" again and saveProperties drops the item.
                    newValue = newValue.isEmpty() ? null : newValue;
                    ((TSMetaDataItemTO) element).setValue(newValue);
                    handlePropertyChangeAndRefresh(viewer.getTable());
                }
            }

            @Override
            protected Object getValue(Object element) {
                if (element instanceof TSMetaDataItemTO) {
                    String v = ((TSMetaDataItemTO) element).getValue();
                    if (v == null || v.isEmpty()) {
                        v = ((TSMetaDataItemTO) element).getDefaultValue();
                    }
                    // The text cell editor takes no null, so an item without either value edits "".
                    return v == null ? "" : v;
                }
                return null;
            }

            // Built lazily by getCellEditor with the table as parent, and reused for the lifetime
            // of this EditingSupport instance.
            private CellEditor cellEditor;

            @Override
            protected CellEditor getCellEditor(Object element) {
                // One editor serves every activation, so no undisposed text controls pile up.
                if (cellEditor == null) {
                    cellEditor = new TextCellEditor(viewer.getTable(), SWT.NONE);
                }
                return cellEditor;
            }

            @Override
            protected boolean canEdit(Object element) {
                // Only metadata items can be edited; any other row type stays read-only.
                return element instanceof TSMetaDataItemTO;
            }
        };
    }

    /**
     * {@inheritDoc}
     * <p>
     * This is overridden here to remove the meta data items that have a default value but no own value before saving.
     * </p>
     */
    @Override
    protected TestSuiteDetailsPropertiesTO saveProperties(Properties p) throws ExamException, RemoteException {
        // Gathers items that have a default but whose own value is null or whitespace only.
        // Because these add nothing beyond their default, they are removed from the model before
        // the save.
        java.util.List<TSMetaDataItemTO> parentItems = new ArrayList<TSMetaDataItemTO>();
        // Fails fast when no properties are loaded, since there is nothing to save.
        TestSuiteDetailsPropertiesTO props = Checks.requireNonNull(this.properties);
        for (TSMetaDataItemTO item : props.getMetadata()) {
            if (item.isDefaultValueSet() && (item.getValue() == null || item.getValue().trim().isEmpty())) {
                parentItems.add(item);
            }
        }
        // Removal happens after the loop so the collection being iterated is not changed
        // mid-iteration, and it edits the same collection the table shows.
        props.getMetadata().removeAll(parentItems);

        // The superclass performs the actual save with the pruned metadata.
        return super.saveProperties(p);
    }

    /**
     * Enables or disables the remove button based on the current selection in the {@link #viewer}.
     */
    protected void refreshRemove() {
        TestSuiteDetailsPropertiesTO props = this.properties;
        // Without properties, or with non-writable ones, removal is never allowed, whatever is
        // selected.
        if (props == null || !props.isWritable()) {
            remove.setEnabled(false);
            return;
        }

        IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
        if (!selection.isEmpty()) {
            boolean allDeletable = true;
            for (Object obj : selection.toArray()) {
                // The cast assumes the table only holds metadata items, which holds while its
                // input is getMetadata().
                TSMetaDataItemTO item = (TSMetaDataItemTO) obj;
                // An item may be removed when it has a non-blank own value or has no default at
                // all. Example: selecting an item with value "x" together with one that has
                // default "A" and a blank value disables Remove for the whole selection.
                boolean useSelfValue = (item.getValue() != null && !item.getValue().trim().isEmpty()) || !item.isDefaultValueSet();
                if (!useSelfValue) {
                    allDeletable = false;
                    // A single non-deletable item decides the outcome, so the rest need not be
                    // checked.
                    break;
                }
            }
            remove.setEnabled(allDeletable);
        } else {
            remove.setEnabled(false);
        }
    }

    /**
     * Enables or disables the remove system configuration button based on the current selection in the {@link #scViewer}.
     */
    protected void refreshSCRemove() {
        TestSuiteDetailsPropertiesTO props = this.properties;
        if (props == null || !props.isWritable()) {
            removeSC.setEnabled(false);
            return;
        }

        IStructuredSelection selection = (IStructuredSelection) scViewer.getSelection();
        // Any non-empty selection may be removed; system configurations have no default-value
        // rule.
        removeSC.setEnabled(!selection.isEmpty());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        // Widgets are never read back into the model, because the button listeners and the editing
        // support already write into the properties collections directly.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void synchModelToWidgets() {
        TestSuiteDetailsPropertiesTO props = Checks.requireNonNull(this.properties);
        // Binds the viewers to the live collections, which is what lets the listeners above edit
        // the model through getInput().
        scViewer.setInput(props.getDefaultSystemConfigs());
        viewer.setInput(props.getMetadata());
        // Packing resizes each column to fit the newly shown names and values.
        for (TableColumn c : viewer.getTable().getColumns()) {
            c.pack();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void synchNullToWidgets() {
        // Null input clears both viewers when no test suite is shown; packing then sizes the
        // columns to their headers only.
        scViewer.setInput(null);
        viewer.setInput(null);
        for (TableColumn c : viewer.getTable().getColumns()) {
            c.pack();
        }
    }

    /**
     * A dialog which allows to choose system configuration(s).
     * 
     * @param shell
     *            {@link Shell}
     * @param persistenceKey
     *            A persistence key for this dialog
     * @return List of {@link SystemConfigurationTO}
     */
    protected static java.util.List<SystemConfigurationTO> openSystemConfigSelectionDialog(Shell shell, String persistenceKey) {
        Set<ElementKind> filter = ElementKindUtil.getShownTypesTO(ElementKind.SYSTEM_CONFIGURATION);
        // The filter limits the tree to element kinds that belong with system configurations.
        ElementTreeSelectionDialog browser = DialogFactory.createElementTreeSelectionDialog(shell, null, filter, true, persistenceKey);
        browser.setExcludeProjectIfUnambiguous(true);
        browser.setTitle("Select system configuration(s)");

        java.util.List<SystemConfigurationTO> ret = new ArrayList<SystemConfigurationTO>();
        // Cancel returns an empty list, which the Add listener treats as nothing to add.
        if (browser.open() == Window.CANCEL) {
            return ret;
        }
        // Only system configuration browser entries are converted; any other selected element is
        // ignored.
        for (Object element : browser.getResult()) {
            if (element instanceof SystemConfigurationBrowserTO) {
                // Each selection becomes a new transfer object that copies the id, a copy of the
                // name, the icon stereotype id and visibility, and has its type fixed to system
                // configuration.
                SystemConfigurationTO sc = BaseMeta.FACTORY.createSystemConfigurationTO();
                SystemConfigurationBrowserTO scbTO = (SystemConfigurationBrowserTO) element;
                sc.setId(scbTO.getId());
                sc.setName(NameUtil.copy(scbTO.getName()));
                sc.setType(ElementKind.SYSTEM_CONFIGURATION);
                sc.setIconStereotypeId(scbTO.getIconStereotypeId());
                sc.setVisible(scbTO.isVisible());
                ret.add(sc);
            }
        }
        return ret;
    }

}
