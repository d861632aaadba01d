package de.vw.exam.client.common.ui.commands;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/** A handler working on the selected objects of a type. */
public abstract class AbstractSelectionHandler<T> extends AbstractHandler {

    /** The selected object when exactly one is selected and it is of the type, else null. */
    protected T getCurrentSelection(final ExecutionEvent event, final Class<T> type) {
        final ISelection selection = HandlerUtil.getCurrentSelection(event);
        final List<T> selected = getCurrentMultiSelection(event, type);
        // Both sizes are checked, so one object of the type among several selected gives null. The
        // cast runs only when the list holds one object, and that needs a structured selection.
        return selected.size() == 1 && ((IStructuredSelection) selection).size() == 1 ? selected.get(0) : null;
    }

    /** The selected objects of the type. */
    protected List<T> getCurrentMultiSelection(final ExecutionEvent event, final Class<T> type) {
        final List<T> result = new ArrayList<>();
        final ISelection selection = HandlerUtil.getCurrentSelection(event);
        // Other kinds of selection give an empty list.
        if (selection instanceof IStructuredSelection) {
            for (final Object o : ((IStructuredSelection) selection).toList()) {
                // Objects of other types are skipped, and the selection's order is kept.
                if (type.isInstance(o)) {
                    result.add(type.cast(o));
                }
            }
        }
        return result;
    }
}
