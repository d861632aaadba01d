/*
 * Models one suite call in a campaign as named features. It holds the called suite, a run count
 * expression, a configuration, system configurations, a commented-out flag and a link back to the
 * calling campaign.
 */
package de.vw.exam.shared.ws1.testcampaign;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

import org.eclipse.emf.common.util.EList;

/** A call of a test suite in a test campaign. */
public interface TPCalledSuiteTO extends ExamObject {

    default String getLocalId() { return value("localId"); }

    default void setLocalId(final String localId) { set("localId", localId); }

    default ExamExpressionTO getRuns() { return value("runs"); }

    default void setRuns(final ExamExpressionTO runs) { set("runs", runs); }

    /**
     * No setter is declared, so this flag can only be written through the generic set with its
     * feature name.
     */
    default boolean isCommentedOut() { return value("commentedOut"); }

    default TPTestSuiteTO getRef() { return value("ref"); }

    default void setRef(final TPTestSuiteTO ref) { set("ref", ref); }

    default ConfigurationTO getConfig() { return value("config"); }

    default void setConfig(final ConfigurationTO config) { set("config", config); }

    /**
     * System configurations have no setter; they are changed through the list returned here.
     */
    default EList<SystemConfigurationTO> getSysConfigs() { return value("sysConfigs"); }

    /** The calling campaign; setting null removes the call from it. */
    default TPTestCampaignCTO getCaller() { return value("caller"); }

    default void setCaller(final TPTestCampaignCTO caller) { set("caller", caller); }

    class Impl extends ExamObject.Impl implements TPCalledSuiteTO {
    }
}
