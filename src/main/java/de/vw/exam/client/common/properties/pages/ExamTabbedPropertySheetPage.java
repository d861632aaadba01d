/*
 * A tabbed Properties page that passes its contributor through unchanged; the contributor's id
 * decides which tabs and sections are shown.
 */
package de.vw.exam.client.common.properties.pages;

import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/** The Properties view page of the client's parts. */
public class ExamTabbedPropertySheetPage extends TabbedPropertySheetPage {

    public ExamTabbedPropertySheetPage(final ITabbedPropertySheetPageContributor contributor) {
        super(contributor);
    }
}
