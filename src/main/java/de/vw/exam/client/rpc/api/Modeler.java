package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;

import java.rmi.RemoteException;
import java.util.List;

/** Creating elements on the server. */
public interface Modeler {

    /** Creates the element in the repository and returns it. */
    BrowserElementTO createElement(CreateElementTO element) throws RemoteException, ExamException;

    /** The stereotypes an element of the kind may have. */
    List<String> getStereotypes(ElementKind kind) throws RemoteException, ExamException;

    /** The metadata items of the test suite with their defaults; null gives those of a new suite. */
    List<TSMetaDataItemTO> getTestSuiteMetadata(String testSuiteId) throws RemoteException, ExamException;
}
