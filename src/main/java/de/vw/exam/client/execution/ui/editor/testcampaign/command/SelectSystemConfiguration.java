/*
 * Handler that replaces the system configurations of one selected suite call with those picked in
 * a dialog. The dialog offers them for the call's model configuration or, if the call has none,
 * for the server's current configuration.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign.command;

import de.vw.exam.client.common.ui.commands.AbstractSelectionHandler;
import de.vw.exam.client.execution.ui.editor.testcampaign.SystemConfigurationSelectionDialog;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import java.rmi.RemoteException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.window.Window;

public class SelectSystemConfiguration
extends AbstractSelectionHandler<TPCalledSuiteTO> {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		TPCalledSuiteTO suite
		= getCurrentSelection(event, TPCalledSuiteTO.class);
		if (suite == null) {
			return null;
		}
		final ConfigurationTO modelConfig;
		if (suite.getConfig() != null) {
			modelConfig = suite.getConfig();
		} else {
			// A RemoteException from the server is rethrown as an ExecutionException, so the
			// dialog is not opened in that case.
			try {
				modelConfig
				= ExamServerRepo.INSTANCE.srv().getCurrentConfiguration();
			} catch (RemoteException e) {
				throw new ExecutionException("Select SystemConfiguration Failed", e);
			}
		}
		final SystemConfigurationSelectionDialog dlg
		= new SystemConfigurationSelectionDialog(modelConfig);
		dlg.setTitle("Select SystemConfiguration");
		dlg.setMessage("SystemConfiguration:");
		dlg.setInitialPattern("* ");
		int code = dlg.open();
		if (code != Window.OK) {
			return null;
		}
		Object selection[] = dlg.getResult();
		// A null result leaves the list as it is; otherwise the list is cleared first, so an empty
		// result removes all assignments, and elements of other types are skipped.
		if (selection != null) {
			EList<SystemConfigurationTO> sysConfigList = suite.getSysConfigs();
			sysConfigList.clear();
			for (Object object : selection) {
				if (object instanceof SystemConfigurationTO) {
					sysConfigList.add((SystemConfigurationTO)object);
				}
			}
		}
		return null;
	}

}
