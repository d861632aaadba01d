package de.vw.exam.shared.ws1.create;

import de.vw.exam.shared.ecore.data.ExamObject;

/** Creates a test group in a test suite. */
public interface CreateTestGroupTO extends CreateElementTO {

    /**
     * Adds nothing to CreateElementTO; the container is the test suite.
     */
    class Impl extends ExamObject.Impl implements CreateTestGroupTO {
    }
}
