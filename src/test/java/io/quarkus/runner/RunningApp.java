/*
 * Holds the one ApplicationImpl that every test class shares. The first use of any member runs the
 * static block, which starts the program and reads its HTTP port; send and get then issue requests
 * against localhost on that port.
 */
package io.quarkus.runner;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.microprofile.config.ConfigProvider;

/** Starts the program once per test JVM, as GeneratedMain does, and sends it requests. */
public class RunningApp {

    public static final ApplicationImpl APP = new ApplicationImpl();
    static final String[] ARGS = new String[0];
    public static final int PORT;

    static {
        APP.start(ARGS);
        // Read after start, from the same config that the program bound its HTTP settings from.
        PORT = ConfigProvider.getConfig().getValue("quarkus.http.port", Integer.class);
    }

    public static HttpResponse<String> send(String method, String path, String body, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + PORT + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // HttpRequest.Builder.headers takes name and value pairs and rejects an empty array, hence
        // this check.
        if (headers.length > 0) {
            request.headers(headers);
        }
        // A new default client is made for each call, and it does not follow redirects, which the
        // Swagger UI test relies on.
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static HttpResponse<String> get(String path, String... headers) throws Exception {
        return send("GET", path, null, headers);
    }
}
