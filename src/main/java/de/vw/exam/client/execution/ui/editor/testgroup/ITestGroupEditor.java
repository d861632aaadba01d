package de.vw.exam.client.execution.ui.editor.testgroup;

import de.vw.exam.shared.ws1.testgroup.TGTestGroupCTO;

/**
 * Common super interface for test-group editor implementations.
 */
public interface ITestGroupEditor {

    /**
     * Returns the test-group.
     * 
     * @return the test-group
     */
    public TGTestGroupCTO getTestGroup();
}
