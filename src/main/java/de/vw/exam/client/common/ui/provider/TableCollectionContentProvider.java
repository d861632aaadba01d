/*
 * Gives a table the elements of a Collection input in its iteration order; any other input, null
 * included, gives no rows.
 */
package de.vw.exam.client.common.ui.provider;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/** The elements of a collection input. */
public class TableCollectionContentProvider implements IStructuredContentProvider {

    @Override
    public Object[] getElements(final Object input) {
        return input instanceof Collection ? ((Collection<?>) input).toArray() : new Object[0];
    }
}
