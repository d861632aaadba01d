/*
 * Sorts tree elements into categories by the ordinal of their ElementKind, and ViewerComparator's
 * default then compares labels within each category.
 */
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import org.eclipse.jface.viewers.ViewerComparator;

/** Sorts repository elements by kind, then by label. */
public class BrowserViewComparator extends ViewerComparator {

    @Override
    public int category(final Object element) {
        // Elements without a kind, and objects that aren't BrowserElementTO, fall into category 0
        // together with the kind whose ordinal is 0.
        return element instanceof BrowserElementTO && ((BrowserElementTO) element).getType() != null
            ? ((BrowserElementTO) element).getType().ordinal() : 0;
    }
}
