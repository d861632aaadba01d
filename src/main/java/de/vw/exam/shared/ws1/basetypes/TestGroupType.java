package de.vw.exam.shared.ws1.basetypes;

/** The types of test groups of a test suite. */
public enum TestGroupType {
    /**
     * CreateTestSuiteTO lists these to say which groups a new suite gets.
     */
    INITIALIZATION, DE_INITIALIZATION, EXECUTE, EXCEPTION
}
