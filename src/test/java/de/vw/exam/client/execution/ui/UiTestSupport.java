/*
 * Gives each UI test a fresh in-memory server registered as the client's server, plus a shell on
 * the default display that is disposed after the test. It also has helpers to run code in the
 * display realm and to build model elements and one-fragment expressions.
 */
package de.vw.exam.client.execution.ui;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.TypesMeta;
import de.vw.exam.shared.ws1.types.devel.NameUtil;
import de.vw.exam.stub.InMemoryExamServer;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/** A display, a shell, a databinding realm and a fresh stand-in server connected for each test. */
public abstract class UiTestSupport {

    protected InMemoryExamServer server;
    protected Shell shell;

    @Before
    public void connect() throws Exception {
        server = new InMemoryExamServer();
        // The repository is a shared singleton, so each test's setup replaces whatever server an
        // earlier test registered.
        ExamServerRepo.INSTANCE.setServer(server);
        shell = new Shell(Display.getDefault());
    }

    @After
    public void disposeShell() {
        shell.dispose();
    }

    /**
     * Runs the test with the display's databinding realm as the default, so observables created
     * inside it belong to that realm.
     */
    protected static void inRealm(final Runnable test) {
        Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), test);
    }

    public static <T extends ModelElementTO> T element(final Class<T> type, final String id) {
        final T element = ExamModel.create(type);
        element.setId(id);
        return element;
    }

    public static ExamExpressionTO expression(final String text) {
        final ExamExpressionTO e = TypesMeta.FACTORY.createExamExpressionTO();
        // With one plain fragment the display text equals the text passed: expression("4") shows
        // "4".
        e.getFragments().add(NameUtil.createTextPlainTO(text));
        return e;
    }
}
