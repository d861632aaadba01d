package de.vw.exam.shared.ws1.types;

/** Rights a user may hold for functions of the client. */
public enum FunctionalRight {
    /**
     * Rights to open the group and campaign editors.
     */
    OPEN_TEST_GROUP, OPEN_TEST_CAMPAIGN
}
