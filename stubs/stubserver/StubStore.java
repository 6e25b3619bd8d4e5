package stubserver;

import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the state of the app's API server, which can't be had: users by phone, the SMS
 * codes it "sends", tokens, distributors and their invite codes, products with categories, tags,
 * ticket and hotel schedules, comments, coupons, orders, commission, withdrawals, share bonuses,
 * lottery activities, topics and uploads, all in memory. Every answer is built from this state and the
 * request; the seed holds a few products and a distributor with fans and orders.
 */
public class StubStore {

    /** Token missing or unknown (the app logs the user out on it). */
    public static final String TOKEN_ERROR = "0210011002";
    /** Product not on sale. */
    public static final String NOT_ON_SALE = "0210031002";
    /** Withdrawal while WeChat is not bound. */
    public static final String WECHAT_UNBOUND = "0210081011";
    /** The smallest withdrawal, in yuan, as the app asks it too. */
    public static final int MIN_WITHDRAW = 100;

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A business error: answered as HTTP 200 with this code and message. */
    public static class Fail extends RuntimeException {
        public final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        int id;
        String phone, nickname, avatar = "", truename = "", wxOpenId, inviteCode, created;
        int isDistributor, level = 1, bindwx = 2;
        Integer inviterId;
        String lastCustomer, lastPhone;
        Map<String, Object> lastAddress;
        List<Withdrawal> withdrawals = new ArrayList<>();
    }

    static class Withdrawal {
        long cents;
        String time;
        boolean done;
    }

    static class Category {
        String id, name;

