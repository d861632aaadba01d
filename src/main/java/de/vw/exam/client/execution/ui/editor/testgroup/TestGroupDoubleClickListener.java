/*
 * Reacts to double-clicks in a viewer: when the first selected row calls a test group, that group
 * opens through OpenInTestGroup in the active workbench window. A failure is logged, not shown to
 * the user.
 */
package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.client.execution.ui.editor.testgroup.command.OpenInTestGroup;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestGroupTO;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

/** A double-click on a row calling a test group opens that group in its own editor. */
public class TestGroupDoubleClickListener implements IDoubleClickListener {

    @Override
    public void doubleClick(final DoubleClickEvent event) {
        // Only the first element counts, so in a multi-selection the other rows are ignored.
        final Object row = ((IStructuredSelection) event.getSelection()).getFirstElement();
        // A double-click on a row of any other type does nothing.
        if (row instanceof TGCalledTestGroupTO) {
            try {
                new OpenInTestGroup().open(PlatformUI.getWorkbench().getActiveWorkbenchWindow(),
                    ((TGCalledTestGroupTO) row).getTestGroup());
            } catch (final ExecutionException e) {
                Log.logger(this).error("Could not open the test group", e);
            }
        }
    }
}
