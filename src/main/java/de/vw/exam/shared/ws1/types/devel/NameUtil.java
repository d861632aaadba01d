/*
 * Offers a deep copy that passes null through, and a shortcut for a fragment holding given text.
 */
package de.vw.exam.shared.ws1.types.devel;

import de.vw.exam.shared.ws1.types.TextPlainTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** Helpers for names and expressions. */
public final class NameUtil {

    private NameUtil() {
    }

    /** A deep copy, or null for null. */
    public static <T extends EObject> T copy(final T value) {
        // EcoreUtil.copy copies contained children too, so the copy shares no contained objects
        // with the value.
        return value == null ? null : EcoreUtil.copy(value);
    }

    public static TextPlainTO createTextPlainTO(final String text) {
        final TextPlainTO result = TypesMeta.FACTORY.createTextPlainTO();
        result.setText(text);
        return result;
    }
}
