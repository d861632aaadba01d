package de.vw.exam.shared.ws1.testcampaign;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.TestSuiteTO;

/** A test suite as a test campaign refers to it. */
public interface TPTestSuiteTO extends TestSuiteTO {

    /**
     * Adds nothing to TestSuiteTO; it is the type TPCalledSuiteTO.getRef returns.
     */
    class Impl extends ExamObject.Impl implements TPTestSuiteTO {
    }
}
