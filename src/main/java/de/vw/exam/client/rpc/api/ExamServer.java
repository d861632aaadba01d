package de.vw.exam.client.rpc.api;

import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

/** The server the client works with, and the services it hands out. */
public interface ExamServer {

    /**
     * Checked by ExamServerRepo before it hands the server to callers.
     */
    boolean isConnected();

    /** The model configuration currently active, or null. */
    ConfigurationTO getCurrentConfiguration();

    /** Whether the user holds the right. */
    boolean hasFunctionalRight(FunctionalRight right);

    TestGroup testGroup();

    TestCampaign testCampaign();

    Modeler modeler();

    Model model();

    Properties properties();
}
