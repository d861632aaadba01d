/*
 * ExamModel's factory builds this Impl for each legacy admin case object.
 */
package de.vw.exam.shared.ws1.base;

/** A legacy admin case. */
public interface LegacyAdminCaseTO extends MainFlowBaseTO {

    class Impl extends de.vw.exam.shared.ecore.data.ExamObject.Impl implements LegacyAdminCaseTO {
    }
}
