package de.vw.exam.client.common.ui.id.viewer;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

/** The tree viewer of the editors whose cells hold values typed as text. */
public class BaseTypedIdTreeViewer extends TreeViewer {

    /**
     * Adds nothing to TreeViewer; the style goes to the tree unchanged.
     */
    public BaseTypedIdTreeViewer(final Composite parent, final int style) {
        super(parent, style);
    }
}
