package de.vw.exam.client.common.editor.lock;

/** An editor whose element may be locked by someone else. */
public interface ILockingEditor {

    /** Whether the element may be changed and saved. */
    boolean isWritable();
}
