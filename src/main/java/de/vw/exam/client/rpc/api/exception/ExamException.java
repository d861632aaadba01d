package de.vw.exam.client.rpc.api.exception;

/** A request the server refused. */
public class ExamException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The server's refusal text becomes the exception message, so log it as it stands.
     */
    public ExamException(final String message) {
        super(message);
    }
}
