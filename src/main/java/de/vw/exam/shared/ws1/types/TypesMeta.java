/*
 * Creates empty expressions, plain text fragments and typed-text values, each by ExamModel.create
 * from its interface type. NameUtil builds on it to make a fragment with its text already set.
 */
package de.vw.exam.shared.ws1.types;

import de.vw.exam.shared.ecore.data.ExamModel;

/** Factory of the expression types. */
public interface TypesMeta {

    Factory FACTORY = new Factory();

    class Factory {
        public ExamExpressionTO createExamExpressionTO() { return ExamModel.create(ExamExpressionTO.class); }

        public TextPlainTO createTextPlainTO() { return ExamModel.create(TextPlainTO.class); }

        public ExpandedReferencingStringTO createExpandedReferencingStringTO() {
            return ExamModel.create(ExpandedReferencingStringTO.class);
        }
    }
}
