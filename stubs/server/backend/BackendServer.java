/*
 * Local replacement for the app's backend (APICall.TW_ApisInterface, ".../Api/api101/"), written
 * from the app's own callers so runs and tests work on this machine. It is not the real service:
 * a JDK HttpServer on loopback, in-memory State, and the content of stubs/server/content.json.
 * Wire format as the callers fix it: form field "details" (multipart for HIPPOPOTAMUS, with the
 * file part "image1"), plain JSON or TW_AESCipher hex text, whose "RANDOM" is the "Secret" header;
 * every reply is HTTP 200 {"encrypt": "<hex of the reply JSON>"}; the user is the one whose token
 * is in the "Token" header.
 */
package backend;

import app.task.wallet.instant.payout.Utils.TW_AESCipher;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class BackendServer {

    /** One endpoint: computes its reply from the request and the state. */
    interface Endpoint {
        JsonObject handle(Request r);
    }

    /** What one call carries: the parsed details, the Token header, its user, an uploaded file. */
    static class Request {
        JsonObject body = new JsonObject();
        String token;
        State.User user;
        byte[] file;
        String fileName = "";

        /** The body value of key as text, "" when absent. */
        String text(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        int number(String key) {
            try {
                return Integer.parseInt(text(key));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    static final Gson GSON = new Gson();
    static final String API = "/Api/api101/";

    public final State state = new State();
    JsonObject content;
    String root;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> userOnly = new HashSet<>();
    private final int port;
    private HttpServer http;

    public BackendServer() {
        this(0);
    }

    public BackendServer(int port) {
        this.port = port;
        StartEndpoints.register(this);
        DailyEndpoints.register(this);
        RewardEndpoints.register(this);
        WalletEndpoints.register(this);
        ScanPayEndpoints.register(this);
        HelpEndpoints.register(this);
    }

    /** Serves path; a needsUser endpoint answers "5" to a token of no live user. */
    void on(String path, boolean needsUser, Endpoint e) {
        endpoints.put(path, e);
        if (needsUser) userOnly.add(path);
    }

    /** Starts on 127.0.0.1 and returns the base URL ending in "/Api/api101/". */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("tw.server.content",
                "stubs/server/content.json"))), StandardCharsets.UTF_8);
        content = JsonParser.parseString(text.replace("{base}", root)).getAsJsonObject();
        state.payoutSeconds = obj("withdraw").get("payoutSeconds").getAsInt();
        http.createContext(API, this::serveApi);
        http.createContext("/files/", this::serveFile);
        http.start();
        return root + API.substring(1);
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serveApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(API.length());
        if (!endpoints.containsKey(path)) {
            send(ex, 404, "text/plain", "No such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        try {
            reply = dispatch(path, parse(ex));
        } catch (Exception e) {
            reply = reply("0", "Bad request: " + e);
        }
        try {
            String hex = TW_AESCipher.bytesToHex(new TW_AESCipher().encrypt(reply.toString()));
            send(ex, 200, "application/json", ("{\"encrypt\":\"" + hex + "\"}").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The reply of endpoint path to this token and body, as over HTTP (tests use it to set up state). */
    public JsonObject call(String path, String token, JsonObject body) {
        Request r = new Request();
        r.token = token;
        r.body = body;
        return dispatch(path, r);
    }

    private JsonObject dispatch(String path, Request r) {
        synchronized (state) {
            state.settle();
            r.user = state.byToken(r.token);
            if (r.user == null && userOnly.contains(path)) {
                return r.token.isEmpty() ? reply("0", "Please sign in first")
                        : reply("5", "Your session has ended, please sign in again");
            }
            return endpoints.get(path).handle(r);
        }
    }

    /**
     * Reads "details" from a urlencoded or multipart body, plain JSON or cipher hex; its RANDOM
     * must be the Secret header.
     */
    private Request parse(HttpExchange ex) throws Exception {
        Request r = new Request();
        String token = ex.getRequestHeaders().getFirst("Token");
        r.token = token == null ? "" : token.trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // ISO-8859-1 keeps every byte, so file parts survive the string handling.
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String details = "";
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), data = part.substring(split + 4);
                data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data;
                if (head.contains("name=\"details\"")) {
                    details = new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                } else if (head.contains("name=\"image1\"")) {
                    r.file = data.getBytes(StandardCharsets.ISO_8859_1);
                    int f = head.indexOf("filename=\"");
                    r.fileName = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
                }
            }
        } else {
            for (String pair : raw.split("&")) {
                if (pair.startsWith("details=")) details = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
            }
        }
        details = details.trim();
        if (!details.isEmpty() && !details.startsWith("{")) {
            details = new String(new TW_AESCipher().decrypt(details), StandardCharsets.UTF_8);
        }
        if (!details.isEmpty()) r.body = JsonParser.parseString(details).getAsJsonObject();
        if (!r.text("RANDOM").equals(String.valueOf(ex.getRequestHeaders().getFirst("Secret")).trim())) {
            throw new IllegalArgumentException("RANDOM in details does not match the Secret header");
        }
        return r;
    }

    /** /files/NAME: a page or animation from content "pages", an uploaded file, else a tiny generated PNG. */
    private void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        JsonElement page = obj("pages").get(name);
        byte[] uploaded;
        synchronized (state) {
            uploaded = state.files.get(name);
        }
        if (page != null) {
            send(ex, 200, "text/html", page.getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (uploaded != null) {
            send(ex, 200, "application/octet-stream", uploaded);
        } else {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0x3F51B5);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- reply building and content access, shared by the endpoint classes ----

    /** A reply with status, message and then key/value pairs (values go through Gson). */
    static JsonObject reply(String status, String message, Object... pairs) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return put(o, pairs);
    }

    static JsonObject ok(Object... pairs) {
        return reply("1", "", pairs);
    }

    static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof Integer ? GSON.toJsonTree(String.valueOf(v)) : GSON.toJsonTree(v));
        }
        return o;
    }

    /** Page `page` (1-based) of rows under key, with totalPage and currentPage. */
    static JsonObject page(JsonObject o, String key, List<JsonObject> rows, int page, int size) {
        int total = Math.max(1, (rows.size() + size - 1) / size), p = Math.max(1, page);
        List<JsonObject> slice = rows.subList(Math.min(rows.size(), (p - 1) * size), Math.min(rows.size(), p * size));
        return put(o, key, new ArrayList<>(slice), "totalPage", GSON.toJsonTree((long) total), "currentPage", p);
    }

    JsonObject obj(String key) {
        return content.getAsJsonObject(key);
    }

    /** A copy of the content array under obj(section).key, as objects. */
    List<JsonObject> list(String section, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : obj(section).getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    String text(String section, String key) {
        return obj(section).get(key).getAsString();
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** Runs the server alone: argument = port (default 8080); prints the base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start());
    }
}
