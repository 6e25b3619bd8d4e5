package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's API server, which can't be had: serves the routes the app calls
 * (ApiService) over plain HTTP on the loopback address, from the state kept in {@link StubStore}.
 * Every answer is HTTP 200 JSON {"code","message","data"}: code "0" on success, the business code
 * and its message otherwise. It also serves the images its data names (plain PNGs, or the files
 * uploaded) and the app's web pages. The query's appid/platform/version/timestamp/sign are taken
 * as sent: the app signs with a placeholder salt, so there is nothing more to check. A login also
 * sets a session cookie holding its token, which the app's cookie jar keeps and sends back: the
 * upload, sent without a token, knows its user by it.
 *
 * Run on its own: {@code java -cp <classes>:<class path> stubserver.StubServer [port]} (8080 when
 * none), and start the app with {@code -Dalliance.api.base=http://127.0.0.1:PORT/}. In a test:
 * {@code StubServer.start(0)}, then {@link #baseUrl()}.
 */
public class StubServer {

    /** One request: path groups, query and form params, the token header, the session cookie and uploaded files. */
    public static class Req {
        final Matcher path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String token, session;
        /** The token a login answers with, set as the session cookie. */
        String newSession;

        Req(Matcher path) {
            this.path = path;
        }

        String p(String name) {
            return params.get(name);
        }

        String g(int group) {
            return path.group(group);
        }
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final Function<Req, Object> handler;

        Route(String method, String regex, Function<Req, Object> handler) {
            this.method = method;
            this.pattern = Pattern.compile("/v[\\d.]+/" + regex);
            this.handler = handler;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final StubStore store;
    private HttpServer server;

    public StubServer(StubStore store) {
        this.store = store;
        StubStore s = store;
        // auth, account, settings
        post("sms/sendcode", r -> {
            s.sendCode(r.p("phone"), r.p("moduleId"));
            return null;
        });
        post("dist/phone/login", r -> login(r, s.phoneLogin(r.p("phone"), r.p("smsCode"), r.p("moduleId"))));
        post("dist/login", r -> login(r, s.wechatLogin(r.p("code"))));
        post("dist/distributor/register",
                r -> login(r, s.register(r.token, r.p("phone"), r.p("smsCode"), r.p("moduleId"), r.p("inviteCode"))));
        get("dist/distributor/info", r -> s.distributorInfo(r.p("inviteCode")));
        get("dist/my/base-info", r -> s.baseInfo(r.token));
        get("users", r -> s.users(r.token));
        post("dist/user/update", r -> {
            s.updateUser(r.token, r.p("nickname"), r.p("phone"), r.p("smsCode"), r.p("moduleId"));
            return null;
        });
        post("uploadfile", r -> s.upload(r.session, r.files));
        post("dist/wechat/bind", r -> {
            s.bindWechat(r.token, r.p("code"));
            return null;
        });
        get("dist/app/version", r -> s.version(r.p("currentVersion")));
        // catalogue
        get("dist/banners", r -> s.banners());
        get("dist/products", r -> s.products(r.p("firstCid"), r.p("tagId"), r.p("page"), r.p("pageSize")));
        get("dist/items", r -> s.items(r.p("productIdstr")));
        get("hotkeywords", r -> s.hotKeywords());
        post("dist/keyword/search", r -> s.search(r.p("keyword"), r.p("page"), r.p("pageSize")));
        get("cities", r -> s.cities());
        get("indextop", r -> s.indexTop(r.p("cityId")));
        get("indexselected", r -> s.indexSelected(r.p("cityId"), r.p("page"), r.p("pageSize")));
        // product detail, comments, posters
        get("dist/product/([^/]+)", r -> s.detail(r.token, r.g(1)));
        get("product/([^/]+)/comments", r -> s.comments(r.g(1), r.p("page"), r.p("pageSize")));
        get("dist/product/([^/]+)/posters", r -> s.posters(r.token, r.g(1)));
        get("dist/topic/([^/]+)/products", r -> s.topicProducts(r.token, r.g(1)));
        get("product/([^/]+)/dist/shareurl", r -> s.shareUrl(r.token, r.g(1), r.p("leid")));
        // hotel, tickets, ordering
        get("product/([^/]+)/packages", r -> s.productPackages(r.g(1), r.p("tripDate")));
        get("product/([^/]+)/package/([^/]+)/room/([^/]+)", r -> s.packageRoom(r.g(1), r.g(2), r.g(3)));
        get("hotel/tripdate", r -> s.tripDates(r.p("productId")));
        get("stock", r -> s.stock(r.p("productId"), r.p("packageId"), r.p("roomId"), r.p("tripDate")));
        get("product/([^/]+)/tickets", r -> s.tickets(r.g(1)));
        get("coupons/use", r -> s.useCoupons(r.token, r.p("productId"), r.p("scheId"), r.p("buyNum")));
        get("user/coupons", r -> s.userCoupons(r.token, r.p("use"), r.p("page"), r.p("pageSize")));
        get("order/express", r -> s.express(r.token));
        get("order/phone", r -> s.orderPhone(r.token));
        post("IDcard/verify", r -> {
            s.verifyIdCard(r.p("IDcard"));
            return null;
        });
        post("payment", r -> s.payment(r.token, r.params));
        post("share-bonus/get", r -> s.shareBonus(r.token, r.p("orderSn")));
        get("group-lottery/activities", r -> s.lotteries(r.p("page"), r.p("pageSize")));
        // distribution
        get("dist/orders", r -> s.orders(r.token, r.p("status"), r.p("page"), r.p("pageSize")));
        get("dist/my/invites", r -> s.fans(r.token, r.p("page"), r.p("pageSize")));
        get("dist/money/withdraw/pre", r -> s.withdrawPre(r.token));
        post("dist/money/withdraw", r -> {
            s.withdraw(r.token, r.p("amount") == null ? "" : r.p("amount"));
            return null;
        });
    }

    /** A login's user bean: its token becomes the session cookie. */
    private static Object login(Req r, Map<String, Object> bean) {
        r.newSession = (String) bean.get("token");
        return bean;
    }

    private void get(String regex, Function<Req, Object> handler) {
        routes.add(new Route("GET", regex, handler));
    }

    private void post(String regex, Function<Req, Object> handler) {
        routes.add(new Route("POST", regex, handler));
    }

    /** Starts a server with a freshly seeded store on 127.0.0.1 (port 0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(new StubStore());
        stub.listen(port);
        return stub;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        store.base = baseUrl();
    }

    /** http://127.0.0.1:PORT/ : the value for the setting alliance.api.base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public StubStore store() {
        return store;
    }

    /** The last SMS code "sent" to the phone. */
    public static String lastSmsCode(String phone) {
        return StubStore.lastSmsCode(phone);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub server] listening; run the app with -Dalliance.api.base=" + stub.baseUrl());
    }

    // ── transport ───────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()));
                return;
            }
            if (path.startsWith("/web/") && path.endsWith(".html")) {
                String page = path.substring("/web/".length());
                send(ex, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + page
                        + "</title></head><body><h3>" + page + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(ex.getRequestMethod()) && m.matches()) {
                    Req req = read(ex, m);
                    byte[] body = answer(route, req);
                    if (req.newSession != null) {
                        ex.getResponseHeaders().add("Set-Cookie", "session=" + req.newSession + "; Max-Age=2592000; Path=/");
                    }
                    send(ex, 200, "application/json; charset=UTF-8", body);
                    return;
                }
            }
            send(ex, 404, "application/json; charset=UTF-8",
                    gson.toJson(envelope("404", "no route " + path, null)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] answer(Route route, Req req) {
        Map<String, Object> body;
        try {
            body = envelope("0", "ok", route.handler.apply(req));
        } catch (StubStore.Fail f) {
            body = envelope(f.code, f.getMessage(), null);
        }
        return gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return body;
    }

    /** The token header and session cookie, query params, then the form body or the multipart files. */
    private static Req read(HttpExchange ex, Matcher m) throws IOException {
        Req req = new Req(m);
        req.token = ex.getRequestHeaders().getFirst("Request-Token");
        Matcher session = Pattern.compile("(^|;\\s*)session=([^;]*)")
                .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        req.session = session.find() ? session.group(2) : null;
        decode(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && type != null) {
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
            } else {
                decode(new String(body, StandardCharsets.UTF_8), req.params);
            }
        }
        return req;
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: parts with a filename are files, the others params. */
    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                req.files.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                req.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An uploaded file as it came, or a plain PNG of a colour taken from the name. */
    private void image(HttpExchange ex, String name) throws IOException {
        byte[] uploaded = store.uploaded(name);
        if (uploaded != null) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", uploaded);
            return;
        }
        if (!name.matches("[A-Za-z0-9_./-]+\\.(png|jpg)") || name.contains("..")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "image/png", images.computeIfAbsent(name, StubServer::png));
    }

    private static byte[] png(String name) {
        System.setProperty("java.awt.headless", "true");
        boolean tall = name.startsWith("poster/"), wide = name.startsWith("banner/");
        BufferedImage image = new BufferedImage(wide ? 750 : 300, tall ? 534 : 300, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
