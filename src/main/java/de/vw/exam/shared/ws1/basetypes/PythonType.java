package de.vw.exam.shared.ws1.basetypes;

/** Types an expression may be restricted to. */
public enum PythonType {
    /**
     * ANY is the only value, so no narrower type can be chosen.
     */
    ANY
}
