/*
 * Ties a test group row to another test group and to the suite that holds that group. The group,
 * not the suite, is reported as the called element, and the row has no retries feature.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;

/** A row calling a test group of a test suite. */
public interface TGCalledTestGroupTO extends TGExecutionElementTO {

    default TGTestGroupTO getTestGroup() { return value("testGroup"); }

    default void setTestGroup(final TGTestGroupTO group) { set("testGroup", group); }

    default TGTestSuiteTO getParentSuite() { return value("parentSuite"); }

    default void setParentSuite(final TGTestSuiteTO suite) { set("parentSuite", suite); }

    @Override
    default TGTestGroupTO getCalledTO() { return getTestGroup(); }

    class Impl extends ExamObject.Impl implements TGCalledTestGroupTO {
    }
}
