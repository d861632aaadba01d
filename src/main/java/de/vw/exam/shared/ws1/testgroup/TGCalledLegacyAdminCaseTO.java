/*
 * Ties a test group row to a legacy admin case through the adminCase feature, the same feature
 * name the plain admin case row uses. It reports that case as the called element.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.LegacyAdminCaseTO;

/** A row calling a LegacyAdminCase. */
public interface TGCalledLegacyAdminCaseTO extends TGCalledMainFlowTO {

    default LegacyAdminCaseTO getAdminCase() { return value("adminCase"); }

    default void setAdminCase(final LegacyAdminCaseTO value) { set("adminCase", value); }

    @Override
    default LegacyAdminCaseTO getCalledTO() { return getAdminCase(); }

    class Impl extends ExamObject.Impl implements TGCalledLegacyAdminCaseTO {
    }
}
