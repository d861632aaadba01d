/*
 * Represents an expression as a list of plain text fragments and renders it by joining them.
 */
package de.vw.exam.shared.ws1.types;

import de.vw.exam.shared.ecore.data.ExamObject;

import org.eclipse.emf.common.util.EList;

/** An expression made of text fragments. */
public interface ExamExpressionTO extends ExamObject {

    default EList<TextPlainTO> getFragments() { return value("fragments"); }

    /** The texts of all fragments, joined. */
    default String getDisplayText() {
        final StringBuilder b = new StringBuilder();
        for (final TextPlainTO fragment : getFragments()) {
            // A fragment with null text adds nothing, so fragments "1", null, "2" display as "12",
            // and an empty list gives an empty string.
            b.append(fragment.getText() == null ? "" : fragment.getText());
        }
        return b.toString();
    }

    class Impl extends ExamObject.Impl implements ExamExpressionTO {
    }
}
