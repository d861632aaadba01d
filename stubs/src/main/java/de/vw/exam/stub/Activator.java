package de.vw.exam.stub;

import de.vw.exam.client.rpc.api.ExamServerRepo;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/** Connects the client to the in-memory stand-in server when the bundle starts. */
public class Activator implements BundleActivator {

    @Override
    public void start(final BundleContext context) throws Exception {
        ExamServerRepo.INSTANCE.setServer(new InMemoryExamServer());
    }

    @Override
    public void stop(final BundleContext context) {
        ExamServerRepo.INSTANCE.setServer(null);
    }
}
