/*
 * Stand-in for the app's backend servers, which cannot be had: one com.sun.net.httpserver process on 127.0.0.1
 * that serves the account API (/anjuwang/..., body = the serialized Request), the community API (/user, /industry,
 * /busi, /busicategory, /goods, /orderaddress, /order, /orderstatus; body = the request's data) and the house API
 * (/index.php/Api/Api/..., form parameters). Replies use the app's own envelopes and are computed from the state
 * kept here and from the seed file backend/seed.json; /images/NAME serves the placeholder pictures beside it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** One call: its path, its JSON body (if any) and its form parameters. */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> form;

        Call(String path, JsonObject body, Map<String, String> form) {
            this.path = path;
            this.body = body;
            this.form = form;
        }

        /** The data of an account-API Request body. */
        public JsonObject data() {
            return body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        }
    }

    public interface Route {
        Object handle(Call call);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    final JsonObject seed;
    final AccountApi account;
    final ApplyApi apply;
    final HouseApi house;
    final CommunityApi community;
    final OrderApi order;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        account = new AccountApi(this);
        apply = new ApplyApi(this);
        house = new HouseApi(this);
        community = new CommunityApi(this);
        order = new OrderApi(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on that port of 127.0.0.1, 0 for a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's three base URLs (system properties read by Constants) at this server. */
    public void useForApp() {
        System.setProperty("anjuwang.url", url() + "/");
        System.setProperty("anjuwang.community.url", url());
        System.setProperty("anjuwang.building.url", url() + "/");
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** {"basic":{"status","msg"},"data"} */
    static Object reply(int status, String msg, Object data) {
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("status", status);
        basic.put("msg", msg);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("basic", basic);
        reply.put("data", data);
        return reply;
    }

    static Object ok(Object data) {
        return reply(1, "成功", data);
    }

    /** {"errcode","errmessage","message"} of the house API. */
    static Object building(String errcode, String errmessage, Object message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", errcode);
        reply.put("errmessage", errmessage);
        reply.put("message", message);
        return reply;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            // the raw target: a URI reads "//anjuwang/..." as a host
            String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (path.startsWith("/images/")) {
                image(exchange, path.substring("/images/".length()));
                return;
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            JsonObject body = new JsonObject();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text, form);
            } else if (!text.isEmpty()) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    body = json.getAsJsonObject();
                }
            }
            if (exchange.getRequestURI().getRawQuery() != null) {
                parseForm(exchange.getRequestURI().getRawQuery(), form);
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] reply = GSON.toJson(route.handle(new Call(path, body, form))).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json;charset=UTF-8", reply);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.contains("/") ? null : BackendServer.class.getResourceAsStream("images/" + name);
        if (in == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "image/png", readAll(in));
    }

    private static void parseForm(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in on its own: java backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + server.url());
    }
}
