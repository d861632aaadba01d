/*
 * Ties a test group row to a test case through the testCase feature and reports that case as the
 * row's called element.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.TestCaseTO;

/** A row calling a TestCase. */
public interface TGCalledTestCaseTO extends TGCalledMainFlowTO {

    default TestCaseTO getTestCase() { return value("testCase"); }

    default void setTestCase(final TestCaseTO value) { set("testCase", value); }

    @Override
    default TestCaseTO getCalledTO() { return getTestCase(); }

    class Impl extends ExamObject.Impl implements TGCalledTestCaseTO {
    }
}
