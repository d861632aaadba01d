/*
 * Provides a wizard page with an editable table of TestSuite metadata. createPageContent builds a
 * two-column table, reads the metadata rows from the server's modeler and sets them as the table
 * input. The value column is edited in place through AttributeEditingSupport, which writes
 * straight into the row objects. getAttributeValues hands out that same list, so the wizard sees
 * the user's edits without a copy step.
 */
package de.vw.exam.client.execution.ui.wizard;

import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.common.wizards.page.GridWizardPage;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/** Seite, um andere Werte bis auf Name, Modul und Beschreibung anzugeben. */
public class TestSuiteAttributesWizardPage extends GridWizardPage {

    /**
     * Starts as an immutable empty list. getAttributeValues therefore returns an empty list when
     * the page was never built, no server was connected, or the read failed.
     */
    private List<TSMetaDataItemTO> attributes = Collections.emptyList();


    public TestSuiteAttributesWizardPage() {
        super("TestSuite Attributes");
        setDescription("Provide new values for Metadata that override those of BasicTestSuite.");
    }

    @SuppressWarnings("boxing")
    @Override
    protected void createPageContent(Composite grid) {

        Label label = new Label(grid, SWT.NONE);
        label.setText("Metadata:");
        // The label spans the column count returned by getNumColumns, which places the table below
        // it.
        label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, getNumColumns(grid), 1));

        TableViewer attributesTable = new TableViewer(grid, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        // Preferred height of 100 pixels; the grab flags let the table grow with the page.
        gd.heightHint = 100;
        attributesTable.getTable().setLayoutData(gd);
        attributesTable.setContentProvider(new TableCollectionContentProvider());

        // names
        TableViewerColumn column = new TableViewerColumn(attributesTable, SWT.NONE);
        column.getColumn().setText("Name");
        column.getColumn().setWidth(120);
        column.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                return ((TSMetaDataItemTO) element).getKey();
            }
        });

        // editable values
        column = new TableViewerColumn(attributesTable, SWT.NONE);
        column.getColumn().setText("Default Value");
        column.getColumn().setWidth(300);
        column.setEditingSupport(new AttributeEditingSupport(attributesTable));
        column.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                TSMetaDataItemTO item = (TSMetaDataItemTO) element;
                String value = item.getValue();
                // A null or empty user value shows the default instead: a value of "" with a
                // default of "5" displays "5". AttributeEditingSupport.getValue applies the same
                // rule, so the two must change together.
                if (value == null || value.isEmpty()) {
                    value = item.getDefaultValue();
                }
                return value;
            }
        });

        attributesTable.getTable().setHeaderVisible(true);
        attributesTable.getTable().setLinesVisible(true);
        attributesTable.getTable().pack();

        // read meta data
        ExamServer server = ExamServerRepo.INSTANCE.get();
        if (server != null && server.isConnected()) {
            try {
                // If the read fails, the error is logged and the earlier list still becomes the
                // table input. On the first build that list is empty.
                this.attributes = server.modeler().getTestSuiteMetadata(null);
            }
            catch (ExamException | RemoteException e) {
                Log.logger(this).error("Could not read TestSuite metadata", e);
            }
            attributesTable.setInput(this.attributes);
        }
        else {
            // Without a connection the table gets no input and stays empty.
            Log.logger(this).error("No server connection available");
        }
    }

    /** Liste mit Default- und Benutzerwerten liefern. */
    public List<TSMetaDataItemTO> getAttributeValues() {
        return this.attributes;
    }


    @Override
    protected boolean checkConstraint(ModifyEvent e) {
        // Always reports the page content as acceptable.
        return true;
    }


    /** Editierbarer Wert der Tabelle. */
    private class AttributeEditingSupport extends EditingSupport {

        /**
         * One text editor is shared by all rows and created on the table itself.
         */
        private final CellEditor textEditor;

        public AttributeEditingSupport(TableViewer viewer) {
            super(viewer);
            this.textEditor = new TextCellEditor(viewer.getTable());
        }

        @Override
        protected boolean canEdit(Object element) {
            return true;
        }

        @Override
        protected CellEditor getCellEditor(Object element) {
            return this.textEditor;
        }

        @Override
        protected Object getValue(Object element) {

            TSMetaDataItemTO item = (TSMetaDataItemTO) element;
            String value = item.getValue();
            // Editing starts from the shown text, so an untouched row opens with its default
            // value.
            if (value == null || value.isEmpty()) {
                value = item.getDefaultValue();
            }
            return value;
        }

        @Override
        protected void setValue(Object element, Object value) {

            TSMetaDataItemTO item = (TSMetaDataItemTO) element;
            // Writes into the row object that getAttributeValues also returns, then refreshes that
            // row. Committing the default text unchanged stores it as an explicit value.
            item.setValue((String) value);
            getViewer().update(element, null);
        }
    }
}
