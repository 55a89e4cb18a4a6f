// Stand-in for the app's backend hosts (one HTTPS port for all of them), not the real service.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stub.server.Http.ApiException;
import stub.server.Http.Req;
import stub.server.Http.Res;

/**
 * The app's backend hosts on one port of 127.0.0.1, told apart by the Host header:
 * api-beauty.* legacy, auth.* / chat.* / login.* under /api/, f1.* files, support.*, and the bare
 * host: /api/... the garnetix API, anything else web pages. TLS key from -Dstub.keystore (made by
 * stubs/keys.sh), seed data from -Dstub.data (stubs/server/seed.json).
 */
public final class StubServer {
    static final char[] PASSWORD = "changeit".toCharArray();

    private final Store store;
    private final HttpsServer http;
    private final ExecutorService pool;
    private final boolean logToStderr = Boolean.getBoolean("stub.log");
    private final Api legacy;
    private final Api auth;
    private final Api garnetix;
    private final Api web;
    /** Hosts with no calls served yet; each answers 404 until its area is added. */
    private final Api chat;
    private final Api login;
    private final Api files;
    private final Api support;

    private StubServer(int port, Path keyStore, Store store) throws Exception {
        this.store = store;
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(keyStore.toFile(), PASSWORD), PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        legacy = new LegacyApi(this);
        auth = new AuthApi(this);
        garnetix = new GarnetixApi(this);
        web = new WebPages(this);
        chat = new ChatApi(this);
        login = new Api(this) {
            @Override
            void routes(Http.Router r) {
                new ChatApi(StubServer.this).login(r);
            }
        };
        files = new Api(this) {
            @Override
            void routes(Http.Router r) {
                new CompanyApi(StubServer.this).files(r);
                new ChatApi(StubServer.this).files(r);
            }
        };
        support = empty();
        http.start();
    }

    private Api empty() {
        return new Api(this) {
            @Override
            void routes(Http.Router r) {
            }
        };
    }

    /** Starts on the port (0 = any free one) of 127.0.0.1. */
    public static StubServer start(int port) throws Exception {
        String keys = System.getProperty("stub.keystore");
        if (keys == null || !new File(keys).isFile()) {
            throw new IllegalStateException("-Dstub.keystore must name the key store made by stubs/keys.sh, got " + keys);
        }
        return new StubServer(port, Path.of(keys), Store.load(seedFile()));
    }

    static Path seedFile() {
        String data = System.getProperty("stub.data");
        if (data != null) return Path.of(data);
        for (String p : List.of("stubs/server/seed.json", "seed.json", "../stubs/server/seed.json")) {
            if (Files.isRegularFile(Path.of(p))) return Path.of(p);
        }
        throw new IllegalStateException("-Dstub.data must name stubs/server/seed.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "garnetix.test:" + port: what the app stores as its dns preference. */
    public String host() {
        return "garnetix.test:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) {
        try {
            Res res;
            try {
                Req req = new Req(ex);
                store.log(req.toString());
                if (logToStderr) System.err.println("stub-server: " + req);
                res = route(req);
            } catch (ApiException e) {
                res = Json.error(e.status, e.code, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                res = Json.error(500, "INTERNAL_ERROR", String.valueOf(e));
            }
            ex.getResponseHeaders().set("Content-Type", res.contentType);
            res.headers.forEach((k, v) -> v.forEach(x -> ex.getResponseHeaders().add(k, x)));
            boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
            ex.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
            if (!head && res.body.length > 0) ex.getResponseBody().write(res.body);
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    /** Picks the host's route table and strips the host's path prefix. */
    private Res route(Req req) throws Exception {
        String h = req.hostName;
        String path = req.rawPath.replaceAll("/+", "/");
        Api api;
        boolean underApi = true;
        if (h.startsWith("api-beauty.")) {
            api = legacy;
            underApi = false;
        } else if (h.startsWith("auth.")) {
            api = auth;
        } else if (h.startsWith("chat.")) {
            api = chat;
        } else if (h.startsWith("login.")) {
            api = login;
        } else if (h.startsWith("f1.")) {
            api = files;
            underApi = false;
        } else if (h.startsWith("support.")) {
            api = support;
            underApi = false;
        } else if (path.equals("/api") || path.startsWith("/api/")) {
            api = garnetix;
        } else {
            api = web;
            underApi = false;
        }
        if (underApi) {
            if (!path.equals("/api") && !path.startsWith("/api/")) return api.notFound(req);
            path = path.substring(4);
        }
        req.path = path;
        synchronized (store) {
            return api.dispatch(req);
        }
    }

    /** args[0]: port (default 0 = any free one). Prints host() and serves until killed. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.host());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
