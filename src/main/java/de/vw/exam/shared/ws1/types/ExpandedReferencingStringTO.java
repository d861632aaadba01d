package de.vw.exam.shared.ws1.types;

import de.vw.exam.shared.ecore.data.ExamObject;

/** An expression as the text a user typed. */
public interface ExpandedReferencingStringTO extends ExamObject {

    /**
     * Raw typed text; the editor trims and converts it, so " 5 " becomes "5".
     */
    default String getText() { return value("text"); }

    default void setText(final String text) { set("text", text); }

    class Impl extends ExamObject.Impl implements ExpandedReferencingStringTO {
    }
}
