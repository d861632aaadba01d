package de.vw.exam.client.common.wizards.page;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * A wizard page laid out in a grid of three columns; it is complete while
 * {@link #checkConstraint} holds, checked on each change.
 */
public abstract class GridWizardPage extends WizardPage implements ModifyListener {

    private String helpId;

    protected GridWizardPage(final String pageName) {
        super(pageName);
        // The page name also serves as title.
        setTitle(pageName);
    }

    protected abstract void createPageContent(Composite grid);

    /** Whether the page is complete; sets the error message when it isn't. */
    protected boolean checkConstraint(final ModifyEvent e) {
        // Complete by default; subclasses override this to validate, and the event may be null.
        return true;
    }

    @Override
    public void createControl(final Composite parent) {
        final Composite grid = new Composite(parent, SWT.NONE);
        // Columns are not of equal width; content has to span columns to fill a row.
        grid.setLayout(new GridLayout(3, false));
        createPageContent(grid);
        setControl(grid);
        // Help is bound only when set before this call and only while a workbench runs.
        if (helpId != null && PlatformUI.isWorkbenchRunning()) {
            PlatformUI.getWorkbench().getHelpSystem().setHelp(grid, helpId);
        }
        // Checks once with a null event so the start values already decide completeness and the
        // error message.
        modifyText(null);
    }

    public int getNumColumns(final Composite grid) {
        // Requires the grid's layout to be a GridLayout, as createControl sets it.
        return ((GridLayout) grid.getLayout()).numColumns;
    }

    public void setHelp(final String id) {
        helpId = id;
    }

    @Override
    public void modifyText(final ModifyEvent e) {
        setPageComplete(checkConstraint(e));
    }
}
