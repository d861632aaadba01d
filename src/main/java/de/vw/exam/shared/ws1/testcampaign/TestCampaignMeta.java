/*
 * Creates empty suite calls for a campaign; this factory has no method for any other type.
 */
package de.vw.exam.shared.ws1.testcampaign;

import de.vw.exam.shared.ecore.data.ExamModel;

/** Factory of the test campaign types. */
public interface TestCampaignMeta {

    Factory FACTORY = new Factory();

    class Factory {
        public TPCalledSuiteTO createTPCalledSuiteTO() { return ExamModel.create(TPCalledSuiteTO.class); }
    }
}
