/*
 * Startup task for static init that maps two values into one supplier map: the ServletContext from
 * proxykey67 and the ResteasyConfigSupport supplier from proxykey34. Each map key must equal,
 * character for character, the key the matching bean in Default_ComponentsProvider uses to read
 * ArcRecorder.supplierMap.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Static-init counterpart of initRuntime: it fills a supplier map and passes it to
 * initStaticSupplierBeans.
 */
public class SyntheticBeansProcessor$initStatic implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ArcRecorder recorder;

        recorder = new ArcRecorder
                ();
        Map suppliers = new HashMap();
        // UndertowBuildStep.servletContextBean stores proxykey67, so that task has to run before
        // this one.
        Object servletContext = startupContext.getValue("proxykey67");
        suppliers.put("javax_servlet_ServletContext_97d170e1550eee4afc0af065b78cda302a97674c", servletContext);
        // HibernateValidatorProcessor.registerAdditionalBeans stores proxykey34, so it must also
        // run before this task.
        Object resteasyConfigSupport = startupContext.getValue("proxykey34");
        suppliers
                .put("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c",
                resteasyConfigSupport);
        recorder.initStaticSupplierBeans(suppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
