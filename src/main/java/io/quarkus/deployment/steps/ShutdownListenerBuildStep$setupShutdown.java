/*
 * Startup task that hands ShutdownRecorder, built from the shutdown configuration, a list holding
 * the single listener stored under proxykey124.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * List.of throws NullPointerException for a null element, so this task fails if the value
     * under proxykey124 is null when it runs.
     */
    public void deploy_0(StartupContext startupContext, Object[] args) {
        // Registers the graceful-shutdown filter that VertxHttpProcessor.finalizeRouter stores under
        // proxykey124.
        new ShutdownRecorder(Config.ShutdownConfig)
                .setListeners(List.of((ShutdownListener) startupContext.getValue("proxykey124")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
