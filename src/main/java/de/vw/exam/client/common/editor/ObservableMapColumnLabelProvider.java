package de.vw.exam.client.common.editor;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.databinding.viewers.ObservableMapCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * A column's labels: text, image and background of an element, updated whenever one of the
 * observed values of the element changes.
 */
public class ObservableMapColumnLabelProvider extends ObservableMapCellLabelProvider {

    public ObservableMapColumnLabelProvider(final IObservableMap[] attributeMaps) {
        super(attributeMaps);
    }

    @Override
    public void update(final ViewerCell cell) {
        // All three are set on every update, so a null image or background clears whatever the
        // cell showed before.
        final Object element = cell.getElement();
        cell.setText(getText(element));
        cell.setImage(getImage(element));
        cell.setBackground(getBackground(element));
    }

    /** The first observed value of the element as text. */
    public String getText(final Object element) {
        // Only the first map's value is shown; the other maps only cause updates when their values
        // change. Null shows as empty text, not "null".
        final Object value = attributeMaps[0].get(element);
        return value == null ? "" : value.toString();
    }

    /**
     * Subclasses override this and getBackground; null leaves the cell's default.
     */
    public Image getImage(final Object element) {
        return null;
    }

    public Color getBackground(final Object element) {
        return null;
    }
}
