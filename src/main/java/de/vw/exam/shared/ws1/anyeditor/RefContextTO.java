package de.vw.exam.shared.ws1.anyeditor;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import org.eclipse.emf.common.util.EList;

/** An editor's element together with the pool of the elements it refers to. */
public interface RefContextTO extends ExamObject {

    default AbstractEditableElementTO getContextResident() { return value("contextResident"); }

    default void setContextResident(final AbstractEditableElementTO resident) { set("contextResident", resident); }

    default EList<? extends ModelElementTO> getContainedElementsPool() { return value("containedElementsPool"); }

    /** The pooled element with this id, or null. */
    default ModelElementTO get(final String id) {
        for (final ModelElementTO element : getContainedElementsPool()) {
            // A null id throws here, and pooled elements without an id never match.
            if (id.equals(element.getId())) {
                return element;
            }
        }
        return null;
    }

    /** Puts the element into the pool in place of the one with its id. */
    default void replace(final ModelElementTO element) {
        final EList<ModelElementTO> pool = value("containedElementsPool");
        final ModelElementTO old = get(element.getId());
        // An element whose id has no pooled match is appended. The same instance is left in place.
        // Another instance takes the old one's place and order, and the old one leaves the pool.
        if (old == null) {
            pool.add(element);
        } else if (old != element) {
            pool.set(pool.indexOf(old), element);
        }
    }

    class Impl extends ExamObject.Impl implements RefContextTO {
    }
}
