package de.vw.exam.client.common.adapter;

import org.eclipse.core.runtime.Adapters;

/** Adapts the client's objects through the platform's adapter manager. */
public final class ExamAdapterManager {

    private ExamAdapterManager() {
    }

    /** The object as the type, adapted if it is none, or null. */
    public static <T> T getAdapter(final Object object, final Class<T> type) {
        // Null gives null without asking the adapter manager.
        return object == null ? null : Adapters.adapt(object, type);
    }

    /** The model element the object stands for: the object itself, or what its element adapter gives. */
    public static Object toElement(final Object object) {
        final IElementTOAdapter adapter = getAdapter(object, IElementTOAdapter.class);
        // Objects without an element adapter count as the element themselves; otherwise the
        // adapter's result is returned, even when it is null.
        return adapter == null ? object : adapter.adapt(object);
    }
}
