/*
 * Tests the REST API through RunningApp: the landing page, the version, analysis of a zip and of a
 * plain file, JSON errors and request logging. Input files live in JUnit temp directories and are
 * passed as file: URIs, so analyze reads them without any network.
 */
package org.jboss.pnc.deliverablesanalyzer.rest;

import static io.quarkus.runner.RunningApp.get;
import static io.quarkus.runner.RunningApp.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestApiTest {

    /** SHA-256 sums of "hello\n" and "world!!\n", as sha256sum prints them. */
    static final String HELLO = "5891b5b522d5df086d0ff0b110fbd9d21bb4fc7163af34d08286a2e846f6be03";
    /**
     * Used twice, since docs/b.txt in the zip and notes.txt hold the same bytes and so have the
     * same sum.
     */
    static final String WORLD = "f7d8adbcbba95e06916f2f315203371ffb4e28de6d6d429796d68e86afa22498";

    @Test
    void landingPageIsServed() throws Exception {
        for (String path : new String[]{"/", "/index.html"}) {
            HttpResponse<String> response = get(path);
            assertEquals(200, response.statusCode());
            // Both "/" and "/index.html" must serve the same page, with its link to the version
            // endpoint.
            assertTrue(response.body().contains("href=\"/api/version\""), response.body());
        }
    }

    @Test
    void versionIsThatOfTheBuild() throws Exception {
        // The build that runs the tests must set expected.version; if it is absent, getProperty
        // returns null and the test fails.
        assertEquals(System.getProperty("expected.version"), get("/api/version").body());
    }

    @Test
    void analyzeListsTheFilesOfEachDeliverable(@TempDir Path dir) throws Exception {
        Path zip = dir.resolve("dist.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            // A directory entry with no data; the expected output lacks it, which checks that
            // analyze skips directories.
            out.putNextEntry(new ZipEntry("docs/"));
            out.putNextEntry(new ZipEntry("a.txt"));
            // "hello\n" is 6 bytes and "world!!\n" is 8, the sizes expected below.
            out.write("hello\n".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("docs/b.txt"));
            out.write("world!!\n".getBytes(StandardCharsets.UTF_8));
        }
        Path text = Files.writeString(dir.resolve("notes.txt"), "world!!\n");
        // The order of the URLs here is the order of the deliverables in the answer.
        String urls = "[\"" + zip.toUri() + "\",\"" + text.toUri() + "\"]";
        HttpResponse<String> response = send("POST", "/api/analyze", urls, "Content-Type", "application/json");
        assertEquals(200, response.statusCode());
        // The comparison is exact, so it depends on the record component order (url, files, name,
        // size, sha256) and on entries coming in the order they were written.
        assertEquals("[{\"url\":\"" + zip.toUri() + "\",\"files\":[{\"name\":\"a.txt\",\"size\":6,\"sha256\":\"" + HELLO
                + "\"},{\"name\":\"docs/b.txt\",\"size\":8,\"sha256\":\"" + WORLD + "\"}]},{\"url\":\"" + text.toUri()
                + "\",\"files\":[{\"name\":\"notes.txt\",\"size\":8,\"sha256\":\"" + WORLD + "\"}]}]",
                response.body());
    }

    @Test
    void badRequestsAnswerJsonErrors(@TempDir Path dir) throws Exception {
        // These cover an empty list, a URI with spaces and a missing file, and each must answer
        // 400.
        for (String body : new String[]{"[]", "[\"not a url\"]", "[\"" + dir.resolve("missing.txt").toUri() + "\"]"}) {
            HttpResponse<String> response = send("POST", "/api/analyze", body, "Content-Type", "application/json");
            assertEquals(400, response.statusCode(), body);
            assertTrue(response.body().startsWith("{\"error\":\""), response.body());
        }
        // An unknown path still gets a JSON body, through ErrorMapper.
        HttpResponse<String> notFound = get("/api/nothing");
        assertEquals(404, notFound.statusCode());
        assertTrue(notFound.body().startsWith("{\"error\":\""), notFound.body());
    }

    @Test
    void eachRequestIsLogged() throws Exception {
        // publish may be called from a server thread while the test thread reads the list, hence a
        // thread-safe list.
        List<String> lines = new CopyOnWriteArrayList<>();
        // Named like LoggingFilter's logger, so its records reach the handler added below.
        Logger logger = Logger.getLogger(LoggingFilter.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // The record carries the format pattern and its arguments, and String.format
                // rebuilds the logged line.
                lines.add(String.format(record.getMessage(), record.getParameters()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(handler);
        try {
            get("/api/version");
            get("/api/nothing");
        } finally {
            // Removed in finally, so later tests add no lines even when a request fails.
            logger.removeHandler(handler);
        }
        // Both lines must appear, in request order, including the 404 that ErrorMapper produced.
        assertEquals(List.of("GET /api/version 200", "GET /api/nothing 404"), lines);
    }
}
