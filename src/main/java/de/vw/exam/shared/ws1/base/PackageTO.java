package de.vw.exam.shared.ws1.base;

/** A package, or the project at the root of the tree. */
public interface PackageTO extends ModelElementTO {

    /**
     * The model's factory builds this and then sets its class; use ExamModel.create.
     */
    class Impl extends de.vw.exam.shared.ecore.data.ExamObject.Impl implements PackageTO {
    }
}
