/*
 * Keeps a fixed name, an English description and a German description for each of the four test
 * group types in one immutable map. The getters index into the type's array, and the description
 * getters turn the plain text into RTF on every call.
 */
package de.vw.exam.client.common.ui;

import de.vw.exam.client.common.ui.controls.ExamText;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;

import java.util.Map;

/** Names and descriptions of the test group types, the descriptions as RTF. */
public final class TestGroupTypePresentationFactory {

    /**
     * Each array is ordered name, English, German, which matches the indexes 0, 1 and 2 used by
     * the getters; a type without an entry, or null, makes every getter throw a
     * NullPointerException.
     */
    private static final Map<TestGroupType, String[]> TEXTS = Map.of(
        TestGroupType.INITIALIZATION, new String[] { "initialization",
            "Brings the system under test into the state the tests start from.",
            "Bringt das Testsystem in den Zustand, in dem die Tests beginnen." },
        TestGroupType.DE_INITIALIZATION, new String[] { "deInitialization",
            "Brings the system under test back into its idle state after the tests.",
            "Bringt das Testsystem nach den Tests in den Ruhezustand zur\u00fcck." },
        TestGroupType.EXECUTE, new String[] { "execute", "Executes the test groups of the test suite.",
            "F\u00fchrt die Testgruppen der Testsuite aus." },
        TestGroupType.EXCEPTION, new String[] { "exception",
            "Runs when a test fails, to bring the system under test into a safe state.",
            "L\u00e4uft, wenn ein Test fehlschl\u00e4gt, und bringt das Testsystem in einen sicheren Zustand." });

    private TestGroupTypePresentationFactory() {
    }

    public static String getName(final TestGroupType type) {
        return TEXTS.get(type)[0];
    }

    /** The English description. */
    public static String getDescription(final TestGroupType type) {
        // The English texts are pure ASCII, so toRtf only wraps them between its RTF header and
        // the closing "\par }".
        return ExamText.toRtf(TEXTS.get(type)[1]);
    }

    /** The German description. */
    public static String getBeschreibung(final TestGroupType type) {
        // Characters above 127 become RTF hex escapes in toRtf, so the "ü" (0xfc) in "zurück" is
        // written as \'fc.
        return ExamText.toRtf(TEXTS.get(type)[2]);
    }
}
