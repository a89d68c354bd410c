/*
 * Startup task that creates two metrics handlers from one recorder, both built with the /q/metrics
 * root, and stores them under proxykey110 and proxykey111. Both keys must be stored, because each
 * names a separate route handler.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$createRoute implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeMetricsProcessor.createRoute");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // One handler for /metrics/* and one for /metrics, both resolving paths under /q/metrics.
        SmallRyeMetricsRecorder recorder = new SmallRyeMetricsRecorder();
        startupContext.putValue("proxykey110", recorder.handler("/q/metrics"));
        startupContext.putValue("proxykey111", recorder.handler("/q/metrics"));
    }

    /**
     * deploy_0 ignores its argument array.
     */
    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
