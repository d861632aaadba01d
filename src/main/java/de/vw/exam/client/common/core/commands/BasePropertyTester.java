package de.vw.exam.client.common.core.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.jface.viewers.IStructuredSelection;

/** Base of the client's property testers. */
public abstract class BasePropertyTester extends PropertyTester {

    /** The entities a receiver stands for: the elements of a selection or collection, or the receiver itself. */
    protected List<Object> getSelectedEntities(final Object receiver) {
        if (receiver instanceof IStructuredSelection) {
            // This is a copy, so callers may change the list without touching the selection.
            return new ArrayList<>(((IStructuredSelection) receiver).toList());
        }
        if (receiver instanceof Collection) {
            return new ArrayList<>((Collection<?>) receiver);
        }
        final List<Object> result = new ArrayList<>();
        // A null receiver gives an empty list, not a list holding null.
        if (receiver != null) {
            result.add(receiver);
        }
        return result;
    }
}
