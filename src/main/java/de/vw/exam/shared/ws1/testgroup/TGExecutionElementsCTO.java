package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.anyeditor.AbstractEditableElementTO;

import org.eclipse.emf.common.util.EList;

/** Rows calling test groups, as the server hands them out for adding to a test group. */
public interface TGExecutionElementsCTO extends AbstractEditableElementTO {

    /**
     * Holds only group calls, not case calls, ready to be added to a group's rows.
     */
    default EList<TGCalledTestGroupTO> getExecutionElements() { return value("executionElements"); }

    class Impl extends ExamObject.Impl implements TGExecutionElementsCTO {
    }
}
