package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ecore.data.ExamProxy;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TestCampaignMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddExecutionElementController {
	/**
	 * Inserts the given elements as calls at index, clamped into 0..size, so -5 becomes 0 and an
	 * index past the end appends.
	 */
	public void insertElements(final TPTestCampaignCTO cto, final int index, final Object[] elements) {
		
		final List<TPCalledSuiteTO> toBeAdded = convertElements(cto, elements);
		final List<TPCalledSuiteTO> list = cto.getCalls();
		// Clamping runs after convertElements, because conversion can remove existing calls from
		// the list and shrink it.
		final int idx = Math.max(0, Math.min(list.size(), index));
		list.addAll(idx, toBeAdded);
		
	}
	
	/**
	 * Builds one call per test suite or existing call; elements of any other type are dropped
	 * without notice.
	 */
	private static List<TPCalledSuiteTO> convertElements(final TPTestCampaignCTO cto, final Object[] elements) {
		final List<TPCalledSuiteTO> result = new ArrayList<>(elements.length);
		final List<TPCalledSuiteTO> list = cto.getCalls();
		final Map<String, List<String>> ts2LocalId = new HashMap<>();
		
		for (final Object o : elements) {
			TPCalledSuiteTO to = null;
			if(o instanceof TestSuiteTO) {
				TPTestSuiteTO ts = null;
				final String tsId = ((TestSuiteTO)o).getId();
				// A suite already in the campaign context is reused, so the server is only asked
				// for the unknown ones.
				final ModelElementTO found = cto.getContext().get(tsId);
				if(found instanceof TPTestSuiteTO) {
					ts = (TPTestSuiteTO)found;
				} else {
					ts = getFromElementPool(cto, (TestSuiteTO)o);
				}
				to = TestCampaignMeta.FACTORY.createTPCalledSuiteTO();
				to.setLocalId(cto.createNextLocalId());
				// Suites that could not be resolved are recorded by id so getFromServer can set
				// the reference later; a repeated id keeps the local ids of all its calls.
				if(ts == null) {
					ts2LocalId.computeIfAbsent(tsId, id -> new ArrayList<>()).add(to.getLocalId());
				} else {
					to.setRef(ts);
				}
				// Inside the model domain a call carries no configuration; outside it, the call
				// gets a copy of the server's current configuration.
				if(cto.isInsideModelDomain()) {
					to.setConfig(null);
					to.getSysConfigs().clear();
				} else {
					setConfig(to);
				}
				
			} else if(o instanceof TPCalledSuiteTO) {
				// An existing call is removed first, so moving it leaves no duplicate in the list.
				list.remove(o);
				to = (TPCalledSuiteTO)o;
				if(cto.isInsideModelDomain()) {
					to.setConfig(null);
					to.getSysConfigs().clear();
				}
			}
			if(to != null) {
				result.add(to);
			}
		}
		// Runs after the loop, so all unresolved suites are fetched in a single server request.
		getFromServer(cto, result, ts2LocalId);
		
		return result;
	}

	private static void setConfig(final TPCalledSuiteTO suite) {
		final ExamServer server = ExamServerRepo.INSTANCE.get();
		// With no server or no current configuration the call keeps no configuration.
		final ConfigurationTO cfto = server != null ? server.getCurrentConfiguration() : null;
		if(cfto == null) {
			return;
		}
		// Copies only the identifying fields, so the call does not share the server's
		// configuration object.
		final ConfigurationTO copy = BaseMeta.FACTORY.createConfigurationTO();
		copy.setId(cfto.getId());
		copy.setName(cfto.getName());
		copy.setType(cfto.getType());
		copy.setUuid(cfto.getUuid());
		copy.setVisible(cfto.isVisible());
		suite.setConfig(copy);
	}
	
	/**
	 * Loads the test suites not known locally from the server and sets them as
	 * reference of the calls with the matching local id.
	 * 
	 * @param cto
	 * @param result 
	 * @param ts2LocalId
	 */
	private static void getFromServer(final TPTestCampaignCTO cto, final List<TPCalledSuiteTO> result, final Map<String, List<String>> ts2LocalId) {
		// Any failure is logged and swallowed, and the affected calls keep a null reference.
		try {
			final ArrayList<String> tsIds = new ArrayList<String>(ts2LocalId.keySet());
			if(tsIds.isEmpty()) {
				return;
			}
			final RefContextTO ref = ExamServerRepo.INSTANCE.srv().testCampaign().getTestSuite(tsIds);
			for(final String tsId : tsIds) {
				final TPTestSuiteTO ts = (TPTestSuiteTO)ref.get(tsId);
				final List<String> localIds = ts2LocalId.get(tsId);
				// Each recorded id belongs to at least one call of result, so the suite is made a
				// proxy and put into the context once, before its calls get it as reference.
				ExamProxy.setProxyURI(ts);
				cto.getContext().replace(ts);
				
				for(final TPCalledSuiteTO call : result) {
					if(localIds.contains(call.getLocalId())) {
						call.setRef(ts);
					}
				}
			}
		} catch (final Exception e) {
			Log.logger(AddExecutionElementController.class).error("Load TestSuite", e);
		}
	}

	private static TPTestSuiteTO getFromElementPool(final TPTestCampaignCTO cto, final TestSuiteTO o) {
		final ModelElementTO ret = cto.getContext().get(o.getId());
		return (ret instanceof TPTestSuiteTO) ? (TPTestSuiteTO)ret : null;
	}
	
	
	
}