        Category(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static class Product {
        String id, name, subTitle, categoryId, form = "1", address, merchant, tel, cityId = "110000";
        int templateId, status = 1, saleNum;
        long commissionCents;
        List<String> tagIds = new ArrayList<>();
        List<Ticket> tickets = new ArrayList<>();
        List<Pkg> packages = new ArrayList<>();
        double latitude, longitude;
    }

    static class Ticket {
        String id, name;
        long cents;
        int needIDcard, sortId;
    }

    static class Pkg {
        String id, name, intro;
        int nightCount;
        List<Room> rooms = new ArrayList<>();
    }

    static class Room {
        String id, name, bed, area, floor;
        long cents;
        List<String> beds = new ArrayList<>();
    }

    /** One bookable day of a ticket or a room (for a room, a stay of the package's nights). */
    static class Sched {
        int id, stock;
        String productId, ticketId, packageId, roomId;
        LocalDate date;
        long cents;
    }

    static class Comment {
        String productId, nickname, content;
        int score;
        List<String> images = new ArrayList<>();
    }

    static class Coupon {
        String id, couponId, name, thirduid, productId;
        int ownerId;
        long cents, thresholdCents;
        LocalDate validTo;
        boolean used;
    }

    /** A topic: a set of products with one poster; status 1 coming, 2 live, 3 ended. */
    static class Topic {
        String id, name, desc;
        int status;
        List<String> productIds = new ArrayList<>();
    }

    static class Order {
        String id, sn, leid, productId, scheIds, customer, phone, idcards, remark, couponId, created;
        int buyerId, buyNum, status, commissionType, templateId;
        Integer distributorId;
        long payCents, commissionCents;
        String bonusSn;
    }

    final List<User> users = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** Shared by every store, so a test reads it through the static accessor. */
    static final Map<String, String> lastCodes = new java.util.concurrent.ConcurrentHashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Map<String, String> tagNames = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<Integer, Sched> scheds = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final Map<String, String> cities = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    String latestVersion = "1.3.5";
    /** The oldest version still served: a client below it must update (updateType 2). */
    String minVersion = "1.3.0";
    String base = "http://127.0.0.1/";
    int nextSched = 5001, nextOrder = 10001, nextUpload = 1;

    public StubStore() {
        seed();
    }

    // ── helpers ─────────────────────────────────────────────────────────────

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static int toInt(String s, int def) {
        try {
            return empty(s) ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static LocalDate day(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            throw new Fail("0210031004", "日期不正确");
        }
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    String img(String name) {
        return base + "images/" + name + ".png";
    }

    /** One page of a list with its pageInfo, pages counted from 1. */
    static Map<String, Object> page(List<?> all, String page, String pageSize, int defaultSize) {
        int p = Math.max(1, toInt(page, 1));
        int size = Math.max(1, toInt(pageSize, defaultSize));
        int from = Math.min(all.size(), (p - 1) * size);
        List<?> slice = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        Map<String, Object> info = map("page", p, "pageSize", size, "totalNumber", all.size(),
                "totalPage", (all.size() + size - 1) / size);
        return map("pageInfo", info, "list", slice);
    }

    User user(String token) {
        Integer id = empty(token) ? null : tokens.get(token);
        if (id == null) {
            throw new Fail(TOKEN_ERROR, "登录已失效，请重新登录");
        }
        return users.get(id - 1);
    }

    User userOrNull(String token) {
        Integer id = empty(token) ? null : tokens.get(token);
        return id == null ? null : users.get(id - 1);
    }

    User byPhone(String phone) {
        return users.stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    User byInviteCode(String code) {
        return empty(code) ? null : users.stream().filter(u -> code.equalsIgnoreCase(u.inviteCode)).findFirst().orElse(null);
    }

    Product product(String id) {
        Product p = products.get(id);
        if (p == null) {
            throw new Fail("0210031001", "商品不存在");
        }
        return p;
    }

    String newToken(User u) {
        String token = "t" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, u.id);
        return token;
    }

    User newUser(String phone, String nickname) {
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.nickname = nickname;
        u.created = LocalDate.now().format(DAY);
        users.add(u);
        return u;
    }

    void makeDistributor(User u) {
        u.isDistributor = 1;
        while (u.inviteCode == null || byInviteCode(u.inviteCode) != u) {
            u.inviteCode = String.format("%08X", random.nextInt() & 0x7fffffff);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ── SMS codes, login, register ──────────────────────────────────────────

    /** The last code "sent" to a phone, for a test to type in. */
    public static String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized void sendCode(String phone, String moduleId) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail("0210011001", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + moduleId, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastCodes.put(phone, code);
        System.out.println("[stub server] SMS to " + phone + " (module " + moduleId + "): " + code);
    }

    /** Checks and uses up a code sent to the phone for the module (valid 10 minutes). */
    void useCode(String phone, String code, String moduleId) {
        String[] sent = smsCodes.get(phone + "|" + moduleId);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000) {
            throw new Fail("0210011003", "验证码错误或已过期");
        }
        smsCodes.remove(phone + "|" + moduleId);
    }

    public synchronized Map<String, Object> phoneLogin(String phone, String smsCode, String moduleId) {
        useCode(phone, smsCode, moduleId);
        User u = byPhone(phone);
        if (u == null) {
            u = newUser(phone, phone.substring(0, 3) + "****" + phone.substring(7));
            makeDistributor(u);
        }
        return userBean(u, newToken(u));
    }

    public synchronized Map<String, Object> wechatLogin(String code) {
        if (empty(code)) {
            throw new Fail("0210011004", "微信授权失败");
        }
        String openId = "o" + md5(code).substring(0, 16);
        User u = users.stream().filter(x -> openId.equals(x.wxOpenId)).findFirst().orElse(null);
        if (u == null) {
            u = newUser(null, "微信用户" + openId.substring(1, 5));
            u.wxOpenId = openId;
            u.bindwx = 1;
        }
        return userBean(u, newToken(u));
    }

    public synchronized Map<String, Object> register(String token, String phone, String smsCode, String moduleId,
                                                     String inviteCode) {
        User inviter = byInviteCode(inviteCode);
        if (inviter == null) {
            throw new Fail("0210011005", "邀请码不存在");
        }
        useCode(phone, smsCode, moduleId);
        User u = empty(token) ? null : user(token);
        User owner = byPhone(phone);
        if (owner != null && owner != u) {
            throw new Fail("0210011006", "该手机号已注册");
        }
        if (u == null) {
            u = newUser(phone, phone.substring(0, 3) + "****" + phone.substring(7));
            token = newToken(u);
        }
        if (u.isDistributor == 1) {
            throw new Fail("0210011007", "已是分销商");
        }
        u.phone = phone;
        if (inviter != u) {
            u.inviterId = inviter.id;
        }
        makeDistributor(u);
        return userBean(u, token);
    }

    public synchronized Map<String, Object> distributorInfo(String inviteCode) {
        User u = byInviteCode(inviteCode);
        return u == null || u.isDistributor != 1 ? null : map("avatar", avatar(u), "nickname", u.nickname);
    }

    String avatar(User u) {
        return empty(u.avatar) ? img("avatar/u" + u.id) : u.avatar;
    }

    Map<String, Object> userBean(User u, String token) {
        List<Order> own = ordersOf(u);
        long total = own.stream().filter(o -> o.status >= 2 && o.status <= 4).mapToLong(o -> o.commissionCents).sum();
        return map("token", token, "phone", u.phone, "nickname", u.nickname, "avatar", avatar(u),
                "truename", u.truename, "isDistributor", u.isDistributor, "inviteCode", u.inviteCode,
                "inviteNum", fansOf(u).size(), "totalCommission", money(total), "balance", money(balance(u)),
                "orderNum", String.valueOf(own.size()), "level", u.level, "bindwx", u.bindwx,
                "appCode", u.inviteCode == null ? "" : img("qr/user_" + u.inviteCode),
                "poster", img("poster/user_" + u.id));
    }

    public synchronized Map<String, Object> baseInfo(String token) {
        User u = user(token);
        return userBean(u, token);
    }

    public synchronized Map<String, Object> users(String token) {
        User u = user(token);
        return map("avatar", avatar(u), "nickname", u.nickname, "phone", u.phone);
    }

    public synchronized void updateUser(String token, String nickname, String phone, String smsCode, String moduleId) {
        User u = user(token);
        if (!empty(phone)) {
            useCode(phone, smsCode, moduleId);
            User owner = byPhone(phone);
            if (owner != null && owner != u) {
                throw new Fail("0210011006", "该手机号已注册");
            }
            u.phone = phone;
        }
        if (!empty(nickname)) {
            u.nickname = nickname;
        }
    }

    public synchronized void bindWechat(String token, String code) {
        User u = user(token);
        if (empty(code)) {
            throw new Fail("0210011004", "微信授权失败");
        }
        String openId = "o" + md5(code).substring(0, 16);
        if (users.stream().anyMatch(x -> x != u && openId.equals(x.wxOpenId))) {
            throw new Fail("0210011008", "该微信已绑定其他账号");
        }
        u.wxOpenId = openId;
        u.bindwx = 1;
    }

    public synchronized Map<String, Object> version(String currentVersion) {
        boolean older = compareVersions(currentVersion, latestVersion) < 0;
        boolean forced = compareVersions(currentVersion, minVersion) < 0;
        return map("version", latestVersion, "updateType", forced ? 2 : older ? 1 : 0,
                "content", older ? "新版本 " + latestVersion : "",
                "downloadUrl", older ? base + "download/alliance-" + latestVersion + ".apk" : "");
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(i < x.length ? x[i] : "0", 0) - toInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Keeps the uploaded files and answers their addresses; the uploader, known by the session
     * (the app sends its avatar with no token), gets the image as avatar.
     */
    public synchronized List<Map<String, Object>> upload(String session, Map<String, byte[]> files) {
        User u = userOrNull(session);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            String name = "u/" + (nextUpload++) + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, f.getValue());
            String url = base + "images/" + name;
            result.add(map("imgUrl", url));
            if (u != null) {
                u.avatar = url;
            }
        }
        return result;
    }

    public synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    // ── catalogue ───────────────────────────────────────────────────────────

    long minPrice(Product p) {
        return scheds.values().stream().filter(s -> s.productId.equals(p.id) && s.stock > 0)
                .mapToLong(s -> s.cents).min().orElse(0);
    }

    Map<String, Object> goodsItem(Product p) {
        return map("productId", p.id, "productName", p.name, "subTitle", p.subTitle, "image", img("product/p" + p.id),
                "showPrice", Double.parseDouble(yuan(minPrice(p))), "showText", "起", "saleNum", String.valueOf(p.saleNum),
                "crossPrice", yuan(minPrice(p) * 12 / 10), "commissionDesc", yuan(p.commissionCents),
                "minCommission", Double.parseDouble(yuan(p.commissionCents)),
                "maxCommission", Double.parseDouble(yuan(p.commissionCents)), "firstCid", p.categoryId,
                "templateId", p.templateId, "address", p.address,
                "tags", map("color", "#ff6a00", "list", tagNamesOf(p)));
    }

    List<String> tagNamesOf(Product p) {
        return p.tagIds.stream().map(tagNames::get).collect(Collectors.toList());
    }

    List<Map<String, Object>> goods(Predicate<Product> filter) {
        return products.values().stream().filter(p -> p.status == 1).filter(filter)
                .map(this::goodsItem).collect(Collectors.toList());
    }

    public synchronized List<Map<String, Object>> banners() {
        return products.values().stream().filter(p -> p.status == 1).limit(3)
                .map(p -> map("image", img("banner/p" + p.id), "redirectType", 2, "redirect", p.id))
                .collect(Collectors.toList());
    }

    /**
     * Without firstCid: every category ("-1" = all first, carrying the tabs) with its first page.
     * With it: that category alone, echoing its firstCid, with the asked page.
     */
    public synchronized Map<String, Object> products(String firstCid, String tagId, String page, String pageSize) {
        List<Category> asked = new ArrayList<>();
        if (empty(firstCid)) {
            asked.add(new Category("-1", "全部"));
            asked.addAll(categories);
        } else {
            asked.add(categories.stream().filter(c -> c.id.equals(firstCid)).findFirst()
                    .orElse(new Category(firstCid, "全部")));
        }
        List<Object> list = new ArrayList<>();
        Map<String, Object> firstPage = null;
        for (Category c : asked) {
            Predicate<Product> inCategory = p -> "-1".equals(c.id) || p.categoryId.equals(c.id);
            List<Map<String, Object>> all = goods(inCategory.and(p -> empty(tagId) || p.tagIds.contains(tagId)));
            Map<String, Object> paged = page(all, page, pageSize, 20);
            firstPage = firstPage == null ? paged : firstPage;
            List<Map<String, Object>> tags = tagNames.keySet().stream()
                    .filter(t -> products.values().stream().anyMatch(p -> inCategory.test(p) && p.tagIds.contains(t)))
                    .map(t -> map("id", t, "name", tagNames.get(t))).collect(Collectors.toList());
            // The first tab is the whole category (the app sends tag "-1" as no tag), as its products here.
            tags.add(0, map("id", "-1", "name", "全部"));
            list.add(map("firstCid", c.id, "firstCname", c.name, "imageOriginal", img("category/c" + c.id),
                    "imageClick", img("category/c" + c.id + "_s"), "tagList", tags, "products", paged.get("list")));
        }
        return map("pageInfo", firstPage.get("pageInfo"), "list", list);
    }

    public synchronized Map<String, Object> items(String productIdstr) {
        List<String> ids = Arrays.asList((productIdstr == null ? "" : productIdstr).split("[,\\s]+"));
        return map("list", goods(p -> ids.contains(p.id)));
    }

    public synchronized Map<String, Object> search(String keyword, String page, String pageSize) {
        String k = keyword == null ? "" : keyword.trim();
        if (!k.isEmpty()) {
            searchCounts.merge(k, 1, Integer::sum);
        }
        return page(goods(p -> p.name.contains(k) || p.subTitle.contains(k) || tagNamesOf(p).contains(k)
                || categories.stream().anyMatch(c -> c.id.equals(p.categoryId) && c.name.contains(k))), page, pageSize, 20);
    }

    public synchronized Map<String, Object> hotKeywords() {
        List<String> words = new ArrayList<>(searchCounts.keySet());
        words.sort((a, b) -> searchCounts.get(b) - searchCounts.get(a));
        return map("hotkeywords", words.subList(0, Math.min(8, words.size())));
    }

    public synchronized Map<String, Object> cities() {
        return map("list", cities.entrySet().stream().map(e -> map("cityId", e.getKey(), "cityName", e.getValue()))
                .collect(Collectors.toList()));
    }

    public synchronized Map<String, Object> indexTop(String cityId) {
        List<Map<String, Object>> local = goods(p -> empty(cityId) || p.cityId.equals(cityId));
        return map("topFocus", banners(),
                "firstCategory", categories.stream().map(c -> map("firstCid", c.id, "firstCname", c.name,
                        "image", img("category/c" + c.id))).collect(Collectors.toList()),
                "menuBalls", categories.stream().map(c -> map("resourceName", c.name, "image", img("category/c" + c.id),
                        "redirectType", 1, "redirect", c.id)).collect(Collectors.toList()),
                "discount", local.subList(0, Math.min(2, local.size())),
                "recommend", local.stream().map(g -> map("image", g.get("image"), "redirectType", 2,
                        "redirect", g.get("productId"), "styleType", 0)).collect(Collectors.toList()));
    }

    public synchronized Map<String, Object> indexSelected(String cityId, String page, String pageSize) {
        return page(goods(p -> empty(cityId) || p.cityId.equals(cityId)), page, pageSize, 20);
    }

    // ── product detail, comments, posters ───────────────────────────────────

    public synchronized Map<String, Object> comments(String productId, String page, String pageSize) {
        List<Map<String, Object>> all = comments.stream().filter(c -> c.productId.equals(productId))
                .map(c -> map("score", String.valueOf(c.score), "nickname", c.nickname, "avatar", img("avatar/" + c.nickname.hashCode()),
                        "content", c.content, "images", c.images.stream().map(this::img).collect(Collectors.toList())))
                .collect(Collectors.toList());
        return page(all, page, pageSize, 20);
    }

    public synchronized Map<String, Object> posters(String token, String productId) {
        return dist(user(token), product(productId));
    }

    Map<String, Object> dist(User u, Product p) {
        List<Map<String, Object>> detail = new ArrayList<>();
        if (p.templateId == 2) {
            for (Pkg k : p.packages) {
                for (Room r : k.rooms) {
                    detail.add(commission(k.name + " " + r.name, r.cents, p.commissionCents));
                }
            }
        } else {
            for (Ticket t : p.tickets) {
                detail.add(commission(t.name, t.cents, p.commissionCents));
            }
        }
        String invite = u == null || u.inviteCode == null ? "" : u.inviteCode;
        Map<String, Object> base = map("distText", p.name + "，" + p.subTitle, "commissionDesc", yuan(p.commissionCents),
                "minCommission", Double.parseDouble(yuan(p.commissionCents)),
                "maxCommission", Double.parseDouble(yuan(p.commissionCents)), "commissionDetail", detail);
        Map<String, Object> first = map("qrcodeType", 1, "qrcodeurl", img("qr/p" + p.id + "_" + invite), "qrcode", "",
                "base", map("image", img("poster/p" + p.id), "inviteCode", invite, "nickname", u == null ? "" : u.nickname));
        return map("base", base, "posters", map("first", first,
                "others", Arrays.asList(img("poster/p" + p.id + "_2"), img("poster/p" + p.id + "_3"))));
    }

    Map<String, Object> commission(String name, long cents, long commissionCents) {
        return map("packageName", name, "crossPrice", yuan(cents * 12 / 10), "distPrice", yuan(cents),
                "shopCommission", yuan(commissionCents), "followerCommission", yuan(commissionCents / 2));
    }

    public synchronized Map<String, Object> detail(String token, String productId) {
        Product p = product(productId);
        User u = userOrNull(token);
        String leid = u == null || u.isDistributor != 1 ? "" : u.inviteCode;
        List<String> images = Arrays.asList(img("product/p" + p.id), img("product/p" + p.id + "_2"));
        long count = comments.stream().filter(c -> c.productId.equals(p.id)).count();
        Map<String, Object> d = map("templateId", String.valueOf(p.templateId), "productId", p.id, "productName", p.name,
                "subTitle", p.subTitle, "form", p.form, "app_form", leid, "leid", leid, "images", images,
                "showPrice", Double.parseDouble(yuan(minPrice(p))), "crossPrice", Double.parseDouble(yuan(minPrice(p) * 12 / 10)),
                "showText", "起", "saleNum", String.valueOf(p.saleNum), "discountNum", "",
                "tags", map("color", "#ff6a00", "list", tagNamesOf(p)), "commentNum", String.valueOf(count),
                "detail", Arrays.asList(map("tabName", "商品详情", "content", "<p>" + p.name + "</p><p>" + p.subTitle + "</p>"),
                        map("tabName", "交通信息", "content", "<p>" + p.address + "</p>")),
                "tips", "<p>请按预订日期使用</p>", "notice", "<p>" + p.merchant + "提供服务</p>",
                "latitude", p.latitude, "longitude", p.longitude, "dist", dist(u, p), "firstCid", p.categoryId,
                "distText", p.name, "distCommission", yuan(p.commissionCents), "tel", p.tel, "address", p.address,
                "merchant", p.merchant, "shareImage", img("share/p" + p.id), "circleShareUrl", img("share/p" + p.id + "_c"),
                "shareText", p.name + " " + p.subTitle, "buyStatus", 0, "status", p.status, "isDist", 1,
                "orderCloseTime", "1800", "actIds", "", "seatsImage", "", "forAge", "", "addPersonInfo", "1");
        if (p.templateId == 2) {
            d.put("packageList", packages(p, null));
        }
        return d;
    }

    public synchronized Map<String, Object> shareUrl(String token, String productId, String leid) {
        user(token);
        Product p = product(productId);
        return map("distShareUrl", img("share/p" + p.id + "_" + (leid == null ? "" : leid)));
    }

    // ── hotel: packages, rooms, stock ───────────────────────────────────────

    List<Map<String, Object>> packages(Product p, LocalDate tripDate) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Pkg k : p.packages) {
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Room r : k.rooms) {
                List<Sched> days = roomScheds(r.id).stream().filter(s -> s.stock > 0
                        && (tripDate == null || s.date.equals(tripDate))).collect(Collectors.toList());
                if (tripDate != null && days.isEmpty()) {
                    continue;
                }
                Sched first = days.isEmpty() ? null : days.get(0);
                rooms.add(map("roomId", r.id, "roomName", r.name, "scheId", first == null ? 0 : first.id,
                        "status", days.isEmpty() ? 0 : 1,
                        "showPrice", yuan(days.stream().mapToLong(s -> s.cents).min().orElse(r.cents)), "showText", "起",
                        "image", img("room/" + r.id), "images", Arrays.asList(img("room/" + r.id), img("room/" + r.id + "_2")),
                        "bed", r.bed, "area", r.area, "floor", r.floor, "remark", "", "bedList", beds(r)));
            }
            list.add(map("packageId", k.id, "packageName", k.name, "nightCount", k.nightCount, "intro", k.intro,
                    "tabs", Arrays.asList(map("tabName", "须知", "content", k.intro)), "roomList", rooms));
        }
        return list;
    }

