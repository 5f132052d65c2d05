package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers that the app calls, which can't be reached here: the file host
 * (drive.google.com), the scores server (scores.example), the store page (play.google.com) and
 * the radio stations' hosts. One HTTP server on this machine answers for all of them, and while
 * it runs the app's settings drive.url, scores.url, store.url and radio.url point at it.
 * - the file host serves the files of a folder by their ids, listed in the folder's "ids" file;
 *   an id it does not list answers 404;
 * - the scores server records each report that is posted to it (its page and its form);
 * - the store page answers for this app's package only;
 * - the radio host streams the folder's short "radio.mp3" at each station's path under /radio.
 */
public final class StandInServer {
    private static final String[] SETTINGS = {"drive.url", "scores.url", "store.url"};

    /** The reports posted so far, each as "page form", e.g. "add_downloads did=...&product=...". */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final Map<String, File> files = new HashMap<>();
    private final File radio;
    private final HttpServer http;

    private StandInServer(File folder) throws IOException {
        for (String line : Files.readAllLines(new File(folder, "ids").toPath())) {
            String[] idAndName = line.trim().split(" ");
            if (idAndName.length == 2) files.put(idAndName[0], new File(folder, idAndName[1]));
        }
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/uc", this::download);
        http.createContext("/store/apps/details", this::storePage);
        http.createContext("/radio/", this::radioStream);
        radio = new File(folder, "radio.mp3");
        http.createContext("/", this::report);
    }

    /** Starts the server on a free port of this machine and points the app's settings at it. */
    public static StandInServer start(File folder) throws IOException {
        StandInServer server = new StandInServer(folder);
        server.http.start();
        String address = "http://localhost:" + server.http.getAddress().getPort();
        for (String setting : SETTINGS) System.setProperty(setting, address);
        System.setProperty("radio.url", address + "/radio");
        System.out.println("stand-in server: " + address);
        return server;
    }

    /** Stops answering; the settings stay, so the app's calls fail as with a server that is down. */
    public void stop() {
        http.stop(0);
    }

    private void download(HttpExchange exchange) throws IOException {
        String id = query(exchange).get("id");
        File file = id == null ? null : files.get(id);
        if (file == null || !file.isFile()) {
            answer(exchange, 404, "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            answer(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private void storePage(HttpExchange exchange) throws IOException {
        String id = query(exchange).get("id");
        if ("ru.ixnetia.cards_cs".equals(id)) {
            answer(exchange, 200, ("<html><body>" + id + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            answer(exchange, 404, "no such app".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void radioStream(HttpExchange exchange) throws IOException {
        // Every station gets the same short file, sent whole with its length, so the stream ends;
        // a live station's stream has no set length and goes on.
        answer(exchange, 200, Files.readAllBytes(radio.toPath()));
    }

    private void report(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith(".php")) {
            answer(exchange, 404, "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String page = path.substring(1, path.length() - ".php".length());
        reports.add(page + " " + form);
        System.out.println("report: " + page + " " + form);
        answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        if (query == null) return values;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) values.put(pair.substring(0, equals), pair.substring(equals + 1));
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
