package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.rpc.api.TestGroup;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ecore.data.ExamProxy;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.anyeditor.devel.AnyEditorModelImpl;
import de.vw.exam.shared.ws1.base.AdminCaseTO;
import de.vw.exam.shared.ws1.base.LegacyAdminCaseTO;
import de.vw.exam.shared.ws1.base.LegacyTestCaseTO;
import de.vw.exam.shared.ws1.base.MainFlowBaseTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.TestCaseTO;
import de.vw.exam.shared.ws1.base.TestGroupTO;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;
import de.vw.exam.shared.ws1.testgroup.TGCalledAdminCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledLegacyAdminCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledLegacyTestCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledMainFlowTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestCaseTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestGroupTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementsCTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupCTO;
import de.vw.exam.shared.ws1.testgroup.TGTestGroupTO;
import de.vw.exam.shared.ws1.testgroup.TGTestSuiteTO;
import de.vw.exam.shared.ws1.testgroup.TestGroupMeta;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A utility-implementation to add execution-elements ({@link TGExecutionElementTO}s) to a
 * test-group that is being edited.
 * 
 */
public class AddExecutionElementController {
    private final TestGroup server;

    /**
     * Creates an add-controller with specified parameters.
     * 
     * @param server
     *            the server to load additional test-groups
     */
    public AddExecutionElementController(final TestGroup server) {
        this.server = server;
    }

    /**
     * Inserts the specified list of pure elements (either test-groups or main-flows) into the
     * current test-group at (execution-elements) index <tt>index</tt>.
     * 
     * @param cto
     *            the (edited) test-group
     * @param index
     *            the index to insert the elements
     * @param elements
     *            the elements to insert
     * @throws ExamException
     *             if an exception occurs on the server-side.
     * @throws RemoteException
     *             if a communication error occurs between client and server.
     */
    public void insertElements(final TGTestGroupCTO cto, int index, final Object[] elements) throws ExamException, RemoteException {
        // Test-groups are fetched from the server before conversion, because the conversion reads
        // each called group from this map by id.
        Map<String, TGCalledTestGroupTO> loaded = loadMoreTestGroups(cto, elements);
        List<TGExecutionElementTO> toBeAdded = convertElements(cto, loaded, elements);

        List<TGExecutionElementTO> list = cto.getExecutionElements();
        // The index is clamped to the list bounds, so -3 on a list of 5 inserts at 0 and 9 inserts
        // at 5, appending instead of throwing.
        index = Math.max(0, Math.min(list.size(), index));
        // Elements that were moved out of this list in the conversion have already been removed,
        // so the clamp uses the size after the removal.
        list.addAll(index, toBeAdded);
    }

    /**
     * Converts the execution elements represented as pure elements (first parameters) to test-group "row-"/execution elements (wrapper
     * elements, return-value). "Move" of elements will be performed: If the pure elements already contain execution-elements, they will be
     * removed from parent container, otherwise the pure elements will be wrapped into new exeuction elements
     * 
     * @param parentGroup
     *            the parent-group which provides the already contained execution elements
     * @param loaded
     *            the loaded test-groups cache
     * @param elements
     *            the list of pure elements to wrap and convert
     * @return the list of {@link TGExecutionElementTO}-row elements that is ready for insertion
     */
    private static List<TGExecutionElementTO> convertElements(final TGTestGroupCTO parentGroup, final Map<String, TGCalledTestGroupTO> loaded,
            final Object[] elements) {
        // Non-null results keep the order of the input array; skipped elements leave no gap.
        List<TGExecutionElementTO> result = new ArrayList<TGExecutionElementTO>(elements.length);

        List<TGExecutionElementTO> list = parentGroup.getExecutionElements();

        for (Object o : elements) {
            TGExecutionElementTO to = null;

            if (o instanceof TestGroupTO) {
                String id = ((TestGroupTO) o).getId();
                // do not add recursive test-group calls
                if (!id.equals(parentGroup.getId())) {
                    // The map holds every test-group id gathered from the same array, so a lookup
                    // here expects the server to have returned an entry for each requested id.
                    to = loaded.get(id);
                    // Each newly added row gets a fresh local id from the parent, while moved rows
                    // keep the one they already have.
                    to.setLocalId(parentGroup.createNextLocalId());
                }
            } else if (o instanceof MainFlowBaseTO) {
                // Main-flows are not added to groups of type EXECUTE; such elements are silently
                // dropped.
                if (parentGroup.getGroupType() != TestGroupType.EXECUTE) {
                    to = wrapAsCalled((MainFlowBaseTO) o);
                    to.setLocalId(parentGroup.createNextLocalId());
                }
            } else if (o instanceof TGExecutionElementTO) {
                // An existing row is taken out of its current position first, so a drag inside the
                // same group is a move and never leaves a duplicate.
                list.remove(o);
                to = (TGExecutionElementTO) o;
            }
            if (to != null) {
                result.add(to);
            }
        }

        return result;
    }

