/*
 * Exposes EMF feature objects of the test group types: the group's row list, each row's runs and
 * commented-out flag, and the retries of main-flow rows.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamModel;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;

/** The features of the test group types. */
public interface TestGroupPackage {

    interface Literals {
        EReference TG_TEST_GROUP_CTO__EXECUTION_ELEMENTS = ExamModel.feature(TGTestGroupCTO.class, "executionElements");
        EReference TG_EXECUTION_ELEMENT_TO__RUNS = ExamModel.feature(TGExecutionElementTO.class, "runs");
        EAttribute TG_EXECUTION_ELEMENT_TO__COMMENTED_OUT = ExamModel.feature(TGExecutionElementTO.class, "commentedOut");
        EReference TG_CALLED_MAIN_FLOW_TO__RETRIES = ExamModel.feature(TGCalledMainFlowTO.class, "retries");
    }
}
