/*
 * Checks how the editor data accessor fills in runs and retries for group rows and campaign calls.
 * A value of the row's own is shown when set; otherwise a default is shown and, in the cases
 * checked, given a background colour. It also checks how typed text is written back.
 */
package de.vw.exam.client.execution.ui.editor;

import static de.vw.exam.client.execution.ui.UiTestSupport.expression;
import static org.junit.Assert.*;

import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestSuiteTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledOtherTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestGroupTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TypesMeta;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import org.eclipse.swt.widgets.Display;
import org.junit.BeforeClass;
import org.junit.Test;

public class DataAccessorTest {

    /**
     * Creates the SWT default display once for the class, ahead of the colour values the tests
     * compare.
     */
    @BeforeClass
    public static void display() {
        Display.getDefault();
    }


    @Test
    public void testGroupRunsFallBackToACopyOfTheGroupDefaultOrToOneInGrey() {
        final TGCalledTestGroupTO row = ExamModel.create(TGCalledTestGroupTO.class);
        final TGTestGroupTO group = ExamModel.create(TGTestGroupTO.class);
        group.setDefaultRuns(expression("4"));
        row.setTestGroup(group);
        final TGCalledTestCaseTO caseRow = ExamModel.create(TGCalledTestCaseTO.class);

        // The row has no runs, so the value comes from the called group's default "4".
        final ExamExpressionTO runs = DataAccessor.getTestGroupEditorRuns(row);
        assertEquals("4", runs.getDisplayText());
        // The result is a copy, not the group's own expression, so editing it leaves the default
        // untouched.
        assertNotSame(group.getDefaultRuns(), runs);
        // A test case row has neither runs nor a group default, so it shows "1".
        assertEquals("1", DataAccessor.getTestGroupEditorRuns(caseRow).getDisplayText());
        // Grey marks a value taken from a default.
        assertEquals(ColorHelper.get("COLOR_GREY"), DataAccessor.getTestGroupEditorRunsBackground(row));

        row.setRuns(expression("7"));
        assertEquals("7", DataAccessor.getTestGroupEditorRuns(row).getDisplayText());
        assertNull(DataAccessor.getTestGroupEditorRunsBackground(row));
        // Any object that is not a row yields an empty expression with display text "", not null.
        assertEquals("", DataAccessor.getTestGroupEditorRuns("no row").getDisplayText());
    }

    @Test
    public void retriesDefaultToZeroForMainFlowsAndOtherCalls() {
        final TGCalledTestCaseTO caseRow = ExamModel.create(TGCalledTestCaseTO.class);
        final TGCalledOtherTO other = ExamModel.create(TGCalledOtherTO.class);
        other.setRetries(expression(""));

        assertEquals("0", DataAccessor.getTestGroupEditorRetries(caseRow).getDisplayText());
        // The other row's retries hold only empty text, yet it shows "0" and gets a background,
        // just as an unset value does.
        assertEquals("0", DataAccessor.getTestGroupEditorRetries(other).getDisplayText());
        assertNotNull(DataAccessor.getTestGroupEditorRetriesBackground(other));
        // A test group row has no retries feature, so it gets no background.
        assertNull(DataAccessor.getTestGroupEditorRetriesBackground(ExamModel.create(TGCalledTestGroupTO.class)));

        DataAccessor.setTestGroupEditorRetries(other, expression("3"));
        assertEquals("3", DataAccessor.getTestGroupEditorRetries(other).getDisplayText());
        assertNull(DataAccessor.getTestGroupEditorRetriesBackground(other));
    }

    @Test
    public void typedTextIsConvertedAndAnythingElseClearsTheValue() {
        final TGCalledTestCaseTO row = ExamModel.create(TGCalledTestCaseTO.class);
        final ExpandedReferencingStringTO typed = TypesMeta.FACTORY.createExpandedReferencingStringTO();
        // Surrounding blanks are dropped when the typed text is converted: " 5 " is stored as "5"
        // for runs and retries alike.
        typed.setText(" 5 ");

        DataAccessor.setTestGroupEditorRuns(row, typed);
        DataAccessor.setTestGroupEditorRetries(row, typed);
        assertEquals("5", row.getRuns().getDisplayText());
        assertEquals("5", row.getRetries().getDisplayText());

        // A plain string is not typed text, so this setter clears runs to null.
        DataAccessor.setTestGroupEditorRuns(row, "5");
        assertNull(row.getRuns());
    }

    @Test
    public void campaignRunsFallBackToTheSuiteDefaultOrToOne() {
        final TPCalledSuiteTO call = ExamModel.create(TPCalledSuiteTO.class);
        final TPTestSuiteTO suite = ExamModel.create(TPTestSuiteTO.class);
        // Without a referenced suite the run count falls back to "1", and it still does for a
        // suite with no default.
        assertEquals("1", DataAccessor.getTestCampaignEditorRuns(call).getDisplayText());
        call.setRef(suite);
        assertEquals("1", DataAccessor.getTestCampaignEditorRuns(call).getDisplayText());

        // TestSuiteTO declares no setter for defaultRuns, so the generic set writes the feature.
        suite.set("defaultRuns", expression("3"));
        assertEquals("3", DataAccessor.getTestCampaignEditorRuns(call).getDisplayText());
        assertNotNull(DataAccessor.getTestCampaignEditorRunsBackground(call));

        DataAccessor.setTestCampaignEditorRuns(call, expression("2"));
        assertEquals("2", DataAccessor.getTestCampaignEditorRuns(call).getDisplayText());
        // Once the call has a run count of its own, the background is removed.
        assertNull(DataAccessor.getTestCampaignEditorRunsBackground(call));
    }
}
