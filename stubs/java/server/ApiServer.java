package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which cannot be had: a JDK HttpServer answering JSON. Its state is
 * loaded from a seed file and changed by the calls. The seed names the signed-in user ("me").
 * Actions answer an ActionMessage: code 0 when done, else code 1 and a message.
 * Run: java server.ApiServer [seed.json] [port]
 */
public class ApiServer {
    private final JsonObject state;
    private final HttpServer http;

    public ApiServer(JsonObject seed, int port) throws IOException {
        state = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "stubs/seed.json")), StandardCharsets.UTF_8);
        ApiServer server = new ApiServer(JsonParser.parseString(seed).getAsJsonObject(), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("ApiServer at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized JsonObject state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        Object answer;
        synchronized (this) {
            answer = route(exchange.getRequestURI().getPath().substring(1), query, body);
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (answer != null) {
                out.write(bytes);
            }
        }
    }

    private Object route(String path, Map<String, String> q, JsonElement body) {
        String me = state.get("me").getAsString();
        String id = q.get("id");
        switch (path) {
            case "user/me":
                return find("users", "userId", me);
            case "user":
                return find("users", "userId", id);
            case "clips":
            case "tags":
                return list(path);
            case "address/list":
                return list("addresses");
            case "address/save": {
                JsonObject address = body.getAsJsonObject();
                JsonObject old = find("addresses", "address_id", str(address, "address_id"));
                if (old == null) {
                    address.addProperty("address_id", "a" + (list("addresses").size() + 1) + "-" + System.nanoTime());
                } else {
                    list("addresses").remove(old);
                }
                list("addresses").add(address);
                return done();
            }
            case "address/delete":
                return list("addresses").remove(find("addresses", "address_id", id)) ? done() : fail("地址不存在");
            case "address/default": {
                if (find("addresses", "address_id", id) == null) {
                    return fail("地址不存在");
                }
                for (JsonElement a : list("addresses")) {
                    a.getAsJsonObject().addProperty("isDefault", id.equals(str(a.getAsJsonObject(), "address_id")));
                }
                return done();
            }
            case "comment/list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : list("comments")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "articleId").equals(q.get("articleId"))) {
                        JsonObject copy = c.deepCopy();
                        JsonArray likers = c.getAsJsonArray("likers");
                        copy.add("user", find("users", "userId", str(c, "creater")));
                        copy.addProperty("liked", likers.contains(new JsonPrimitive(me)) ? 1 : 0);
                        copy.addProperty("likeCount", likers.size());
                        out.add(copy);
                    }
                }
                return out;
            }
            case "comment/like": {
                JsonObject c = find("comments", "id", id);
                if (c == null) {
                    return fail("评论不存在");
                }
                JsonArray likers = c.getAsJsonArray("likers");
                likers.remove(new JsonPrimitive(me));
                if ("0".equals(q.get("action"))) {
                    likers.add(me);
                }
                return done();
            }
            case "comment/likers": {
                JsonArray out = new JsonArray();
                JsonObject c = find("comments", "id", id);
                for (JsonElement userId : c == null ? new JsonArray() : c.getAsJsonArray("likers")) {
                    out.add(find("users", "userId", userId.getAsString()));
                }
                return out;
            }
            case "comment/delete": {
                JsonObject c = find("comments", "id", id);
                JsonObject user = find("users", "userId", me);
                if (c == null) {
                    return fail("评论不存在");
                }
                if (!me.equals(str(c, "creater")) && str(user, "roleTitle").isEmpty()) {
                    return fail("无权删除");
                }
                list("comments").remove(c);
                return done();
            }
            case "inform": {
                JsonObject report = new JsonObject();
                report.addProperty("id", id);
                report.addProperty("type", q.get("type"));
                report.addProperty("reason", q.get("reason"));
                report.addProperty("userId", me);
                list("informs").add(report);
                return done();
            }
            case "audio": {
                JsonElement audio = state.has("audios") ? state.getAsJsonObject("audios").get(id) : null;
                return audio == null ? null : audio.getAsString().getBytes(StandardCharsets.UTF_8);
            }
            case "contact/save":
                state.add("contact", body);
                return body;
            case "tougao/submit":
                body.getAsJsonObject().addProperty("userId", me);
                list("tougaos").add(body);
                return done();
            default:
                return null;
        }
    }

    private JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    private JsonObject find(String listName, String key, String value) {
        for (JsonElement e : list(listName)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? "" : e.getAsString();
    }

    private static JsonObject done() {
        return message(0, null);
    }

    private static JsonObject fail(String text) {
        return message(1, text);
    }

    private static JsonObject message(int code, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("message", text);
        return m;
    }
}
