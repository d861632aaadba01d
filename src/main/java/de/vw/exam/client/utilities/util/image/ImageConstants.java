/*
 * Names the client's images by their paths in the bundle. As interface fields they are implicitly
 * public, static and final. ImageHelper turns each one into a descriptor by resolving "/" plus the
 * path against its own class, then into an image shared through the JFace resources.
 */
package de.vw.exam.client.utilities.util.image;

/** The images of the client. */
public interface ImageConstants {
    /**
     * Each path is relative to the bundle root and has no leading slash, because ImageHelper adds
     * one.
     */
    ExamImageDescriptor PROJECT = new ExamImageDescriptor("icons/project.png");
    ExamImageDescriptor PACKAGE = new ExamImageDescriptor("icons/package.png");
    ExamImageDescriptor TEST_SUITE = new ExamImageDescriptor("icons/testsuite.png");
    ExamImageDescriptor TESTGROUP = new ExamImageDescriptor("icons/testgroup.png");
    ExamImageDescriptor TEST_CASE = new ExamImageDescriptor("icons/testcase.png");
    ExamImageDescriptor ADMIN_CASE = new ExamImageDescriptor("icons/admincase.png");
    ExamImageDescriptor TEST_CAMPAIGN = new ExamImageDescriptor("icons/testcampaign.png");
    ExamImageDescriptor SYSTEM_CONFIGURATION = new ExamImageDescriptor("icons/systemconfiguration.png");
    ExamImageDescriptor RELEASE_CONFIG = new ExamImageDescriptor("icons/releaseconfig.png");
    ExamImageDescriptor MODEL_CONFIG = new ExamImageDescriptor("icons/modelconfig.png");
    ExamImageDescriptor INVISIBLE = new ExamImageDescriptor("icons/invisible.png");
    ExamImageDescriptor WIZBAN_NEW_TESTSUITE = new ExamImageDescriptor("icons/wizban_testsuite.png");
    ExamImageDescriptor WIZBAN_NEW_TESTCAMPAIGN = new ExamImageDescriptor("icons/wizban_testcampaign.png");
    ExamImageDescriptor WIZBAN_NEW_TESTGROUP = new ExamImageDescriptor("icons/wizban_testgroup.png");
}