    List<Map<String, Object>> beds(Room r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < r.beds.size(); i++) {
            list.add(map("bedId", i + 1, "bedName", r.beds.get(i), "bedSize", r.bed));
        }
        return list;
    }

    List<Sched> roomScheds(String roomId) {
        return scheds.values().stream().filter(s -> roomId.equals(s.roomId)).collect(Collectors.toList());
    }

    public synchronized Map<String, Object> productPackages(String productId, String tripDate) {
        return map("list", packages(product(productId), empty(tripDate) ? null : day(tripDate)));
    }

    Room room(Product p, String packageId, String roomId) {
        return p.packages.stream().filter(k -> k.id.equals(packageId)).flatMap(k -> k.rooms.stream())
                .filter(r -> r.id.equals(roomId)).findFirst().orElseThrow(() -> new Fail("0210031003", "房型不存在"));
    }

    /** The price calendar of one room. */
    public synchronized Map<String, Object> packageRoom(String productId, String packageId, String roomId) {
        Room r = room(product(productId), packageId, roomId);
        List<Sched> days = roomScheds(r.id);
        return map("monthNum", months(days), "list", days.stream().filter(s -> s.stock > 0)
                .map(s -> map("date", s.date.format(DAY), "showPrice", yuan(s.cents), "stock", s.stock))
                .collect(Collectors.toList()));
    }

