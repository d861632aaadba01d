/*
 * Labels rows of test suite meta data items and system configurations. getText delegates to
 * getColumnText with the column index fixed at construction, 0 by default, so one instance can
 * serve a single viewer column while the table methods take the index per call. A meta data item
 * shows its key in column 0 and its value, or its default when the value is null or empty, in any
 * other column; system configurations get an icon and their display name.
 */
package de.vw.exam.client.execution.ui.properties;

import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Provides labels, images and background colors for meta data items and system configurations.
 */
public class TestSuiteDetailsLabelProvider
     extends ColumnLabelProvider
  implements ITableLabelProvider {

    /**
     * Column served by getText; 0 yields the key, any other index the value.
     */
    private int columnIdx;

    public TestSuiteDetailsLabelProvider() {
        this(0);
    }

    public TestSuiteDetailsLabelProvider(final int columnIdx) {
        super();
        this.columnIdx = columnIdx;
    }

    @Override
    public String getText(final Object element) {
        return getColumnText(element, columnIdx);
    }

    @Override
    public void addListener(final ILabelProviderListener listener) {
        // nothing to do
    }

    @Override
    public void dispose() {
        // nothing to do
    }

    /**
     * Always false, so no property change makes a viewer relabel an element.
     */
    @Override
    public boolean isLabelProperty(final Object element, final String property) {
        return false;
    }

    @Override
    public void removeListener(final ILabelProviderListener listener) {
        // nothing to do
    }

    @Override
    public Image getColumnImage(final Object element, final int columnIndex) {
        // Every column of a system configuration row gets the same icon; meta data items get none.
        if (element instanceof SystemConfigurationTO) {
            return ImageHelper.getImage(ImageConstants.SYSTEM_CONFIGURATION);
        } else {
            return null;
        }
    }

    @Override
    public Color getBackground(final Object element) {
        if (element instanceof TSMetaDataItemTO) {
            if (((TSMetaDataItemTO)element).isDefaultValueSet()) {
                // Grey only when a default exists and the value is blank after trimming. A value
                // of only spaces is therefore grey, yet getColumnText still returns those spaces,
                // since it tests only for null or empty.
                if (!hasValue(element)) {
                    return ColorHelper.get("COLOR_GREY");
                }
            }
        }
        return null;
    }

    @Override
    public String getColumnText(final Object element, final int columnIndex) {
        if (element instanceof TSMetaDataItemTO) {
            if (columnIndex == 0) {
                return ((TSMetaDataItemTO)element).getKey();
            } else {
                String v = ((TSMetaDataItemTO)element).getValue();
                // Example: value null or "" with default "10" shows "10".
                if (v == null || v.isEmpty()) {
                    v=((TSMetaDataItemTO)element).getDefaultValue();
                }
                return v;
            }
        } else if (element instanceof SystemConfigurationTO) {
            // A system configuration shows its name's display text in whichever column is asked.
            return ((SystemConfigurationTO)element).getName().getDisplayText();
        } else {
            return null;
        }
    }

    private static boolean hasValue(final Object element)
    {
        if (element instanceof TSMetaDataItemTO) {
            final String value = ((TSMetaDataItemTO)element).getValue();
            if (value == null || value.trim().isEmpty()) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
