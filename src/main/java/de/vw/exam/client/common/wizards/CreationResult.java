/*
 * Carries the element the server returned and the container chosen on the name page.
 * AbstractEXAMNewSimpleWizard sets both, and performFinish reveals the created element.
 */
package de.vw.exam.client.common.wizards;

import de.vw.exam.shared.ws1.browser.BrowserElementTO;

/** What a wizard created, and where. */
public class CreationResult {

    private BrowserElementTO createdElement;
    private BrowserElementTO container;

    public BrowserElementTO getCreatedElement() {
        return createdElement;
    }

    public void setCreatedElement(final BrowserElementTO createdElement) {
        this.createdElement = createdElement;
    }

    public BrowserElementTO getContainer() {
        return container;
    }

    public void setContainer(final BrowserElementTO container) {
        this.container = container;
    }
}
