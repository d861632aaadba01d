package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ecore.data.ExamObject;

import java.util.Objects;

/** A system configuration; equal to any other with the same id. */
public interface SystemConfigurationTO extends ModelElementTO {

    default String getIconStereotypeId() { return value("iconStereotypeId"); }

    default void setIconStereotypeId(final String id) { set("iconStereotypeId", id); }

    class Impl extends ExamObject.Impl implements SystemConfigurationTO {
        @Override
        public boolean equals(final Object o) {
            return o instanceof SystemConfigurationTO && Objects.equals(getId(), ((SystemConfigurationTO) o).getId());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(getId());
        }
    }
}
