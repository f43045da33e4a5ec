package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 at a free port that keeps its state
 * in memory, starting from seed.json beside this folder. Every api path takes a JSON object by
 * POST and answers one computed from the request and the state; GET /files/NAME serves the seed's
 * photo and voice files, and the images uploaded. "{host}" in the seed stands for its own address.
 */
public class Backend {

    /** An answer other than 200: its status and the message that the app shows. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    interface Route {
        JsonElement answer(JsonObject request);
    }

    static final File HOME = new File(System.getProperty("backend.home", "stubs/backend"));

    private final HttpServer server;
    private final Gson gson = new Gson();
    final Map<String, Route> routes = new HashMap<String, Route>();
    /** Uploaded files by name, served beside the seed's files. */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** Every request the app sent, in order: its path and body (none for a file fetched). */
    public final JsonArray requests = new JsonArray();
    public final JsonObject state;
    public final String me;

    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Backend() throws IOException {
        String seed = new String(Files.readAllBytes(new File(HOME, "seed.json").toPath()), StandardCharsets.UTF_8);
        state = gson.fromJson(seed, JsonObject.class);
        me = state.get("me").getAsString();
        routes.put("/user/getCurrentUser", r -> succeed("user", user(me)));
        routes.put("/system/getConfigInfo", r -> {
            JsonObject reply = succeed();
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("config").entrySet()) {
                reply.add(e.getKey(), e.getValue());
            }
            return reply;
        });
        PayApi.install(this);
        SpaceApi.install(this);
        NoticeApi.install(this);
        NearbyApi.install(this);
        ChatApi.install(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app as its api host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies of the requests sent to path, oldest first. */
    public synchronized JsonArray sent(String path) {
        JsonArray bodies = new JsonArray();
        for (JsonElement e : requests) {
            if (e.getAsJsonObject().get("path").getAsString().equals(path)) {
                bodies.add(e.getAsJsonObject().get("body"));
            }
        }
        return bodies;
    }

    JsonObject succeed() {
        JsonObject reply = new JsonObject();
        reply.addProperty("isSucceed", 1);
        reply.addProperty("msg", "");
        return reply;
    }

    JsonObject succeed(String key, JsonElement value) {
        JsonObject reply = succeed();
        reply.add(key, value);
        return reply;
    }

    /** The seed's user with this id; unknown ids answer 404. */
    public JsonObject user(String id) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Failure(404, "用户不存在");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                File file = new File(HOME, "files/" + name);
                byte[] data = uploads.containsKey(name) ? uploads.get(name)
                        : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                if (data == null) {
                    throw new Failure(404, "no file " + name);
                }
                record(path, null);
                send(ex, 200, data);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                throw new Failure(404, "no api " + path);
            }
            JsonObject body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            String reply;
            synchronized (this) {
                record(path, body);
                reply = gson.toJson(route.answer(body != null ? body : new JsonObject()));
            }
            send(ex, 200, reply.replace("{host}", url()).getBytes(StandardCharsets.UTF_8));
        } catch (Failure f) {
            JsonObject reply = new JsonObject();
            reply.addProperty("isSucceed", 0);
            reply.addProperty("msg", f.getMessage());
            send(ex, f.status, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized void record(String path, JsonObject body) {
        JsonObject record = new JsonObject();
        record.addProperty("path", path);
        record.add("body", body);
        requests.add(record);
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
