/*
 * Label provider for the configuration column of called suites. The text is the configuration
 * name, or a placeholder for the currently active model configuration when none is set. The icon
 * tells release, model and invisible configurations apart, and commented-out rows keep the base
 * class's grey background.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.swt.graphics.Image;

public class TPConfigLabelProvider extends AbstractTPLabelProvider {
    protected TPConfigLabelProvider(IObservableMap[] attributeMaps) {
        super(attributeMaps);
    }

    public String getText(Object element) {
        if (element instanceof TPCalledSuiteTO) {
            TPCalledSuiteTO suite = (TPCalledSuiteTO) element;
            ConfigurationTO config = suite.getConfig();
            // A null config stands for whatever model configuration is active; insertElements
            // clears the config this way for calls inside the model domain.
            return config != null ? config.getName() : "<Currently active ModelConfiguration>";
        }
        return "";
    }

    public Image getImage(Object element) {
        if (element instanceof TPCalledSuiteTO) {
            TPCalledSuiteTO suite = (TPCalledSuiteTO) element;
            if (suite.getConfig() == null) {
                // The placeholder row for the active configuration gets no icon.
                return null;
            }
            // Visibility is checked before type, so an invisible release configuration still gets
            // the invisible icon.
            if (suite.getConfig().isVisible()) {
                if (suite.getConfig().getType() == ElementKind.RELEASE_CONFIGURATION) {
                    return ImageHelper.getImage(ImageConstants.RELEASE_CONFIG);
                } else {
                    return ImageHelper.getImage(ImageConstants.MODEL_CONFIG);
                }
            } else {
                return ImageHelper.getImage(ImageConstants.INVISIBLE);
            }
        }
        return null;
    }
}
