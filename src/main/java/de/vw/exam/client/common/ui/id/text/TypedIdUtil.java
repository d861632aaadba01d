package de.vw.exam.client.common.ui.id.text;

import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TypesMeta;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

/** Conversions between typed texts and expressions. */
public final class TypedIdUtil {

    private TypedIdUtil() {
    }

    /** The expression of the typed text; an empty text gives an expression without fragments. */
    public static ExamExpressionTO convertToExamExpressionTO(final ExpandedReferencingStringTO text) {
        final ExamExpressionTO result = TypesMeta.FACTORY.createExamExpressionTO();
        // Whitespace-only text counts as empty; "  a b " gives one fragment "a b".
        if (text.getText() != null && !text.getText().trim().isEmpty()) {
            result.getFragments().add(NameUtil.createTextPlainTO(text.getText().trim()));
        }
        return result;
    }
}
