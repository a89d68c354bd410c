/*
 * Starts the servlet container once UndertowBuildStep$build has produced the deployment. It reads
 * the deployment manager from proxykey118, the shutdown context and the executor at proxykey44. It
 * calls startUndertow with these and the runtime HTTP and servlet configuration, then stores the
 * result as proxykey120. Any failure, checked or not, leaves deploy_0 through rethrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.undertow.runtime.ServletRuntimeConfig;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.undertow.servlet.api.DeploymentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class UndertowBuildStep$boot implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.boot");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        HttpConfiguration httpConfiguration;
        RuntimeValue httpConfigurationValue;
        UndertowDeploymentRecorder recorder;
        Object list;
        ServletRuntimeConfig servletRuntimeConfig;
        try {
            httpConfiguration = Config.HttpConfiguration_2;
            httpConfigurationValue = new RuntimeValue(httpConfiguration);
            recorder = new UndertowDeploymentRecorder(httpConfigurationValue);
            // A new empty list is made on each call, and nothing is added to it before
            // startUndertow receives it.
            list = new ArrayList();
            servletRuntimeConfig = Config.ServletRuntimeConfig_2;
            startupContext.putValue("proxykey120",
                    recorder.startUndertow(
                            (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                            (ExecutorService) startupContext.getValue("proxykey44"),
                            (DeploymentManager) startupContext.getValue("proxykey118"),
                            (List) list, servletRuntimeConfig));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unchanged, checked
     * exceptions included, with no wrapper. The RuntimeException return type only lets callers
     * write throw rethrow(t), so the compiler treats the catch block as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
