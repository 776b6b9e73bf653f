package com.valtavo.backend;

import com.android.aesjni.AESEncrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (index.php on the base URLs), which can't be had here: a small
 * HTTP server on 127.0.0.1. m=slist answers the given sample file's servers and ad config, with
 * the list and this server's own base URL encoded by the app's AESEncrypt; m=pingResult and
 * m=adEvent posts are recorded. Every request is logged.
 */
public class BackendServer {
    public final List<JSONObject> pingResults = new CopyOnWriteArrayList<>();
    public final List<JSONObject> adEvents = new CopyOnWriteArrayList<>();
    private final JSONObject sample;
    private final HttpServer server;

    public BackendServer(Path sampleFile) throws IOException, JSONException {
        sample = new JSONObject(Files.readString(sampleFile));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        String method = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("m=")) {
                method = pair.substring(2);
            }
        }
        try {
            JSONObject answer = new JSONObject().put("code", 0);
            if ("slist".equals(method)) {
                String baseUrls = new JSONArray().put(getBaseUrl()).toString();
                answer.put("data", AESEncrypt.encode(null, sample.getJSONArray("servers").toString()))
                        .put("baseServerList", AESEncrypt.encode(null, baseUrls))
                        .put("adconfig", sample.getJSONObject("adconfig").toString());
            } else if ("pingResult".equals(method)) {
                pingResults.add(new JSONObject(body));
            } else if ("adEvent".equals(method)) {
                adEvents.add(new JSONObject(body));
            } else {
                answer = null;
            }
            reply(exchange, answer == null ? 404 : 200, answer == null ? "{}" : answer.toString());
        } catch (JSONException e) {
            reply(exchange, 400, "{}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
