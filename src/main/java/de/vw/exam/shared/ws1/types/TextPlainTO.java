package de.vw.exam.shared.ws1.types;

import de.vw.exam.shared.ecore.data.ExamObject;

/** A plain text fragment of an expression. */
public interface TextPlainTO extends ExamObject {

    /**
     * May be null; ExamExpressionTO.getDisplayText then adds nothing for it.
     */
    default String getText() { return value("text"); }

    default void setText(final String text) { set("text", text); }

    class Impl extends ExamObject.Impl implements TextPlainTO {
    }
}
