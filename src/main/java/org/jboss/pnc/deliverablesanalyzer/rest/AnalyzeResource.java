/*
 * Serves POST /api/analyze. It takes a JSON list of URLs, opens each one and answers one
 * Deliverable per URL, in request order, listing a name, a byte count and a SHA-256 hex sum for
 * each file. analyze checks the input and turns failures into 400 responses. files decides between
 * archive entries and one single file, and file hashes one stream to its end. The first bad or
 * unreadable URL ends the whole request, so no partial list is returned.
 */
package org.jboss.pnc.deliverablesanalyzer.rest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Together with App's /api, this gives /api/analyze.
 */
@Path("/analyze")
public class AnalyzeResource {

    /**
     * size is the number of bytes read; sha256 is 64 lowercase hex characters.
     */
    public record FileInfo(String name, long size, String sha256) {
    }

    public record Deliverable(String url, List<FileInfo> files) {
    }

    /**
     * Reads each URL in turn and answers the files in it: each file entry of a zip or jar archive,
     * else the file itself, named by the last segment of the URL's path.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<Deliverable> analyze(List<String> urls) {
        // An empty JSON array, as in RestApiTest, or a null body both answer 400, which
        // ErrorMapper renders as JSON.
        if (urls == null || urls.isEmpty()) {
            throw new BadRequestException("No URLs given");
        }
        List<Deliverable> deliverables = new ArrayList<>();
        for (String url : urls) {
            URL location;
            try {
                // new URI rejects text such as "not a url" because of its spaces, and toURL
                // rejects a URI that has no scheme; either case becomes a 400.
                location = new URI(url).toURL();
            } catch (Exception e) {
                throw new BadRequestException("Not a URL: " + url);
            }
            // The stream is closed once files returns or throws, including when a ZipInputStream
            // has been reading from it.
            try (InputStream in = location.openStream()) {
                // getPath leaves out any query, so a URL ending in "x.jar?dl=1" is still read as
                // an archive.
                deliverables.add(new Deliverable(url, files(location.getPath(), in)));
            } catch (IOException e) {
                // A missing file: URI throws FileNotFoundException, an IOException, and so answers
                // 400 with the reason.
                throw new BadRequestException("Cannot read " + url + ": " + e.getMessage());
            }
        }
        return deliverables;
    }

    private static List<FileInfo> files(String path, InputStream in) throws IOException {
        List<FileInfo> files = new ArrayList<>();
        // The suffix test is case-sensitive, so "A.ZIP" is hashed as one single file.
        if (path.endsWith(".zip") || path.endsWith(".jar")) {
            ZipInputStream zip = new ZipInputStream(in);
            // getNextEntry places the stream at that entry's data, so reading zip up to
            // end-of-stream covers only the current entry.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                // Directory entries such as "docs/" are skipped; file names keep their path inside
                // the archive, for example "docs/b.txt".
                if (!entry.isDirectory()) {
                    files.add(file(entry.getName(), zip));
                }
            }
        } else {
            // lastIndexOf returns -1 when the path has no slash, so +1 keeps the whole path; a
            // path ending in "/" gives an empty name.
            files.add(file(path.substring(path.lastIndexOf('/') + 1), in));
        }
        return files;
    }

    private static FileInfo file(String name, InputStream in) throws IOException {
        MessageDigest sha256;
        try {
            // The Java platform must support SHA-256, so this catch is not expected to run; if it
            // does, the unchecked exception becomes a 500 through ErrorMapper.
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // The digest stream updates sha256 with every byte read, and transferTo reads to the end
        // and returns the count; for "hello\n" this gives 6.
        long size = new DigestInputStream(in, sha256).transferTo(OutputStream.nullOutputStream());
        // digest() completes the hash, and its 32 bytes become 64 lowercase hex characters.
        return new FileInfo(name, size, HexFormat.of().formatHex(sha256.digest()));
    }
}
