/*
 * Startup task that creates the ArC container and publishes its bean container under proxykey102
 * in the shared StartupContext. Any exception from either recorder call is rethrown wrapped in a
 * RuntimeException.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.List;

public class ArcProcessor$generateResources implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        try {
            ArcRecorder recorder = new ArcRecorder();
            ArcContainer container = recorder.initContainer(
                    (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), null);
            // UndertowBuildStep.build reads proxykey102 for the servlet, the listener and the
            // container boot, so this task must run before it.
            startupContext.putValue("proxykey102", recorder.initBeanContainer(container, List.of()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
