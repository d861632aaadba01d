package de.vw.exam.shared.common.util;

import java.util.List;

/** String helpers. */
public final class StringUtil {

    private StringUtil() {
    }

    /** The strings joined with ", "; empty for no strings. */
    public static String concat(final List<String> strings) {
        // For example ["a", "b"] gives "a, b"; a null list throws.
        return String.join(", ", strings);
    }
}
