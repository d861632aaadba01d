package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/** A property section of a repository element, shown as a titled form. */
public abstract class AbstractExamPropertySection extends AbstractPropertySection {

    /** The id of the selected element, or of the element a selected row stands for. */
    protected String elementId;

    protected abstract String getFormTitle();

    protected abstract ExamImageDescriptor getFormImageDescriptor();

    /** The body of a form with the section's title and image, laid out in columns. */
    protected Composite createForm(final Composite parent, final TabbedPropertySheetPage page, final int columns) {
        // This must run first: it hands over the page whose widget factory getWidgetFactory
        // returns.
        super.createControls(parent, page);
        final Form form = getWidgetFactory().createForm(parent);
        form.setText(getFormTitle());
        form.setImage(ImageHelper.getImage(getFormImageDescriptor()));
        getWidgetFactory().decorateFormHeading(form);
        // The columns are not forced to equal width.
        form.getBody().setLayout(new GridLayout(columns, false));
        return form.getBody();
    }

    @Override
    public void setInput(final IWorkbenchPart part, final ISelection selection) {
        super.setInput(part, selection);
        // Only the first element of a multi-selection counts, and a row is adapted to the element
        // it stands for.
        final Object element = selection instanceof IStructuredSelection
            ? ExamAdapterManager.toElement(((IStructuredSelection) selection).getFirstElement()) : null;
        // Anything that is not a repository element leaves elementId null, meaning there is no
        // element.
        elementId = element instanceof BrowserElementTO ? ((BrowserElementTO) element).getId() : null;
    }
}
