package de.vw.exam.shared.ws1.anyeditor;

import de.vw.exam.shared.ecore.data.ExamObject;

/** An object the server hands out with its lock state: writable when this user holds the lock. */
public interface LockedObjectTO extends ExamObject {

    /**
     * An unset flag reads false, so the object stays read-only until the server marks it writable.
     */
    default boolean isWritable() { return value("writable"); }

    default void setWritable(final boolean writable) { set("writable", writable); }
}
