/*
 * Reads the banner runtime configuration, wraps it in a RuntimeValue, and has BannerRecorder build
 * a banner supplier from it and a fixed text literal; that supplier is then stored in the startup
 * context under a string key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BannerRecorder;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class BannerProcessor$recordBanner implements StartupTask {


    @Override
    public void deploy(StartupContext context) {
                context.setCurrentBuildStepName("BannerProcessor.recordBanner");
        deploy_0(context, $quarkus$createArray());
            }

    public void deploy_0(StartupContext context, Object[] args) {
        BannerRuntimeConfig config = Config.BannerRuntimeConfig;
        RuntimeValue configValue = new RuntimeValue<>(config);
        context.putValue("proxykey53",new BannerRecorder(configValue
		  
		  ).provideBannerSupplier("__  ____  __  _____   ___  __ ____  ______ \n --/ __ \\/ / / / _ | / _ \\/ //_/ / / / __/ \n -/ /_/ / /_/ / __ |/ , _/ ,< / /_/ /\\ \\   \n" +
        "--\\___\\_\\____/_/ |_/_/|_/_/|_|\\____/___/   \n"));
    }

    /**
     * Always returns an empty array, which deploy passes on; deploy_0 never reads its args
     * parameter.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
