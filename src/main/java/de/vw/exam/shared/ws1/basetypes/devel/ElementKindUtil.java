package de.vw.exam.shared.ws1.basetypes.devel;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.EnumSet;
import java.util.Set;

/** Helpers for element kinds. */
public final class ElementKindUtil {

    private ElementKindUtil() {
    }

    /**
     * The kinds a repository tree shows so that elements of the given kinds can be reached: the
     * kinds themselves, projects and packages, and the kinds that hold them.
     */
    public static Set<ElementKind> getShownTypesTO(final ElementKind... kinds) {
        // Projects and packages are always in, so with no kinds the result holds just these two;
        // repeated kinds are ignored.
        final Set<ElementKind> shown = EnumSet.of(ElementKind.PROJECT, ElementKind.PACKAGE);
        for (final ElementKind kind : kinds) {
            shown.add(kind);
            // Groups are children of suites, so the suite kind is added as well.
            if (kind == ElementKind.TEST_GROUP) {
                shown.add(ElementKind.TEST_SUITE);
            } else if (kind == ElementKind.SYSTEM_CONFIGURATION) {
                shown.add(ElementKind.MODEL_CONFIGURATION);
                shown.add(ElementKind.RELEASE_CONFIGURATION);
            }
        }
        return shown;
    }
}
