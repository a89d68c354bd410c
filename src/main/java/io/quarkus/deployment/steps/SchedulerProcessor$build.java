/*
 * Startup task that creates the scheduler context from the scheduler configuration, the executor
 * under proxykey44 and an empty list, then stores it under proxykey91.
 * ThreadPoolSetup.createExecutor must run first. SyntheticBeansProcessor.initRuntime later maps
 * proxykey91 to the SchedulerContext bean.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.scheduler.runtime.SchedulerRecorder;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class SchedulerProcessor$build implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SchedulerProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        startupContext.putValue("proxykey91", new SchedulerRecorder().createContext(Config.SchedulerConfig,
                (ExecutorService) startupContext.getValue("proxykey44"), List.of()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
