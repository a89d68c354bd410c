/*
 * Startup task that initializes runtime logging in normal launch mode from the console, log and
 * build-time log configuration. It passes a false flag, a null, four empty lists and the banner
 * value. The banner value is read at call time, so BannerProcessor.recordBanner must have run
 * first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // Logs the banner that BannerProcessor.recordBanner stores under proxykey53.
        new LoggingSetupRecorder(new RuntimeValue<>(Config.ConsoleRuntimeConfig)).initializeLogging(
                Config.LogConfig, Config.LogBuildTimeConfig, false, null,
                List.of(), List.of(), List.of(), List.of(),
                (RuntimeValue) startupContext.getValue("proxykey53"), LaunchMode.NORMAL);
    }

    /**
     * Empty because deploy_0 takes every input from Config and the startup context.
     */
    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
