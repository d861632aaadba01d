/*
 * Declares a repository tree node as typed accessors over named features: each getter reads the
 * feature of its own name and each setter writes it. The children list nests nodes into a tree.
 */
package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.emf.common.util.EList;

/** An element of the repository tree that the browser shows. */
public interface BrowserElementTO extends ExamObject {

    default String getId() { return value("id"); }

    default void setId(final String id) { set("id", id); }

    default ElementKind getType() { return value("type"); }

    default void setType(final ElementKind type) { set("type", type); }

    default boolean isVisible() { return value("visible"); }

    default void setVisible(final boolean visible) { set("visible", visible); }

    default EList<BrowserElementTO> getChildren() { return value("children"); }
}
