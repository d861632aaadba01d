package de.vw.exam.client.execution.ui.internal;

import de.vw.exam.client.utilities.util.plugin.AbstractBasicUIPlugin;

/**
 * The UI Activator for Execution.
 */
public class ExecutionPlugin extends AbstractBasicUIPlugin {
    private static ExecutionPlugin plugin;

    /**
     * The Constructor.
     */
    public ExecutionPlugin() {
        // Set by the platform when it creates the activator; getDefault returns null until then.
        plugin = this;
    }

    /**
     * @return the shared instance.
     */
    public static ExecutionPlugin getDefault() {
        return plugin;
    }
}
