/*
 * Creates the main router from the Supplier stored under "proxykey46" and publishes it under
 * "proxykey58". It then wraps that router in a Mutiny router published under "proxykey59".
 * finalizeRouter reads both keys, so this task has to run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter
        implements
            StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        Object[] methodArgs = this.$quarkus$createArray();
        deploy_0(startupContext, methodArgs);
    }

    @SuppressWarnings("unchecked")
    public void deploy_0(StartupContext startupContext, Object[] methodArgs) {

        // The recorder is built from the same two config values as in the other HTTP tasks.
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        VertxHttpRecorder recorder = new VertxHttpRecorder(
                buildTimeConfig,
                new RuntimeValue<HttpConfiguration>(httpConfiguration));
        {
            Supplier vertxSupplier = (Supplier) startupContext.getValue("proxykey46");
            // The Supplier is passed on as is; this block never calls get on it.
            RuntimeValue router = recorder.initializeRouter(vertxSupplier);
            startupContext.putValue("proxykey58", router);
        }
        {
            // This reads back the router stored above, so the Mutiny router wraps that same
            // instance and must be created after it.
            Object router = startupContext.getValue("proxykey58");
            RuntimeValue mutinyRouter = recorder
                    .createMutinyRouter((RuntimeValue) router);
            // The wrapper is kept under its own key, so finalizeRouter can pass it separately from
            // the plain router.
            startupContext.putValue("proxykey59", mutinyRouter);
        }

    }

    public Object[] $quarkus$createArray() {

        Object[] args = new Object[0];
        return args;

    }

}
