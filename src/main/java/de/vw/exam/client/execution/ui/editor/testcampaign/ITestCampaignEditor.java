/*
 * Lets other code reach the test campaign object that an editor holds.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;

/**
 * Interface of TestCampaignEditor
 *
 */
public interface ITestCampaignEditor
{
	public TPTestCampaignCTO getTestCampaign();
}
