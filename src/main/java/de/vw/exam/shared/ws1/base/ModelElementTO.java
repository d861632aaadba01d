package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

/** A named element of the model. */
public interface ModelElementTO extends BrowserElementTO {

    default ExamExpressionTO getName() { return value("name"); }

    default void setName(final ExamExpressionTO name) { set("name", name); }

    /** The name qualified by the packages that hold the element. */
    default ExamExpressionTO getFullname() { return value("fullname"); }

    default void setFullname(final ExamExpressionTO fullname) { set("fullname", fullname); }

    /** The display text of the name, empty without one. */
    default String getNameText() {
        // Only a missing name gives the empty string; the text of a present name is passed on as
        // it is.
        return getName() == null ? "" : getName().getDisplayText();
    }
}
