/*
 * Fills a checkbox table with the stereotypes the server offers for the kind when the page content
 * is built, and copies the checked ones into the element to create. A failed server call leaves
 * the table empty.
 */
package de.vw.exam.client.common.wizards.page;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.create.CreateElementTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/** The stereotypes, offered by the server for a kind of element, that a new element gets. */
public class SelectStereotypesWizardPage extends GridWizardPage {

    private final ElementKind kind;
    private CheckboxTableViewer stereotypes;

    public SelectStereotypesWizardPage(final ElementKind kind) {
        super("Stereotypes");
        this.kind = kind;
    }

    @Override
    protected void createPageContent(final Composite grid) {
        stereotypes = CheckboxTableViewer.newCheckList(grid, SWT.BORDER);
        // Spans every grid column and takes the free space in both directions.
        stereotypes.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, getNumColumns(grid), 1));
        stereotypes.setContentProvider(ArrayContentProvider.getInstance());
        // Starts empty, so any failure, such as no connected server, still leaves the table with
        // an input.
        List<String> offered = new ArrayList<>();
        try {
            offered = ExamServerRepo.INSTANCE.srv().modeler().getStereotypes(kind);
        } catch (final Exception e) {
            Log.logger(this).error("Could not read the stereotypes of " + kind, e);
        }
        stereotypes.setInput(offered);
    }

    /** Puts the checked stereotypes into the element to create. */
    public void fillCreateElementTO(final CreateElementTO element) {
        // Adds nothing while the page's content hasn't been created.
        if (stereotypes != null) {
            for (final Object stereotype : stereotypes.getCheckedElements()) {
                // The table's input is the offered list of strings, so the cast holds for every
                // checked element.
                element.getStereotypes().add((String) stereotype);
            }
        }
    }
}
