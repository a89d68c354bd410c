/*
 * Startup task that creates the Swagger UI handler and stores it under proxykey63. It passes the
 * Swagger UI runtime configuration, a null argument and the shutdown context taken from its
 * literal key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.swaggerui.runtime.SwaggerUiRecorder;

public class SwaggerUiProcessor$registerSwaggerUiHandler implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SwaggerUiProcessor.registerSwaggerUiHandler");
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * The openapi-ui folder served here holds the same files that UndertowBuildStep.build lists
     * among its known files.
     */
    public void deploy_0(StartupContext startupContext, Object[] args) {
        // Serves the class-path folder META-INF/resources/openapi-ui under /q/swagger-ui.
        startupContext.putValue("proxykey63", new SwaggerUiRecorder().handler("META-INF/resources/openapi-ui",
                "/q/swagger-ui", null, Config.SwaggerUiRuntimeConfig,
                (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
