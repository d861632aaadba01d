/*
 * Exposes the EMF feature objects of the campaign types. Each is looked up by ExamModel.feature
 * from an interface type and a feature name that matches the accessor names.
 */
package de.vw.exam.shared.ws1.testcampaign;

import de.vw.exam.shared.ecore.data.ExamModel;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;

/** The features of the test campaign types. */
public interface TestCampaignPackage {

    interface Literals {
        EReference TP_TEST_CAMPAIGN_CTO__CALLS = ExamModel.feature(TPTestCampaignCTO.class, "calls");
        EReference TP_CALLED_SUITE_TO__CONFIG = ExamModel.feature(TPCalledSuiteTO.class, "config");
        EReference TP_CALLED_SUITE_TO__RUNS = ExamModel.feature(TPCalledSuiteTO.class, "runs");
        /**
         * The commented-out flag is an attribute; the other features are references.
         */
        EAttribute TP_CALLED_SUITE_TO__COMMENTED_OUT = ExamModel.feature(TPCalledSuiteTO.class, "commentedOut");
        EReference TP_CALLED_SUITE_TO__SYS_CONFIGS = ExamModel.feature(TPCalledSuiteTO.class, "sysConfigs");
    }
}
