package de.vw.exam.shared.ws1.anyeditor;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/** An element opened in an editor; it lives in the context it was loaded in. */
public interface AbstractEditableElementTO extends ModelElementTO, LockedObjectTO {

    default RefContextTO getContext() {
        return eContainer() instanceof RefContextTO ? (RefContextTO) eContainer() : null;
    }

    /** A local id no row of this element has had yet. */
    default String createNextLocalId() {
        // An unset counter reads 0, so the ids run "1", "2", and so on. The counter is written
        // back before the id is returned.
        final int next = (Integer) value("lastLocalId") + 1;
        set("lastLocalId", next);
        return String.valueOf(next);
    }
}
