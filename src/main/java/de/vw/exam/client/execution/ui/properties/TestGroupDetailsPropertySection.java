/*
 * Shows and edits a test group's default run count as a label and text field in a two-column
 * property section. Loading the model writes the count into the field and keeps its string as a
 * baseline; synchWidgetsToModel compares the field with that baseline and writes back only a
 * valid, non-negative integer that differs from it, reporting whether it did.
 */
package de.vw.exam.client.execution.ui.properties;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.properties.TestGroupDetailsPropertiesTO;

import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class TestGroupDetailsPropertySection
     extends AbstractDetailsPropertySection<TestGroupDetailsPropertiesTO> {

    private Text defaultRuns;
    /**
     * String form of the run count when the widgets were last filled from the model, or null when
     * no model is shown; the baseline for change detection.
     */
    private String defaultRunsAtBeging;

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return ImageConstants.TESTGROUP;
    }

    @Override
    protected String getFormTitle() {
        return "Test Group";
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        return 2;
    }

    @Override
    protected void createSectionCompositeControls(final Composite clientArea,
                                                  final TabbedPropertySheetWidgetFactory factory) {
        Label label = factory.createLabel(clientArea, "Default Runs:");
        GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
        label.setLayoutData(gd);
        defaultRuns = factory.createText(clientArea, null);
        gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        defaultRuns.setLayoutData(gd);
        addWidget(defaultRuns);
    }

    @Override
    protected void enableDisableControls(final boolean readOnly) {
        defaultRuns.setEditable(!readOnly);
    }

    @Override
    protected void synchModelToWidgets() {
        defaultRunsAtBeging = String.valueOf(properties.getDefaultRuns());
        defaultRuns.setText(defaultRunsAtBeging);
    }

    @Override
    protected void synchNullToWidgets() {
        defaultRunsAtBeging = null;
        defaultRuns.setText("");
    }

    @Override
    protected boolean synchWidgetsToModel(final Widget trigger) {

        boolean changed = false;
        final String text = defaultRuns.getText();
        if (!Objects.equals(defaultRunsAtBeging, text)) {
            // Unparseable or negative text leaves the model as it is. Example: baseline "3" and
            // field "03" differ as text, but 3 turns back into "3", which matches, so nothing is
            // written; "-2" or "x" is ignored; "5" sets 5 and returns true.
            int newDefaultValue = 1;
            boolean useOld = false;
            try {
                newDefaultValue = Integer.parseInt(text);
                if (newDefaultValue < 0) {
                    useOld = true;
                }
            } catch (final Exception e) {
                useOld = true;
            }
            if (!useOld && !Objects.equals(defaultRunsAtBeging, String.valueOf(newDefaultValue))) {
                changed = true;
                properties.setDefaultRuns(newDefaultValue);
            }
        }

        return changed;
    }
}
