package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.base.SystemConfigurationTO;

/** A system configuration as the repository tree holds it. */
public interface SystemConfigurationBrowserTO extends SystemConfigurationTO, BrowserElementTO {

    /**
     * Reuses the system configuration Impl, so one object serves both interfaces.
     */
    class Impl extends SystemConfigurationTO.Impl implements SystemConfigurationBrowserTO {
    }
}
