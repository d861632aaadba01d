package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;

import java.rmi.RemoteException;

/** The editable properties of repository elements. */
public interface Properties {

    /** The properties of the element, writable when it is not locked by someone else. */
    LockedObjectTO load(String elementId) throws RemoteException, ExamException;

    /** Stores the properties of the element and returns them as stored. */
    LockedObjectTO save(String elementId, LockedObjectTO properties) throws RemoteException, ExamException;
}
