package de.vw.exam.client.common.editor.input;

import org.eclipse.ui.IEditorInput;

/** The input of an editor that loads a repository element by its id. */
public interface IElementIdEditorInput extends IEditorInput {

    /**
     * The repository id the editor loads its element by.
     */
    String getElementId();
}
