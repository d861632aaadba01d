package de.vw.exam.client.execution.ui.properties;

import de.vw.exam.client.common.properties.filters.BasePropertyFilterTyped;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * Property filter for {@link TestSuiteTO} elements of kind {@link ElementKind#TEST_SUITE}.
 */
public class TestSuiteTOFilter extends BasePropertyFilterTyped<TestSuiteTO> {

    /**
     * Trivial constructor for the {@link TestSuiteTOFilter}.
     */
    public TestSuiteTOFilter() {
        // Restricts the filter to test suite transfer objects of kind TEST_SUITE.
        super(TestSuiteTO.class, ElementKind.TEST_SUITE);
    }

}
