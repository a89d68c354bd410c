/*
 * Turns any exception that leaves an API resource, including the one raised for an unknown path,
 * into a JSON error response.
 */
package org.jboss.pnc.deliverablesanalyzer.rest;

import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/** Answers an exception as {"error": message}, with its own HTTP status or else 500. */
@Provider
public class ErrorMapper implements ExceptionMapper<Exception> {

    @Override
    public Response toResponse(Exception exception) {
        // BadRequestException from AnalyzeResource gives 400 and an unmatched path gives 404, as
        // RestApiTest checks.
        int status = exception instanceof WebApplicationException
                ? ((WebApplicationException) exception).getResponse().getStatus()
                : 500;
        // Map.of rejects null values, so a null message becomes the text "null".
        return Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(Map.of("error", String.valueOf(exception.getMessage()))).build();
    }
}
