/*
 * Ties a test group row to any model element through the reference feature and reports that
 * element as the called element. It declares retries itself because it does not extend the
 * main-flow row.
 */
package de.vw.exam.shared.ws1.testgroup;

import de.vw.exam.shared.ecore.data.ExamObject;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;

/** A row calling some other element, with retries of its own. */
public interface TGCalledOtherTO extends TGExecutionElementTO {

    default ExamExpressionTO getRetries() { return value("retries"); }

    default void setRetries(final ExamExpressionTO retries) { set("retries", retries); }

    default ModelElementTO getReference() { return value("reference"); }

    @Override
    default ModelElementTO getCalledTO() { return getReference(); }

    class Impl extends ExamObject.Impl implements TGCalledOtherTO {
    }
}
