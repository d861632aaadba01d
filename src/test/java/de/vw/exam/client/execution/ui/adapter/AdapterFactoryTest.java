/*
 * Checks that the test group adapter factory maps each kind of group row to the element it calls,
 * and that the campaign factory maps a suite call to its suite. It also checks that the group
 * factory offers nothing for another requested type and that neither factory serves the other
 * editor's rows.
 */
package de.vw.exam.client.execution.ui.adapter;

import static org.junit.Assert.*;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.base.*;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestSuiteTO;
import de.vw.exam.shared.ws1.testgroup.*;

import org.eclipse.emf.ecore.EObject;
import org.junit.Test;

public class AdapterFactoryTest {

    private final TestGroupElementAdapterFactory groupFactory = new TestGroupElementAdapterFactory();

    /**
     * Builds a row of the given type and stores a fresh called element under the named feature. It
     * then asserts that the factory's element adapter returns that very object for the row and
     * null for a non-row, and returns the called element.
     */
    private <T extends EObject> T adaptsTo(final Class<? extends TGExecutionElementTO> rowType, final String feature,
        final Class<T> calledType) {
        final TGExecutionElementTO row = ExamModel.create(rowType);
        final T called = ExamModel.create(calledType);
        row.set(feature, called);
        final IElementTOAdapter adapter = (IElementTOAdapter) groupFactory.getAdapter(row, IElementTOAdapter.class);
        assertSame(called, adapter.adapt(row));
        // A string is not a row, so the adapter yields null rather than failing.
        assertNull(adapter.adapt("no row"));
        return called;
    }

    @Test
    public void eachTestGroupRowAdaptsToTheElementItCalls() {
        // The feature names match the row getters, so legacy and plain case rows share testCase
        // and adminCase.
        adaptsTo(TGCalledTestCaseTO.class, "testCase", TestCaseTO.class);
        adaptsTo(TGCalledLegacyTestCaseTO.class, "testCase", LegacyTestCaseTO.class);
        adaptsTo(TGCalledAdminCaseTO.class, "adminCase", AdminCaseTO.class);
        adaptsTo(TGCalledLegacyAdminCaseTO.class, "adminCase", LegacyAdminCaseTO.class);
        adaptsTo(TGCalledTestGroupTO.class, "testGroup", TGTestGroupTO.class);
        // The reference may be any model element; a suite serves here.
        adaptsTo(TGCalledOtherTO.class, "reference", TestSuiteTO.class);
    }

    @Test
    public void onlyElementAdaptersOfKnownRowsAreOffered() {
        // Only the element adapter type is served; asking for Object gives null.
        assertNull(groupFactory.getAdapter(ExamModel.create(TGCalledTestCaseTO.class), Object.class));
        assertNull(groupFactory.getAdapter(ExamModel.create(TPCalledSuiteTO.class), IElementTOAdapter.class));
        assertNull(new TestCampaignElementAdapterFactory().getAdapter(ExamModel.create(TGCalledTestCaseTO.class),
            IElementTOAdapter.class));
    }

    @Test
    public void aSuiteCallAdaptsToItsSuite() {
        final TPCalledSuiteTO call = ExamModel.create(TPCalledSuiteTO.class);
        final TPTestSuiteTO suite = ExamModel.create(TPTestSuiteTO.class);
        call.setRef(suite);
        final IElementTOAdapter adapter = (IElementTOAdapter) new TestCampaignElementAdapterFactory().getAdapter(call,
            IElementTOAdapter.class);
        assertSame(suite, adapter.adapt(call));
    }
}
