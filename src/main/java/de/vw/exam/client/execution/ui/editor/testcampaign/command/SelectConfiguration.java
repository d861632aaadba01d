/*
 * Handler that assigns one model configuration to all selected suite calls. A
 * ConfigSelectionDialog is built over the default project, and the single chosen configuration is
 * copied into a new ConfigurationTO. Every call whose current configuration differs receives the
 * copy and loses its system configuration assignments.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign.command;

import de.vw.exam.client.common.ui.commands.AbstractSelectionHandler;
import de.vw.exam.client.common.ui.dialog.configuration.ConfigSelectionDialog;
import de.vw.exam.client.rpc.api.project.ProjectHelperExam;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.handlers.HandlerUtil;

public class SelectConfiguration
extends AbstractSelectionHandler<TPCalledSuiteTO> {

    public SelectConfiguration() {
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        // An empty selection still opens the dialog, and the loop below then changes nothing.
        List<TPCalledSuiteTO> suites
        = getCurrentMultiSelection(event, TPCalledSuiteTO.class);
        ConfigSelectionDialog dlg = setUpConfigDialog(suites, event);
        int code = dlg.open();
        if (code != Window.OK) {
            return null;
        }
        // The result is used only when exactly one ConfigurationTO was chosen; the copy takes over
        // id, name, type, uuid and visibility, so the calls hold a new object rather than the
        // dialog's instance.
        Object selection[] = dlg.getResult();
        ConfigurationTO config = null;
        if (selection != null
                && selection.length == 1
                && selection[0] instanceof ConfigurationTO) {
            config = (ConfigurationTO) selection[0];
            ConfigurationTO copy = BaseMeta.FACTORY.createConfigurationTO();
            copy.setId(config.getId());
            copy.setName(config.getName());
            copy.setType(config.getType());
            copy.setUuid(config.getUuid());
            copy.setVisible(config.isVisible());
            config = copy;
        }
        if (config != null) {
            // set the config to each suite and clear its System Config assignments
            for (TPCalledSuiteTO suite: suites) {
                // Calls whose configuration already equals the chosen one are left untouched and
                // keep their system configurations.
                if (!config.equals(suite.getConfig())) {
                    suite.setConfig(config);
                    suite.getSysConfigs().clear();
                }
            }
        }
        return null;
    }


    /**
     * Sets up a config selection dialog
     * @param suites
     * @param event
     * @return
     * @throws ExecutionException
     */
    private static ConfigSelectionDialog setUpConfigDialog(
            List<TPCalledSuiteTO> suites,
            ExecutionEvent event)
            throws ExecutionException {
        // With exactly one call, the dialog gets that call's referenced suite id and disableRCs
        // false; with zero or several calls, it gets a null id and disableRCs true.
        String testSuiteId = null;
        boolean disableRCs = true;
        if (suites.size() == 1) {
            TPCalledSuiteTO suite = suites.get(0);
            testSuiteId = suite.getRef().getId();
            disableRCs = false;
        }
        ConfigSelectionDialog dlg
        = new ConfigSelectionDialog(
                HandlerUtil.getActiveShellChecked(event),
                testSuiteId,
                disableRCs);
        dlg.setTitle("Select Configuration");
        dlg.setMessage("Configuration:");
        dlg.setInput(
                ProjectHelperExam.getDefaultEXAMProject());
        return dlg;
    }
}
