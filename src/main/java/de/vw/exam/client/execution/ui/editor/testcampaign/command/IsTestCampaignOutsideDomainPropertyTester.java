/*
 * Property tester that answers true only when the property is isTestCampaignOutsideDomain, the
 * selection is non-empty, and every selected element is a suite call whose calling campaign
 * reports that it is not inside the model domain.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign.command;

import de.vw.exam.client.common.core.commands.BasePropertyTester;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import java.util.List;

public class IsTestCampaignOutsideDomainPropertyTester extends BasePropertyTester{

	// --------------- Constants ---------------

	/** Is the selected TestCampaignCTO outside the current model domain?*/
	private static final String IS_TESTCAMPAIGN_OUTSIDE_MODEL_DOMAIN_OBJECT_PROPERTY
	= "isTestCampaignOutsideDomain";

	// --------------- Override: BasePropertyTester ---------------

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		if (!IS_TESTCAMPAIGN_OUTSIDE_MODEL_DOMAIN_OBJECT_PROPERTY.equals(property)) {
			return false;
		}
		final List<Object> selection=getSelectedEntities(receiver);
		if(selection==null || selection.isEmpty()){
			return false;
		}
		// A single element of another type, or any call whose campaign is inside the domain, makes
		// the whole result false.
		for(Object obj:selection){
			if(!(obj instanceof TPCalledSuiteTO)){
				return false;
			}
			if(((TPCalledSuiteTO)obj).getCaller().isInsideModelDomain()){
				return false;
			}

		}
		return true;

	}

}
