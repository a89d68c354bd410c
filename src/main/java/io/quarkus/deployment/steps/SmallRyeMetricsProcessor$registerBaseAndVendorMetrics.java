/*
 * Startup task that registers the base metrics and then the vendor metrics through one recorder
 * instance. It reads and writes no startup context keys, so no task in these files depends on it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$registerBaseAndVendorMetrics implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeMetricsProcessor.registerBaseAndVendorMetrics");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        SmallRyeMetricsRecorder recorder = new SmallRyeMetricsRecorder();
        recorder.registerBaseMetrics();
        recorder.registerVendorMetrics();
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
