/*
 * Startup task that turns the executor stored under proxykey44 into a managed executor and stores
 * it under proxykey51. It must run after ThreadPoolSetup.createExecutor and before
 * SyntheticBeansProcessor.initRuntime, which maps proxykey51 to the SmallRyeManagedExecutor bean.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        startupContext.putValue("proxykey51", new SmallRyeContextPropagationRecorder()
                .initializeManagedExecutor((ExecutorService) startupContext.getValue("proxykey44")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
