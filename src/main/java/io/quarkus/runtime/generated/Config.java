/*
 * Builds the run-time configuration once in the static block and installs it as the process-wide
 * config, then binds each config root from it into a public static field that the start-up steps
 * read, for example HttpConfiguration_2 in preinitializeRouter. Java runs static initializers in
 * textual order, so the block above the fields finishes before any handleObject call, and each
 * root is bound from the installed config. Moving a field above the block would bind it before the
 * config exists.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.scheduler.runtime.SchedulerConfig;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig;
import io.quarkus.undertow.runtime.ServletRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.RelocateConfigSourceInterceptor;

import java.util.Map;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

/**
 * The run-time configuration (application.properties, system properties and the environment) and
 * every config root that the start-up steps read.
 */
public class Config {

    static {
        // HttpHostConfigSource gets the lowest int ordinal, so any other source that sets the same
        // keys wins over it. Map.of takes key and value in turns: a read of
        // quarkus.banner-runtime.enabled is answered from quarkus.banner.enabled, and likewise for
        // the swagger-ui key.
        QuarkusConfigFactory.setConfig(ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE))
                // ConfigInstantiator names these two roots after their class; Quarkus reads them here.
                .withInterceptors(new RelocateConfigSourceInterceptor(Map.of(
                        "quarkus.banner-runtime.enabled", "quarkus.banner.enabled",
                        "quarkus.swagger-ui-runtime.enable", "quarkus.swagger-ui.enable")))
                .build());
        // Drops a config handed out before this one, so that ConfigProvider.getConfig() returns it.
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        resolver.releaseConfig(resolver.getConfig());
    }

    /**
     * Each field holds one bound root, and the fields are public, mutable statics, so a step sees
     * whatever instance is stored when it runs.
     */
    public static io.quarkus.runtime.BannerRuntimeConfig BannerRuntimeConfig = ConfigInstantiator
            .handleObject(io.quarkus.runtime.BannerRuntimeConfig::new);
    /**
     * Read by VertxHttpProcessor$preinitializeRouter, which wraps it in a RuntimeValue for
     * VertxHttpRecorder.
     */
    public static HttpConfiguration HttpConfiguration_2 = ConfigInstantiator.handleObject(HttpConfiguration::new);
    /**
     * Handed directly to the VertxHttpRecorder constructor in preinitializeRouter.
     */
    public static HttpBuildTimeConfig HttpBuildTimeConfig = ConfigInstantiator.handleObject(HttpBuildTimeConfig::new);
    public static LiveReloadConfig LiveReloadConfig_2 = ConfigInstantiator.handleObject(LiveReloadConfig::new);
    public static ServletRuntimeConfig ServletRuntimeConfig_2 = ConfigInstantiator.handleObject(ServletRuntimeConfig::new);
    public static ShutdownConfig ShutdownConfig = ConfigInstantiator.handleObject(ShutdownConfig::new);
    public static VertxConfiguration VertxConfiguration = ConfigInstantiator.handleObject(VertxConfiguration::new);
    public static ThreadPoolConfig ThreadPoolConfig = ConfigInstantiator.handleObject(ThreadPoolConfig::new);
    public static SchedulerConfig SchedulerConfig = ConfigInstantiator.handleObject(SchedulerConfig::new);
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig = ConfigInstantiator.handleObject(OpenApiRuntimeConfig::new);
    public static SwaggerUiRuntimeConfig SwaggerUiRuntimeConfig = ConfigInstantiator
            .handleObject(SwaggerUiRuntimeConfig::new);
    public static ConsoleRuntimeConfig ConsoleRuntimeConfig = ConfigInstantiator.handleObject(ConsoleRuntimeConfig::new);
    public static LogConfig LogConfig = ConfigInstantiator.handleObject(LogConfig::new);
    /**
     * A build-time root, yet it is bound here from the run-time config like the others.
     */
    public static LogBuildTimeConfig LogBuildTimeConfig = ConfigInstantiator.handleObject(LogBuildTimeConfig::new);
}
