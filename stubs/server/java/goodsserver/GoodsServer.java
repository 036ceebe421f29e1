package goodsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The goods server the app talks to, small and local: a JDK HTTP server on 127.0.0.1.
 *
 * <p>API: GET {@code /?r=<controller>/<action>&...}; the route's result is answered as
 * {@code {"status":0,"data":<result>}}, an unknown route (or a route throwing {@link Failure}) as
 * {@code {"status":1,"data":null}}. Static files: {@code /img/<name>} from the classpath folder
 * {@code goodsserver/img/} and {@code /page/<name>.html} from the pages the routes registered with
 * {@link #htmlPage}. While {@link #setDown(boolean) down}, every request is answered HTTP 503.
 */
public final class GoodsServer {

    /** One API route: gets the decoded query (including {@code r}), returns what goes under "data". */
    public interface Route {
        Object answer(Map<String, String> query) throws Exception;
    }

    /** Thrown by a route to answer {@code {"status":1,"data":null}}, e.g. for an unknown id. */
    public static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;

        public Failure(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.ofHours(8));

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private volatile boolean down;

    private GoodsServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";

        // Each page's routes register here, one class per page (NineNineRoutes, ... as they come).
        EveryRushRoutes.register(this);
        RushHourRoutes.register(this);
        NineNineRoutes.register(this);
        EditorSayRoutes.register(this);
        PersonalRoutes.register(this);
        TodayRoutes.register(this);
        XbtjRoutes.register(this);
        DdqRoutes.register(this);

        http.createContext("/", this::handleApi);
        http.createContext("/img/", this::handleImage);
        http.createContext("/page/", this::handlePage);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "goods-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static GoodsServer start() {
        try {
            return new GoodsServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** While down, every request (API, image, page) is answered HTTP 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /**
     * How many requests reached the server for an API route (its {@code r} value, e.g. "ddq/every"), or
     * for a static file (its path without the leading slash, e.g. "img/goods.png"); requests answered
     * 503 while down count too.
     */
    public int requestCount(String route) {
        AtomicInteger count = counts.get(route);
        return count == null ? 0 : count.get();
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /**
     * Registers the page served at {@code /page/<name>.html}: the title (plain text) as its title and
     * heading, then the body (HTML).
     */
    public void htmlPage(String name, Object title, String body) {
        pages.put(name, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(title)
                + "</title></head>\n<body>\n<h1>" + html(title) + "</h1>\n" + body + "</body></html>\n");
    }

    // ---- helpers for the routes ----

    /**
     * Loads the JSON array {@code goodsserver/<file>} from the classpath, with every {@code {base}}
     * replaced by the base URL. Whole numbers come back as Long, others as Double.
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> data(String file) {
        String name = "goodsserver/" + file;
        InputStream in = GoodsServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name + " on the classpath");
        }
        String text;
        try {
            text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Object data = plain(GSON.fromJson(text, JsonElement.class));
        if (!(data instanceof List)) {
            throw new IllegalArgumentException(name + " is not a JSON array");
        }
        return (List<Map<String, Object>>) data;
    }

    /** "yyyy-MM-dd HH:mm:ss" in GMT+08:00, the zone the app reads. */
    public static String time(long epochSeconds) {
        return TIME.format(Instant.ofEpochSecond(epochSeconds));
    }

    /** The current time in epoch seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The start of the hour holding the given time (the same in GMT+08:00, a whole-hour zone). */
    public static long hourStart(long epochSeconds) {
        return epochSeconds - Math.floorMod(epochSeconds, 3600L);
    }

    /**
     * One page of a list, by the query's {@code page} (from 1, default 1) and {@code page_size}
     * (default 10): {@code {"total":n,"page":p,"page_size":s,"list":[...]}}; past the end the list is empty.
     */
    public static Map<String, Object> page(List<?> list, Map<String, String> query) {
        int page = Math.max(1, intParam(query.get("page"), 1));
        int size = Math.max(1, intParam(query.get("page_size"), 10));
        long from = (long) (page - 1) * size;
        int start = (int) Math.min(from, list.size());
        int end = (int) Math.min(from + size, list.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", list.size());
        result.put("page", page);
        result.put("page_size", size);
        result.put("list", new ArrayList<>(list.subList(start, end)));
        return result;
    }

    /** Escapes text for an HTML page. */
    public static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    // ---- handlers ----

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            if (!"/".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "text/plain; charset=utf-8", bytes("not found"));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String name = query.get("r");
            if (name != null) {
                count(name);
            }
            if (down) {
                send(exchange, 503, "text/plain; charset=utf-8", bytes("down"));
                return;
            }
            Route route = name == null ? null : routes.get(name);
            JsonObject answer = new JsonObject();
            JsonElement data = JsonNull.INSTANCE;
            int status = 1;
            if (route != null) {
                try {
                    data = GSON.toJsonTree(route.answer(query));
                    status = 0;
                } catch (Failure failure) {
                    data = JsonNull.INSTANCE;
                }
            }
            answer.add("status", new JsonPrimitive(status));
            answer.add("data", data);
            send(exchange, 200, "application/json; charset=utf-8", bytes(GSON.toJson(answer)));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", bytes(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring("/img/".length());
            count(path.substring(1));
            if (down) {
                send(exchange, 503, "text/plain; charset=utf-8", bytes("down"));
                return;
            }
            InputStream in = name.isEmpty() || name.contains("/") || name.contains("..") ? null
                    : GoodsServer.class.getClassLoader().getResourceAsStream("goodsserver/img/" + name);
            if (in == null) {
                send(exchange, 404, "text/plain; charset=utf-8", bytes("no image " + name));
            } else {
                send(exchange, 200, "image/png", readAll(in));
            }
        } finally {
            exchange.close();
        }
    }

    private void handlePage(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            count(path.substring(1));
            if (down) {
                send(exchange, 503, "text/plain; charset=utf-8", bytes("down"));
                return;
            }
            String name = path.substring("/page/".length());
            String html = name.endsWith(".html") ? pages.get(name.substring(0, name.length() - 5)) : null;
            if (html == null) {
                send(exchange, 404, "text/plain; charset=utf-8", bytes("no page " + name));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", bytes(html));
            }
        } finally {
            exchange.close();
        }
    }

    private void count(String route) {
        counts.computeIfAbsent(route, key -> new AtomicInteger()).incrementAndGet();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A JSON tree as plain Java: Map (LinkedHashMap), List, String, Boolean, Long or Double, null. */
    private static Object plain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(plain(item));
            }
            return list;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
