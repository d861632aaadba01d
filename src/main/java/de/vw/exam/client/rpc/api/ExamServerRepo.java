package de.vw.exam.client.rpc.api;

/** Holds the server the client is connected to. */
public enum ExamServerRepo {
    INSTANCE;

    /**
     * Volatile so a server set on one thread is seen by all others.
     */
    private volatile ExamServer server;

    public void setServer(final ExamServer server) {
        this.server = server;
    }

    /** The server, or null. */
    public ExamServer get() {
        return server;
    }

    /** The server when it is connected, else null. */
    public ExamServer getSafe() {
        // Read once, so the check and the return see the same server even if it is replaced
        // meanwhile.
        final ExamServer s = server;
        return s != null && s.isConnected() ? s : null;
    }

    /** The connected server. */
    public ExamServer srv() throws java.rmi.RemoteException {
        final ExamServer s = getSafe();
        if (s == null) {
            // A RemoteException, so callers handle being disconnected like any other remote
            // failure.
            throw new java.rmi.RemoteException("Not connected to a server.");
        }
        return s;
    }
}