    /**
     * Loads the called test-groups named in the array, one server round-trip for all of them, and
     * merges their referenced elements into the editor's pool; returns an empty map when no
     * test-group is among the elements.
     */
    private Map<String, TGCalledTestGroupTO> loadMoreTestGroups(final TGTestGroupCTO parentGroup, final Object[] elements) throws ExamException,
            RemoteException {
        RefContextTO oldCtx = parentGroup.getContext();
        // Only when the group has no rows left are the pooled elements turned into proxies and the
        // pool emptied, since no row can still refer to them.
        if (parentGroup.getExecutionElements().isEmpty()) {
            // empty group: turn the pooled elements into proxies and clear the pool
            for (ModelElementTO element : oldCtx.getContainedElementsPool()) {
                ExamProxy.setProxyURI(element);
            }
            oldCtx.getContainedElementsPool().clear();
        }
        Map<String, ModelElementTO> pool = AnyEditorModelImpl.getPoolAsMap(oldCtx);
        List<String> groupIds = new ArrayList<String>();
        for (Object o : elements) {
            if (o instanceof TestGroupTO) {
                groupIds.add(((TestGroupTO) o).getId());
            }
        }
        Map<String, TGCalledTestGroupTO> map = new HashMap<String, TGCalledTestGroupTO>();
        // The server call is skipped when no test-group is selected.
        if (!groupIds.isEmpty()) {
            RefContextTO newCtx = server.getTestGroup(groupIds);

            List<TGCalledTestGroupTO> calledGrps = ((TGExecutionElementsCTO) newCtx.getContextResident()).getExecutionElements();

            for (TGCalledTestGroupTO grp : calledGrps) {
                // The map is keyed with the id read before the test-group is swapped for a pooled
                // instance; both carry the same id.
                map.put(grp.getTestGroup().getId(), grp);

                // The group and its parent suite are redirected to pooled instances so elements
                // shared between rows stay one object.
                grp.setTestGroup(processNewPooled(grp.getTestGroup(), pool, oldCtx, TGTestGroupTO.class));
                grp.setParentSuite(processNewPooled(grp.getParentSuite(), pool, oldCtx, TGTestSuiteTO.class));
            }
        }

        return map;
    }

    /**
     * Returns the pooled instance for the element's id when it is of the requested type; otherwise
     * registers the new element in the pool and context and turns it into a proxy. A null element
     * yields null.
     */
    private static <T extends ModelElementTO> T processNewPooled(T elementTO, final Map<String, ModelElementTO> pool,
            final RefContextTO oldCtx, Class<T> clazz) {
        if (elementTO == null) {
            return null;
        }
        String id = elementTO.getId();
        ModelElementTO oldElement = pool.get(id);

        // The same instance is already pooled, so nothing needs to be registered again.
        if (oldElement == elementTO) {
            // already processed
        } else if (clazz.isInstance(oldElement)) {
            elementTO = clazz.cast(oldElement);
        } else {
            // A pooled entry of another type under this id is overwritten here.
            pool.put(id, elementTO);

            oldCtx.replace(elementTO);
            ExamProxy.setProxyURI(elementTO);
        }

        return elementTO;
    }

    /**
     * Wraps a main-flow into the matching called-row type; returns null for any other main-flow
     * subtype, which would make the caller's setLocalId fail.
     */
    private static TGCalledMainFlowTO wrapAsCalled(final MainFlowBaseTO mainFlowTO) {
        TGCalledMainFlowTO result = null;
        if (mainFlowTO instanceof TestCaseTO) {
            TGCalledTestCaseTO called = TestGroupMeta.FACTORY.createTGCalledTestCaseTO();
            called.setTestCase((TestCaseTO) mainFlowTO);

            result = called;

        } else if (mainFlowTO instanceof AdminCaseTO) {
            TGCalledAdminCaseTO called = TestGroupMeta.FACTORY.createTGCalledAdminCaseTO();
            called.setAdminCase((AdminCaseTO) mainFlowTO);

            result = called;

        } else if (mainFlowTO instanceof LegacyTestCaseTO) {
            TGCalledLegacyTestCaseTO called = TestGroupMeta.FACTORY.createTGCalledLegacyTestCaseTO();
            called.setTestCase((LegacyTestCaseTO) mainFlowTO);

            result = called;

        } else if (mainFlowTO instanceof LegacyAdminCaseTO) {
            TGCalledLegacyAdminCaseTO called = TestGroupMeta.FACTORY.createTGCalledLegacyAdminCaseTO();
            called.setAdminCase((LegacyAdminCaseTO) mainFlowTO);

            result = called;

        }

        return result;
    }
}
