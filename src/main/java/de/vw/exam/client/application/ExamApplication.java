/*
 * Runs the client as a workbench application. start creates a display, blocks in the workbench
 * until it exits, and turns the platform's restart code into the application's restart exit code.
 * Advisor picks the modeler perspective for the first window, sets the window title and hands out
 * a window advisor whose MenuAdvisor builds the File menu. stop closes the workbench from outside
 * its event loop.
 */
package de.vw.exam.client.application;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.BaseNewWizardMenu;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/** The modelling client: a workbench opening on the modeler perspective, with a File menu. */
public class ExamApplication implements IApplication {

    @Override
    public Object start(final IApplicationContext context) {
        final Display display = PlatformUI.createDisplay();
        try {
            // createAndRunWorkbench returns only once the workbench has shut down; every result
            // other than RETURN_RESTART, such as RETURN_OK, ends as EXIT_OK.
            return PlatformUI.createAndRunWorkbench(display, new Advisor()) == PlatformUI.RETURN_RESTART
                ? EXIT_RESTART : EXIT_OK;
        } finally {
            // Disposed in finally, so the display is released even when the workbench run throws.
            display.dispose();
        }
    }

    @Override
    public void stop() {
        // The close runs on the display's thread, and syncExec waits for it to finish before stop
        // returns.
        PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
    }

    private static class Advisor extends WorkbenchAdvisor {
        @Override
        public String getInitialWindowPerspectiveId() {
            return ModelerPerspective.ID;
        }

        @Override
        public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(final IWorkbenchWindowConfigurer configurer) {
            configurer.setTitle("EXAM");
            // Only the action bars are customised; everything else keeps the default window
            // behaviour.
            return new WorkbenchWindowAdvisor(configurer) {
                @Override
                public ActionBarAdvisor createActionBarAdvisor(final IActionBarConfigurer bars) {
                    return new MenuAdvisor(bars);
                }
            };
        }
    }

    /** File: New (the new-wizards), Save, Exit. */
    private static class MenuAdvisor extends ActionBarAdvisor {
        MenuAdvisor(final IActionBarConfigurer configurer) {
            super(configurer);
        }

        @Override
        protected void fillMenuBar(final IMenuManager menuBar) {
            final IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
            final MenuManager file = new MenuManager("&File", "file");
            final MenuManager newMenu = new MenuManager("&New", "new");
            // Lists the new-wizard shortcuts of the window's current perspective, such as the
            // three that ModelerPerspective adds.
            newMenu.add(new BaseNewWizardMenu(window, null));
            file.add(newMenu);
            file.add(new Separator());
            // Factory actions are bound to this window; SAVE follows the active editor, so it is
            // enabled only while that editor is dirty.
            file.add(ActionFactory.SAVE.create(window));
            file.add(new Separator());
            file.add(ActionFactory.QUIT.create(window));
            menuBar.add(file);
        }
    }
}
