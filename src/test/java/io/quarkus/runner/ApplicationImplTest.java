/*
 * Checks over real HTTP, against the program that RunningApp starts once per JVM, that the
 * built-in routes for health, OpenAPI, Swagger UI, metrics, static files and CORS answer as the
 * start-up steps set them up. The first call to RunningApp.get or send triggers its static start.
 * The last test compares values the steps stored in ApplicationImpl.STARTUP_CONTEXT with the beans
 * that the Arc container resolves, by identity, so a step that exposes a different instance from
 * the one it stored fails.
 */
package io.quarkus.runner;

import static io.quarkus.runner.RunningApp.get;
import static io.quarkus.runner.RunningApp.send;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.scheduler.common.runtime.SchedulerContext;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;

import java.net.http.HttpResponse;
import java.util.function.Supplier;

import javax.enterprise.util.AnnotationLiteral;
import javax.servlet.ServletContext;

import org.eclipse.microprofile.openapi.OASFilter;
import org.junit.jupiter.api.Test;

class ApplicationImplTest {

    @Test
    void healthRoutesAnswerUp() throws Exception {
        // The empty suffix is the combined /q/health endpoint; each path is passed as the
        // assertion message so a failure names it.
        for (String path : new String[]{"", "/live", "/ready", "/started", "/well", "/group"}) {
            HttpResponse<String> response = get("/q/health" + path);
            assertEquals(200, response.statusCode(), path);
            // Whitespace is removed first, so pretty-printed JSON still starts with
            // {"status":"UP".
            assertTrue(response.body().replaceAll("\\s", "").startsWith("{\"status\":\"UP\""), response.body());
        }
    }

    @Test
    void openApiDocumentListsTheApiInEachFormat() throws Exception {
        // With no Accept header and no format, the document comes back as YAML.
        String yaml = get("/q/openapi").body();
        assertTrue(yaml.startsWith("---\nopenapi:") && yaml.contains("/api/analyze:") && yaml.contains("/api/version:"),
                yaml);
        // The same document is selected as JSON by the Accept header, the format parameter or the
        // .json suffix, and as YAML by .yaml or .yml.
        assertTrue(get("/q/openapi", "Accept", "application/json").body().contains("\"/api/analyze\" : {"));
        assertTrue(get("/q/openapi?format=json").body().startsWith("{"));
        assertTrue(get("/q/openapi.json").body().startsWith("{"));
        assertTrue(get("/q/openapi.yaml").body().startsWith("---"));
        assertTrue(get("/q/openapi.yml").body().startsWith("---"));
    }

    @Test
    void swaggerUiServesItsPageLoadingTheDocument() throws Exception {
        // The default HttpClient does not follow redirects, so the 302 itself is visible here.
        HttpResponse<String> redirect = get("/q/swagger-ui");
        assertEquals(302, redirect.statusCode());
        assertEquals("/q/swagger-ui/", redirect.headers().firstValue("location").orElse(null));
        // The page has to point at /q/openapi, or the UI would load no document.
        assertTrue(get("/q/swagger-ui/").body().contains("url: '/q/openapi'"));
        for (String file : new String[]{"swagger-ui.css", "swagger-ui-bundle.js", "swagger-ui-standalone-preset.js"}) {
            assertEquals(200, get("/q/swagger-ui/" + file).statusCode(), file);
        }
    }

    @Test
    void metricsAnswerPrometheusTextAndJson() throws Exception {
        String text = get("/q/metrics").body();
        // The leading "\n" makes base_ and vendor_ match only at the start of a line.
        assertTrue(text.contains("\nbase_") && text.contains("\nvendor_"), text);
        HttpResponse<String> json = get("/q/metrics/base", "Accept", "application/json");
        assertTrue(json.headers().firstValue("content-type").orElse("").startsWith("application/json"));
        // The JSON form uses dotted names such as "jvm.uptime", unlike the prefixed text form.
        assertTrue(json.body().contains("\"jvm.uptime\""), json.body());
    }

    @Test
    void onlyKnownStaticFilesAreServed() throws Exception {
        assertEquals(200, get("/health-ui/index.html").statusCode());
        assertEquals(200, get("/openapi-ui/swagger-ui.css").statusCode());
        assertEquals(200, get("/template/index.html").statusCode());
        // An unknown file under a served directory still answers 404.
        assertEquals(404, get("/openapi-ui/unknown.css").statusCode());
    }

    @Test
    void corsPreflightIsAnswered() throws Exception {
        // A CORS preflight is an OPTIONS request carrying Origin and
        // Access-Control-Request-Method; a null body is sent as no body.
        HttpResponse<String> response = send("OPTIONS", "/api/analyze", null,
                "Origin", "http://example.org", "Access-Control-Request-Method", "POST");
        // The allowed origin is the request's own origin, echoed back.
        assertEquals("http://example.org", response.headers().firstValue("access-control-allow-origin").orElse(null));
        assertEquals("POST", response.headers().firstValue("access-control-allow-methods").orElse(null));
    }

    @Test
    void beanContainerResolvesTheValuesTheStepsMade() {
        // True only once RunningApp's static block has started the program.
        assertTrue(RunningApp.APP.isStarted());
        ArcContainer container = Arc.container();
        // assertSame checks identity, so the bean must be the very object that the step stored
        // under that key.
        assertSame(value("proxykey46"), container.instance(Vertx.class).get());
        assertSame(value("proxykey58"), container.instance(Router.class).get());
        assertSame(value("proxykey59"), container.instance(io.vertx.mutiny.ext.web.Router.class).get());
        assertSame(value("proxykey67"), container.instance(ServletContext.class).get());
        // The qualifier literals choose between the two EventLoopGroup beans.
        assertSame(value("proxykey48"), container.instance(EventLoopGroup.class, MainEventLoopGroup.Literal.INSTANCE).get());
        assertSame(value("proxykey49"), container.instance(EventLoopGroup.class, BossEventLoopGroup.Literal.INSTANCE).get());
        // assertArrayEquals compares elements, here of the empty RunningApp.ARGS array.
        assertArrayEquals(RunningApp.ARGS, container.instance(String[].class,
                new AnnotationLiteral<CommandLineArguments>() {
                }).get());
        assertSame(value("proxykey44"), container.instance(SchedulerContext.class).get().getExecutor());
        // isResolvable requires exactly one matching bean, so a second OASFilter bean would fail
        // here.
        assertTrue(container.select(OASFilter.class).isResolvable());
        assertSame(value("proxykey69"), container.instance(OASFilter.class).get());
        assertNotNull(container.instance(SmallRyeManagedExecutor.class).get());
        assertNotNull(container.instance(BasicAuthenticationMechanism.class).get());
        assertNotNull(container.instance(ResteasyConfigSupport.class).get());
    }

    /**
     * Unwraps a stored value: a RuntimeValue gives its value, a Supplier such as the one under
     * "proxykey46" is called, and anything else is returned as it is.
     */
    private static Object value(String key) {
        Object value = ApplicationImpl.STARTUP_CONTEXT.getValue(key);
        return value instanceof RuntimeValue ? ((RuntimeValue<?>) value).getValue()
                : value instanceof Supplier ? ((Supplier<?>) value).get() : value;
    }
}
