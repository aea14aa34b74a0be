/*
 * Stand-in for the app's backend ("doctorServer"), which can't be had here: a small HTTP server on the
 * JDK's com.sun.net.httpserver that answers the endpoints the app calls, under /doctorServer/, in the
 * envelope that api/CustomGsonConverterFactory reads ({ret_code, err_msg, data}; ret_code -2 when the
 * token is missing or stale). It works over its own state (State), seeded from seed.json beside it.
 * Endpoints live in one class per area, registered in the constructor; see README-endpoints.md.
 * Start: mvn -q compile exec:exec@server -Dserver.port=8080, then run the app with
 * -Ddoctor.server=http://127.0.0.1:8080/doctorServer/ ; tests: StubServer.start(0).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    /** The path of the app's base URL (AppConfig.apiBaseUrl). */
    public static final String BASE_PATH = "/doctorServer/";
    public static final int OK = 0, FAIL = -1, TOKEN_EXPIRED = -2;

    /** One endpoint: returns the envelope's data (a JsonElement, bean, String or null), or a Raw reply. */
    public interface Handler {
        Object handle(Request req);
    }

    /** An answer outside the envelope (served pictures). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Thrown by a handler: answered as {ret_code: code, err_msg: message}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(FAIL, message);
        }
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String fileName, contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: query, form and multipart text fields in params, file parts in files. */
    public class Request {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        final String host;

        Request(String method, String path, String host) {
            this.method = method;
            this.path = path;
            this.host = host;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The value, or "" when the app did not send it. */
        public String text(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The doctor whose login token came with the request; ret_code -2 when missing or stale. */
        public JsonObject doctor() {
            String token = text("token");
            JsonObject doctor = token.isEmpty() ? null : state.find("doctors", "token", token);
            if (doctor == null) throw new Fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
            return doctor;
        }

        /** This server's base URL as the caller reached it, e.g. http://127.0.0.1:8080/doctorServer/ */
        public String baseUrl() {
            return "http://" + host + BASE_PATH;
        }
    }

    public final State state;
    public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> endpoints = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StubServer(int port) throws IOException {
        state = State.load("/stubs/server/seed.json");
        // one line per area
        AccountEndpoints.register(this);
        CaseEndpoints.register(this);
        CaseCacheEndpoints.register(this);
        PatientEndpoints.register(this);
        HomeEndpoints.register(this);
        MessageEndpoints.register(this);
        FollowUpEndpoints.register(this);
        PersonalEndpoints.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh state from the seed. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server: " + server.baseUrl()
                + "  (run the app with -Ddoctor.server=" + server.baseUrl() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers an endpoint under its path relative to the base, as DoctorApiService names it. */
    public void on(String path, Handler handler) {
        endpoints.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // the app's base ends in "/" and DoctorApi adds another one: "doctorServer//user_info/..."
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (!path.startsWith(BASE_PATH)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring(BASE_PATH.length());
            Request req = new Request(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("Host"));
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, req);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }

            Handler handler = endpoints.get(path);
            Object data;
            JsonObject envelope = new JsonObject();
            try {
                synchronized (state) {
                    data = handler != null ? handler.handle(req) : pictures(path);
                }
                if (data instanceof Raw) {
                    Raw raw = (Raw) data;
                    send(ex, raw.status, raw.contentType, raw.bytes);
                    return;
                }
                envelope.addProperty("ret_code", OK);
                envelope.addProperty("err_msg", "");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (Fail f) {
                envelope.addProperty("ret_code", f.code);
                envelope.addProperty("err_msg", f.getMessage());
            }
            log(req.method + " " + path + " " + req.params.keySet() + " -> " + envelope.get("ret_code"));
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded pictures, served back at imageBaseUrl + server_path. */
    private Object pictures(String path) {
        Upload file = state.files.get("/" + path);
        if (file == null) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return new Raw(200, file.contentType, file.bytes);
    }

    static void log(String line) {
        if (!Boolean.getBoolean("stub.quiet")) System.out.println("[stub] " + line);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream is = in) {
            is.transferTo(buf);
        }
        return buf.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into text fields (params) and file parts (files). */
    private static void parseMultipart(byte[] body, String contentType, Request req) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
            String name = headerValue(headers, "name=\"");
            String fileName = headerValue(headers, "filename=\"");
            if (name != null) {
                if (fileName != null) {
                    String type = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                    }
                    req.files.put(name, new Upload(fileName, type, content));
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(key);
        // "name=" also occurs inside "filename="; take the one that is not
        while (i > 0 && key.startsWith("name") && headers.charAt(i - 1) != ' ' && headers.charAt(i - 1) != ';') {
            i = headers.indexOf(key, i + 1);
        }
        if (i < 0) return null;
        int from = i + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
