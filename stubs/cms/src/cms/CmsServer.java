/*
 * Stand-in for the congregation's CMS, which no machine here can reach: a small HTTP server on
 * this machine, at the address of the app's baseUrl. An app's feed /site/rss/json/<name>.aspx is
 * the file stubs/cms/data/<app guid>/<name>.json, the app found by "appguid" in the query ("a" on
 * track.aspx); any other path (the images that imageSmall names) is a file under stubs/cms/data.
 * An unknown app or file gets 404. Each track.aspx hit is printed, appended to
 * target/cms-track.log and kept in HITS.
 */
package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmsServer {
    static final Path DATA = Paths.get("stubs/cms/data");
    static final Path TRACK_LOG = Paths.get("target/cms-track.log");
    static final String FEEDS = "/site/rss/json/";

    /** The track.aspx hits, each its query (a, p, pl, d), oldest first. */
    public static final List<Map<String, String>> HITS = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;

    /** Starts the server at the host and port of baseUrl, once for this JVM. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", CmsServer::handle);
        server.start();
    }

    /** Stops the server, so that the app's downloads fail until start is called again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Path file = DATA.resolve(path.substring(1)).normalize();
        if (path.startsWith(FEEDS) && path.endsWith(".aspx")) {
            String name = path.substring(FEEDS.length(), path.length() - ".aspx".length());
            String app = query.get(name.equals("track") ? "a" : "appguid");
            Path appData = DATA.resolve(app == null ? "" : app);
            if (app == null || app.isEmpty() || !Files.isDirectory(appData)) {
                file = null;
            } else if (name.equals("track")) {
                track(query);
                respond(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            } else {
                file = appData.resolve(name + ".json");
            }
        }
        if (file == null || !Files.isRegularFile(file)) {
            respond(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
        } else {
            respond(exchange, 200, Files.readAllBytes(file));
        }
    }

    static void track(Map<String, String> query) throws IOException {
        String line = "CMS track: a=" + query.get("a") + " p=" + query.get("p") + " pl=" + query.get("pl") + " d=" + query.get("d");
        System.out.println(line);
        Files.createDirectories(TRACK_LOG.getParent());
        Files.write(TRACK_LOG, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        HITS.add(query);
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
