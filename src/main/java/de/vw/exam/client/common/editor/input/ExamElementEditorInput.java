/*
 * Takes the id, name and tooltip from the element once, at construction, so later changes to the
 * element don't show in the input. exists false and a null persistable keep the input out of the
 * recent-files list and out of the state the workbench restores.
 */
package de.vw.exam.client.common.editor.input;

import de.vw.exam.shared.ws1.base.ModelElementTO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;

/** Opens a repository element by its id; two inputs of the same element are equal. */
public class ExamElementEditorInput implements IElementIdEditorInput {

    private final String id;
    private final String name;
    private final String toolTip;

    public ExamElementEditorInput(final ModelElementTO element) {
        id = element.getId();
        name = element.getNameText();
        // Without a full name, the tooltip is the plain name.
        toolTip = element.getFullname() == null ? name : element.getFullname().getDisplayText();
    }

    @Override
    public String getElementId() {
        return id;
    }

    @Override
    public boolean exists() {
        return false;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IPersistableElement getPersistable() {
        return null;
    }

    @Override
    public String getToolTipText() {
        return toolTip;
    }

    @Override
    public <T> T getAdapter(final Class<T> adapter) {
        return null;
    }

    @Override
    public boolean equals(final Object o) {
        // Comparing ids only lets the workbench find the editor already open for an element
        // instead of opening a second one.
        return o instanceof ExamElementEditorInput && id.equals(((ExamElementEditorInput) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
