package de.vw.exam.shared.ecore.data;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** Marks objects that stand for a repository element of the server by its id. */
public final class ExamProxy {

    public static final String SCHEME = "exam";

    private ExamProxy() {
    }

    /** Gives the object the proxy URI exam:/&lt;id&gt; of the element it stands for. */
    public static void setProxyURI(final EObject object) {
        // A null object, or one without an id, keeps whatever proxy URI it had.
        final String id = object == null ? null : EcoreUtil.getID(object);
        if (id != null) {
            ((InternalEObject) object).eSetProxyURI(URI.createHierarchicalURI(SCHEME, null, null, new String[] { id },
                null, null));
        }
    }
}
