/*
 * Filters BrowserElementTO objects by their kind, and lets any other object pass.
 */
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.EnumSet;
import java.util.Set;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/** Shows the repository elements of the given kinds; other objects pass. */
public class BrowserViewFilter extends ViewerFilter {

    /**
     * The set is stored as given, not copied, so later changes to it change what the filter lets
     * through.
     */
    private final Set<ElementKind> kinds;

    /** Shows every kind. */
    public BrowserViewFilter() {
        // Every kind is allowed, so every element is shown.
        this(EnumSet.allOf(ElementKind.class));
    }

    public BrowserViewFilter(final Set<ElementKind> kinds) {
        this.kinds = kinds;
    }

    @Override
    public boolean select(final Viewer viewer, final Object parent, final Object element) {
        // A hidden element also hides its whole subtree, because the tree viewer doesn't ask about
        // the children of elements it has filtered out.
        return !(element instanceof BrowserElementTO) || kinds.contains(((BrowserElementTO) element).getType());
    }
}
