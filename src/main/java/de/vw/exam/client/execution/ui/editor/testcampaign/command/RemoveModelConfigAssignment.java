package de.vw.exam.client.execution.ui.editor.testcampaign.command;

import de.vw.exam.client.common.ui.commands.AbstractSelectionHandler;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestCampaignCTO;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Removes the Model Configuration assignment and the System Configurations
 * of the selected {@link TPCalledSuiteTO}.
 *
 * 
 */
public class RemoveModelConfigAssignment
extends AbstractSelectionHandler<TPCalledSuiteTO> {

    // --------------- Implement: AbstractHandler ---------------

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        //get the selected TS call
        TPCalledSuiteTO suite = getCurrentSelection(event, TPCalledSuiteTO.class);
        // Nothing happens unless a single suite call is selected.
        if (suite == null) {
            return null;
        }
        TPTestCampaignCTO campaign = suite.getCaller();
        campaign.getFullname();
        // The system configurations are cleared together with the model configuration, since they
        // belong to it.
        suite.setConfig(null);
        suite.getSysConfigs().clear();
        return null;
    }

}
