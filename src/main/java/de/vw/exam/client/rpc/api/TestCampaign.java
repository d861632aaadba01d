package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.browser.SystemConfigurationBrowserTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.emf.common.util.EList;

/** Test campaigns of the server. */
public interface TestCampaign {

    /** A copy of the test campaign in its context, with its lock taken when it is free. */
    RefContextTO load(String id) throws RemoteException, ExamException;

    /** Stores the test campaign; the result carries the new lock state. */
    LockedObjectTO save(TPTestCampaignCTO campaign, EList<? extends ModelElementTO> pool,
        EList<ConfigurationTO> configurations) throws RemoteException, ExamException;

    /** A context whose pool holds the test suites. */
    RefContextTO getTestSuite(List<String> ids) throws RemoteException, ExamException;

    /** The system configurations of the model configuration. */
    List<SystemConfigurationBrowserTO> getSystemConfigs(String modelConfigId) throws RemoteException, ExamException;
}
