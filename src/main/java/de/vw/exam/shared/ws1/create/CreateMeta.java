/*
 * Hands out empty creation requests for campaigns, groups and suites. Each is built by
 * ExamModel.create from its interface type and then filled by the caller.
 */
package de.vw.exam.shared.ws1.create;

import de.vw.exam.shared.ecore.data.ExamModel;

/** Factory of the creation types. */
public interface CreateMeta {

    Factory FACTORY = new Factory();

    class Factory {
        public CreateTestCampaignTO createCreateTestCampaignTO() { return ExamModel.create(CreateTestCampaignTO.class); }

        public CreateTestGroupTO createCreateTestGroupTO() { return ExamModel.create(CreateTestGroupTO.class); }

        public CreateTestSuiteTO createCreateTestSuiteTO() { return ExamModel.create(CreateTestSuiteTO.class); }
    }
}
