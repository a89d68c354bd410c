package org.jboss.pnc.deliverablesanalyzer.rest;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.config.ConfigProvider;

@Path("/version")
public class VersionResource {

    /** The version of the build, which Maven writes into application.properties. */
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    public String version() {
        return ConfigProvider.getConfig().getValue("quarkus.application.version", String.class);
    }
}
