/*
 * A dialog with Name and Value fields that adds one new metadata item to the given test suite
 * properties when OK is pressed. OK starts disabled, and each edit of the name enables it only
 * while the trimmed name is non-empty and no existing item has that key. On OK an item is created
 * through ExamModel, filled with the trimmed name and the value exactly as typed, and added to the
 * list that getMetadata returns before the dialog closes.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Adds a metadata item of a new name with its value to the properties of a test suite. */
public class AddTSMetaDataDialog extends Dialog {

    /**
     * The dialog returns no result of its own; the caller finds the new item in this object's
     * metadata list.
     */
    private final TestSuiteDetailsPropertiesTO properties;
    private Text name;
    private Text value;

    public AddTSMetaDataDialog(final TestSuiteDetailsPropertiesTO properties) {
        // A null parent shell makes the dialog open as a top-level window with no owner.
        super((Shell) null);
        this.properties = properties;
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        getShell().setText("Add Metadata");
        final Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        new Label(area, SWT.NONE).setText("Name:");
        name = new Text(area, SWT.BORDER);
        name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(area, SWT.NONE).setText("Value:");
        value = new Text(area, SWT.BORDER);
        value.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Only edits of the name re-check OK, so typing a value never enables it; with an item
        // keyed "owner", typing "owner " trims to "owner" and keeps OK disabled.
        name.addModifyListener(e -> getButton(IDialogConstants.OK_ID).setEnabled(isNewName(name.getText().trim())));
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        super.createButtonsForButtonBar(parent);
        // The name starts empty and no modify event has fired yet, so OK has to be disabled here
        // by hand.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
    }

    private boolean isNewName(final String key) {
        // Keys are compared exactly, so "Owner" counts as new when only "owner" exists.
        return !key.isEmpty() && properties.getMetadata().stream().noneMatch(i -> key.equals(i.getKey()));
    }

    @Override
    protected void okPressed() {
        final TSMetaDataItemTO item = ExamModel.create(TSMetaDataItemTO.class);
        // The key is trimmed the same way as in isNewName, so the stored key is the one that was
        // checked.
        item.setKey(name.getText().trim());
        item.setValue(value.getText());
        properties.getMetadata().add(item);
        super.okPressed();
    }
}
