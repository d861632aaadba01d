package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

import org.eclipse.emf.common.util.EList;

/** A test suite; its children are its test groups. */
public interface TestSuiteTO extends ModelElementTO {

    /**
     * May be null; a campaign call without runs of its own shows this default, else one.
     */
    default ExamExpressionTO getDefaultRuns() { return value("defaultRuns"); }

    /** The suites this suite inherits from. */
    default EList<TestSuiteTO> getBaseSuites() { return value("baseSuites"); }

    class Impl extends ExamObject.Impl implements TestSuiteTO {
    }
}
