/*
 * ExamModel's factory builds this Impl for each test case object.
 */
package de.vw.exam.shared.ws1.base;

/** A test case. */
public interface TestCaseTO extends MainFlowBaseTO {

    class Impl extends de.vw.exam.shared.ecore.data.ExamObject.Impl implements TestCaseTO {
    }
}
