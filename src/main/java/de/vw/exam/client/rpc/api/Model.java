package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.TestSuiteTO;

import java.rmi.RemoteException;

/** The repository of the server. */
public interface Model {

    /** A copy of the repository tree under its project. */
    PackageTO getDefaultProject() throws RemoteException, ExamException;

    /** The suite that every new suite inherits from by default. */
    TestSuiteTO getBasicTestSuite() throws RemoteException, ExamException;
}
