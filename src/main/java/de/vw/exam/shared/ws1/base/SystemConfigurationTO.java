package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ecore.data.ExamObject;

/** A system configuration; equal to any other with the same id. */
public interface SystemConfigurationTO extends ModelElementTO {

    default String getIconStereotypeId() { return value("iconStereotypeId"); }

    default void setIconStereotypeId(final String id) { set("iconStereotypeId", id); }

    /**
     * Equal by id, so the by-value lists holding it treat copies with the same id as one element.
     */
    class Impl extends ExamObject.ById implements SystemConfigurationTO {
        public Impl() {
            super(SystemConfigurationTO.class);
        }
    }
}
