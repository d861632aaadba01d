package de.vw.exam.shared.ws1.testcampaign;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;

import org.eclipse.emf.common.util.EList;

/**
 * The context of a test campaign. Its element pool holds the called suites and the system
 * configurations; its object pool holds the configurations of the calls.
 */
public interface TPContextTO extends RefContextTO {

    /**
     * Narrows the RefContextTO element pool to system configurations.
     */
    @Override
    default EList<SystemConfigurationTO> getContainedElementsPool() { return value("containedElementsPool"); }

    /**
     * Configurations of the calls, the kind TPCalledSuiteTO.getConfig returns.
     */
    default EList<ConfigurationTO> getContainedObjectsPool() { return value("containedObjectsPool"); }

    class Impl extends ExamObject.Impl implements TPContextTO {
    }
}
