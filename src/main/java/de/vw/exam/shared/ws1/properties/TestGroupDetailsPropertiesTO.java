/*
 * Carries a test group's editable default run count, as a plain int rather than an expression, on
 * top of the locking data it inherits.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;

/** The editable properties of a test group. */
public interface TestGroupDetailsPropertiesTO extends LockedObjectTO {

    default int getDefaultRuns() { return value("defaultRuns"); }

    default void setDefaultRuns(final int runs) { set("defaultRuns", runs); }

    class Impl extends ExamObject.Impl implements TestGroupDetailsPropertiesTO {
    }
}
