package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

/** A row of a test group: a call of another element. */
public interface TGExecutionElementTO extends ExamObject {

    default String getLocalId() { return value("localId"); }

    default void setLocalId(final String localId) { set("localId", localId); }

    /**
     * May be null; the group editor then falls back to the called group's default runs, or to one.
     */
    default ExamExpressionTO getRuns() { return value("runs"); }

    default void setRuns(final ExamExpressionTO runs) { set("runs", runs); }

    /**
     * No setter; the COMMENTED_OUT literal of TestGroupPackage names this feature.
     */
    default boolean isCommentedOut() { return value("commentedOut"); }

    default TGTestGroupCTO getParent() { return value("parent"); }

    /** The element this row calls. */
    ModelElementTO getCalledTO();
}
