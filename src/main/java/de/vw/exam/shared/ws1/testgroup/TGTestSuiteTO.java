package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.TestSuiteTO;

/** A test suite as a test group editor refers to it. */
public interface TGTestSuiteTO extends TestSuiteTO {

    /**
     * The type TGCalledTestGroupTO.getParentSuite returns.
     */
    class Impl extends ExamObject.Impl implements TGTestSuiteTO {
    }
}
