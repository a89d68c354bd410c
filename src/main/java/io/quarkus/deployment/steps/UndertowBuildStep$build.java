package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

import java.util.HashSet;
import java.util.Set;

/**
 * Creates the servlet deployment, registers the RESTEasy servlet with its settings and listener,
 * then boots the container. Every later call reads proxykey113, so the put of that key has to come
 * first.
 */
public class UndertowBuildStep$build implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        RuntimeValue httpConfigurationValue;
        UndertowDeploymentRecorder recorder;
        Set knownFiles;
        Set knownDirectories;
        LaunchMode launchMode;
        // Every step sits inside one try. A failure at any call stops the steps after it, so later
        // keys such as proxykey118 are then never stored.
        try {
            // Unlike UndertowBuildStep$boot, this recorder is given an empty RuntimeValue rather
            // than one that wraps the HTTP configuration.
            httpConfigurationValue = new RuntimeValue();
            recorder = new UndertowDeploymentRecorder(httpConfigurationValue);
            // Paths are relative, use forward slashes and have no leading slash. Since this is a
            // HashSet, the order of adds does not matter and a duplicate add has no effect.
            knownFiles = new HashSet();
            knownFiles.add("health-ui/logo.png");
            knownFiles.add("openapi-ui/favicon.ico");
            knownFiles.add("openapi-ui/theme-newspaper.css");
            knownFiles.add("openapi-ui/logo.png");
            knownFiles.add("openapi-ui/swagger-ui-standalone-preset.js.map");
            knownFiles.add("openapi-ui/theme-feeling-blue.css");
            knownFiles.add("health-ui/healthui.js");
            knownFiles.add("openapi-ui/theme-monokai.css");
            knownFiles.add("health-ui/jquery.min.js");
            knownFiles.add("openapi-ui/theme-material.css");
            knownFiles.add("openapi-ui/swagger-ui-bundle.js.map");
            knownFiles.add("index.html");
            knownFiles.add("openapi-ui/swagger-ui-standalone-preset.js");
            knownFiles.add("openapi-ui/index.html");
            knownFiles.add("openapi-ui/theme-flattop.css");
            knownFiles.add("health-ui/favicon.ico");
            knownFiles.add("health-ui/index.html");
            knownFiles.add("openapi-ui/theme-outline.css");
            knownFiles.add("health-ui/bootstrap.min.css");
            knownFiles.add("openapi-ui/style.css");
            knownFiles.add("health-ui/style.css");
            knownFiles.add("openapi-ui/oauth2-redirect.html");
            knownFiles.add("openapi-ui/swagger-ui-bundle.js");
            knownFiles.add("health-ui/bootstrap.min.js");
            knownFiles.add("openapi-ui/swagger-ui.css.map");
            knownFiles.add("health-ui/refresh.png");
            knownFiles.add("openapi-ui/swagger-ui.css");
            knownFiles.add("template/index.html");
            knownFiles.add("openapi-ui/theme-muted.css");
            knownFiles.add("health-ui/settings.png");
            // The four entries match the folder prefixes of the files above, and the empty entry
            // matches the top-level index.html.
            knownDirectories = new HashSet();
            knownDirectories.add("");
            knownDirectories.add("template");
            knownDirectories.add("health-ui");
            knownDirectories.add("openapi-ui");
            // Enum valueOf is case-sensitive and throws IllegalArgumentException for an unknown
            // name. The same NORMAL mode is passed again to bootServletContainer below.
            launchMode = LaunchMode.valueOf("NORMAL");
            // The deployment is named "test". The ShutdownContext is cast from the context value,
            // so a value of another type fails with ClassCastException, which rethrow passes on.
            startupContext.putValue("proxykey113",
                    recorder.createDeployment(
                            "test",
                            knownFiles,
                            knownDirectories,
                            launchMode,
                            (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                            "/", "UTF-8", null, null, true,
                            null));
            // The servlet name "javax.ws.rs.core.Application" is what links this registration to
            // the servlet mapping below, so both strings must stay identical. Class.forName uses the
            // thread context loader and runs static initializers. A missing class raises
            // ClassNotFoundException.
            startupContext.putValue("proxykey115",
                    recorder.registerServlet(
                            (RuntimeValue) startupContext.getValue("proxykey113"),
                            "javax.ws.rs.core.Application",
                            Class.forName("io.quarkus.resteasy.runtime.ResteasyServlet",
                                    true, Thread.currentThread().getContextClassLoader()),
                            true, 1,
                            (BeanContainer) startupContext.getValue("proxykey102"), null));
            recorder.addServletMapping(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    "javax.ws.rs.core.Application",
                    "/api/*");
            // The factory is given as a class name string rather than a Class, so no class is
            // loaded here, unlike the servlet and listener classes.
            recorder.addServletInitParameter(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    "resteasy.injector.factory",
                    "io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
            // Built-in providers are turned off below, so this list must name every provider the app
            // needs. Entries are separated by commas, with no spaces.
            recorder.addServletInitParameter(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    "resteasy.providers",
                    "io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyViolationExceptionMapper,io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver,org.jboss.resteasy.plugins.providers.DefaultTextPlain,org.jboss.resteasy.client.jaxrs.internal.CompletionStageRxInvokerProvider,io.quarkus.resteasy.runtime.vertx.JsonObjectWriter,org.jboss.pnc.deliverablesanalyzer.rest.ErrorMapper,org.jboss.resteasy.plugins.providers.ReactiveStreamProvider,org.jboss.resteasy.plugins.interceptors.CacheControlFeature,org.jboss.resteasy.plugins.interceptors.ServerContentEncodingAnnotationFeature,org.jboss.resteasy.plugins.providers.CompletionStageProvider,org.jboss.resteasy.plugins.interceptors.ClientContentEncodingAnnotationFeature,io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper,org.jboss.resteasy.plugins.providers.DefaultNumberWriter,org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider,org.jboss.resteasy.plugins.providers.jackson.UnrecognizedPropertyExceptionHandler,io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer,io.quarkus.resteasy.runtime.vertx.JsonArrayReader,io.quarkus.resteasy.runtime.vertx.JsonObjectReader,org.jboss.resteasy.plugins.providers.FileProvider,io.quarkus.resteasy.runtime.ForbiddenExceptionMapper,io.quarkus.resteasy.runtime.CompositeExceptionMapper,org.jboss.resteasy.plugins.interceptors.MessageSanitizerContainerResponseFilter,org.jboss.resteasy.plugins.providers.jackson.PatchMethodFilter,io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper,org.jboss.resteasy.plugins.providers.MultiValuedParamConverterProvider,org.jboss.resteasy.plugins.providers.ByteArrayProvider,org.jboss.resteasy.plugins.providers.DefaultBooleanWriter,org.jboss.resteasy.plugins.providers.StringTextStar,io.quarkus.resteasy.runtime.vertx.JsonArrayWriter,io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper,io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper,org.jboss.resteasy.plugins.providers.StreamingOutputProvider,org.jboss.resteasy.plugins.providers.ReaderProvider,org.jboss.resteasy.plugins.providers.sse.SseEventSinkInterceptor,org.jboss.pnc.deliverablesanalyzer.rest.LoggingFilter,org.jboss.resteasy.plugins.providers.DataSourceProvider,org.jboss.resteasy.plugins.providers.AsyncStreamingOutputProvider,org.jboss.resteasy.plugins.providers.FileRangeWriter,org.jboss.resteasy.plugins.providers.InputStreamProvider");
            // The resource classes use the same comma-separated form, without spaces, as the
            // provider list above.
            recorder.addServletInitParameter(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    "resteasy.scanned.resources",
                    "org.jboss.pnc.deliverablesanalyzer.rest.AnalyzeResource,org.jboss.pnc.deliverablesanalyzer.rest.VersionResource");
            recorder.addServletInitParameter(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    "resteasy.use.builtin.providers", "false");
            recorder.addServletInitParameter(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    "resteasy.servlet.mapping.prefix",
                    "/api");
            recorder.addServletInitParameter(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    "resteasy.unwrapped.exceptions",
                    "io.quarkus.arc.ArcUndeclaredThrowableException");
            // The application class is passed by name only, so it is not loaded during this task.
            recorder.addServletInitParameter(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    "javax.ws.rs.Application",
                    "org.jboss.pnc.deliverablesanalyzer.App");
            // This is registered after all init parameters and before the boot, and it receives
            // the same bean container from proxykey102 as the servlet.
            recorder.registerListener(
                    (RuntimeValue) startupContext.getValue("proxykey113"),
                    Class.forName(
                            "io.quarkus.undertow.runtime.HttpSessionContext", true,
                            Thread.currentThread().getContextClassLoader()),
                    (BeanContainer) startupContext.getValue("proxykey102"));
            // The boot comes last, after the servlet, mapping, parameters and listener are
            // attached to proxykey113. UndertowBuildStep$boot casts the stored result to
            // DeploymentManager for startUndertow.
            startupContext.putValue("proxykey118",
                    recorder.bootServletContainer(
                            (RuntimeValue) startupContext.getValue("proxykey113"),
                            (BeanContainer) startupContext.getValue("proxykey102"),
                            LaunchMode.valueOf("NORMAL"),
                            (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")));
        } catch (Throwable t) {
            // rethrow throws t itself, so callers see the original exception type, checked ones
            // included, and not a wrapper.
            throw rethrow(t);
        }
    }

    /**
     * This returns a new zero-length array each time, and deploy hands it to deploy_0 as args.
     */
    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
