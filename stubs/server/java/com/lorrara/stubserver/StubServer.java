package com.lorrara.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in servers: one HTTPS server on port 443 of a loopback address for every host the code names
 * (stubs/server/hosts.txt), dispatching by Host header and path to the cafeteria backend
 * ({@link Canteen}), the checkout backend ({@link Checkout}) and the updater and log uploads
 * ({@link Files}). State is kept in memory. It serves the key store that make-setting.sh wrote
 * (system property stub.keystore, default target/stub/stub.p12).
 *
 * Tests: {@code StubServer.start()} (idempotent), then set or read state through
 * {@code canteen}, {@code checkout} and {@code files}; {@code reset()} brings back the first state.
 * Alone: {@code main}.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The bound server's delegate, kept in system properties: Robolectric may load this class once per sandbox. */
    private static final String ACTIVE = "com.lorrara.stubserver.active";
    private static StubServer instance;

    public final Checkout checkout = new Checkout();
    public final Canteen canteen = new Canteen(checkout);
    public final Files files = new Files();
    private final List<Route> routes = new ArrayList<>();

    /** Starts the server once per JVM and makes this class loader's state the one it serves. */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) instance = new StubServer();
        Map<Object, Object> props = System.getProperties();
        synchronized (props) {
            if (!props.containsKey(ACTIVE)) bind();
            HttpHandler h = instance::handle;
            props.put(ACTIVE, h);
        }
        return instance;
    }

    /** Drops all state: the next start() begins from the first state again. */
    public static synchronized StubServer reset() throws Exception {
        instance = null;
        return start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in servers on https://" + address() + ":443 for " + String.join(", ", hostsServed()));
        Thread.currentThread().join();
    }

    private static List<String> hostsServed() {
        List<String> all = new ArrayList<>();
        for (String[] hs : new String[][]{Canteen.HOSTS, Checkout.HOSTS, Files.HOSTS}) all.addAll(List.of(hs));
        return all;
    }

    private static void bind() throws Exception {
        String path = System.getProperty("stub.keystore", "target/stub/stub.p12");
        char[] pass = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address(), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> ((HttpHandler) System.getProperties().get(ACTIVE)).handle(ex));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The loopback address the hosts file (jdk.net.hosts.file) maps the served hosts to. */
    static String address() throws IOException {
        // Run alone (no hosts file set for this JVM), it takes the build's, as the JVMs that reach it do.
        Path hosts = Path.of(System.getProperty("jdk.net.hosts.file", "target/stub/hosts"));
        if (!java.nio.file.Files.exists(hosts)) return "127.0.0.1";
        return java.nio.file.Files.readAllLines(hosts).get(0).split(" ")[0];
    }

    private StubServer() {
        canteen.routes(this);
        checkout.routes(this);
        files.routes(this);
    }

    // ---- routing ----

    /** One request: path groups of the route's pattern, query, headers, body. */
    public static final class Req {
        public final String method, host, path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String[] groups;
        public final HttpExchange exchange;
        public final byte[] body;

        Req(HttpExchange ex, Matcher m, byte[] body) {
            exchange = ex;
            method = ex.getRequestMethod();
            host = hostOf(ex);
            path = ex.getRequestURI().getPath();
            groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            this.body = body;
        }

        public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
        public String text() { return new String(body, StandardCharsets.UTF_8); }
        public JsonObject json() { return body.length == 0 ? new JsonObject() : GSON.fromJson(text(), JsonObject.class); }
        public <T> T json(Class<T> type) { return GSON.fromJson(text(), type); }
        public long id(int group) { return Long.parseLong(groups[group]); }
        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    }

    /** A reply other than 200 with a JSON body. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        public static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler { Object handle(Req r) throws Exception; }

    private record Route(List<String> hosts, String method, Pattern path, Handler handler) {}

    /** Serves METHOD PATH (a regex; its groups go to Req.groups) on the given hosts. */
    void route(String[] hosts, String method, String path, Handler handler) {
        routes.add(new Route(List.of(hosts), method, Pattern.compile(path), handler));
    }

    private static String hostOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) return "";
        int colon = h.lastIndexOf(':');
        return (colon > 0 ? h.substring(0, colon) : h).toLowerCase();
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        Reply reply;
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = hostOf(ex), path = ex.getRequestURI().getPath();
            reply = Reply.json(404, Map.of("error", "no route for " + ex.getRequestMethod() + " " + host + path));
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (r.hosts.contains(host) && r.method.equals(ex.getRequestMethod()) && m.matches()) {
                    try {
                        Object out = r.handler.handle(new Req(ex, m, body));
                        reply = out instanceof Reply rep ? rep : Reply.json(200, out);
                    } catch (Checkout.Refusal e) {
                        reply = Reply.json(200, Checkout.err(e.code, e.getMessage()));
                    } catch (Exception e) {
                        reply = Reply.json(500, Map.of("error", String.valueOf(e)));
                    }
                    break;
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        }
    }
}
