package de.vw.exam.client.utilities.util.image;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

/** Images from the client's image descriptors, shared through the JFace resources. */
public final class ImageHelper {

    private ImageHelper() {
    }

    public static ImageDescriptor getImageDescriptor(final ExamImageDescriptor image) {
        // getResource gives null for a missing file, and createFromURL then yields the
        // missing-image descriptor.
        return ImageDescriptor.createFromURL(ImageHelper.class.getResource("/" + image.getPath()));
    }

    public static Image getImage(final ExamImageDescriptor image) {
        return getImage(getImageDescriptor(image));
    }

    /** The shared image of the descriptor, or null for none. */
    public static Image getImage(final ImageDescriptor descriptor) {
        // Each create counts a reference in the shared manager; release it with destroy on that
        // manager rather than disposing the image.
        return descriptor == null ? null : JFaceResources.getResources().create(descriptor);
    }
}
