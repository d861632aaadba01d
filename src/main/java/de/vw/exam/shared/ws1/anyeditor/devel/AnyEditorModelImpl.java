/*
 * Copies a context's pooled elements into a new hash map keyed by id. Later lookups skip the scan
 * that RefContextTO.get makes on each call, but later changes to the pool do not show in the map.
 */
package de.vw.exam.shared.ws1.anyeditor.devel;

import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.HashMap;
import java.util.Map;

/** Helpers for editor contexts. */
public final class AnyEditorModelImpl {

    private AnyEditorModelImpl() {
    }

    /** The pooled elements of the context by id. */
    public static Map<String, ModelElementTO> getPoolAsMap(final RefContextTO context) {
        final Map<String, ModelElementTO> map = new HashMap<>();
        for (final ModelElementTO element : context.getContainedElementsPool()) {
            // If two pooled elements share an id, the later one in pool order is kept.
            map.put(element.getId(), element);
        }
        return map;
    }
}
