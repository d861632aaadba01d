package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.TestGroupTO;

/** A test group as a test group editor refers to it. */
public interface TGTestGroupTO extends TestGroupTO {

    /**
     * Adds nothing to TestGroupTO; it is the type TGCalledTestGroupTO refers to.
     */
    class Impl extends ExamObject.Impl implements TGTestGroupTO {
    }
}
