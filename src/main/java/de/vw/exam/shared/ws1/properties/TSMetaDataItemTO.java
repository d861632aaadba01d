package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ecore.data.ExamObject;

/** A metadata item of a test suite: its own value, or else the default it inherits. */
public interface TSMetaDataItemTO extends ExamObject {

    default String getKey() { return value("key"); }

    default void setKey(final String key) { set("key", key); }

    /**
     * The item's own value, which the type comment puts before the default.
     */
    default String getValue() { return value("value"); }

    default void setValue(final String value) { set("value", value); }

    default String getDefaultValue() { return value("defaultValue"); }

    default void setDefaultValue(final String value) { set("defaultValue", value); }

    /**
     * Looks only at the default, not at getValue, and is false only for null.
     */
    default boolean isDefaultValueSet() { return getDefaultValue() != null; }

    class Impl extends ExamObject.Impl implements TSMetaDataItemTO {
    }
}
