/*
 * Configures Vert.x from the runtime VertxConfiguration in NORMAL launch mode, with the shutdown
 * context and the executor from proxykey44, and stores the result under proxykey46. The main and
 * boss suppliers from the same recorder go to proxykey48 and proxykey49.
 * SyntheticBeansProcessor$initRuntime reads all three keys, so this task must run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxCoreRecorder recorder;
        VertxConfiguration configuration;
        Object list;

        recorder = new VertxCoreRecorder
                ();
        configuration = Config.VertxConfiguration;
        // A new empty list is made here and passed as it is to configureVertx.
        list = new ArrayList();
        startupContext.putValue("proxykey46", recorder.configureVertx(
                configuration,
                LaunchMode.valueOf("NORMAL"),
                (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                (List) list,
                (ExecutorService) startupContext.getValue("proxykey44")));
        // Both suppliers come from the recorder that has just run configureVertx.
        // SyntheticBeansProcessor$initRuntime files them under its two EventLoopGroup keys.
        startupContext.putValue("proxykey48", recorder.mainSupplier());
        startupContext.putValue("proxykey49", recorder.bossSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
