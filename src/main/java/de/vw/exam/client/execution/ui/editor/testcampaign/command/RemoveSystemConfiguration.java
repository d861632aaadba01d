package de.vw.exam.client.execution.ui.editor.testcampaign.command;

import de.vw.exam.client.common.ui.commands.AbstractSelectionHandler;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Removes the System Configurations assigned to the selected
 * {@link TPCalledSuiteTO}.
 *
 */
public class RemoveSystemConfiguration
extends AbstractSelectionHandler<TPCalledSuiteTO> {

    // --------------- Implement: AbstractHandler ---------------

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        //get the selected TS call
        TPCalledSuiteTO suite
        = getCurrentSelection(event, TPCalledSuiteTO.class);
        // Nothing happens unless a single suite call is selected.
        if (suite == null) {
            return null;
        }
        suite.getSysConfigs().clear();
        return null;
    }

}
