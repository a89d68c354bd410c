/*
 * Startup task that builds an OpenAPI recorder over the runtime HTTP configuration and stores two
 * results: the security filter supplier under proxykey69 and the handler under proxykey71.
 * SyntheticBeansProcessor.initRuntime maps proxykey69 to the OASFilter bean, which
 * OpenApiDocumentService fetches when it is created.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;

public class SmallRyeOpenApiProcessor$handler implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        OpenApiRecorder recorder = new OpenApiRecorder(new RuntimeValue<>(Config.HttpConfiguration_2));
        // No security filter: the application declares no security scheme.
        startupContext.putValue("proxykey69", recorder.autoSecurityFilterSupplier(null));
        startupContext.putValue("proxykey71", recorder.handler(Config.OpenApiRuntimeConfig));
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
