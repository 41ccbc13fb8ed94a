/*
 * Stand-in for the app's API server (ApiService and its nested services), which can't be had here.
 * One JDK HttpServer on 127.0.0.1 that takes the form and multipart posts the app sends, keeps its
 * state in memory from seed.json, and computes each answer from that state and the request:
 * {"status":"OK", ...} or {"status":"ERROR","msg":...}. The API-KEY/API-SECRET pair it hands out at
 * login identifies the member on later calls. Files under /files/ are served from stubs/apiserver,
 * and so are the files that requests upload (upload(request, part) gives their URL).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    /** One request: its form fields, its uploaded files and the member its keys name (or null). */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JsonObject member;

        public String get(String name) {
            return fields.get(name);
        }

        public int getInt(String name, int def) {
            String v = fields.get(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JsonObject requireMember() {
            if (member == null) {
                throw new ApiError("Please log in.");
            }
            return member;
        }
    }

    /** Thrown by an endpoint to answer with an error status and its message. */
    public static class ApiError extends RuntimeException {
        public ApiError(String msg) {
            super(msg);
        }
    }

    public interface Endpoint {
        JsonObject handle(Request request);
    }

    public final JsonObject state;
    public final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Files that requests uploaded, served under /files/ like the seeded ones. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private HttpServer server;

    public ApiServer() {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        CommonEndpoints.register(this);
        MemberEndpoints.register(this);
        LetterEndpoints.register(this);
        HomeEndpoints.register(this);
        StoryEndpoints.register(this);
        SettingEndpoints.register(this);
        FeedEndpoints.register(this);
        ChatEndpoints.register(this);
        ShopEndpoints.register(this);
    }

    /** Adds the top-level lists and objects of one more seed file (seed-NAME.json) to the state. */
    public void seed(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed-" + name + ".json")) {
            JsonObject more = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : more.entrySet()) {
                state.add(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's ApiClient2 is pointed at (ApiService.configJson). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    /** Keeps the file a request uploaded as the given part; returns the URL that serves it back, or null without one. */
    public String upload(Request request, String part) {
        byte[] data = request.files.get(part);
        if (data == null) {
            return null;
        }
        String name = "upload" + (uploads.size() + 1) + "-" + request.fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, data);
        return fileUrl(name);
    }

    public JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** Next free number under the key of a list in the state. */
    public int nextNo(String name, String key) {
        int max = 0;
        for (JsonElement e : list(name)) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    public JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                serveFile(exchange, path.substring("files/".length()));
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            JsonObject answer;
            synchronized (this) {
                if (endpoint == null) {
                    answer = error("Unknown API: " + path);
                } else {
                    Request request = parse(exchange);
                    try {
                        answer = endpoint.handle(request);
                        answer.addProperty("status", "OK");
                    } catch (ApiError e) {
                        answer = error(e.getMessage());
                    }
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ERROR");
        o.addProperty("msg", msg);
        return o;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        if (uploads.containsKey(name)) {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", uploads.get(name));
            return;
        }
        try (InputStream in = name.contains("/") ? null : ApiServer.class.getResourceAsStream("files/" + name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", in.readAllBytes());
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String key = exchange.getRequestHeaders().getFirst("API-KEY");
        String secret = exchange.getRequestHeaders().getFirst("API-SECRET");
        if (key != null) {
            JsonObject member = find("members", "api_key", key);
            if (member != null && member.get("api_secret").getAsString().equals(secret)) {
                request.member = member;
            }
        }
        return request;
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, next - 2 - (headerEnd + 4));
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    request.files.put(name, content.toByteArray());
                    request.fileNames.put(name, attribute(headers, "filename"));
                } else {
                    request.fields.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
