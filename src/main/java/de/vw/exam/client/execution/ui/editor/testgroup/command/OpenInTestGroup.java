/*
 * Supplies the open-in settings for test groups: only a TestGroupTO gets an editor input, any
 * other object yields null, and opening uses fixed editor and perspective ids and requires the
 * OPEN_TEST_GROUP right.
 */
package de.vw.exam.client.execution.ui.editor.testgroup.command;

import de.vw.exam.client.common.editor.input.ExamElementEditorInput;
import de.vw.exam.client.common.ui.commands.AbstractOpenIn;
import de.vw.exam.shared.ws1.base.TestGroupTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.ui.IEditorInput;

public class OpenInTestGroup extends AbstractOpenIn {

    @Override
    public IEditorInput getEditorInput(final Object element) {
        if (element instanceof TestGroupTO) {
            return new ExamElementEditorInput((TestGroupTO)element);
        } else {
            return null;
        }
    }

    @Override
    public String getPerspectiveId() {
        return "perspective.modeler.nonRestricted";
    }

    @Override
    public String getEditorId() {
        return "editor.execution.editTestGroup";
    }

    @Override
    public FunctionalRight getRequiredFunctionalRight() {
        return FunctionalRight.OPEN_TEST_GROUP;
    }

}
