package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.common.ui.browser.BrowserContentProvider;
import de.vw.exam.client.common.ui.browser.BrowserViewComparator;
import de.vw.exam.shared.ws1.base.PackageTO;

import org.eclipse.swt.widgets.Shell;
import de.vw.exam.client.common.ui.browser.BrowserLabelProvider;

/** Selects elements from the repository tree of a project. */
public class ElementTreeSelectionDialog extends org.eclipse.ui.dialogs.ElementTreeSelectionDialog {

    private final PackageTO project;

    public ElementTreeSelectionDialog(final Shell parent, final PackageTO project) {
        super(parent, new BrowserLabelProvider(), new BrowserContentProvider());
        // Set before the call below, which reads it to build the tree input.
        this.project = project;
        setComparator(new BrowserViewComparator());
        // By default the tree starts below the project.
        setExcludeProjectIfUnambiguous(true);
    }

    /** Whether the tree starts below the project instead of showing it as its root. */
    public void setExcludeProjectIfUnambiguous(final boolean exclude) {
        // Passing the project itself makes its children the roots; the one-element array makes the
        // project the single root.
        setInput(exclude ? project : new Object[] { project });
    }
}
