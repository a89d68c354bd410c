package org.jboss.pnc.deliverablesanalyzer;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

/** The REST API under /api; its resources and providers are listed in UndertowBuildStep.build. */
@ApplicationPath("/api")
public class App extends Application {
}
