/*
 * Stores the recorder's servlet context supplier in the shared StartupContext under proxykey67,
 * where a later task can read it. The recorder is built around an empty RuntimeValue and is used
 * for this one call only.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

public class UndertowBuildStep$servletContextBean implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.servletContextBean");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        RuntimeValue httpConfigurationValue;

        httpConfigurationValue = new RuntimeValue();
        startupContext.putValue("proxykey67",
                new UndertowDeploymentRecorder(httpConfigurationValue).servletContextSupplier());
    }

    /**
     * This returns a new empty array on each call, which deploy passes to deploy_0 as args.
     */
    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
