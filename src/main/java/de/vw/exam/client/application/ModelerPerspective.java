/*
 * Lays out the page of the modeler perspective: views are placed relative to the editor area, and
 * wizard shortcuts are registered that the File > New menu lists.
 */
package de.vw.exam.client.application;

import de.vw.exam.client.common.ui.browser.BrowserView;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/** The model browser at the left, the editors, and the Properties view below them. */
public class ModelerPerspective implements IPerspectiveFactory {

    /**
     * The application's advisor opens the first window on this id.
     */
    public static final String ID = "perspective.modeler.nonRestricted";

    @Override
    public void createInitialLayout(final IPageLayout layout) {
        // The ratio 0.25 gives the browser the left quarter of the space the editor area held.
        layout.addView(BrowserView.ID, IPageLayout.LEFT, 0.25f, layout.getEditorArea());
        // With BOTTOM, the editor area keeps the top 65% and the Properties view takes the
        // remaining 35%.
        layout.addView(IPageLayout.ID_PROP_SHEET, IPageLayout.BOTTOM, 0.65f, layout.getEditorArea());
        // Shortcuts are wizard ids and are looked up by id, so each must match a registered
        // new-wizard for it to appear.
        layout.addNewWizardShortcut("de.vw.exam.client.execution.ui.wizard.NewTestGroupWizard");
        layout.addNewWizardShortcut("de.vw.exam.client.execution.ui.wizard.NewTestSuiteWizard");
        layout.addNewWizardShortcut("de.vw.exam.client.execution.ui.wizard.NewTestCampaignWizard");
    }
}