    static int months(List<Sched> days) {
        if (days.isEmpty()) {
            return 1;
        }
        LocalDate now = LocalDate.now(), last = days.get(days.size() - 1).date;
        return (last.getYear() - now.getYear()) * 12 + last.getMonthValue() - now.getMonthValue() + 1;
    }

    /** The days on which any room of the product can be booked. */
    public synchronized Map<String, Object> tripDates(String productId) {
        List<Sched> days = scheds.values().stream().filter(s -> s.productId.equals(productId) && s.roomId != null
                && s.stock > 0).collect(Collectors.toList());
        List<String> dates = days.stream().map(s -> s.date.format(DAY)).distinct().sorted().collect(Collectors.toList());
        return map("monthNum", months(days), "list", dates.stream().map(d -> map("date", d)).collect(Collectors.toList()));
    }

    /** One stay of the package's nights in a room from tripDate. */
    public synchronized Map<String, Object> stock(String productId, String packageId, String roomId, String tripDate) {
        Product p = product(productId);
        Room r = room(p, packageId, roomId);
        Pkg k = p.packages.stream().filter(x -> x.id.equals(packageId)).findFirst().get();
        LocalDate day = empty(tripDate) ? LocalDate.now() : day(tripDate);
        Sched s = roomScheds(r.id).stream().filter(x -> x.date.equals(day)).findFirst().orElse(null);
        LocalDate end = day.plusDays(k.nightCount);
        return map("scheId", s == null ? "" : String.valueOf(s.id), "startDate", day.format(DAY), "endDate", end.format(DAY),
                "dateStr", day.getMonthValue() + "月" + day.getDayOfMonth() + "日-" + end.getMonthValue() + "月" + end.getDayOfMonth() + "日",
                "showPrice", s == null ? "0" : yuan(s.cents), "stock", s == null ? 0 : s.stock, "bedList", beds(r));
    }

