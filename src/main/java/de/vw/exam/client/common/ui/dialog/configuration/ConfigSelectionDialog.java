package de.vw.exam.client.common.ui.dialog.configuration;

import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import de.vw.exam.client.common.ui.browser.BrowserLabelProvider;

/**
 * Selects one of the model and release configurations of a project; release configurations are
 * left out when disabled.
 */
public class ConfigSelectionDialog extends ElementListSelectionDialog {

    /**
     * When true, only release configurations are dropped; every other configuration type stays.
     */
    private final boolean disableRCs;

    /** The test suite id says which suite the configuration is chosen for; null for several. */
    public ConfigSelectionDialog(final Shell parent, final String testSuiteId, final boolean disableRCs) {
        super(parent, new BrowserLabelProvider());
        this.disableRCs = disableRCs;
        setMultipleSelection(false);
        // The wording depends only on whether a suite id was given; it is shown when the filtered
        // list is empty.
        setEmptyListMessage(testSuiteId == null ? "There is no model configuration."
            : "There is no configuration.");
    }

    /** Lists the configurations of the project. */
    public void setInput(final BrowserElementTO project) {
        // A null project gives an empty list, so the dialog shows the empty-list message.
        final List<ConfigurationTO> configs = new ArrayList<>();
        if (project != null) {
            // eAllContents visits every descendant but not the project itself, so configurations
            // nested at any depth are found, in tree order.
            for (final TreeIterator<EObject> it = project.eAllContents(); it.hasNext();) {
                final EObject o = it.next();
                if (o instanceof ConfigurationTO
                    && (!disableRCs || ((ConfigurationTO) o).getType() != ElementKind.RELEASE_CONFIGURATION)) {
                    configs.add((ConfigurationTO) o);
                }
            }
        }
        // Replaces any earlier list when called again.
        setElements(configs.toArray());
    }
}
