/*
 * Writes one info line per API response, after the resource or ErrorMapper has set its status.
 */
package org.jboss.pnc.deliverablesanalyzer.rest;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

import org.jboss.logging.Logger;

/** Logs each request to the API with its method, path and response status. */
@Provider
public class LoggingFilter implements ContainerResponseFilter {

    private static final Logger LOG = Logger.getLogger(LoggingFilter.class);

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        // getPath leaves out the query; RestApiTest expects exact lines such as "GET /api/nothing
        // 404".
        LOG.infof("%s %s %d", request.getMethod(), request.getUriInfo().getRequestUri().getPath(),
                response.getStatus());
    }
}
