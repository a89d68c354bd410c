/*
 * Builds the CORS handler from the runtime HTTP configuration and stores it under "proxykey28".
 * The finalizeRouter task reads that key, wraps the handler in a filter with priority 300 and
 * passes it on, so this task must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // Null while quarkus.http.cors is off; finalizeRouter then skips the filter.
        startupContext.putValue("proxykey28", new CORSRecorder(Config.HttpConfiguration_2).corsHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
