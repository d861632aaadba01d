/*
 * Gets labels and icons for repository elements from a workbench adapter and turns the icon
 * descriptor into an Image through ImageHelper.
 */
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.client.common.adapter.BrowserElementWorkbenchAdapter;
import de.vw.exam.client.utilities.util.image.ImageHelper;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/** Labels and icons of repository elements. */
public class BrowserLabelProvider extends LabelProvider {

    /**
     * A single adapter is shared by every instance of this provider.
     */
    private static final BrowserElementWorkbenchAdapter ADAPTER = new BrowserElementWorkbenchAdapter();

    @Override
    public String getText(final Object element) {
        return ADAPTER.getLabel(element);
    }

    @Override
    public Image getImage(final Object element) {
        // The adapter supplies only a descriptor; ImageHelper supplies the Image that is shown.
        return ImageHelper.getImage(ADAPTER.getImageDescriptor(element));
    }
}
