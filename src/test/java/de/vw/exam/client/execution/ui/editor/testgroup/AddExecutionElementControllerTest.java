/*
 * Tests how the test group controller inserts dragged test cases, admin cases and test groups into
 * a group loaded from an in-memory server, and how it moves existing rows. The controller gets the
 * server in its constructor, and each test makes both of them new. The called helper reduces a
 * group's rows to the ids of what they call, so order checks compare lists. Fixture tg_door_open
 * holds tc_open, tc_close, ltc_window, and tg_door_exec holds three group calls.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import static org.junit.Assert.*;
import static de.vw.exam.client.execution.ui.UiTestSupport.element;

import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.AdminCaseTO;
import de.vw.exam.shared.ws1.base.LegacyAdminCaseTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.TestCaseTO;
import de.vw.exam.shared.ws1.base.TestGroupTO;
import de.vw.exam.shared.ws1.testgroup.*;
import de.vw.exam.stub.InMemoryExamServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class AddExecutionElementControllerTest {

    private InMemoryExamServer server;
    private AddExecutionElementController controller;

    @Before
    public void setUp() throws Exception {
        server = new InMemoryExamServer();
        controller = new AddExecutionElementController(server);
    }

    private TGTestGroupCTO load(final String id) throws Exception {
        return (TGTestGroupCTO) server.load(id).getContextResident();
    }


    private static List<String> called(final TGTestGroupCTO group) {
        return group.getExecutionElements().stream().map(e -> e.getCalledTO().getId()).collect(Collectors.toList());
    }

    /**
     * New elements are wrapped in a row class that fits their type: a test case becomes a called
     * test case, an admin case a called admin case. Index 1 puts both after tc_open,
     * Integer.MAX_VALUE appends, and all six rows end with distinct local ids.
     */
    @Test
    public void wrapsMainFlowsAsNewRowsAtTheIndexOrAtTheEnd() throws Exception {
        final TGTestGroupCTO group = load("tg_door_open");
        controller.insertElements(group, 1, new Object[] { element(TestCaseTO.class, "tc_lock"),
            element(AdminCaseTO.class, "ac_power_on") });
        controller.insertElements(group, Integer.MAX_VALUE, new Object[] { element(LegacyAdminCaseTO.class, "lac_reset") });

        assertEquals(List.of("tc_open", "tc_lock", "ac_power_on", "tc_close", "ltc_window", "lac_reset"), called(group));
        final List<TGExecutionElementTO> rows = group.getExecutionElements();
        assertTrue(rows.get(1) instanceof TGCalledTestCaseTO);
        assertTrue(rows.get(2) instanceof TGCalledAdminCaseTO);
        assertTrue(rows.get(5) instanceof TGCalledLegacyAdminCaseTO);
        assertEquals(6, rows.stream().map(TGExecutionElementTO::getLocalId).distinct().count());
    }

    @Test
    public void movesRowsOfTheGroupToTheIndex() throws Exception {
        final TGTestGroupCTO group = load("tg_door_open");
        final TGExecutionElementTO first = group.getExecutionElements().get(0);
        final String localId = first.getLocalId();

        // Moving row 0 to index 2 of a three-row group puts it at the end, so the index counts
        // positions after the row has been taken out. The row keeps its local id.
        controller.insertElements(group, 2, new Object[] { first });

        assertEquals(List.of("tc_close", "ltc_window", "tc_open"), called(group));
        assertEquals(localId, first.getLocalId());
    }

    /**
     * Dropping the group into itself or a test case into this group of groups adds nothing, and
     * the three rows stay as they were.
     */
    @Test
    public void neverCallsItselfAndExecuteGroupsTakeNoMainFlows() throws Exception {
        final TGTestGroupCTO group = load("tg_door_exec");
        controller.insertElements(group, 0, new Object[] { element(TestGroupTO.class, "tg_door_exec"),
            element(TestCaseTO.class, "tc_open") });

        assertEquals(List.of("tg_door_open", "tg_door_close", "tg_basic_init"), called(group));
    }

    @Test
    public void loadsCalledGroupsFromTheServerAndPoolsThemOnce() throws Exception {
        final TGTestGroupCTO group = load("tg_door_exec");
        final RefContextTO context = group.getContext();

        // The group has four rows, so index 9 appends, at position 4. The test group is loaded
        // once and pooled under its id together with its parent suite, so both rows share the same
        // instances.
        controller.insertElements(group, 0, new Object[] { element(TestGroupTO.class, "tg_basic_deinit") });
        controller.insertElements(group, 9, new Object[] { element(TestGroupTO.class, "tg_basic_deinit") });

        final TGCalledTestGroupTO added = (TGCalledTestGroupTO) group.getExecutionElements().get(0);
        final TGCalledTestGroupTO again = (TGCalledTestGroupTO) group.getExecutionElements().get(4);
        assertEquals("deInitialization", added.getTestGroup().getNameText());
        assertEquals("ts_basic", added.getParentSuite().getId());
        assertSame(context.get("tg_basic_deinit"), added.getTestGroup());
        assertSame(added.getTestGroup(), again.getTestGroup());
        assertSame(context.get("ts_basic"), again.getParentSuite());
    }

    @Test
    public void anEmptyGroupDropsItsOldPool() throws Exception {
        final TGTestGroupCTO group = load("tg_door_close");
        final RefContextTO context = group.getContext();
        group.getExecutionElements().clear();
        assertNotNull(context.get("tc_close"));

        // After all rows are cleared, an insert drops pooled objects that no row uses any more,
        // such as tc_close, and pools the newly called group.
        controller.insertElements(group, 0, new Object[] { element(TestGroupTO.class, "tg_basic_init") });

        assertNull(context.get("tc_close"));
        assertNotNull(context.get("tg_basic_init"));
    }
}
