/*
 * Label provider for the system configuration column of called suites. The text joins the display
 * names of all system configurations of the call. The icon is the system configuration icon only
 * when every one of them is visible, and the invisible icon otherwise. Calls without system
 * configurations get no icon.
 */
package de.vw.exam.client.execution.ui.editor.testcampaign;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.common.util.StringUtil;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.graphics.Image;

public class TPSysCfgLabelProvider extends AbstractTPLabelProvider {

    protected TPSysCfgLabelProvider(IObservableMap[] attributeMaps) {
        super(attributeMaps);
    }

    @Override
    public String getText(Object element) {
        if (element instanceof TPCalledSuiteTO) {
            TPCalledSuiteTO suite = (TPCalledSuiteTO) element;
            EList<SystemConfigurationTO> sysCfgList = suite.getSysConfigs();
            // A null list falls through to an empty string; names keep the list order and are
            // joined by StringUtil.concat.
            if (sysCfgList != null) {
                List<String> sysCfgNameList = new ArrayList<String>();
                for (SystemConfigurationTO sysCfgTO : sysCfgList) {
                    sysCfgNameList.add(sysCfgTO.getName().getDisplayText());
                }
                return StringUtil.concat(sysCfgNameList);
            }
        }
        return "";
    }

    @Override
    public Image getImage(Object element) {
        if (!(element instanceof TPCalledSuiteTO)) {
            return null;
        }

        TPCalledSuiteTO suite = (TPCalledSuiteTO) element;

        EList<SystemConfigurationTO> sysConfigList = suite.getSysConfigs();
        // An empty list, such as the one insertElements leaves for calls inside the model domain,
        // shows no icon.
        if ((sysConfigList == null) || sysConfigList.isEmpty()) {
            return null;
        }

        boolean allVisisble = true;
        for (SystemConfigurationTO sysCfg : sysConfigList) {
            // One hidden entry is enough for the invisible icon, so the loop stops at the first
            // one. For example, three configurations with the second hidden give INVISIBLE.
            if (!sysCfg.isVisible()) {
                allVisisble = false;
                break;
            }
        }

        if (allVisisble) {
            return ImageHelper.getImage(ImageConstants.SYSTEM_CONFIGURATION);
        }
        return ImageHelper.getImage(ImageConstants.INVISIBLE);
    }

}
