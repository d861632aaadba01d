package de.vw.exam.client.common.properties.descriptors;

import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.List;
import java.util.function.Function;

/** A relation of repository elements: its name, and the elements an element is related to by it. */
public class RelationDescriptor {

    private final String name;
    /**
     * This is applied anew on every call; nothing is cached.
     */
    private final Function<BrowserElementTO, List<? extends BrowserElementTO>> related;

    public RelationDescriptor(final String name,
        final Function<BrowserElementTO, List<? extends BrowserElementTO>> related) {
        this.name = name;
        this.related = related;
    }

    public String getName() {
        return name;
    }

    /** The related elements of an element of the repository tree. */
    public List<? extends BrowserElementTO> getRelated(final BrowserElementTO element) {
        // The result reflects the tree at the moment of the call.
        return related.apply(element);
    }
}
