/*
 * Activates a context and then each of its ancestors, from the given context up to the root. Each
 * parent id is read only after the context holding it has been activated.
 */
package de.vw.exam.client.utilities.util.util;

import de.vw.exam.client.utilities.util.log.Log;

import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.ui.contexts.IContextService;

/** Helpers for contexts. */
public final class ContextUtil {

    private ContextUtil() {
    }

    /** Activates the context and the contexts it inherits from. */
    public static void activateBranch(final IContextService service, final String contextId) {
        try {
            for (String id = contextId; id != null; id = service.getContext(id).getParentId()) {
                service.activateContext(id);
            }
        } catch (final NotDefinedException e) {
            // If a context in the chain is not defined, the walk stops here, and the contexts
            // activated before it stay active.
            Log.logger(ContextUtil.class).error("Context not defined: " + contextId, e);
        }
    }
}
