/*
 * Startup task that stores the ResteasyConfigSupport supplier, built with the flag true, under
 * proxykey34. SyntheticBeansProcessor.initStatic reads that key for the ResteasyConfigSupport
 * synthetic bean, so this task must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HibernateValidatorProcessor$registerAdditionalBeans implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HibernateValidatorProcessor.registerAdditionalBeans");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        startupContext.putValue("proxykey34", new HibernateValidatorRecorder().resteasyConfigSupportSupplier(true));
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
