package standin.collector;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the monitoring agent's collector, the server NetworkClient talks to: a JDK
 * HttpServer on a free port of 127.0.0.1.
 *
 * <ul>
 * <li>POST /initMobileApp?version=V with a known X-License-Key issues a token;
 * /uploadMobileData?version=V&amp;token=T and /mobileDiagnosticsData?token=T keep the JSON body
 * under the token. A deflated body (Content-Encoding: deflate) is inflated first. Errors come as
 * {"status":"error","result":{"errorCode":n,"errorMessage":m}}: 460 the body is not a JSON object,
 * 461 an unknown license key, 463 a token of another license key, 470 an unknown token.</li>
 * <li>/echo answers the method and the parameters it got, from the query (GET) or from a form body
 * (POST, PUT), as JSON.</li>
 * <li>PUT /upload/NAME keeps the raw body under NAME and answers its size; GET gives it back.</li>
 * </ul>
 */
public class CollectorServer {
    private final HttpServer server;
    private final Set<String> licenseKeys;
    /** token -> the license key it was issued to */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** "type/token" -> bodies received */
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public CollectorServer(String... licenseKeys) throws IOException {
        this.licenseKeys = new HashSet<>(Arrays.asList(licenseKeys));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String type : new String[] {"initMobileApp", "uploadMobileData", "mobileDiagnosticsData"}) {
            server.createContext("/" + type, exchange -> collect(exchange, type));
        }
        server.createContext("/echo", this::echo);
        server.createContext("/upload/", this::upload);
        server.start();
    }

    /** The address to give NetworkClient.baseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies received for a token by uploadMobileData or mobileDiagnosticsData. */
    public List<String> received(String type, String token) {
        List<String> list = received.get(type + "/" + token);
        return list == null ? Collections.<String>emptyList() : list;
    }

    public byte[] uploaded(String name) {
        return uploads.get(name);
    }

    private void collect(HttpExchange exchange, String type) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        InputStream in = exchange.getRequestBody();
        if ("deflate".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new InflaterInputStream(in);
        }
        String body = new String(readAll(in), StandardCharsets.UTF_8);
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String licenseKey = exchange.getRequestHeaders().getFirst("X-License-Key");
        JsonObject result = new JsonObject();
        if (licenseKey == null || !licenseKeys.contains(licenseKey)) {
            error(exchange, 461, "license key denied");
        } else if (!isJsonObject(body)) {
            error(exchange, 460, "invalid data");
        } else if ("initMobileApp".equals(type)) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, licenseKey);
            result.addProperty("token", token);
            success(exchange, result);
        } else {
            String token = query.get("token");
            String owner = token == null ? null : tokens.get(token);
            if (owner == null) {
                error(exchange, 470, "unknown token");
            } else if (!owner.equals(licenseKey)) {
                error(exchange, 463, "token of another license key");
            } else {
                List<String> list = received.computeIfAbsent(type + "/" + token,
                        k -> Collections.synchronizedList(new ArrayList<String>()));
                list.add(body);
                result.addProperty("received", list.size());
                success(exchange, result);
            }
        }
    }

    private void echo(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String params = "GET".equals(method) ? exchange.getRequestURI().getRawQuery()
                : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("method", method);
        answer.put("params", parseForm(params));
        reply(exchange, 200, "application/json; charset=utf-8",
                new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/upload/".length());
        if ("PUT".equals(exchange.getRequestMethod()) || "POST".equals(exchange.getRequestMethod())) {
            byte[] data = readAll(exchange.getRequestBody());
            uploads.put(name, data);
            JsonObject answer = new JsonObject();
            answer.addProperty("name", name);
            answer.addProperty("size", data.length);
            reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else if (uploads.containsKey(name)) {
            reply(exchange, 200, "application/octet-stream", uploads.get(name));
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static boolean isJsonObject(String body) {
        try {
            return new JsonParser().parse(body).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void success(HttpExchange exchange, JsonObject result) throws IOException {
        answer(exchange, "success", result);
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", code);
        result.addProperty("errorMessage", message);
        answer(exchange, "error", result);
    }

    private static void answer(HttpExchange exchange, String status, JsonObject result) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("result", result);
        reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
