package de.vw.exam.client.utilities.util.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/** Base of the client's UI plug-in activators. */
public abstract class AbstractBasicUIPlugin extends AbstractUIPlugin {

    /**
     * This is the name under which the OSGi framework knows this plug-in's bundle.
     */
    public String getSymbolicName() {
        return getBundle().getSymbolicName();
    }
}
