package de.vw.exam.shared.ws1.base;

/** Base of the flows a test group calls. */
public interface MainFlowBaseTO extends ModelElementTO {
}
