/*
 * ExamModel's factory builds this Impl for each test campaign object.
 */
package de.vw.exam.shared.ws1.base;

/** A test campaign. */
public interface TestCampaignTO extends ModelElementTO {

    class Impl extends de.vw.exam.shared.ecore.data.ExamObject.Impl implements TestCampaignTO {
    }
}
