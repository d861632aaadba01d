package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ws1.types.ExamExpressionTO;

/** A row calling a test case or an admin case. */
public interface TGCalledMainFlowTO extends TGExecutionElementTO {

    /**
     * May be null; the group editor then shows zero retries.
     */
    default ExamExpressionTO getRetries() { return value("retries"); }

    default void setRetries(final ExamExpressionTO retries) { set("retries", retries); }
}
