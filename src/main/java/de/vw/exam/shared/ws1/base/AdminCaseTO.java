/*
 * ExamModel's factory builds this Impl for each admin case object.
 */
package de.vw.exam.shared.ws1.base;

/** An admin case. */
public interface AdminCaseTO extends MainFlowBaseTO {

    class Impl extends de.vw.exam.shared.ecore.data.ExamObject.Impl implements AdminCaseTO {
    }
}
