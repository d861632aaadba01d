package de.vw.exam.client.common.adapter;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/** Gives the model element that a row or other wrapper stands for. */
public interface IElementTOAdapter {

    /** The element, or null when the object is not one this adapter knows. */
    ModelElementTO adapt(Object element);
}
