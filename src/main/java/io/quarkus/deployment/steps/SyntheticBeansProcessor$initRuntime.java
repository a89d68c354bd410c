/*
 * Collects objects that earlier startup tasks left in the shared StartupContext and gives them to
 * the ArcRecorder's initRuntimeSupplierBeans as one map. It first turns the RuntimeValues under
 * proxykey58 and proxykey59 into suppliers and stores them back as proxykey96 and proxykey97. It
 * then reads ten context values and puts each one into the map under a type-name key. Every read
 * expects its key to have been put by a task that ran before this one. Of these, proxykey46,
 * proxykey48 and proxykey49 come from VertxCoreProcessor$build.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ArcRecorder recorder;

        recorder = new ArcRecorder
                ();
        // Both suppliers are stored here because the map entries below read them back from the context.
        // Moving those reads above this line would lose them.
        startupContext.putValue("proxykey96",
                recorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey58")));
        startupContext.putValue("proxykey97",
                recorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey59")));
        // Each key is a type name with a suffix. The two EventLoopGroup entries differ only in
        // their suffix, so both stay in the HashMap. A repeated key would silently replace the
        // earlier value.
        Map suppliers = new HashMap();
        Object schedulerContext = startupContext.getValue("proxykey91");
        suppliers.put("io_quarkus_scheduler_common_runtime_SchedulerContext_97d170e1550eee4afc0af065b78cda302a97674c",
                schedulerContext);
        Object bossEventLoopGroup = startupContext.getValue("proxykey49");
        suppliers.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                bossEventLoopGroup);
        Object vertx = startupContext.getValue("proxykey46");
        suppliers.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", vertx);
        Object mutinyRouter = startupContext.getValue("proxykey97");
        suppliers.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c",
                mutinyRouter);
        Object oasFilter = startupContext.getValue("proxykey69");
        suppliers.put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c",
                oasFilter);
        Object managedExecutor = startupContext.getValue("proxykey51");
        suppliers
                .put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", managedExecutor);
        Object router = startupContext.getValue("proxykey96");
        suppliers.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", router);
        Object basicAuthenticationMechanism = startupContext.getValue("proxykey36");
        suppliers
                .put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c",
                basicAuthenticationMechanism);
        // Unlike the other reads, this one uses a fixed StartupContext key name rather than a
        // proxykey. Its value goes into the map under the plain Object type key.
        Object rawCommandLineArgs = startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        suppliers.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", rawCommandLineArgs);
        Object mainEventLoopGroup = startupContext.getValue("proxykey48");
        suppliers.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                mainEventLoopGroup);
        // This is called only after all ten entries are in place, so the recorder receives the
        // whole map at once.
        recorder.initRuntimeSupplierBeans(suppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
