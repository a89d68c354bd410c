/*
 * Starts the HTTP server. It builds a VertxHttpRecorder from the same HTTP configuration, reads
 * two Suppliers and the ShutdownContext from the startup context, and calls startServer in NORMAL
 * launch mode with an empty websocket sub-protocol list. Any Throwable, checked or not, is
 * rethrown unchanged through rethrow$, so deploy needs no throws clause.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        Object[] methodArgs = this.$quarkus$createArray();
        deploy_0(startupContext, methodArgs);
    }

    @SuppressWarnings("unchecked")
    public void deploy_0(StartupContext startupContext, Object[] methodArgs) {

        try {
            HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
            HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
            VertxHttpRecorder recorder = new VertxHttpRecorder(
                    buildTimeConfig,
                    new RuntimeValue<HttpConfiguration>(httpConfiguration));
            // The list stays empty, so no websocket sub-protocols reach startServer.
            ArrayList websocketSubProtocols = new ArrayList();
            Object vertxSupplier = startupContext.getValue("proxykey46");
            // Unlike the proxykey entries, the shutdown context is stored under its class name.
            Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
            Object ioThreadsSupplier = startupContext.getValue("proxykey22");
            recorder.startServer((Supplier) vertxSupplier, (ShutdownContext) shutdownContext, launchMode, false, true,
                    (Supplier) ioThreadsSupplier, (List) websocketSubProtocols, false);
        } catch (Throwable undeclared) {
            // rethrow$ always throws, so this throw never completes; it only lets the catch block
            // end without a return path.
            throw rethrow$(undeclared);
        }

    }

    public Object[] $quarkus$createArray() {

        Object[] args = new Object[0];
        return args;

    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs, and the original
        // Throwable propagates with its own type and stack trace.
        throw (T) thrown;
    }

}
