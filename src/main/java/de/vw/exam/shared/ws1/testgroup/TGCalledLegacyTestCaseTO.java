/*
 * Ties a test group row to a legacy test case through the testCase feature, shared by name with
 * the plain test case row. It reports that case as the called element.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.LegacyTestCaseTO;

/** A row calling a LegacyTestCase. */
public interface TGCalledLegacyTestCaseTO extends TGCalledMainFlowTO {

    default LegacyTestCaseTO getTestCase() { return value("testCase"); }

    default void setTestCase(final LegacyTestCaseTO value) { set("testCase", value); }

    @Override
    default LegacyTestCaseTO getCalledTO() { return getTestCase(); }

    class Impl extends ExamObject.Impl implements TGCalledLegacyTestCaseTO {
    }
}
