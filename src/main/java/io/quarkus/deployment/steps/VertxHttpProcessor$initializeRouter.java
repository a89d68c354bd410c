/*
 * Creates the framework router from the Vert.x supplier stored under "proxykey46" and registers
 * Swagger UI, health, OpenAPI and metrics routes on it. The Swagger UI, OpenAPI and metrics
 * handlers are read from startupContext keys that other tasks fill ("proxykey63", "proxykey71",
 * "proxykey110", "proxykey111"), while the six health handlers are constructed here. Each route
 * block builds a BasicRoute, sets its path, reads the router back from "proxykey122", picks NORMAL
 * or BLOCKING and calls addRoute. So VertxCoreProcessor.build and the tasks storing those handler
 * keys must run before this task, and finalizeRouter after it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Builds the framework router, stores it under "proxykey122" and registers routes on it. The
 * finalizeRouter task later mounts it under "/q/".
 */
public class VertxHttpProcessor$initializeRouter
        implements
            StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        // Set before deploy_0 so this step's name is current in startupContext while the router is
        // built and routes are added.
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        Object[] methodArgs = this.$quarkus$createArray();
        deploy_0(startupContext, methodArgs);
    }

    @SuppressWarnings("unchecked")
    public void deploy_0(StartupContext startupContext, Object[] methodArgs) {

        // Both configuration objects are static fields of the generated Config class; the runtime
        // HTTP configuration is wrapped in a fresh RuntimeValue to match the recorder constructor.
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        // Each task creates its own recorder, so these tasks share state only through
        // startupContext keys.
        VertxHttpRecorder recorder = new VertxHttpRecorder(
                buildTimeConfig,
                new RuntimeValue<HttpConfiguration>(httpConfiguration));
        {
            // This block must run first, because every later block reads "proxykey122" back as the
            // router to add routes to.
            Supplier vertxSupplier = (Supplier) startupContext.getValue("proxykey46");
            // The returned RuntimeValue is the handle every addRoute call below receives, and
            // finalizeRouter later reads it as the framework router.
            RuntimeValue router = recorder.initializeRouter(vertxSupplier);
            // Stored before any route is added; the later blocks and finalizeRouter both read this
            // key.
            startupContext.putValue("proxykey122", router);
        }
        {
            // The route object is passed to addRoute cast to Function; only its path is set, so
            // path and handler type are all that distinguish these blocks.
            BasicRoute route = new BasicRoute();
            // The exact path and the wildcard path below are both registered with the same
            // handler from "proxykey63". The wildcard form also matches anything that begins with
            // "/swagger-ui".
            route.setPath("/swagger-ui");
            // Re-read from the context in each block instead of reusing a local, so each block
            // depends only on the put made in the first block.
            Object router = startupContext.getValue("proxykey122");
            Handler handler = (Handler) startupContext.getValue("proxykey63");
            HandlerType handlerType = HandlerType
                    .valueOf("NORMAL");
            // NORMAL keeps the handler on the event loop, in contrast to BLOCKING, so the
            // proxykey63 handler is expected to return without blocking.
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            // Vert.x matches routes in the order they were added, so the exact "/swagger-ui" route
            // comes first; a request for "/swagger-ui/index.html" matches only this wildcard
            // route.
            route.setPath("/swagger-ui*");
            Object router = startupContext.getValue("proxykey122");
            Handler handler = (Handler) startupContext.getValue("proxykey63");
            HandlerType handlerType = HandlerType
                    .valueOf("NORMAL");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            // Paths are relative to the framework router; once finalizeRouter mounts it under
            // "/q/", this route answers "/q/health" and the ones below answer "/q/health/live" and
            // so on.
            route.setPath("/health");
            // Each health route gets its own new handler instance. BLOCKING makes Vert.x run the
            // handler on a worker thread rather than on the event loop.
            SmallRyeHealthHandler handler = new SmallRyeHealthHandler();
            Object router = startupContext.getValue("proxykey122");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            route.setPath("/health/live");
            // Each health handler takes no constructor arguments, so none of the six health routes
            // depends on a startupContext key.
            SmallRyeLivenessHandler handler = new SmallRyeLivenessHandler();
            Object router = startupContext.getValue("proxykey122");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            route.setPath("/health/ready");
            // Readiness, like the other health paths, is an exact path, so it is registered
            // separately rather than being covered by "/health".
            SmallRyeReadinessHandler handler = new SmallRyeReadinessHandler();
            Object router = startupContext.getValue("proxykey122");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            route.setPath("/health/group");
            // The group handler is registered at the plain "/health/group" path; no wildcard
            // variant is added here.
            SmallRyeHealthGroupHandler handler = new SmallRyeHealthGroupHandler();
            Object router = startupContext.getValue("proxykey122");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            route.setPath("/health/well");
            // Wellness has its own handler class and exact path, like the liveness and readiness
            // routes above.
            SmallRyeWellnessHandler handler = new SmallRyeWellnessHandler();
            Object router = startupContext.getValue("proxykey122");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            route.setPath("/health/started");
            SmallRyeStartupHandler handler = new SmallRyeStartupHandler();
            Object router = startupContext.getValue("proxykey122");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            // The bare "/openapi" path is BLOCKING. The ".json", ".yaml" and ".yml" forms below
            // use the same "proxykey71" handler as NORMAL routes.
            route.setPath("/openapi");
            Object router = startupContext.getValue("proxykey122");
            Handler handler = (Handler) startupContext.getValue("proxykey71");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            // Each suffix is its own exact route, so a request for "/openapi.yaml" matches only
            // the block below, never this one.
            route.setPath("/openapi.json");
            Object router = startupContext.getValue("proxykey122");
            Handler handler = (Handler) startupContext.getValue("proxykey71");
            HandlerType handlerType = HandlerType
                    .valueOf("NORMAL");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            route.setPath("/openapi.yaml");
            Object router = startupContext.getValue("proxykey122");
            Handler handler = (Handler) startupContext.getValue("proxykey71");
            HandlerType handlerType = HandlerType
                    .valueOf("NORMAL");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            route.setPath("/openapi.yml");
            Object router = startupContext.getValue("proxykey122");
            Handler handler = (Handler) startupContext.getValue("proxykey71");
            HandlerType handlerType = HandlerType
                    .valueOf("NORMAL");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            // The wildcard metrics route uses the handler from "proxykey110", while exact
            // "/metrics" below uses "proxykey111"; both run on worker threads.
            route.setPath("/metrics/*");
            Object router = startupContext.getValue("proxykey122");
            Handler handler = (Handler) startupContext.getValue("proxykey110");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }
        {
            BasicRoute route = new BasicRoute();
            // Registered after the wildcard route, with a separately supplied handler, so the bare
            // path and its sub-paths are wired independently.
            route.setPath("/metrics");
            Object router = startupContext.getValue("proxykey122");
            Handler handler = (Handler) startupContext.getValue("proxykey111");
            HandlerType handlerType = HandlerType
                    .valueOf("BLOCKING");
            recorder.addRoute((RuntimeValue) router,
                    (Function) route,
                    handler, handlerType);
        }

    }

    /**
     * This always returns an empty array, and deploy_0 does not read methodArgs.
     */
    public Object[] $quarkus$createArray() {

        Object[] args = new Object[0];
        return args;

    }

}
