/*
 * Tests how the campaign editor's controller inserts dragged suites and existing calls into a
 * campaign loaded from an in-memory server. Each test gets a fresh server in setUp, so changes
 * made by one test never reach the next. The helpers take the campaign out of its loaded context
 * and reduce its calls to suite ids, so the order can be checked against a list.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import static de.vw.exam.client.execution.ui.UiTestSupport.element;
import static org.junit.Assert.*;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestSuiteTO;
import de.vw.exam.stub.InMemoryExamServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class AddExecutionElementControllerTest {

    private InMemoryExamServer server;
    private final AddExecutionElementController controller = new AddExecutionElementController();

    @Before
    public void setUp() throws Exception {
        server = new InMemoryExamServer();
        // The controller is built without a server, so it has to reach this server through the
        // shared repo singleton; the suite name checked later comes from this fixture.
        ExamServerRepo.INSTANCE.setServer(server);
    }

    private TPTestCampaignCTO load(final String id) throws Exception {
        return (TPTestCampaignCTO) server.load(id).getContextResident();
    }

    private static List<String> called(final TPTestCampaignCTO campaign) {
        return campaign.getCalls().stream().map(c -> c.getRef().getId()).collect(Collectors.toList());
    }

    @Test
    public void insideTheDomainNewSuitesComeFromTheServerWithoutConfiguration() throws Exception {
        final TPTestCampaignCTO campaign = load("cmp_release");
        final TPCalledSuiteTO existing = campaign.getCalls().get(0);
        existing.setConfig(BaseMeta.FACTORY.createConfigurationTO());

        // The index -5 is below the list, yet the expected result puts the new window call first
        // and the moved door call after it. The moved call also loses the configuration set just
        // above.
        controller.insertElements(campaign, -5, new Object[] { element(TestSuiteTO.class, "ts_window"), existing });

        assertEquals(List.of("ts_window", "ts_door"), called(campaign));
        final TPTestSuiteTO window = campaign.getCalls().get(0).getRef();
        assertEquals("WindowSuite", window.getNameText());
        // The loaded suite is pooled in the campaign context under its id, and the call refers to
        // that same pooled instance.
        assertSame(window, campaign.getContext().get("ts_window"));
        assertNull(campaign.getCalls().get(0).getConfig());
        assertNull(existing.getConfig());
    }

    @Test
    public void outsideTheDomainNewCallsGetACopyOfTheCurrentConfiguration() throws Exception {
        final TPTestCampaignCTO campaign = load("cmp_nightly");
        final TPCalledSuiteTO door = campaign.getCalls().get(0);

        // Index 1 puts the new call right after the door call. The call points at the door suite
        // that is already pooled, and it gets an equal but separate copy of the server's current
        // configuration plus its own local id.
        controller.insertElements(campaign, 1, new Object[] { element(TestSuiteTO.class, "ts_door") });

        final TPCalledSuiteTO added = campaign.getCalls().get(1);
        assertSame(door.getRef(), added.getRef());
        assertEquals("mc_default", added.getConfig().getId());
        assertEquals("Default", added.getConfig().getName());
        assertNotSame(server.getCurrentConfiguration(), added.getConfig());
        assertNotEquals(door.getLocalId(), added.getLocalId());
    }

    @Test
    public void movesCallsOfTheCampaignKeepingTheirConfiguration() throws Exception {
        final TPTestCampaignCTO campaign = load("cmp_nightly");
        final TPCalledSuiteTO door = campaign.getCalls().get(0);

        // Integer.MAX_VALUE moves the first call to the end, after window and basic. A move keeps
        // the configuration and both system configurations.
        controller.insertElements(campaign, Integer.MAX_VALUE, new Object[] { door });

        assertEquals(List.of("ts_window", "ts_basic", "ts_door"), called(campaign));
        assertEquals("mc_default", door.getConfig().getId());
        assertEquals(2, door.getSysConfigs().size());
    }
}
