/*
 * Stand-in for the app's own payment server, which can't be had here. A small working replacement
 * on the JDK's HTTPS server: it answers at the paths that ApiCalls and the upload and download tasks
 * use, in the reply envelope that the app reads ({flag, message, data, code}), and does the real
 * work on users, wallets and what the screens add, kept in memory and seeded from stubs/server/seed.json.
 * The hosts that the app's code names reach it through the JVM's hosts file setting (pom.xml).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PayServer {
    /** Session expired: the code that sends the app back to sign-in */
    public static final int TOKEN_EXPIRE = 1001;

    private static PayServer running;

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> publicEndpoints = new HashMap<>();
    private HttpsServer server;

    public interface Endpoint {
        JsonObject handle(Call call);
    }

    /** One request: its path, JSON body (or multipart parts), and the signed-in user */
    public static class Call {
        public String path;
        public JsonObject body = new JsonObject();
        public JsonObject user;
        public String contentType;
        public byte[] raw;
    }

    /** The server on port 443, started once for the JVM; each call of start() reseeds its data */
    public static synchronized PayServer start() {
        try {
            if (running == null) {
                running = new PayServer();
                running.listen(443);
            }
            running.store.seed(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
            return running;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    private PayServer() {
        AuthEndpoints.register(this);
        HomeEndpoints.register(this);
        TransactionEndpoints.register(this);
        TransferEndpoints.register(this);
        FinoEndpoints.register(this);
        ExpressDmtEndpoints.register(this);
        BillEndpoints.register(this);
        ProfileEndpoints.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** An endpoint that needs no signed-in user */
    public void onPublic(String path, Endpoint endpoint) {
        publicEndpoints.put(path, endpoint);
    }

    private void listen(int port) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stubserver/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("stubserver.address", "127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] file = store.files.get(path);
            if ("GET".equals(exchange.getRequestMethod()) && file != null) {
                boolean page = store.table("pages").stream().anyMatch(row -> row.get("path").getAsString().equals(path));
                send(exchange, 200, page ? "text/html; charset=utf-8" : "application/octet-stream", file);
                return;
            }
            Call call = new Call();
            call.path = path;
            call.raw = readAll(exchange.getRequestBody());
            call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (call.contentType != null && call.contentType.startsWith("application/json") && call.raw.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(call.raw, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    call.body = parsed.getAsJsonObject();
                }
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            call.user = auth != null && auth.startsWith("Bearer ") ? store.userByToken(auth.substring(7)) : null;
            JsonObject reply;
            if (publicEndpoints.containsKey(path)) {
                reply = publicEndpoints.get(path).handle(call);
            } else if (!endpoints.containsKey(path)) {
                send(exchange, 404, "application/json", fail("No such service: " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            } else if (call.user == null) {
                reply = fail("Your session has expired. Please sign in again.");
                reply.addProperty("code", TOKEN_EXPIRE);
            } else {
                synchronized (store) {
                    reply = endpoints.get(path).handle(call);
                }
            }
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", fail("Server error").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    public static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", true);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", false);
        reply.addProperty("message", message);
        return reply;
    }
}
