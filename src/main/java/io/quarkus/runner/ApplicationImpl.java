/*
 * Runs the program's start-up steps against one shared StartupContext, where steps store values
 * under string keys for later steps to read. The static block runs once, when the class is first
 * initialized and before any instance exists, and deploys the static-init steps. doStart first
 * records the command-line arguments and then deploys the run-time steps, in a fixed order, before
 * printing the startup time. doStop closes that same shared context.
 */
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

    /**
     * Package-private, which lets ApplicationImplTest in the same package look up step values by
     * key after start.
     */
    static final StartupContext STARTUP_CONTEXT;

    static {
        // Starts the timing that Timing.printStartupTime reports at the end of doStart.
        Timing.staticInitStarted(false);
        // Must be assigned before run, because run deploys every task into this field.
        STARTUP_CONTEXT = new StartupContext();
        // Order matters here and in doStart: a step can read a key only after an earlier step has
        // put it into the context.
        run(new ArcProcessor$generateResources(),
                new HibernateValidatorProcessor$registerAdditionalBeans(),
                new UndertowBuildStep$servletContextBean(),
                new SyntheticBeansProcessor$initStatic(),
                new UndertowBuildStep$build());
    }

    public ApplicationImpl() {
        super(false);
    }

    private static void run(StartupTask... tasks) {
        // Tasks run one after another on the calling thread, and an exception from one leaves the
        // loop, so none of the later tasks run.
        for (StartupTask task : tasks) {
            task.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected void doStart(String[] args) {
        // Set before any run-time step, so the arguments are in the context when the steps read
        // it; ApplicationImplTest checks them through the CommandLineArguments bean.
        STARTUP_CONTEXT.setCommandLineArguments(args);
        // VertxProcessor$build and VertxHttpProcessor$preinitializeRouter both read the Vert.x
        // supplier under "proxykey46", so they come after the steps above them; finalizeRouter
        // reads the routers that preinitializeRouter stores.
        run(new ThreadPoolSetup$createExecutor(),
                new BlockingOperationControlBuildStep$blockingOP(),
                new BannerProcessor$recordBanner(),
                new LoggingResourceProcessor$setupLoggingRuntimeInit(),
                new VertxCoreProcessor$build(),
                new VertxCoreProcessor$eventLoopCount(),
                new VertxProcessor$build(),
                new VertxHttpProcessor$preinitializeRouter(),
                new SchedulerProcessor$build(),
                new SmallRyeContextPropagationProcessor$build(),
                new HttpSecurityProcessor$initBasicAuth(),
                new SmallRyeOpenApiProcessor$handler(),
                new SyntheticBeansProcessor$initRuntime(),
                new SwaggerUiProcessor$registerSwaggerUiHandler(),
                new SmallRyeMetricsProcessor$registerBaseAndVendorMetrics(),
                new SmallRyeMetricsProcessor$createRoute(),
                new VertxHttpProcessor$initializeRouter(),
                new UndertowBuildStep$boot(),
                new VertxHttpProcessor$cors(),
                new VertxHttpProcessor$finalizeRouter(),
                new ShutdownListenerBuildStep$setupShutdown(),
                new VertxHttpProcessor$openSocket());
        // Runs only after every step above has deployed, so the printed time covers the whole
        // start.
        Timing.printStartupTime(getName(), version(), Application.class.getPackage().getImplementationVersion(),
                "cdi, hibernate-validator, resteasy, resteasy-jackson, scheduler, servlet, smallrye-context-propagation,"
                        + " smallrye-health, smallrye-metrics, smallrye-openapi, swagger-ui, vertx",
                "prod", false, false);
    }

    @Override
    protected void doStop() {
        // StopTest checks that after stop the HTTP port can be bound again.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // MicroProfile getValue throws when the key is unset instead of returning null, so a
        // missing quarkus.application.name fails here.
        return ConfigProvider.getConfig().getValue("quarkus.application.name", String.class);
    }

    private static String version() {
        // VersionResource reads the same key, so /api/version and the startup line show the same
        // version.
        return ConfigProvider.getConfig().getValue("quarkus.application.version", String.class);
    }
}
