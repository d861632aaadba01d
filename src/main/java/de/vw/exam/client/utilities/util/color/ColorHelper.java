package de.vw.exam.client.utilities.util.color;

import java.util.Map;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/** The client's named colors. */
public final class ColorHelper {

    private static final Map<String, RGB> COLORS = Map.of("COLOR_GREY", new RGB(220, 220, 220));

    private ColorHelper() {
    }

    /** The color of the key, or null for an unknown key. */
    public static Color get(final String key) {
        final ColorRegistry registry = JFaceResources.getColorRegistry();
        // A known default is registered only once and never overrides a value put in the registry
        // earlier; unknown keys stay unregistered.
        if (!registry.hasValueFor(key) && COLORS.containsKey(key)) {
            registry.put(key, COLORS.get(key));
        }
        return registry.get(key);
    }
}
