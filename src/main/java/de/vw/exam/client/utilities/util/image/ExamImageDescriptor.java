package de.vw.exam.client.utilities.util.image;

/** Names an image of the client by its path in the bundle. */
public final class ExamImageDescriptor {

    private final String path;

    /**
     * The path is relative to the bundle root and has no leading slash, because ImageHelper adds
     * one.
     */
    public ExamImageDescriptor(final String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
