package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;

import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * A section editing the properties of the selected element: it loads them from the server, shows
 * them, writes each change back through {@link #saveProperties} and is read-only while the
 * element is not writable.
 */
public abstract class AbstractDetailsPropertySection<P extends LockedObjectTO> extends AbstractExamPropertySection {

    protected P properties;

    protected abstract int getSectionCompositeNumColumns();

    protected abstract void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory);

    protected abstract void enableDisableControls(boolean readOnly);

    protected abstract void synchModelToWidgets();

    protected abstract void synchNullToWidgets();

    /** Takes the widgets' values into the properties; true when something changed. */
    protected abstract boolean synchWidgetsToModel(Widget trigger);

    @Override
    public void createControls(final Composite parent, final TabbedPropertySheetPage page) {
        // The subclass gives the column count of the grid its controls are laid out in.
        createSectionCompositeControls(createForm(parent, page, getSectionCompositeNumColumns()), getWidgetFactory());
    }

    @Override
    public void setInput(final IWorkbenchPart part, final ISelection selection) {
        // The superclass sets elementId, which load reads, so it must run first.
        super.setInput(part, selection);
        load();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // Cleared first so that after a failed load, the previous element's properties are neither
        // shown nor saved under the new id.
        properties = null;
        try {
            if (elementId != null) {
                // The server's object for this id is taken to be a P; the cast is not checked
                // here.
                properties = (P) ExamServerRepo.INSTANCE.srv().properties().load(elementId);
            }
        } catch (RemoteException | ExamException e) {
            // A failed load is only logged, and the section then shows empty and read-only.
            Log.logger(this).error("Could not load the properties of " + elementId, e);
        }
        if (properties == null) {
            synchNullToWidgets();
        } else {
            synchModelToWidgets();
        }
        // Without properties the controls are disabled, the same as for a non-writable element.
        enableDisableControls(properties == null || !properties.isWritable());
    }

    /** A widget whose edits are taken over when it loses the focus or on Enter. */
    protected void addWidget(final Widget widget) {
        // Focus-out and Enter can both fire for one edit; the second call saves only if
        // synchWidgetsToModel reports a change.
        widget.addListener(SWT.FocusOut, e -> handlePropertyChangeAndRefresh(widget));
        widget.addListener(SWT.DefaultSelection, e -> handlePropertyChangeAndRefresh(widget));
    }

    /** Saves what changed in the widgets and shows the properties as saved. */
    protected void handlePropertyChangeAndRefresh(final Widget trigger) {
        // Without properties, or when they are read-only, widget edits are ignored and nothing is
        // saved.
        if (properties == null || !properties.isWritable()) {
            return;
        }
        try {
            if (synchWidgetsToModel(trigger)) {
                // The server's returned object replaces the local one, including its writable
                // flag, so a lock lost meanwhile turns the controls read-only.
                properties = saveProperties(ExamServerRepo.INSTANCE.srv().properties());
            }
            // This also runs when nothing changed, putting the model's values back into the
            // widgets.
            synchModelToWidgets();
            enableDisableControls(!properties.isWritable());
        } catch (ExamException | RemoteException e) {
            MessageDialog.openError(getShell(), getFormTitle(), "Could not save: " + e.getMessage());
            // Reloading after a failed save drops the local edits and shows what the server has.
            load();
        }
    }

    /** Stores the properties on the server and returns them as stored. */
    @SuppressWarnings("unchecked")
    protected P saveProperties(final Properties service) throws ExamException, RemoteException {
        // elementId is the id of the current selection, set in setInput.
        return (P) service.save(elementId, properties);
    }

    protected Shell getShell() {
        return getPart().getSite().getShell();
    }

    protected String getSectionTitle() {
        return getFormTitle();
    }
}
