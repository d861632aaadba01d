package de.vw.exam.client.utilities.util.rcp;

import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;

/** Helpers for the workbench. */
public final class RCPTools {

    private RCPTools() {
    }

    /** Hooks the help context of the part, its plug-in id and part id, to the control. */
    public static void setExamHelp(final IWorkbench workbench, final Control control, final IWorkbenchPart part) {
        // The context id is the plug-in id, a dot, then the part id: "a.b" and "c.view" give
        // "a.b.c.view". The part needs a site.
        workbench.getHelpSystem().setHelp(control, part.getSite().getPluginId() + "." + part.getSite().getId());
    }
}
