/*
 * Startup task that passes a single IO-thread detector from VertxCoreRecorder to
 * BlockingOperationRecorder.control. It reads nothing from the startup context and stores nothing
 * in it, so no other task in these files depends on its output.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.List;

public class BlockingOperationControlBuildStep$blockingOP implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // Tells the blocking-operation checks which threads are Vert.x IO threads.
        new BlockingOperationRecorder().control(List.of(new VertxCoreRecorder().detector()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
