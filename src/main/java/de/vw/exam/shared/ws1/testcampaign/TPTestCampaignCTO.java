/*
 * Holds a campaign opened for editing as its ordered list of suite calls, plus a flag telling
 * whether it lies inside the model domain.
 */
package de.vw.exam.shared.ws1.testcampaign;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.anyeditor.AbstractEditableElementTO;

import org.eclipse.emf.common.util.EList;

/** A test campaign in its editor: the test suites it calls. */
public interface TPTestCampaignCTO extends AbstractEditableElementTO {

    /**
     * Calls have no setter; they are changed through this list.
     */
    default EList<TPCalledSuiteTO> getCalls() { return value("calls"); }

    default boolean isInsideModelDomain() { return value("insideModelDomain"); }

    default void setInsideModelDomain(final boolean inside) { set("insideModelDomain", inside); }

    class Impl extends ExamObject.Impl implements TPTestCampaignCTO {
    }
}
