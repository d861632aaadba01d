package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupCTO;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.emf.common.util.EList;

/** Test groups of the server. */
public interface TestGroup {

    /** A copy of the test group in its context, with its lock taken when it is free. */
    RefContextTO load(String id) throws RemoteException, ExamException;

    /** Stores the test group; the result carries the new lock state. */
    LockedObjectTO save(TGTestGroupCTO group, EList<? extends ModelElementTO> pool)
        throws RemoteException, ExamException;

    /** A context whose resident holds a row calling each of the test groups. */
    RefContextTO getTestGroup(List<String> ids) throws RemoteException, ExamException;
}
