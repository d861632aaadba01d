/*
 * ExamModel's factory builds this Impl for every legacy test case.
 */
package de.vw.exam.shared.ws1.base;

/** A legacy test case. */
public interface LegacyTestCaseTO extends MainFlowBaseTO {

    class Impl extends de.vw.exam.shared.ecore.data.ExamObject.Impl implements LegacyTestCaseTO {
    }
}
