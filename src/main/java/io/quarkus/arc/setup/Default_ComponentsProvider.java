/*
 * Registers the beans the container can hand out by building a list of InjectableBean objects in
 * getComponents. Every entry is a nested Bean, or an anonymous subclass of it. A Bean resolves a
 * lookup by calling its supplier directly when it is Dependent, or by asking the active context of
 * its scope otherwise. The synthetic beans added through synthetic read their instance from
 * ArcRecorder.supplierMap under a string key, and they do so at each creation. The startup tasks
 * that fill that map must therefore have run before such a bean is first requested.
 * CurrentVertxRequest differs: its bean always returns one client proxy, which forwards each call
 * to the request-scoped instance active at call time.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.scheduler.common.runtime.SchedulerContext;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.netty.channel.EventLoopGroup;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.metrics.MetricsRequestHandler;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.RoutingContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.Dependent;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Singleton;
import javax.servlet.ServletContext;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.openapi.OASFilter;

/**
 * The beans that the program looks up, found by ArC through the service file. The synthetic ones
 * hand out the values that SyntheticBeansProcessor puts in ArcRecorder.supplierMap.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    /** SHA-1 of "[]", the key suffix of a synthetic bean without a qualifier. */
    private static final String NO_QUALIFIER = "_97d170e1550eee4afc0af065b78cda302a97674c";

    @Override
    public Components getComponents() {
        List<InjectableBean<?>> beans = new ArrayList<>();
        // The anonymous subclass replaces get, so callers receive the proxy and not the
        // request-scoped instance. The supplier CurrentVertxRequest::new is still used through
        // create when the request context builds the real instance.
        beans.add(new Bean(CurrentVertxRequest.class, RequestScoped.class, CurrentVertxRequest::new) {
            // Field initializers run after the Bean constructor, so this already has its type,
            // scope and supplier when the proxy captures it. One proxy is made per bean object.
            final Object proxy = new CurrentVertxRequest_ClientProxy(this);

            @Override
            public Object get(CreationalContext<Object> creationalContext) {
                return proxy;
            }
        });
        // The supplier calls postConstruct itself because create only runs the supplier and does
        // no other lifecycle work.
        beans.add(new Bean(SmallRyeHealthReporter.class, Singleton.class, () -> {
            SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();
            reporter.postConstruct();
            return reporter;
        }));
        beans.add(new Bean(MetricsRequestHandler.class, Singleton.class, MetricsRequestHandler::new));
        // The OASFilter is looked up when the service is created, not when this list is built. It
        // resolves to the synthetic OASFilter bean below, whose value
        // SmallRyeOpenApiProcessor.handler stores under proxykey69.
        beans.add(new Bean(OpenApiDocumentService.class, Singleton.class, () -> new OpenApiDocumentService(
                Arc.container().instance(OASFilter.class).get(), ConfigProvider.getConfig())));
        // Most keys are the type name with dots turned into underscores, plus a suffix. Each key
        // must equal, character for character, the key the startup tasks put in the supplier map.
        synthetic(beans, "javax_servlet_ServletContext" + NO_QUALIFIER, ServletContext.class, null);
        synthetic(beans, "io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport" + NO_QUALIFIER,
                ResteasyConfigSupport.class, null);
        synthetic(beans, "io_quarkus_scheduler_common_runtime_SchedulerContext" + NO_QUALIFIER, SchedulerContext.class,
                null);
        synthetic(beans, "io_vertx_core_Vertx" + NO_QUALIFIER, Vertx.class, null);
        synthetic(beans, "io_vertx_ext_web_Router" + NO_QUALIFIER, Router.class, null);
        synthetic(beans, "io_vertx_mutiny_ext_web_Router" + NO_QUALIFIER, io.vertx.mutiny.ext.web.Router.class, null);
        synthetic(beans, "org_eclipse_microprofile_openapi_OASFilter" + NO_QUALIFIER, OASFilter.class, null);
        synthetic(beans, "io_smallrye_context_SmallRyeManagedExecutor" + NO_QUALIFIER, SmallRyeManagedExecutor.class,
                null);
        synthetic(beans, "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism" + NO_QUALIFIER,
                BasicAuthenticationMechanism.class, null);
        // The two EventLoopGroup beans share a type and differ only in qualifier and key suffix.
        // Neither carries the default qualifier, so a lookup needs BossEventLoopGroup or
        // MainEventLoopGroup to pick one.
        synthetic(beans, "io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                EventLoopGroup.class, BossEventLoopGroup.Literal.INSTANCE);
        synthetic(beans, "io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                EventLoopGroup.class, MainEventLoopGroup.Literal.INSTANCE);
        // The command-line arguments are exposed as String[] under the CommandLineArguments
        // qualifier. This key is the one that initRuntime fills from the raw-command-line-args
        // context value.
        synthetic(beans, "java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", String[].class,
                new AnnotationLiteral<CommandLineArguments>() {
                });
        // Only the bean list is filled; the other three arguments are empty.
        return new Components(beans, List.of(), List.of(), Map.of());
    }

    /**
     * Each call adds one Dependent bean whose id is the key, so the id and the supplier-map entry
     * are the same string.
     */
    private static void synthetic(List<InjectableBean<?>> beans, String key, Class<?> type, Annotation qualifier) {
        // The map is read inside the supplier, at each create, so building this list does not
        // depend on the startup tasks. With Dependent scope, every lookup calls the stored
        // supplier again.
        Bean bean = new Bean(type, Dependent.class, () -> ArcRecorder.supplierMap.get(key).get());
        bean.id = key;
        // A null qualifier keeps the default qualifier set from the field initializer.
        if (qualifier != null) {
            bean.qualifiers = Set.of(qualifier, Any.Literal.INSTANCE);
        }
        beans.add(bean);
    }

    /**
     * A minimal InjectableBean with a fixed type, scope and supplier. The id and qualifiers stay
     * writable so that synthetic can change them after construction.
     */
    static class Bean implements InjectableBean<Object> {

        final Class<?> type;
        final Class<? extends Annotation> scope;
        final Supplier<?> creator;
        String id;
        Set<Annotation> qualifiers = Qualifiers.DEFAULT_QUALIFIERS;

        Bean(Class<?> type, Class<? extends Annotation> scope, Supplier<?> creator) {
            this.type = type;
            this.scope = scope;
            this.creator = creator;
            // The id defaults to the class name; synthetic overwrites it with its key.
            this.id = type.getName();
        }

        @Override
        public String getIdentifier() {
            return id;
        }

        @Override
        public Set<Type> getTypes() {
            // Only the given class and Object are bean types, so lookups by a supertype or
            // interface of the class do not match this bean.
            return Set.of(type, Object.class);
        }

        @Override
        public Set<Annotation> getQualifiers() {
            return qualifiers;
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return scope;
        }

        @Override
        public Class<?> getBeanClass() {
            return type;
        }

        @Override
        public Object create(CreationalContext<Object> creationalContext) {
            return creator.get();
        }

        @Override
        public Object get(CreationalContext<Object> creationalContext) {
            // A Dependent bean gets a new instance on every call, with no context involved. Any
            // other scope goes through that scope's active context, which calls create when it
            // holds no instance yet. For example, the first get on a Singleton bean runs the
            // supplier, and later gets return the stored instance.
            return scope == Dependent.class ? create(creationalContext)
                    : Arc.container().getActiveContext(scope).get(this, creationalContext);
        }
    }

    /** Hands each call to the instance of the request that is active on the calling thread. */
    static class CurrentVertxRequest_ClientProxy extends CurrentVertxRequest implements ClientProxy {

        final Bean bean;

        CurrentVertxRequest_ClientProxy(Bean bean) {
            this.bean = bean;
        }

        @Override
        public Object arc_contextualInstance() {
            // The context is looked up on every call rather than cached, and a new creational
            // context is built each time.
            return Arc.container().getActiveContext(RequestScoped.class).get(bean, new CreationalContextImpl<>(bean));
        }

        @Override
        public InjectableBean<?> arc_bean() {
            return bean;
        }

        /**
         * Every overridden method below goes through this cast. The instance comes from the bean's
         * create, which builds a CurrentVertxRequest.
         */
        private CurrentVertxRequest delegate() {
            return (CurrentVertxRequest) arc_contextualInstance();
        }

        @Override
        public RoutingContext getCurrent() {
            return delegate().getCurrent();
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current) {
            return delegate().setCurrent(current);
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current, Object otherHttpContextObject) {
            return delegate().setCurrent(current, otherHttpContextObject);
        }

        @Override
        public Object getOtherHttpContextObject() {
            return delegate().getOtherHttpContextObject();
        }

        @Override
        public void setOtherHttpContextObject(Object otherHttpContextObject) {
            delegate().setOtherHttpContextObject(otherHttpContextObject);
        }
    }
}
