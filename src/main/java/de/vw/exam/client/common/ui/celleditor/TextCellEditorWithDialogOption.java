package de.vw.exam.client.common.ui.celleditor;

import de.vw.exam.client.common.ui.dialog.BaseValueEditDialog;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Edits a value expression of a row as text in the cell; its button opens the row's value dialog
 * instead. The cell is applied only when it was changed, so an untouched default stays a default.
 */
public abstract class TextCellEditorWithDialogOption<T> extends TextCellEditor {

    /**
     * The row's object, given to the value dialog.
     */
    protected T value;

    private Button button;
    private ExamExpressionTO dialogResult;
    private boolean inDialog;

    protected TextCellEditorWithDialogOption(final BaseTypedIdTreeViewer viewer, final T value) {
        super(viewer.getTree());
        this.value = value;
    }

    protected abstract BaseValueEditDialog<T> createBaseValueEditDialog();

    @Override
    protected Control createControl(final Composite parent) {
        final Composite cell = new Composite(parent, SWT.NONE);
        final GridLayout layout = new GridLayout(2, false);
        // With no margins and no spacing, the text and the button fill the cell.
        layout.marginWidth = layout.marginHeight = layout.horizontalSpacing = 0;
        cell.setLayout(layout);
        super.createControl(cell).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
        button = new Button(cell, SWT.PUSH);
        button.setText("...");
        button.addListener(SWT.Selection, e -> openDialog());
        // Leaving the button for another control closes the cell, just as leaving the text does.
        button.addListener(SWT.FocusOut, e -> focusLost());
        return cell;
    }

    private void openDialog() {
        final BaseValueEditDialog<T> dialog = createBaseValueEditDialog();
        // While the modal dialog is open, focusLost must not close the cell.
        inDialog = true;
        final int code = dialog.open();
        inDialog = false;
        if (code == Window.OK) {
            dialogResult = dialog.getResult();
            // doSetValue left the value invalid, so it is marked valid for fireApplyEditorValue to
            // apply it.
            setValueValid(true);
            fireApplyEditorValue();
            deactivate();
        } else {
            // On cancel the cell stays open with the focus back in the text.
            text.setFocus();
        }
    }

    @Override
    protected void focusLost() {
        // focus moving to the button or its dialog keeps the cell open
        text.getDisplay().asyncExec(() -> {
            if (!inDialog && !text.isDisposed() && !text.isFocusControl() && !button.isFocusControl()) {
                super.focusLost();
            }
        });
    }

    @Override
    protected boolean dependsOnExternalFocusListener() {
        // false keeps the viewer from applying the value on its own focus loss, so closing is left
        // to focusLost above.
        return false;
    }

    /** Shows an expression as its text; nothing is applied until the text changes. */
    @Override
    protected void doSetValue(final Object v) {
        super.doSetValue(v instanceof ExamExpressionTO ? ((ExamExpressionTO) v).getDisplayText() : String.valueOf(v));
        // A new value forgets the result of an earlier dialog.
        dialogResult = null;
        // The value starts invalid, so an untouched cell applies nothing; editing the text makes
        // it valid.
        setValueValid(false);
    }

    /** The dialog's expression, or the typed text. */
    @Override
    protected Object doGetValue() {
        // The dialog's expression wins over whatever is in the text.
        if (dialogResult != null) {
            return dialogResult;
        }
        final ExpandedReferencingStringTO typed = TypesMeta.FACTORY.createExpandedReferencingStringTO();
        typed.setText((String) super.doGetValue());
        return typed;
    }
}
