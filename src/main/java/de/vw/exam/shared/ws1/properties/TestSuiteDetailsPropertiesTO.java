/*
 * Carries a test suite's editable default system configurations and metadata items, both as lists
 * with no setters, on top of the locking data it inherits.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;

import org.eclipse.emf.common.util.EList;

/** The editable properties of a test suite. */
public interface TestSuiteDetailsPropertiesTO extends LockedObjectTO {

    default EList<SystemConfigurationTO> getDefaultSystemConfigs() { return value("defaultSystemConfigs"); }

    default EList<TSMetaDataItemTO> getMetadata() { return value("metadata"); }

    class Impl extends ExamObject.Impl implements TestSuiteDetailsPropertiesTO {
    }
}
