/*
 * Defines the relation section of a test suite's properties, supplying two relation descriptors
 * built by the descriptor factory, parent test suites first and child test suites second, together
 * with the form's title and test suite image.
 */
package de.vw.exam.client.execution.ui.properties;

import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptorFactory;
import de.vw.exam.client.common.properties.pages.AbstractRelationPropertySection;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link TestSuiteRelationPropertySection} Shows the parent and child test suite relations of a TestSuite.
 * 
 */
public class TestSuiteRelationPropertySection extends AbstractRelationPropertySection {

    @Override
    protected List<RelationDescriptor> createRelationDescriptors() {
        // Each call builds a new list, and the descriptors appear in the order they are added.
        List<RelationDescriptor> ret = new ArrayList<RelationDescriptor>();
        ret.add(RelationDescriptorFactory.makeParentTestSuite());
        ret.add(RelationDescriptorFactory.makeChildTestSuite());
        return ret;
    }

    @Override
    protected String getFormTitle() {
        return "TestSuite Relations";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return ImageConstants.TEST_SUITE;
    }

}
