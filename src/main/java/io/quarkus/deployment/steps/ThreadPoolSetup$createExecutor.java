/*
 * Startup task that creates the main executor and stores it under proxykey44.
 * SchedulerProcessor.build, SmallRyeContextPropagationProcessor.build and UndertowBuildStep.boot
 * all read that key, so this task has to run before them. The executor is set up for normal launch
 * mode, with a thread factory and an execution-context handler from one VertxCoreRecorder, and is
 * tied to the shutdown context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class ThreadPoolSetup$createExecutor implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        startupContext.putValue("proxykey44", new ExecutorRecorder(Config.ThreadPoolConfig).setupRunTime(
                (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                LaunchMode.NORMAL,
                vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL),
                vertxCoreRecorder.executionContextHandler()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
