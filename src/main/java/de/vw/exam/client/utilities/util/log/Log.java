/*
 * Wraps a java.util.logging logger named after a class. logger takes either the class itself or
 * any object of it, so static and instance code get the same logger name; the owner must not be
 * null. Errors are logged at SEVERE.
 */
package de.vw.exam.client.utilities.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logs for a class, or for the class of an object. */
public final class Log {

    private final Logger logger;

    private Log(final Logger logger) {
        this.logger = logger;
    }

    public static Log logger(final Object owner) {
        return new Log(Logger.getLogger((owner instanceof Class ? (Class<?>) owner : owner.getClass()).getName()));
    }

    public void error(final String message) {
        logger.log(Level.SEVERE, message);
    }

    public void error(final String message, final Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }
}
