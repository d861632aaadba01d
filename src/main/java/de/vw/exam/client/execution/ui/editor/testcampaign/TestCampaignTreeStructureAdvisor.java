package de.vw.exam.client.execution.ui.editor.testcampaign;

import org.eclipse.jface.databinding.viewers.TreeStructureAdvisor;

/**
 * 
 *
 * Class to prevent the display of subelements of the TestCampaign.
 *
 *
 */
public class TestCampaignTreeStructureAdvisor extends TreeStructureAdvisor {

	@Override
	public Object getParent(Object element) {
		// With no parents or children, the campaign's calls show as a flat list.
		return null;
	}

	@Override
	public Boolean hasChildren(Object element) {
		return Boolean.FALSE;
	}

}
