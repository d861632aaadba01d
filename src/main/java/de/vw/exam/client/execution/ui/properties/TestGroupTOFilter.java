/*
 * Configures the typed base property filter with the TestGroupTO class and the TEST_GROUP element
 * kind.
 */
package de.vw.exam.client.execution.ui.properties;

import de.vw.exam.client.common.properties.filters.BasePropertyFilterTyped;
import de.vw.exam.shared.ws1.base.TestGroupTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * Selects {@link TestGroupTO}s with {@link ElementKind#TEST_GROUP}.
 */
public class TestGroupTOFilter
     extends BasePropertyFilterTyped<TestGroupTO> {

    public TestGroupTOFilter() {
        super(TestGroupTO.class, ElementKind.TEST_GROUP);
    }

}