    // ── tickets, coupons, express, contacts ─────────────────────────────────

    public synchronized Map<String, Object> tickets(String productId) {
        Product p = product(productId);
        if (p.status != 1 || p.tickets.isEmpty()) {
            throw new Fail(NOT_ON_SALE, "该商品暂不可购买");
        }
        java.util.TreeMap<LocalDate, List<Sched>> byDay = scheds.values().stream().filter(s -> s.productId.equals(p.id) && s.ticketId != null)
                .collect(Collectors.groupingBy(s -> s.date, java.util.TreeMap::new, Collectors.toList()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Sched>> e : byDay.entrySet()) {
            List<Map<String, Object>> tickets = new ArrayList<>();
            for (Sched s : e.getValue()) {
                Ticket t = p.tickets.stream().filter(x -> x.id.equals(s.ticketId)).findFirst().get();
                tickets.add(map("scheId", String.valueOf(s.id), "ticketId", t.id, "ticketName", t.name,
                        "showPrice", yuan(s.cents), "stock", s.stock, "needIDcard", t.needIDcard, "sortId", t.sortId));
            }
            String day = e.getKey().format(DAY);
            list.add(map("start", day, "end", day, "showText", e.getKey().getMonthValue() + "月" + e.getKey().getDayOfMonth() + "日",
                    "tickets", tickets));
        }
        return map("monthNum", months(byDay.isEmpty() ? new ArrayList<>() : byDay.lastEntry().getValue()), "list", list);
    }

    Map<String, Object> coupon(Coupon c, long total) {
        boolean reached = c.thresholdCents <= total;
        return map("userCouponId", c.id, "couponId", c.couponId, "couponName", c.name, "thirduid", c.thirduid,
                "showPrice", yuan(c.cents), "orderPrice", yuan(c.thresholdCents), "reasonId", reached ? 0 : 1,
                "reason", reached ? new ArrayList<>() : Arrays.asList("未满" + yuan(c.thresholdCents) + "元"),
                "useRule", "满" + yuan(c.thresholdCents) + "减" + yuan(c.cents), "usedateStr", c.validTo.format(DAY),
                "status", c.used ? 1 : 0, "use", c.used ? 2 : 1, "desc", c.name);
    }

    public synchronized Map<String, Object> useCoupons(String token, String productId, String scheId, String buyNum) {
        User u = user(token);
        Sched s = scheds.get(toInt(scheId, -1));
        long total = s == null ? 0 : s.cents * Math.max(1, toInt(buyNum, 1));
        List<Map<String, Object>> ava = new ArrayList<>(), unava = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.ownerId == u.id && !c.used && !c.validTo.isBefore(LocalDate.now())
                    && (c.productId == null || c.productId.equals(productId))) {
                (c.thresholdCents <= total ? ava : unava).add(coupon(c, total));
            }
        }
        return map("avaList", ava, "unavaList", unava);
    }

    public synchronized Map<String, Object> userCoupons(String token, String use, String page, String pageSize) {
        User u = user(token);
        boolean usable = !"2".equals(use);
        List<Map<String, Object>> all = coupons.stream().filter(c -> c.ownerId == u.id
                && usable == (!c.used && !c.validTo.isBefore(LocalDate.now()))).map(c -> coupon(c, Long.MAX_VALUE))
                .collect(Collectors.toList());
        Map<String, Object> data = page(all, page, pageSize, 20);
        data.put("couponsDesc", new ArrayList<>());
        return data;
    }

    public synchronized Map<String, Object> express(String token) {
        return user(token).lastAddress;
    }

    public synchronized Map<String, Object> orderPhone(String token) {
        User u = user(token);
        return map("customer", u.lastCustomer == null ? u.truename : u.lastCustomer,
                "phone", u.lastPhone == null ? u.phone : u.lastPhone, "avatar", avatar(u), "nickname", u.nickname);
    }

    /** An 18-character resident ID with a valid check character. */
    public void verifyIdCard(String id) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            throw new Fail("0210061001", "身份证号码格式不正确");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            throw new Fail("0210061001", "身份证号码不正确");
        }
    }

    // ── orders and payment ──────────────────────────────────────────────────

    /**
     * Creates an unpaid order from the schedules asked (the price comes from them, not from the
     * request), holds their stock and answers the app-pay parameters. The order stays unpaid:
     * only the payment provider could say otherwise.
     */
    public synchronized Map<String, Object> payment(String token, Map<String, String> q) {
        User u = user(token);
        Product p = product(q.get("productId"));
        if (p.status != 1) {
            throw new Fail(NOT_ON_SALE, "该商品暂不可购买");
        }
        int buyNum = toInt(q.get("buyNum"), 0);
        if (buyNum <= 0 || empty(q.get("customer")) || empty(q.get("phone"))) {
            throw new Fail("0210041001", "请填写完整的订单信息");
        }
        List<Sched> parts = new ArrayList<>();
        for (String id : (q.get("scheIds") == null ? "" : q.get("scheIds")).split(",")) {
            Sched s = scheds.get(toInt(id.trim(), -1));
            if (s == null || !s.productId.equals(p.id)) {
                throw new Fail("0210041002", "场次不存在");
            }
            if (s.stock < buyNum) {
                throw new Fail("0210041003", "库存不足");
            }
            parts.add(s);
        }
        long total = parts.stream().mapToLong(s -> s.cents).sum() * buyNum;
        Coupon coupon = coupons.stream().filter(c -> c.ownerId == u.id && !c.used && c.id.equals(q.get("userCouponId"))
                && (c.productId == null || c.productId.equals(p.id)) && c.thresholdCents <= total).findFirst().orElse(null);
        parts.forEach(s -> s.stock -= buyNum);
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.sn = "SN" + o.id;
        o.leid = "L" + o.id;
        o.productId = p.id;
        o.templateId = p.templateId;
        o.scheIds = q.get("scheIds");
        o.buyerId = u.id;
        o.buyNum = buyNum;
        o.customer = q.get("customer");
        o.phone = q.get("phone");
        o.idcards = q.get("IDcard");
        o.remark = q.get("remark");
        o.status = 1;
        o.created = LocalDateTime.now().format(TIME);
        if (coupon != null) {
            coupon.used = true;
            o.couponId = coupon.id;
        }
        o.payCents = Math.max(0, total - (coupon == null ? 0 : coupon.cents));
        User from = byInviteCode(q.get("from"));
        User dist = from != null && from.isDistributor == 1 ? from
                : u.inviterId != null ? users.get(u.inviterId - 1) : u.isDistributor == 1 ? u : null;
        o.distributorId = dist == null ? null : dist.id;
        o.commissionType = dist == u ? 1 : 2;
        o.commissionCents = p.commissionCents * buyNum;
        orders.add(0, o);
        u.lastCustomer = o.customer.split(",")[0];
        u.lastPhone = o.phone;
        if (!empty(q.get("expDetail"))) {
            u.lastAddress = map("expId", "e" + u.id, "expProvince", q.get("expProvince"), "expCity", q.get("expCity"),
                    "expArea", q.get("expArea"), "expDetail", q.get("expDetail"), "phone", o.phone, "customer", u.lastCustomer);
        }
        Map<String, Object> pay = map("appid", "wxstubapp", "partnerid", "1900000000", "prepayid", "wx" + o.sn,
                "package", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is an MD5 of this map's toString text followed by the amount in cents, unlike
        // WeChat Pay, whose app-pay sign is computed over the key=value pairs sorted by key and
        // joined with the merchant key; so these parameters have the shape of real ones, but
        // WeChat would not accept them.
        pay.put("sign", md5(pay.toString() + o.payCents));
        return map("orderId", o.id, "leid", o.leid, "groupId", "", "payment", new GsonBuilder().disableHtmlEscaping().create().toJson(pay));
    }

    List<Order> ordersOf(User u) {
        return orders.stream().filter(o -> o.distributorId != null && o.distributorId == u.id).collect(Collectors.toList());
    }

    static final String[] STATUS_TEXT = {"", "待支付", "待核销", "待评价", "已完成", "已退款", "退款中"};

    public synchronized Map<String, Object> orders(String token, String status, String page, String pageSize) {
        User u = user(token);
        int st = toInt(status, 0);
        List<Map<String, Object>> all = ordersOf(u).stream().filter(o -> st <= 0 || o.status == st).map(o -> {
            Product p = products.get(o.productId);
            User buyer = users.get(o.buyerId - 1);
            return map("orderId", o.id, "orderSn", o.sn, "templateId", o.templateId, "createTime", o.created,
                    "image", img("product/p" + p.id), "productName", p.name, "showPrice", yuan(o.payCents),
                    "commission", yuan(o.commissionCents), "commissionType", o.commissionType,
                    "thirduid", buyer.inviteCode == null ? "" : buyer.inviteCode,
                    "statusText", STATUS_TEXT[o.status], "status", o.status);
        }).collect(Collectors.toList());
        return page(all, page, pageSize, 10);
    }

    /** The share bonus of one of the user's orders, made on first ask. */
    public synchronized Map<String, Object> shareBonus(String token, String orderSn) {
        User u = user(token);
        Order o = orders.stream().filter(x -> x.buyerId == u.id && (x.id.equals(orderSn) || x.sn.equals(orderSn)))
                .findFirst().orElseThrow(() -> new Fail("0210041005", "订单不存在"));
        if (o.bonusSn == null) {
            o.bonusSn = "SB" + o.id;
        }
        Product p = products.get(o.productId);
        return map("userShareBonusSn", o.bonusSn, "image", img("bonus/" + o.bonusSn),
                "showPrice", yuan(Math.max(100, o.payCents / 100)), "status", o.status >= 2 && o.status <= 4 ? 0 : 2,
                "shareInfo", map("shareImage", img("share/p" + p.id), "shareText", p.name));
    }

    public synchronized Map<String, Object> lotteries(String page, String pageSize) {
        List<Map<String, Object>> all = products.values().stream().filter(p -> p.status == 1 && p.templateId == 1)
                .map(p -> map("actSn", "A" + p.id, "actName", p.name + " 拼团抽奖", "image", img("lottery/p" + p.id),
                        "showPrice", 1.0, "showText", "1元抽", "discountNum", "", "saleNum", String.valueOf(p.saleNum),
                        "remainTimeStr", "", "productId", p.id, "phaseId", "P" + p.id, "styleType", 0))
                .collect(Collectors.toList());
        return page(all, page, pageSize, 5);
    }

    /** A topic's base, status, poster block (with the asking distributor's invite code) and products. */
    public synchronized Map<String, Object> topicProducts(String token, String topicId) {
        Topic t = topics.get(topicId);
        if (t == null) {
            throw new Fail("0210031001", "专题不存在");
        }
        User u = userOrNull(token);
        String invite = u == null || u.inviteCode == null ? "" : u.inviteCode;
        String text = t.name + "，" + t.desc;
        Map<String, Object> first = map("qrcodeType", 1, "qrcodeurl", img("qr/t" + t.id + "_" + invite), "qrcode", "",
                "base", map("image", img("poster/t" + t.id), "inviteCode", invite, "nickname", u == null ? "" : u.nickname));
        Map<String, Object> dist = map("base", map("distText", text, "commissionDetail", new ArrayList<>()),
                "posters", map("first", first, "others", new ArrayList<>()));
        return map("status", t.status, "base", map("topicId", t.id, "topicName", t.name, "topicDesc", t.desc,
                "distText", text), "dist", dist, "list", goods(p -> t.productIds.contains(p.id)));
    }

    // ── fans, money ─────────────────────────────────────────────────────────

    List<User> fansOf(User u) {
        return users.stream().filter(x -> x.inviterId != null && x.inviterId == u.id).collect(Collectors.toList());
    }

    public synchronized Map<String, Object> fans(String token, String page, String pageSize) {
        List<Map<String, Object>> all = fansOf(user(token)).stream().map(f -> map("nickname", f.nickname,
                "phone", f.phone == null ? "" : f.phone.substring(0, 3) + "****" + f.phone.substring(7),
                "time", f.created, "avatar", avatar(f))).collect(Collectors.toList());
        return page(all, page, pageSize, 20);
    }

    /** Settled commission (orders done) less every withdrawal asked. */
    long balance(User u) {
        long settled = ordersOf(u).stream().filter(o -> o.status == 4).mapToLong(o -> o.commissionCents).sum();
        return settled - u.withdrawals.stream().mapToLong(w -> w.cents).sum();
    }

    public synchronized Map<String, Object> withdrawPre(String token) {
        User u = user(token);
        return map("balance", money(balance(u)),
                "withdrawing", money(u.withdrawals.stream().filter(w -> !w.done).mapToLong(w -> w.cents).sum()),
                "withdrew", money(u.withdrawals.stream().filter(w -> w.done).mapToLong(w -> w.cents).sum()),
                "withdrawRecords", u.withdrawals.stream().map(w -> map("time", w.time, "money", money(w.cents)))
                        .collect(Collectors.toList()));
    }

    public synchronized void withdraw(String token, String amount) {
        User u = user(token);
        long cents;
        try {
            cents = new BigDecimal(amount.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            throw new Fail("0210081001", "提现金额不正确");
        }
        if (cents < MIN_WITHDRAW * 100L) {
            throw new Fail("0210081002", "提现金额不能少于" + MIN_WITHDRAW + "元");
        }
        if (u.bindwx != 1) {
            throw new Fail(WECHAT_UNBOUND, "请先绑定微信");
        }
        if (cents > balance(u)) {
            throw new Fail("0210081003", "可提现余额不足");
        }
        Withdrawal w = new Withdrawal();
        w.cents = cents;
        w.time = LocalDateTime.now().format(TIME);
        u.withdrawals.add(0, w);
    }

    // ── seed ────────────────────────────────────────────────────────────────

    void seed() {
        categories.add(new Category("1", "酒店"));
        categories.add(new Category("2", "景区门票"));
        categories.add(new Category("3", "周边游"));
        tagNames.put("0", "推荐");
        tagNames.put("7", "亲子");
        tagNames.put("8", "周末");
        tagNames.put("9", "温泉");
        cities.put("110000", "北京");
        cities.put("310000", "上海");
        cities.put("440100", "广州");
        searchCounts.put("亲子", 5);
        searchCounts.put("温泉", 4);
        searchCounts.put("酒店", 3);

        Product p = addProduct("101", 1, "2", "欢乐谷门票", "刺激项目一票畅玩", 1000, "0", "7");
        addTicket(p, "11", "成人票", 9900, 1, 2);
        addTicket(p, "12", "儿童票", 5900, 0, 1);
        p = addProduct("102", 1, "3", "温泉度假村门票", "室内外温泉畅泡", 1200, "8", "9");
        addTicket(p, "21", "成人票", 12800, 2, 1);
        p = addProduct("103", 2, "1", "湖景度假酒店", "推窗见湖，含双早", 4000, "0", "8");
        addRooms(addPackage(p, "k1", "湖景房+双早", 1), new String[]{"r1", "大床房", "1.8m"}, 39900,
                new String[]{"r2", "双床房", "1.2m×2"}, 42900);
        addRooms(addPackage(p, "k2", "两晚连住", 2), new String[]{"r3", "家庭房", "1.8m+1.2m"}, 79900);
        p = addProduct("104", 1, "2", "动物园年卡", "一年不限次入园，快递到家", 1500, "7");
        p.form = "4";
        addTicket(p, "41", "年卡", 19900, 0, 1);
        p = addProduct("105", 2, "1", "山间民宿", "星空小院", 3000, "8", "9");
        p.cityId = "310000";
        addRooms(addPackage(p, "k3", "星空房一晚", 1), new String[]{"r4", "星空房", "1.8m"}, 38800);
        p = addProduct("106", 1, "3", "海洋馆门票", "海洋动物表演", 800, "0", "7");
        addTicket(p, "61", "成人票", 15000, 1, 2);
        addTicket(p, "62", "亲子套票", 26000, 2, 1);

        addComment("101", 5, "小明", "孩子玩得很开心", "c/101_1");
        addComment("101", 4, "Lucy", "排队有点久，项目很好玩");
        addComment("101", 5, "大熊", "性价比高", "c/101_2", "c/101_3");
        addComment("101", 5, "阿花", "下次还来");
        addComment("103", 5, "旅行家", "湖景很美，早餐丰富", "c/103_1");
        addComment("103", 4, "Tom", "房间干净");
        addComment("106", 5, "海豚迷", "表演精彩");

        User ann = newUser("13800000000", "Ann");
        ann.inviteCode = "AB12CD34";
        ann.isDistributor = 1;
        ann.level = 2;
        ann.bindwx = 1;
        ann.wxOpenId = "o_seed_ann";
        ann.truename = "安安";
        ann.created = LocalDate.now().minusDays(90).format(DAY);
        User bob = newUser("13900000001", "Bob");
        bob.inviteCode = "BOB00001";
        bob.isDistributor = 1;
        bob.inviterId = ann.id;
        bob.created = LocalDate.now().minusDays(30).format(DAY);
        User cat = newUser("13900000002", "Cat");
        cat.inviteCode = "CAT00002";
        cat.isDistributor = 1;
        cat.inviterId = ann.id;
        cat.created = LocalDate.now().minusDays(20).format(DAY);
        User dan = newUser("13900000003", "Dan");
        dan.inviterId = bob.id;
        dan.created = LocalDate.now().minusDays(10).format(DAY);
        for (User u : users) {
            u.lastAddress = map("expId", "e" + u.id, "expProvince", "北京市", "expCity", "北京市", "expArea", "朝阳区",
                    "expDetail", "建国路" + u.id + "号", "phone", u.phone, "customer", u.nickname);
        }

        String[] cycle = {"101", "103", "106", "102", "105", "104"};
        int[] states = {4, 2, 4, 5, 4, 3};
        for (int i = 0; i < 12; i++) {
            addOrder(i % 2 == 0 ? bob : cat, ann, cycle[i % 6], 2, states[i % 6], i);
        }
        addOrder(dan, bob, "101", 1, 4, 3);
        addOrder(dan, bob, "106", 1, 2, 1);
        Withdrawal w = new Withdrawal();
        w.cents = 7000;
        w.time = LocalDateTime.now().minusDays(15).format(TIME);
        w.done = true;
        ann.withdrawals.add(w);

        addCoupon(ann, "uc1", "满100减10", 1000, 10000, null);
        addCoupon(ann, "uc2", "酒店满300减30", 3000, 30000, "103");
        addCoupon(bob, "uc3", "满50减5", 500, 5000, null);

        addTopic("t1", "亲子周末", "带孩子去玩的好地方", 2, "101", "106");
        addTopic("t2", "温泉季", "冬日泡汤", 3, "102");
    }

    void addTopic(String id, String name, String desc, int status, String... productIds) {
        Topic t = new Topic();
        t.id = id;
        t.name = name;
        t.desc = desc;
        t.status = status;
        t.productIds.addAll(Arrays.asList(productIds));
        topics.put(id, t);
    }

    public Product addProduct(String id, int templateId, String categoryId, String name, String subTitle, long commission,
                       String... tags) {
        Product p = new Product();
        p.id = id;
        p.templateId = templateId;
        p.categoryId = categoryId;
        p.name = name;
        p.subTitle = subTitle;
        p.commissionCents = commission;
        p.tagIds.addAll(Arrays.asList(tags));
        p.saleNum = 30 + Integer.parseInt(id) % 7 * 11;
        p.address = "北京市朝阳区" + name + "路" + id + "号";
        p.merchant = name + "运营方";
        p.tel = "010-6000" + id;
        p.latitude = 39.9 + Integer.parseInt(id) % 10 / 100.0;
        p.longitude = 116.4 + Integer.parseInt(id) % 10 / 100.0;
        products.put(id, p);
        return p;
    }

    void addTicket(Product p, String id, String name, long cents, int needIDcard, int sortId) {
        Ticket t = new Ticket();
        t.id = id;
        t.name = name;
        t.cents = cents;
        t.needIDcard = needIDcard;
        t.sortId = sortId;
        p.tickets.add(t);
        for (int d = 0; d < 60; d++) {
            Sched s = addSched(p, LocalDate.now().plusDays(d), cents, 20);
            s.ticketId = id;
        }
    }

    Pkg addPackage(Product p, String id, String name, int nights) {
        Pkg k = new Pkg();
        k.id = id;
        k.name = name;
        k.nightCount = nights;
        k.intro = name + "，入住" + nights + "晚";
        p.packages.add(k);
        return k;
    }

    /** Rooms given as {id, name, bed size} followed by the price in cents. */
    void addRooms(Pkg k, Object... rooms) {
        Product p = products.values().stream().filter(x -> x.packages.contains(k)).findFirst().get();
        for (int i = 0; i < rooms.length; i += 2) {
            String[] r0 = (String[]) rooms[i];
            Room r = new Room();
            r.id = r0[0];
            r.name = r0[1];
            r.bed = r0[2];
            r.area = "30";
            r.floor = "3-5";
            r.cents = (Integer) rooms[i + 1];
            r.beds.add(r0[1].contains("双") ? "双床" : "大床");
            r.beds.add("加床");
            k.rooms.add(r);
            for (int d = 0; d < 60; d++) {
                LocalDate day = LocalDate.now().plusDays(d);
                int weekend = day.getDayOfWeek().getValue() >= 5 ? 5000 : 0;
                Sched s = addSched(p, day, r.cents + weekend, 5);
                s.packageId = k.id;
                s.roomId = r.id;
            }
        }
    }

    Sched addSched(Product p, LocalDate day, long cents, int stock) {
        Sched s = new Sched();
        s.id = nextSched++;
        s.productId = p.id;
        s.date = day;
        s.cents = cents;
        s.stock = stock;
        scheds.put(s.id, s);
        return s;
    }

    public void addComment(String productId, int score, String nickname, String content, String... images) {
        Comment c = new Comment();
        c.productId = productId;
        c.score = score;
        c.nickname = nickname;
        c.content = content;
        c.images.addAll(Arrays.asList(images));
        comments.add(c);
    }

    void addOrder(User buyer, User dist, String productId, int buyNum, int status, int daysAgo) {
        Product p = products.get(productId);
        Sched s = scheds.values().stream().filter(x -> x.productId.equals(productId)).findFirst().get();
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.sn = "SN" + o.id;
        o.leid = "L" + o.id;
        o.productId = productId;
        o.templateId = p.templateId;
        o.scheIds = String.valueOf(s.id);
        o.buyerId = buyer.id;
        o.distributorId = dist.id;
        o.buyNum = buyNum;
        o.customer = buyer.nickname;
        o.phone = buyer.phone;
        o.status = status;
        o.payCents = s.cents * buyNum;
        o.commissionCents = p.commissionCents * buyNum;
        o.commissionType = 2;
        o.created = LocalDateTime.now().minusDays(daysAgo).minusHours(daysAgo).format(TIME);
        orders.add(o);
    }

    void addCoupon(User owner, String id, String name, long cents, long threshold, String productId) {
        Coupon c = new Coupon();
        c.id = id;
        c.couponId = "c" + id.substring(2);
        c.thirduid = "tu" + id.substring(2);
        c.name = name;
        c.ownerId = owner.id;
        c.cents = cents;
        c.thresholdCents = threshold;
        c.productId = productId;
        c.validTo = LocalDate.now().plusDays(90);
        coupons.add(c);
    }
}
