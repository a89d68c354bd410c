package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * The application that Quarkus.run loads by name: its static init runs the static-init steps,
 * doStart the run-time steps, in the order in which each reads what an earlier one stored.
 */
public class ApplicationImpl extends Application {

    static final StartupContext STARTUP_CONTEXT;

    static {
        Timing.staticInitStarted(false);
        STARTUP_CONTEXT = new StartupContext();
        run(new ArcProcessor$generateResources(),
                new HibernateValidatorProcessor$registerAdditionalBeans(),
                new UndertowBuildStep$servletContextBean1962634234(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new UndertowBuildStep$build955877346());
    }

    public ApplicationImpl() {
        super(false);
    }

    private static void run(StartupTask... tasks) {
        for (StartupTask task : tasks) {
            task.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected void doStart(String[] args) {
        STARTUP_CONTEXT.setCommandLineArguments(args);
        run(new ThreadPoolSetup$createExecutor(),
                new BlockingOperationControlBuildStep$blockingOP(),
                new BannerProcessor$recordBanner921118789(),
                new LoggingResourceProcessor$setupLoggingRuntimeInit(),
                new VertxCoreProcessor$build1776260624(),
                new VertxCoreProcessor$eventLoopCount(),
                new VertxProcessor$build609260703(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new SchedulerProcessor$build(),
                new SmallRyeContextPropagationProcessor$build(),
                new HttpSecurityProcessor$initBasicAuth(),
                new SmallRyeOpenApiProcessor$handler(),
                new SyntheticBeansProcessor$initRuntime975230615(),
                new SwaggerUiProcessor$registerSwaggerUiHandler(),
                new SmallRyeMetricsProcessor$registerBaseAndVendorMetrics(),
                new SmallRyeMetricsProcessor$createRoute(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new UndertowBuildStep$boot761526869(),
                new VertxHttpProcessor$cors(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerBuildStep$setupShutdown(),
                new VertxHttpProcessor$openSocket1866188241());
        Timing.printStartupTime(getName(), version(), Application.class.getPackage().getImplementationVersion(),
                "cdi, hibernate-validator, resteasy, resteasy-jackson, scheduler, servlet, smallrye-context-propagation,"
                        + " smallrye-health, smallrye-metrics, smallrye-openapi, swagger-ui, vertx",
                "prod", false, false);
    }

    @Override
    protected void doStop() {
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return ConfigProvider.getConfig().getValue("quarkus.application.name", String.class);
    }

    private static String version() {
        return ConfigProvider.getConfig().getValue("quarkus.application.version", String.class);
    }
}
