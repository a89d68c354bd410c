/*
 * Configures Vert.x through VertxRecorder with empty codec maps, NORMAL launch mode and the shared
 * ShutdownContext. It then force-starts Vert.x from the same Supplier under "proxykey46" and
 * stores the result under "proxykey94". configureVertx runs before forceStart on that Supplier.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        Object[] methodArgs = this.$quarkus$createArray();
        deploy_0(startupContext, methodArgs);
    }

    @SuppressWarnings("unchecked")
    public void deploy_0(StartupContext startupContext, Object[] methodArgs) {

        VertxRecorder recorder = new VertxRecorder();
        // Both maps are passed empty; nothing is added to them here.
        HashMap codecByClass = new HashMap();
        HashMap codecSelectorTypes = new HashMap();
        Object vertxSupplier = startupContext.getValue("proxykey46");
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        recorder.configureVertx((Supplier) vertxSupplier, (Map) codecByClass, launchMode,
                (ShutdownContext) shutdownContext, (Map) codecSelectorTypes);
        {
            // This reads the same key as vertxSupplier above, fetched again rather than reused.
            Object startSupplier = startupContext.getValue("proxykey46");
            startupContext.putValue("proxykey94", recorder.forceStart((Supplier) startSupplier));
        }

    }

    public Object[] $quarkus$createArray() {

        Object[] args = new Object[0];
        return args;

    }

}
