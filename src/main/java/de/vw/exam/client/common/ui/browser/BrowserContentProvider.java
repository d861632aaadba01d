/*
 * Supplies repository trees of BrowserElementTO objects to JFace tree viewers, reading children
 * from each element's child list and parents from its EMF container.
 */
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import org.eclipse.jface.viewers.ITreeContentProvider;

/** The repository tree; the input is its root elements, or an element whose children are the roots. */
public class BrowserContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getElements(final Object input) {
        // BrowserView passes a one-element array, so the project itself is the root;
        // BaseValueEditDialog passes the project directly, so its children become the roots.
        return input instanceof Object[] ? (Object[]) input : getChildren(input);
    }

    @Override
    public Object[] getChildren(final Object element) {
        // Any object that isn't a BrowserElementTO is treated as a leaf.
        return element instanceof BrowserElementTO ? ((BrowserElementTO) element).getChildren().toArray()
            : new Object[0];
    }

    @Override
    public Object getParent(final Object element) {
        // The parent is the element's EMF container, which may be null for the top element.
        return element instanceof BrowserElementTO ? ((BrowserElementTO) element).eContainer() : null;
    }

    @Override
    public boolean hasChildren(final Object element) {
        // The whole child array is built just to test whether it is empty.
        return getChildren(element).length > 0;
    }
}
