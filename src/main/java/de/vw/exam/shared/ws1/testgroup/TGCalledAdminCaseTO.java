/*
 * Ties a test group row to an admin case through the adminCase feature, and reports that case as
 * the row's called element.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.AdminCaseTO;

/** A row calling a AdminCase. */
public interface TGCalledAdminCaseTO extends TGCalledMainFlowTO {

    default AdminCaseTO getAdminCase() { return value("adminCase"); }

    default void setAdminCase(final AdminCaseTO value) { set("adminCase", value); }

    @Override
    default AdminCaseTO getCalledTO() { return getAdminCase(); }

    class Impl extends ExamObject.Impl implements TGCalledAdminCaseTO {
    }
}
