package de.vw.exam.client.common.properties.filters;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import org.eclipse.jface.viewers.IFilter;

/**
 * Selects the repository elements of a type and kind, and the rows standing for one, such as a
 * call of it.
 */
public class BasePropertyFilterTyped<T> implements IFilter {

    private final Class<T> type;
    private final ElementKind kind;

    public BasePropertyFilterTyped(final Class<T> type, final ElementKind kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public boolean select(final Object toTest) {
        // Rows are adapted first, so a row standing for an element is selected like the element
        // itself.
        final Object element = ExamAdapterManager.toElement(toTest);
        // type must be BrowserElementTO or a subtype, or the cast fails. Null never passes
        // isInstance.
        return type.isInstance(element) && ((BrowserElementTO) element).getType() == kind;
    }
}
