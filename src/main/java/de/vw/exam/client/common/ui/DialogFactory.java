package de.vw.exam.client.common.ui;

import de.vw.exam.client.common.ui.browser.BrowserViewFilter;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.client.rpc.api.project.ProjectHelperExam;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Set;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/** Creates the client's dialogs. */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * A dialog selecting from the server's repository tree, showing the element kinds given; the
     * validator, if any, decides what may be chosen. Its size and place are kept under the key.
     */
    public static ElementTreeSelectionDialog createElementTreeSelectionDialog(final Shell shell,
        final ISelectionStatusValidator validator, final Set<ElementKind> kinds, final boolean multi,
        final String persistenceKey) {
        // There is one section per key, created on first use, so each kind of dialog keeps its own
        // size and place.
        final IDialogSettings settings = DialogSettings.getOrCreateSection(dialogSettings(), persistenceKey);
        final ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(shell,
            ProjectHelperExam.getDefaultEXAMProject()) {
            @Override
            protected IDialogSettings getDialogBoundsSettings() {
                // JFace stores and restores the dialog's bounds in the section returned here.
                return settings;
            }
        };
        // Only elements of the given kinds show, and whatever lies under a hidden element is
        // hidden with it.
        dialog.addFilter(new BrowserViewFilter(kinds));
        dialog.setValidator(validator);
        dialog.setAllowMultiple(multi);
        return dialog;
    }

    /** The dialog settings of this bundle, or fresh ones outside a running platform. */
    public static IDialogSettings dialogSettings() {
        final Bundle bundle = FrameworkUtil.getBundle(DialogFactory.class);
        // FrameworkUtil gives null when the class was not loaded by OSGi. The settings are then
        // only in memory and nothing is kept.
        return bundle == null ? new DialogSettings("dialogs")
            : PlatformUI.getDialogSettingsProvider(bundle).getDialogSettings();
    }
}
