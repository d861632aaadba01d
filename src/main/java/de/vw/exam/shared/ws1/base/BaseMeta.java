/*
 * Creates configurations via ExamModel.create, giving the registered Impl subclasses, which
 * compare equal to any same-typed object with the same id.
 */
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ecore.data.ExamModel;

/** Factory of the base types. */
public interface BaseMeta {

    Factory FACTORY = new Factory();

    class Factory {
        public ConfigurationTO createConfigurationTO() { return ExamModel.create(ConfigurationTO.class); }

        public SystemConfigurationTO createSystemConfigurationTO() {
            return ExamModel.create(SystemConfigurationTO.class);
        }
    }
}
