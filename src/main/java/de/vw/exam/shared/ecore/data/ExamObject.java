package de.vw.exam.shared.ecore.data;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the transfer objects: their getters and setters read and write EMF's dynamic storage
 * through the feature of the given name.
 */
public interface ExamObject extends EObject {

    @SuppressWarnings("unchecked")
    default <T> T value(final String feature) {
        return (T) eGet(eClass().getEStructuralFeature(feature));
    }

    default void set(final String feature, final Object value) {
        eSet(eClass().getEStructuralFeature(feature), value);
    }

    /** Implementation base; each transfer object has a one-line subclass implementing its interface. */
    class Impl extends DynamicEObjectImpl implements ExamObject {
    }
}
