package de.vw.exam.client.common.editor;

/** An editor that can select its objects by their ids. */
public interface ISelectableEditorPart {

    void selectObjects(String[] ids);
}
