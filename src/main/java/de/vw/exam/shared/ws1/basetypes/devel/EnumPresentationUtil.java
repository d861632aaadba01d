/*
 * Turns an element kind's constant name into display words.
 */
package de.vw.exam.shared.ws1.basetypes.devel;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

/** English names of enum values. */
public final class EnumPresentationUtil {

    private EnumPresentationUtil() {
    }

    /** TEST_GROUP gives "Test Group". */
    public static String getEnglishText(final ElementKind kind) {
        final StringBuilder b = new StringBuilder();
        for (final String word : kind.name().split("_")) {
            // Keeps each word's first letter, lowercases the rest and puts a space before every
            // word but the first: MODEL_CONFIGURATION becomes "Model Configuration".
            b.append(b.length() > 0 ? " " : "").append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return b.toString();
    }
}
