/*
 * Extends the creation request with what a new suite starts with, all as lists that have no
 * setters.
 */
package de.vw.exam.shared.ws1.create;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;

import org.eclipse.emf.common.util.EList;

/** Creates a test suite with parents, system configurations, test groups and metadata. */
public interface CreateTestSuiteTO extends CreateElementTO {

    /**
     * Parents and system configurations are given as ids, not as objects.
     */
    default EList<String> getBaseTestSuiteIds() { return value("baseTestSuiteIds"); }

    default EList<String> getSystemConfigIds() { return value("systemConfigIds"); }

    /**
     * One entry per test group type to create inside the new suite.
     */
    default EList<TestGroupType> getCreateTestGroups() { return value("createTestGroups"); }

    default EList<TSMetaDataItemTO> getMetadata() { return value("metadata"); }

    class Impl extends ExamObject.Impl implements CreateTestSuiteTO {
    }
}
