package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

/**
 * A model or release configuration; its children are its system configurations. Equal to any
 * other with the same id.
 */
public interface ConfigurationTO extends BrowserElementTO {

    /**
     * This is a plain string, unlike the expression name of model elements.
     */
    default String getName() { return value("name"); }

    default void setName(final String name) { set("name", name); }

    default String getUuid() { return value("uuid"); }

    default void setUuid(final String uuid) { set("uuid", uuid); }

    /**
     * Equality by id lets the by-value lists treat a fresh copy as the configuration already held.
     */
    class Impl extends ExamObject.ById implements ConfigurationTO {
        public Impl() {
            super(ConfigurationTO.class);
        }
    }
}
