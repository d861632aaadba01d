/*
 * Multi-selection dialog that lists the system configurations of one model configuration and lets
 * the user filter them by name. fillContentProvider loads the list from the current server, using
 * the id of the configuration given to the constructor. If there is no server or the request
 * fails, the list stays empty and the failure is logged. Entries are shown, sorted and matched by
 * their full name, while the details line shows the short name. Dialog settings are kept in a
 * section of the execution plugin's settings.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.execution.ui.internal.ExecutionPlugin;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.browser.SystemConfigurationBrowserTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;

/**
 * Dialog for selecting a SystemConfig
 * 
 */
public class SystemConfigurationSelectionDialog extends FilteredItemsSelectionDialog {
	/** Settings of dialog */
	private final static String DIALOG_SETTINGS = "SystemConfigurationListSelectionDialogSettings";

	/**
	 * Constructor
	 * 
	 * @param modelConfig
	 */
	public SystemConfigurationSelectionDialog(final ConfigurationTO modelConfig) {
		// The true argument allows more than one item to be selected; the parent is the active
		// shell of the workbench display.
		super(PlatformUI.getWorkbench().getDisplay().getActiveShell(), true);
		mdlConfig = modelConfig;
		setTitle("Select SystemConfiguration");
		setListLabelProvider(new LabelProvider() {
			@Override
			public String getText(final Object element) {
				// A null element shows as an empty string instead of being passed to
				// getElementName.
				if (element == null) {
					return "";
				}
				return SystemConfigurationSelectionDialog.this.getElementName(element);

			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.jface.viewers.BaseLabelProvider#getImage(java.lang.Object)
			 */
			@Override
			public Image getImage(final Object element) {
				// Every entry gets the same system configuration icon.
				return ImageHelper.getImage(ImageConstants.SYSTEM_CONFIGURATION);
			}
		});
		setDetailsLabelProvider(new LabelProvider() {
			@Override
			public String getText(final Object element) {
				// The details line shows the short name, while the list shows the full name from
				// getElementName.
				if (element instanceof SystemConfigurationBrowserTO) {
					return ((SystemConfigurationBrowserTO) element).getName().getDisplayText();
				}
				return null;
			}
		});
		setHelpAvailable(false);
	}

	
	/**
	 * Model configuration whose id selects which system configurations are loaded; its name also
	 * appears in the error log.
	 */
	private final ConfigurationTO mdlConfig;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#createExtendedContentArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createExtendedContentArea(final Composite parent) {
		// No extra area is added below the list.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#getDialogSettings()
	 */
	@Override
	protected IDialogSettings getDialogSettings() {
		IDialogSettings settings = ExecutionPlugin.getDefault().getDialogSettings()
				.getSection(DIALOG_SETTINGS);
		// The section is created on first use, so later calls return the same stored settings.
		if (settings == null) {
			settings = ExecutionPlugin.getDefault().getDialogSettings()
					.addNewSection(DIALOG_SETTINGS);
		}
		return settings;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#validateItem(java.lang.Object)
	 */
	@Override
	protected IStatus validateItem(final Object item) {
		// Every selected item is accepted.
		return Status.OK_STATUS;
	}

	@Override
	protected ItemsFilter createFilter() {
		return new ItemsFilter() {
			@Override
			public boolean matchItem(final Object item) {
				// Puts a wildcard in front of the pattern so typed text can match anywhere in the
				// full name, not only at its start. For example, "ECU" becomes "*ECU". The check
				// stops repeated calls from adding more stars.
				if (!patternMatcher.getPattern().startsWith("*")) {
                    patternMatcher.setPattern(new StringBuilder("*").append(patternMatcher.getPattern()).toString());
				}
				// Only SystemConfigurationTO items can match; any other item is filtered out.
				if (item instanceof SystemConfigurationTO) {
					return matches(getElementName(item));
				}
				return false;
			}

			@Override
			public boolean isConsistentItem(final Object item) {
				return true;
			}
		};
	}

	@Override
	protected Comparator<?> getItemsComparator() {

		return new Comparator<SystemConfigurationTO>() {
			@Override
			public int compare(final SystemConfigurationTO o1, final SystemConfigurationTO o2) {
				// Sorts by full name without regard to case, so "abc" comes before "ABD".
				return SystemConfigurationSelectionDialog.this.getElementName(o1).compareToIgnoreCase(
						SystemConfigurationSelectionDialog.this.getElementName(o2));
			}
		};
	}

	@Override
	protected void fillContentProvider(final AbstractContentProvider contentProvider, final ItemsFilter itemsFilter,
			final IProgressMonitor progressMonitor) throws CoreException {

		// UNKNOWN gives an indeterminate progress bar, since the number of items is not known
		// ahead of time.
		progressMonitor.beginTask("Get all SystemConfigurations", IProgressMonitor.UNKNOWN);
		// When no server is available, the null check below leaves the list empty.
		final ExamServer examServer = ExamServerRepo.INSTANCE.get();
		List<SystemConfigurationBrowserTO> result = new ArrayList<SystemConfigurationBrowserTO>();
		if (examServer != null) {
			try {
				// The result replaces the empty list only on success, so a failed request leaves
				// nothing to show.
				result = examServer.testCampaign().getSystemConfigs(mdlConfig.getId());
			} catch (RemoteException | ExamException e) {
                Log.logger(this).error(new StringBuilder("Requesting SystemConfigurations of ModelConfiguration '")
                    .append(mdlConfig.getName()).append("' failed.").toString(), e);
			}
		}
		// The filter goes along with each item so the content provider can apply it as items are
		// added.
		for (final SystemConfigurationBrowserTO sysConfigTO : result) {
			contentProvider.add(sysConfigTO, itemsFilter);
		}
		// Also reached after a logged failure, because the catch block does not return.
		progressMonitor.done();

	}

	/**
	 * get the name of the SystemConfig
	 * 
	 * @param item
	 * @return String name
	 */
	public String getElementName(final Object item) {
		// Browser entries yield their full name; anything else yields null.
		if (item instanceof SystemConfigurationBrowserTO) {
			return ((SystemConfigurationBrowserTO) item).getFullname().getDisplayText();
		}
		return null;
	}
}
