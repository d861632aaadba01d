package de.vw.exam.client.common.ui.browser;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.EnumSet;

/** Shows projects, packages and test suites: the elements a value dialog offers to refer to. */
public class PlaceholderBrowserViewFilter extends BrowserViewFilter {

    public PlaceholderBrowserViewFilter() {
        // Other kinds, and everything under them, are hidden.
        super(EnumSet.of(ElementKind.PROJECT, ElementKind.PACKAGE, ElementKind.TEST_SUITE));
    }
}
