/*
 * A test group as seen through dynamic storage: defaultRuns is a contained expression and
 * groupType a TestGroupType attribute, both read by feature name from the group's EClass.
 */
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

/** A test group of a test suite. */
public interface TestGroupTO extends ModelElementTO {

    default ExamExpressionTO getDefaultRuns() { return value("defaultRuns"); }

    default void setDefaultRuns(final ExamExpressionTO runs) { set("defaultRuns", runs); }

    default TestGroupType getGroupType() { return value("groupType"); }

    class Impl extends ExamObject.Impl implements TestGroupTO {
    }
}
