/*
 * A dialog with a text field for a value's display text and a repository tree below it;
 * double-clicking a model element in the tree inserts its name at the cursor, in quotes when the
 * subclass says so. Subclasses supply the title, icon, label, Python type, starting value, tree
 * filter and quoting rule. On OK the text is wrapped in an ExpandedReferencingStringTO and
 * converted by TypedIdUtil into the expression that getResult returns; before OK, or after a
 * cancel, getResult returns null.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.common.ui.browser.BrowserContentProvider;
import de.vw.exam.client.common.ui.browser.BrowserViewFilter;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.rpc.api.project.ProjectHelperExam;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import de.vw.exam.client.common.ui.browser.BrowserLabelProvider;

/**
 * Edits a value expression of an object as text. A double-click on an element of the repository
 * tree below inserts its name, quoted where the dialog asks for it.
 */
public abstract class BaseValueEditDialog<T> extends Dialog {

    /**
     * This is protected so that the subclass hooks can read the edited object.
     */
    protected T valueTO;

    private Text text;
    /**
     * This is set only in okPressed.
     */
    private ExamExpressionTO result;

    protected BaseValueEditDialog(final Shell parent, final T valueTO) {
        super(parent);
        this.valueTO = valueTO;
    }

    protected abstract void setShellTitle();

    /** Whether the name of the element is put in quotes when inserted. */
    protected abstract Boolean getCustomQuoteRequiredFor(ModelElementTO to);

    protected abstract BrowserViewFilter createBrowserViewFilter();

    protected abstract ModelElementTO getElementFromValue();

    protected abstract PythonType getPythonType();

    /** The value before editing. */
    protected abstract ExamExpressionTO getValue();

    protected abstract String getValueLabelText();

    protected abstract Image getClassImage();

    @Override
    protected Control createDialogArea(final Composite parent) {
        setShellTitle();
        final Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        new Label(area, SWT.NONE).setImage(getClassImage());
        // The Python type's constant name is shown in lower case in brackets, so a label "Value"
        // with a constant named ABC reads "Value (abc)".
        new Label(area, SWT.NONE).setText(getValueLabelText() + " (" + getPythonType().name().toLowerCase() + ")");
        text = new Text(area, SWT.BORDER);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        // A null starting value gives an empty field.
        text.setText(getValue() == null ? "" : getValue().getDisplayText());
        final TreeViewer tree = new TreeViewer(area, SWT.BORDER);
        final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        data.widthHint = 350;
        data.heightHint = 200;
        tree.getControl().setLayoutData(data);
        tree.setContentProvider(new BrowserContentProvider());
        tree.setLabelProvider(new BrowserLabelProvider());
        // The subclass filter decides which element kinds appear.
        tree.addFilter(createBrowserViewFilter());
        // The project is passed directly, not in an array, so its children are the roots and the
        // project itself isn't shown.
        tree.setInput(ProjectHelperExam.getDefaultEXAMProject());
        tree.addDoubleClickListener(e -> {
            final Object element = ((IStructuredSelection) e.getSelection()).getFirstElement();
            if (element instanceof ModelElementTO) {
                final String name = ((ModelElementTO) element).getNameText();
                // insert replaces any selected text at the cursor; only Boolean.TRUE adds quotes,
                // so null or false insert the bare name, and quotes inside the name are left as
                // they are.
                text.insert(Boolean.TRUE.equals(getCustomQuoteRequiredFor((ModelElementTO) element)) ? '"' + name + '"'
                    : name);
            }
        });
        return area;
    }

    @Override
    protected void okPressed() {
        // The whole text is converted, even when it wasn't changed.
        final ExpandedReferencingStringTO typed = TypesMeta.FACTORY.createExpandedReferencingStringTO();
        typed.setText(text.getText());
        result = TypedIdUtil.convertToExamExpressionTO(typed);
        // The result is stored before super.okPressed closes the dialog, so it is already set when
        // open returns OK.
        super.okPressed();
    }

    /** The value entered, once the dialog closed with OK. */
    public ExamExpressionTO getResult() {
        return result;
    }
}
