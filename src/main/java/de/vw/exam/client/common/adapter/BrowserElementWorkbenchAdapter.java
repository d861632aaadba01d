/*
 * Acts as both the adapter factory and the adapter it hands out. getAdapter returns this same
 * instance for BrowserElementTO objects asked for an IWorkbenchAdapter. The IWorkbenchAdapter
 * methods then read the element's children, EMF container, name and kind. Objects of other types
 * get no children, no parent and no icon, and their label falls back to String.valueOf.
 */
package de.vw.exam.client.common.adapter;

import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.Map;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;

/** Label, icon and children of the repository elements, for trees and label providers. */
public class BrowserElementWorkbenchAdapter implements IWorkbenchAdapter, IAdapterFactory {

    /**
     * A kind missing from this map gets no icon at all, not even the invisible one. The legacy
     * test and admin cases share the icons of the current ones.
     */
    private static final Map<ElementKind, ExamImageDescriptor> IMAGES = Map.ofEntries(
        Map.entry(ElementKind.PROJECT, ImageConstants.PROJECT), Map.entry(ElementKind.PACKAGE, ImageConstants.PACKAGE),
        Map.entry(ElementKind.TEST_SUITE, ImageConstants.TEST_SUITE),
        Map.entry(ElementKind.TEST_GROUP, ImageConstants.TESTGROUP),
        Map.entry(ElementKind.TEST_CASE, ImageConstants.TEST_CASE),
        Map.entry(ElementKind.LEGACY_TEST_CASE, ImageConstants.TEST_CASE),
        Map.entry(ElementKind.ADMIN_CASE, ImageConstants.ADMIN_CASE),
        Map.entry(ElementKind.LEGACY_ADMIN_CASE, ImageConstants.ADMIN_CASE),
        Map.entry(ElementKind.TEST_CAMPAIGN, ImageConstants.TEST_CAMPAIGN),
        Map.entry(ElementKind.MODEL_CONFIGURATION, ImageConstants.MODEL_CONFIG),
        Map.entry(ElementKind.RELEASE_CONFIGURATION, ImageConstants.RELEASE_CONFIG),
        Map.entry(ElementKind.SYSTEM_CONFIGURATION, ImageConstants.SYSTEM_CONFIGURATION));

    @Override
    public Object[] getChildren(final Object o) {
        return o instanceof BrowserElementTO ? ((BrowserElementTO) o).getChildren().toArray() : new Object[0];
    }

    /** The kind's icon; invisible elements show the invisible icon. */
    @Override
    public ImageDescriptor getImageDescriptor(final Object o) {
        // The kind is checked before visibility, so an invisible element of an unmapped kind also
        // gets null.
        if (!(o instanceof BrowserElementTO) || !IMAGES.containsKey(((BrowserElementTO) o).getType())) {
            return null;
        }
        final BrowserElementTO element = (BrowserElementTO) o;
        return ImageHelper.getImageDescriptor(element.isVisible() ? IMAGES.get(element.getType())
            : ImageConstants.INVISIBLE);
    }

    @Override
    public String getLabel(final Object o) {
        // Configurations are labelled by getName, and this check comes before the model-element
        // case.
        if (o instanceof ConfigurationTO) {
            return ((ConfigurationTO) o).getName();
        }
        // Any other object, null included, is labelled with String.valueOf, so null shows as
        // "null".
        return o instanceof ModelElementTO ? ((ModelElementTO) o).getNameText() : String.valueOf(o);
    }

    @Override
    public Object getParent(final Object o) {
        // The EMF container is the parent, so a root element of the tree gets null.
        return o instanceof BrowserElementTO ? ((BrowserElementTO) o).eContainer() : null;
    }

    @Override
    public <T> T getAdapter(final Object adaptableObject, final Class<T> adapterType) {
        // Any other adapter type or object gives null, which leaves the platform free to ask other
        // factories.
        return adapterType == IWorkbenchAdapter.class && adaptableObject instanceof BrowserElementTO
            ? adapterType.cast(this) : null;
    }

    @Override
    public Class<?>[] getAdapterList() {
        // Lists only the one type that getAdapter can return.
        return new Class<?>[] { IWorkbenchAdapter.class };
    }
}
