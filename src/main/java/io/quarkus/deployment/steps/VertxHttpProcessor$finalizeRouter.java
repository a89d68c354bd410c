/*
 * Finishes HTTP routing at startup: it builds a VertxHttpRecorder from the HTTP build-time and
 * runtime config, publishes a graceful shutdown handler in the startup context, and mounts the
 * framework router on the main router under "/q/". It then passes both routers, one filter, the
 * handler consumer and other values to finalizeRouter. All shared state moves through string keys
 * in the StartupContext, so the tasks that store "proxykey58", "proxykey59", "proxykey122" and the
 * other keys read here must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HandlerConsumer;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // The argument array is always empty, and deploy_0 never reads it.
        Object[] methodArgs = this.$quarkus$createArray();
        deploy_0(startupContext, methodArgs);
    }

    @SuppressWarnings("unchecked")
    public void deploy_0(StartupContext startupContext, Object[] methodArgs) {

        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        VertxHttpRecorder recorder = new VertxHttpRecorder(
                buildTimeConfig,
                new RuntimeValue<HttpConfiguration>(httpConfiguration));
        // The graceful shutdown handler is published under "proxykey124" and then read back on
        // below for finalizeRouter, so this put must stay ahead of that read.
        startupContext.putValue("proxykey124", recorder.createGracefulShutdownHandler());
        Object mainRouter = startupContext.getValue("proxykey58");
        Object frameworkRouter = startupContext.getValue("proxykey122");
        // Both values are cast to raw RuntimeValue, so any other type stored under either key
        // fails here with a ClassCastException.
        recorder.mountFrameworkRouter((RuntimeValue) mainRouter,
                (RuntimeValue) frameworkRouter, "/q/");
        HandlerConsumer handlerConsumer = new HandlerConsumer();
        handlerConsumer.setHandler((Handler) startupContext.getValue("proxykey120"));
        // A capacity of 1 matches the single filter added below.
        ArrayList filterList = new ArrayList(1);
        // The filter wraps the handler stored under "proxykey28" with priority 300, and it is the
        // list's only entry.
        Filters.SimpleFilter filter = new Filters.SimpleFilter();
        filter.setHandler(
                (Handler) startupContext.getValue("proxykey28"));
        filter.setPriority(300);
        ((Collection) filterList).add(filter);
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig_2;
        Optional optional = Optional.empty();
        ShutdownConfig shutdownConfig = Config.ShutdownConfig;
        BeanContainer beanContainer = (BeanContainer) startupContext.getValue("proxykey102");
        Supplier vertxSupplier = (Supplier) startupContext.getValue("proxykey46");
        // This reads the same key as mainRouter above, so both refer to the router that
        // preinitializeRouter stored.
        Object router = startupContext.getValue("proxykey58");
        Object mutinyRouter = startupContext.getValue("proxykey59");
        // The launch mode is looked up by its constant name; valueOf would throw
        // IllegalArgumentException for an unknown name.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        // This is read back as a plain Object and only cast to GracefulShutdownFilter in the call
        // below, so a handler of another type fails there.
        Object gracefulShutdownFilter = startupContext.getValue("proxykey124");
        Executor executor = (Executor) startupContext.getValue("proxykey44");
        // The root path "/" and the literal false and null arguments are fixed; the bean
        // container, suppliers and executor come from earlier tasks and are not null-checked here.
        recorder.finalizeRouter(beanContainer, handlerConsumer, (List) filterList, vertxSupplier, liveReloadConfig,
                optional, (RuntimeValue) router, (RuntimeValue) mutinyRouter, "/", launchMode, false, null,
                (GracefulShutdownFilter) gracefulShutdownFilter, shutdownConfig, executor);

    }

    public Object[] $quarkus$createArray() {

        Object[] args = new Object[0];
        return args;

    }

}
