package de.vw.exam.shared.ws1.create;

import de.vw.exam.shared.ecore.data.ExamObject;

import org.eclipse.emf.common.util.EList;

/** Creates a test campaign calling the given suites. */
public interface CreateTestCampaignTO extends CreateElementTO {

    /**
     * Identifiers of the suites to call; filled in place, as there is no setter.
     */
    default EList<String> getCalledTestSuiteIds() { return value("calledTestSuiteIds"); }

    class Impl extends ExamObject.Impl implements CreateTestCampaignTO {
    }
}
