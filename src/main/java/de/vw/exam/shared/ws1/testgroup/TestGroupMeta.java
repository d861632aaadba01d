/*
 * Creates empty rows for the four case-calling kinds: test case, admin case and their legacy
 * forms. Each is built by ExamModel.create from its interface, and the caller then sets the called
 * case.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamModel;

/** Factory of the test group types. */
public interface TestGroupMeta {

    Factory FACTORY = new Factory();

    class Factory {
        public TGCalledTestCaseTO createTGCalledTestCaseTO() { return ExamModel.create(TGCalledTestCaseTO.class); }

        public TGCalledAdminCaseTO createTGCalledAdminCaseTO() { return ExamModel.create(TGCalledAdminCaseTO.class); }

        public TGCalledLegacyTestCaseTO createTGCalledLegacyTestCaseTO() {
            return ExamModel.create(TGCalledLegacyTestCaseTO.class);
        }

        public TGCalledLegacyAdminCaseTO createTGCalledLegacyAdminCaseTO() {
            return ExamModel.create(TGCalledLegacyAdminCaseTO.class);
        }
    }
}
