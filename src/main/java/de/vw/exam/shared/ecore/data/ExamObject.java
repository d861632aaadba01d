package de.vw.exam.shared.ecore.data;

import java.util.Objects;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Base of the transfer objects: their getters and setters read and write EMF's dynamic storage
 * through the feature of the given name.
 */
public interface ExamObject extends EObject {

    @SuppressWarnings("unchecked")
    default <T> T value(final String feature) {
        // The feature is found by name on each call, and a name the class lacks fails. The cast is
        // not checked.
        return (T) eGet(eClass().getEStructuralFeature(feature));
    }

    default void set(final String feature, final Object value) {
        eSet(eClass().getEStructuralFeature(feature), value);
    }

    /** Implementation base; each transfer object has a one-line subclass implementing its interface. */
    class Impl extends DynamicEObjectImpl implements ExamObject {
    }

    /** Implementation base of objects equal to any other of their type with the same id. */
    class ById extends Impl {
        private final Class<?> type;

        protected ById(final Class<?> type) {
            this.type = type;
        }

        @Override
        public boolean equals(final Object o) {
            // Two objects are equal when the other is of the same type and has the same ID
            // attribute. Two objects without an id are also equal.
            return type.isInstance(o) && Objects.equals(EcoreUtil.getID(this), EcoreUtil.getID((EObject) o));
        }

        @Override
        public int hashCode() {
            // This hash follows the id. Changing the id of an object already in a hashed
            // collection loses it there.
            return Objects.hashCode(EcoreUtil.getID(this));
        }
    }
}
