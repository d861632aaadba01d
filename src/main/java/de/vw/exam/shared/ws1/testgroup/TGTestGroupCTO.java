/*
 * Holds a test group opened for editing as its ordered rows and its group type. The type is one of
 * initialization, de-initialization, execute or exception.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.anyeditor.AbstractEditableElementTO;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;

import org.eclipse.emf.common.util.EList;

/** A test group in its editor: the elements it executes. */
public interface TGTestGroupCTO extends AbstractEditableElementTO {

    /**
     * Rows of every call kind share this one list, which has no setter.
     */
    default EList<TGExecutionElementTO> getExecutionElements() { return value("executionElements"); }

    default TestGroupType getGroupType() { return value("groupType"); }

    default void setGroupType(final TestGroupType type) { set("groupType", type); }

    class Impl extends ExamObject.Impl implements TGTestGroupCTO {
    }
}
