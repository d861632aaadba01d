/*
 * Describes the common input for creating any element: its name, the id of the container it goes
 * into, two text descriptions and stereotypes. All of them are held as named features, which the
 * creation subtypes extend with their own.
 */
package de.vw.exam.shared.ws1.create;

import de.vw.exam.shared.ecore.data.ExamObject;

import org.eclipse.emf.common.util.EList;

/** What the server needs to create an element in a container. */
public interface CreateElementTO extends ExamObject {

    default String getName() { return value("name"); }

    default void setName(final String name) { set("name", name); }

    default String getContainerId() { return value("containerId"); }

    default void setContainerId(final String id) { set("containerId", id); }

    default String getDescription() { return value("description"); }

    default void setDescription(final String rtf) { set("description", rtf); }

    default String getBeschreibung() { return value("beschreibung"); }

    default void setBeschreibung(final String rtf) { set("beschreibung", rtf); }

    /**
     * No setter is declared for stereotypes, so they are filled through the list this returns.
     */
    default EList<String> getStereotypes() { return value("stereotypes"); }
}
