package de.vw.exam.client.common.properties.descriptors;

import de.vw.exam.shared.ws1.base.TestSuiteTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** The relations the property pages show. */
public final class RelationDescriptorFactory {

    private RelationDescriptorFactory() {
    }

    /** The suites a test suite inherits from. */
    public static RelationDescriptor makeParentTestSuite() {
        // Elements other than test suites have no parents; the empty list is immutable.
        return new RelationDescriptor("Parent TestSuites",
            e -> e instanceof TestSuiteTO ? ((TestSuiteTO) e).getBaseSuites() : List.of());
    }

    /** The suites of the repository that inherit from a test suite. */
    public static RelationDescriptor makeChildTestSuite() {
        return new RelationDescriptor("Child TestSuites", e -> {
            final List<TestSuiteTO> children = new ArrayList<>();
            // This walks the whole tree below the root on every call, so its cost grows with the
            // repository. The root itself is not visited.
            for (final EObject o : (Iterable<EObject>) () -> EcoreUtil.getRootContainer(e).eAllContents()) {
                if (o instanceof TestSuiteTO && ((TestSuiteTO) o).getBaseSuites().contains(e)) {
                    children.add((TestSuiteTO) o);
                }
            }
            return children;
        });
    }
}
