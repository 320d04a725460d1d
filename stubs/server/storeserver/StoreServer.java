// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: start and stop, the router, and the request and reply wrappers.
package storeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The store's server, stood in for by a loopback HTTP server with in-memory state seeded from
 * {@code seed.json}. It serves the paths the app's network handlers call (under /api, /api/uca,
 * /erums, /j4u, /thirdshift, /banner, /static, /okta) and computes every answer from the requests
 * and its state. Point the app at it with the system property {@code dornerel.server} set to
 * {@link #getBaseUrl()}.
 */
public final class StoreServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Auth auth;
    private final PharmacyApi pharmacy;
    private final List<Route> routes = new ArrayList<>();

    private StoreServer(int port) throws IOException {
        store = Store.seeded();
        auth = new Auth(store);
        new AuthApi(store, auth).register(this);
        new CatalogueApi(store).register(this);
        new CartApi(store, auth).register(this);
        new OrderApi(store, auth).register(this);
        new AccountApi(store, auth).register(this);
        pharmacy = new PharmacyApi(store);
        pharmacy.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port the port, 0 for a free one
     * @return the running server
     */
    public static StoreServer start(int port) {
        try {
            return new StoreServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Store server could not start on port " + port, e);
        }
    }

    /**
     * @return the port it listens on
     */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * @return the base URL, e.g. http://127.0.0.1:40123, the value for {@code dornerel.server}
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * Stops listening and drops the worker threads.
     */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * @return the server's state, for tests that read or change it
     */
    public Store getStore() {
        return store;
    }

    /**
     * @return the pharmacy's state (prescription transfers, appointment-service customers)
     */
    public PharmacyApi getPharmacy() {
        return pharmacy;
    }

    /**
     * @return the current cart of an account (product id to quantity), empty when there is none
     */
    public Map<String, Double> getCartOf(String email) {
        synchronized (store) {
            Store.Basket cart = store.findCart(email);
            Map<String, Double> lines = new LinkedHashMap<>();
            if (cart != null) {
                cart.lines.forEach((id, line) -> lines.put(id, line.quantity));
            }
            return lines;
        }
    }

    /**
     * Sets a product's quantity in an account's cart (made when it has none), as a cart change of
     * the account would; 0 takes the product out.
     *
     * @return the cart
     */
    public Store.Basket putInCart(String email, String productId, double quantity) {
        synchronized (store) {
            Store.Basket cart = store.cartOf(store.account(email));
            store.setQuantity(cart, productId, quantity, null, null);
            return cart;
        }
    }

    /**
     * @return the orders an account has placed (delivered, open and cancelled), oldest first
     */
    public List<Store.Basket> getOrdersOf(String email) {
        synchronized (store) {
            return store.ordersOf(email);
        }
    }

    /**
     * Changes how long new access tokens last; a short time makes the app renew its token.
     */
    public void setTokenLifetimeSeconds(int seconds) {
        auth.tokenLifetimeSeconds = seconds;
    }

    /**
     * Starts the server on the port given as first argument (default 8080) and keeps running.
     */
    public static void main(String[] args) {
        StoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store server stand-in listening on " + server.getBaseUrl());
    }

    // ---- routing ----

    /**
     * One endpoint: a method, a path pattern with {name} parts, and what it answers.
     */
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)(\\*?)\\}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append(m.group(2).isEmpty() ? "([^/]*)" : "(.*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    /**
     * Adds an endpoint; the path may hold {name} parts (one segment) or a last {name*} part (the
     * rest of the path), read back with {@link Req#path(String)}. Paths match without regard to
     * case.
     */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = methodOf(ex);
            Route found = null;
            Matcher matcher = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (r.method.equals(method)) {
                        found = r;
                        matcher = m;
                        break;
                    }
                }
            }
            if (found == null) {
                reply = Reply.status(pathKnown ? 405 : 404, "No " + method + " " + path);
            } else {
                Req req = new Req(ex, auth);
                for (int i = 0; i < found.names.size(); i++) {
                    req.pathVars.put(found.names.get(i), decode(matcher.group(i + 1)));
                }
                synchronized (store) {
                    reply = found.handler.handle(req);
                }
            }
        } catch (HttpError e) {
            reply = e.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        reply.send(ex);
    }

    /** @return the request method; a POST with X-HTTP-Method-Override (the app's PATCH) takes that */
    static String methodOf(HttpExchange ex) {
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        return override != null ? override.toUpperCase() : ex.getRequestMethod();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- request, reply, errors ----

    /**
     * One request: method, path, query, headers, body, and the account its token names.
     */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> pathVars = new LinkedHashMap<>();
        final Headers headers;
        final String body;
        private final Auth auth;

        Req(HttpExchange ex, Auth auth) throws IOException {
            this.auth = auth;
            method = methodOf(ex);
            path = ex.getRequestURI().getRawPath();
            headers = ex.getRequestHeaders();
            query.putAll(parseForm(ex.getRequestURI().getRawQuery()));
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString(StandardCharsets.UTF_8);
            }
        }

        /** @return a {name} part of the path */
        String path(String name) {
            return pathVars.get(name);
        }

        /** @return this server's base URL as the client addressed it, e.g. http://127.0.0.1:40123 */
        String base() {
            return "http://" + header("Host");
        }

        /** @return a query parameter, or null */
        String q(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        /** @return a header, or null */
        String header(String name) {
            return headers.getFirst(name);
        }

        /** @return the body as JSON (an empty object when blank) */
        JsonElement json() {
            return Json.parse(body);
        }

        /** @return the body as a JSON object (an empty one when it is not an object) */
        JsonObject jsonObject() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** @return the body as form fields */
        Map<String, String> form() {
            return parseForm(body);
        }

        private Store.Account user;
        private boolean userRead;

        /** @return the signed-in account the request's token names, or null */
        Store.Account user() {
            if (!userRead) {
                user = auth.userOf(this);
                userRead = true;
            }
            return user;
        }

        /** @return the signed-in account; a missing or expired token answers the error code "8" */
        Store.Account requireUser() {
            Store.Account a = user();
            if (a == null) {
                throw new HttpError(Reply.unauthorized());
            }
            return a;
        }

        static Map<String, String> parseForm(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    map.put(decode(k), decode(v));
                } catch (IllegalArgumentException e) {
                    map.put(k, v);
                }
            }
            return map;
        }
    }

    /**
     * What a handler answers: status, content type, body and extra headers.
     */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** 200 with a JSON body */
        static Reply json(JsonElement body) {
            return json(200, body);
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json;charset=UTF-8",
                    Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        /** 200 with {"ack":"0"} plus the given members */
        static Reply ack(Object... keysAndValues) {
            JsonObject o = Json.obj(keysAndValues);
            o.addProperty("ack", "0");
            return json(o);
        }

        /** 200 with {"ack":"1","errors":[{code,message}]}, the app's application error */
        static Reply ackError(String code, String message) {
            return json(Json.obj("ack", "1", "errors", Json.arr(Json.obj("code", code, "message", message))));
        }

        /** An HTTP error with a JSON body holding the code and message */
        static Reply error(int status, String code, String message) {
            return json(status, Json.obj("ack", "1", "errorCode", code, "status", status,
                    "errors", Json.arr(Json.obj("code", code, "message", message))));
        }

        /** A missing or expired token: the app's invalid-token code "8", on which it renews the token and retries */
        static Reply unauthorized() {
            return ackError("8", "Missing or expired token.");
        }

        static Reply status(int status, String message) {
            return error(status, String.valueOf(status), message);
        }

        static Reply html(String html) {
            return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }

        Reply header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }

        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            headers.forEach((k, v) -> ex.getResponseHeaders().put(k, v));
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * Thrown by a handler to answer with the given reply at once.
     */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient Reply reply;

        HttpError(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
