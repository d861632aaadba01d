package de.vw.exam.client.rpc.api.project;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.PackageTO;

/** Access to the project of the server's repository. */
public final class ProjectHelperExam {

    private ProjectHelperExam() {
    }

    /** The project tree, or null when the server can't give it. */
    public static PackageTO getDefaultEXAMProject() {
        // Any failure, remote or local, is logged and turned into null, so every caller has to
        // handle null.
        try {
            return ExamServerRepo.INSTANCE.srv().model().getDefaultProject();
        } catch (final Exception e) {
            Log.logger(ProjectHelperExam.class).error("Could not read the project", e);
            return null;
        }
    }
}
