package de.vw.exam.shared.ws1.basetypes;

/** The kinds of elements of a repository. */
public enum ElementKind {
    /**
     * ElementKindUtil adds TEST_SUITE for TEST_GROUP and both configuration kinds for
     * SYSTEM_CONFIGURATION.
     */
    PROJECT, PACKAGE, TEST_SUITE, TEST_GROUP, TEST_CASE, ADMIN_CASE, LEGACY_TEST_CASE, LEGACY_ADMIN_CASE,
    TEST_CAMPAIGN, MODEL_CONFIGURATION, RELEASE_CONFIGURATION, SYSTEM_CONFIGURATION
}
