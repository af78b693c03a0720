// Stands in for the app's REST server (login under Config.B_URL, the rest under Config.BASIC_URL_NewEGOLD),
// run inside the test JVM on 127.0.0.1 over a fresh copy of stubs/server/seed.json.
package com.obvinor.gold.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.function.ToIntFunction;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public static class Piece {
        public int P_SEQ, P_SEQ_GOLD_TRANS, P_PIECE_TYPE, P_GOLD_SUB_TYPE, P_GOLD, P_CURRENCY_TYPE, p_bnd, P_CNT;
        public BigDecimal P_WEIGHT, P_PRICE;
    }

    public static class Purchase {
        public int SEQ_ID, GOLD_SHOP_ID, SELLER_TYPE_ID, REGIONID, SHOP_REGION, SHOP_MARKET;
        public String DESCRIPTION, SELLER_NUM, SELLER_DESC, ADDRESS, SELLER_BIRTH_YEAR, Insertd_By;
        public LocalDate TRANS_DT;
        public boolean returned;
        public final List<Piece> pieces = new ArrayList<>();
    }

    static class Err extends RuntimeException {
        final int code;
        Err(int code, String message) { super(message); this.code = code; }
    }

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final int PAGE = 10;
    static final Set<String> GETS = Set.of("UserInfo", "ShopInfo", "Setting", "TransactionDetails", "MoldedInfo", "MessageDetails");
    static final Map<String, String> LABELS = Map.of("pieceType", "نوع القطعة", "GOLD_SUB_TYPE", "النوع الفرعي", "gold_type", "العيار",
            "currency", "العملة", "piceType", "حالة القطعة", "docType", "نوع الوثيقة", "city", "المدينة");
    static final Set<String> POSTS = Set.of("AddTrans", "InsertInfoMolded", "UpdateInfoMolded", "edittrans", "ReturnTrans", "Transactions", "Messages");

    final Gson gson = new Gson();
    final JsonObject seed, settings;
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, Deque<Long>> hits = new HashMap<>();
    final List<Purchase> purchases = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    final HttpServer http;
    int limit = 1000, nextId = 1001, nextSeq = 1;
    long window = 60_000;

    public static StubServer start() throws IOException { return new StubServer(); }

    StubServer() throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        all(seed.getAsJsonArray("purchases")).forEach(o -> {
            Map<String, String> f = new HashMap<>();
            o.keySet().forEach(k -> { if (o.get(k).isJsonPrimitive()) f.put(k, o.get(k).getAsString()); });
            Purchase p = addTrans(user(f.get("UserName")), f);
            p.returned = "1".equals(f.get("Returned"));
            all(o.getAsJsonArray("pieces")).forEach(g -> { g.addProperty("P_SEQ_GOLD_TRANS", p.SEQ_ID); Piece x = piece(g); x.P_SEQ = nextSeq++; p.pieces.add(x); });
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String appUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public String domain() { return appUrl() + "aPP/GOLD/"; }

    public void stop() { http.stop(0); }

    /** At most max requests per token (per user name for login) within windowMillis; more answer 429. */
    public synchronized void rateLimit(int max, long windowMillis) { limit = max; window = windowMillis; hits.clear(); }

    public synchronized List<Purchase> purchases(int shopId) {
        return purchases.stream().filter(p -> p.GOLD_SHOP_ID == shopId).collect(Collectors.toList());
    }

    /** Issues a fresh token for a seeded user as login does; answers the Authorization value "Bearer ...". */
    public synchronized String token(String userName) { return newToken(user(userName)); }

    public synchronized boolean isRead(int messageId, String userName) {
        return all(seed.getAsJsonArray("messages")).anyMatch(o -> o.get("ID").getAsInt() == messageId && read(o, userName));
    }

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            synchronized (this) { body = route(ex); }
        } catch (Err e) {
            code = e.code;
            body = m("StatusCode", code, "Message", e.getMessage(), "Result", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = m("StatusCode", code, "Message", "حدث خطأ في الخادم");
        }
        byte[] b = gson.toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    Object route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        String raw = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> f = form(ex.getRequestURI().getRawQuery());
        if (!raw.trim().startsWith("{")) f.putAll(form(raw));
        if (path.equals("/auth/moi-token/")) {
            if (!method.equals("POST")) throw new Err(405, "طريقة الطلب غير مسموحة");
            String name = f.getOrDefault("username", "");
            rate("login:" + name);
            JsonObject user = user(name);
            if (user == null || !user.get("Password").getAsString().equals(f.get("password")))
                throw new Err(401, "رقم المستخدم أو كلمة المرور غير صحيحة");
            String token = newToken(user);
            return m("Message", "", "Result", m("token_type", "Bearer", "access_token", token.substring(7),
                    "FullName", s(user, "FullName"), "UserName", s(user, "UserName")));
        }
        String name = path.startsWith("/aPP/GOLD/") ? path.substring(10) : "";
        if (!GETS.contains(name) && !POSTS.contains(name)) throw new Err(404, "الخدمة غير موجودة");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject user = auth == null ? null : tokens.get(auth);
        if (user == null) throw new Err(401, "انتهت صلاحية الدخول، يرجى تسجيل الدخول من جديد");
        rate(auth);
        if (!method.equals(GETS.contains(name) ? "GET" : "POST")) throw new Err(405, "طريقة الطلب غير مسموحة");
        String userName = s(user, "UserName");
        switch (name) {
            case "UserInfo":
                return ok(shops(user).collect(Collectors.toList()));
            case "ShopInfo":
                return ok(shops(user).map(s -> m("ShopName", s(s, "SHOP_NAME"), "REGON_ID", s(s, "REGON_ID"),
                        "Mobile", s(s, "MOBILE"), "Phone", s(s, "PHONE"),
                        "Users", all(seed.getAsJsonArray("users")).filter(u -> hasShop(u, s.get("GOLD_SHOP_ID").getAsInt()))
                                .map(u -> m("IDNO", s(u, "UserName"), "Name", s(u, "FullName"))).collect(Collectors.toList())))
                        .collect(Collectors.toList()));
            case "Setting":
                return ok(settings);
            case "AddTrans": {
                Purchase p = addTrans(user, f);
                return m("StatusCode", p.SEQ_ID, "Message", "تم حفظ بيانات البائع بنجاح", "Result", p.SEQ_ID);
            }
            case "InsertInfoMolded":
            case "UpdateInfoMolded": {
                JsonElement list = json(raw).get("List");
                if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new Err(400, "لا يوجد مصاغ");
                List<Piece> ps = all(list.getAsJsonArray()).map(this::piece).collect(Collectors.toList());
                Purchase p = purchase(user, null, "" + ps.get(0).P_SEQ_GOLD_TRANS);
                if (ps.stream().anyMatch(x -> x.P_SEQ_GOLD_TRANS != p.SEQ_ID)) throw new Err(400, "المصاغ لا يتبع طلبا واحدا");
                if (p.returned) throw new Err(400, "لا يمكن تعديل طلب مرجع");
                boolean update = name.startsWith("U");
                Set<Integer> old = p.pieces.stream().map(x -> x.P_SEQ).collect(Collectors.toSet());
                if (update) p.pieces.clear();
                for (Piece x : ps) {
                    if (!(update && old.remove(x.P_SEQ))) x.P_SEQ = nextSeq++;
                    p.pieces.add(x);
                }
                return m("StatusCode", 200, "Message", update ? "تم تعديل المصاغ بنجاح" : "تم حفظ المصاغ بنجاح", "Result", ps.size());
            }
            case "edittrans": {
                Purchase p = purchase(user, f.get("GOLD_SHOP_ID"), f.get("ID"));
                if (p.returned) throw new Err(400, "لا يمكن تعديل طلب مرجع");
                header(p, f);
                return m("StatusCode", 200, "Message", "تم تعديل بيانات الطلب بنجاح", "Result", p.SEQ_ID);
            }
            case "ReturnTrans": {
                Purchase p = purchase(user, f.get("ShopID"), f.get("SeqID"));
                if (p.returned) throw new Err(400, "تم إرجاع هذا الطلب سابقا");
                p.returned = true;
                return m("StatusCode", 200, "Message", "تم إرجاع الطلب بنجاح", "Result", p.SEQ_ID);
            }
            case "Transactions": {
                int shop = shop(user, f.get("GOLD_SHOP_ID"));
                String num = g(f, "SELLER_NUM", null), from = g(f, "FROM", null), to = g(f, "TO", null);
                LocalDate a = from == null ? null : date(from), b = to == null ? null : date(to);
                return page(f, purchases.stream().filter(p -> p.GOLD_SHOP_ID == shop && (num == null || num.equals(p.SELLER_NUM))
                                && (a == null || !p.TRANS_DT.isBefore(a)) && (b == null || !p.TRANS_DT.isAfter(b)))
                        .sorted(Comparator.comparing((Purchase p) -> p.TRANS_DT).thenComparingInt(p -> p.SEQ_ID).reversed())
                        .map(p -> m("SEQ_ID", p.SEQ_ID, "GOLD_SHOP_ID", p.GOLD_SHOP_ID, "GOLD_TYPE", p.pieces.isEmpty() ? 0 : p.pieces.get(0).P_GOLD,
                                "DESCRIPTION", p.DESCRIPTION, "SELLER_NUM", p.SELLER_NUM, "TRANS_DT", DMY.format(p.TRANS_DT),
                                "Returned", p.returned ? 1 : 0, "CanEdit", !p.returned))
                        .collect(Collectors.toList()));
            }
            case "TransactionDetails": {
                Purchase p = purchase(user, f.get("ShopID"), f.get("ID"));
                String age = p.SELLER_BIRTH_YEAR == null ? "" : "" + (LocalDate.now().getYear() - Integer.parseInt(p.SELLER_BIRTH_YEAR));
                return ok(m("TRANS_DT", DMY.format(p.TRANS_DT), "Age", age, "Weight", plain(weight(p)),
                        "REGION", name("city", p.REGIONID), "REGIONID", "" + p.REGIONID, "PRICE", String.join("، ", prices(p)),
                        "CNT", "" + p.pieces.stream().mapToInt(x -> x.P_CNT).sum(),
                        "ShopName", s(shops(user).filter(s -> s.get("GOLD_SHOP_ID").getAsInt() == p.GOLD_SHOP_ID).findFirst().get(), "SHOP_NAME"),
                        "GOLD_TYPE", names(p, "gold_type", x -> x.P_GOLD), "TYPE", names(p, "pieceType", x -> x.P_PIECE_TYPE),
                        "Currency", names(p, "currency", x -> x.P_CURRENCY_TYPE), "SELLER_TYPE_ID", name("docType", p.SELLER_TYPE_ID),
                        "SELLER_BIRTH_YEAR", p.SELLER_BIRTH_YEAR, "ADDRESS", p.ADDRESS, "DESCRIPTION", p.DESCRIPTION,
                        "Insertd_By", p.Insertd_By, "SELLER_NUM", p.SELLER_NUM));
            }
            case "MoldedInfo": {
                Purchase p = purchase(user, null, f.get("id"));
                return m("StatusCode", 200, "Message", "", "Result", p.pieces.stream().map(x -> m("SEQ", x.P_SEQ, "SEQ_GOLD_TRANS", p.SEQ_ID,
                                "PIECE_TYPE", x.P_PIECE_TYPE, "GOLD_SUB_TYPE", x.P_GOLD_SUB_TYPE, "GOLD_TYPE", x.P_GOLD,
                                "GOLD_TYPE_DESC", name("gold_type", x.P_GOLD), "GOLD_BND", x.p_bnd, "CNT", x.P_CNT, "WEIGHT", x.P_WEIGHT,
                                "CURRENCY_TYPE", "" + x.P_CURRENCY_TYPE, "CURRENCY_TYPE_DESC", name("currency", x.P_CURRENCY_TYPE), "PRICE", x.P_PRICE,
                                "OTHER", name("pieceType", x.P_PIECE_TYPE) + " - " + name("GOLD_SUB_TYPE", x.P_GOLD_SUB_TYPE)))
                                .collect(Collectors.toList()),
                        "OtherDetails", m("TotalCount", "" + p.pieces.stream().mapToInt(x -> x.P_CNT).sum(),
                                "TotalWEIGHT", plain(weight(p)), "listPrice", prices(p)));
            }
            case "Messages": {
                int shop = shop(user, f.get("ShopID")), read = i(g(f, "read", "-1"));
                return page(f, all(seed.getAsJsonArray("messages"))
                        .filter(o -> o.get("SHOP_ID").getAsInt() == shop && (read == -1 || read(o, userName) == (read == 1)))
                        .sorted(Comparator.comparing((JsonObject o) -> s(o, "INSERT_DATE")).reversed())
                        .map(o -> m("ID", o.get("ID").getAsInt(), "SHOP_ID", s(o, "SHOP_ID"), "TITLE", s(o, "TITLE"),
                                "INSERT_DATE", s(o, "INSERT_DATE"), "MESSAGETYPE", s(o, "MESSAGETYPE"), "IS_READ", read(o, userName) ? 1 : 0))
                        .collect(Collectors.toList()));
            }
            default: { // MessageDetails
                int shop = shop(user, f.get("ShopID")), id = i(f.get("ID"));
                JsonObject o = all(seed.getAsJsonArray("messages")).filter(x -> x.get("ID").getAsInt() == id && x.get("SHOP_ID").getAsInt() == shop)
                        .findFirst().orElseThrow(() -> new Err(404, "الرسالة غير موجودة"));
                if (!read(o, userName)) o.getAsJsonArray("readBy").add(userName);
                return ok(m("MessageType", s(o, "MESSAGETYPE"), "Title", s(o, "TITLE"), "Message", s(o, "MESSAGE"), "insert_date", s(o, "INSERT_DATE"),
                        "image", o.has("IMAGE") ? appUrl() + s(o, "IMAGE") : null));
            }
        }
    }

    Purchase addTrans(JsonObject user, Map<String, String> f) {
        Purchase p = new Purchase();
        p.GOLD_SHOP_ID = shop(user, f.get("GOLD_SHOP_ID"));
        p.SELLER_TYPE_ID = p.REGIONID = p.SHOP_REGION = p.SHOP_MARKET = -1;
        header(p, f);
        p.SEQ_ID = nextId++;
        p.Insertd_By = s(user, "FullName");
        purchases.add(p);
        return p;
    }

    /** Sets the header fields the form holds (blank ones keep their value); the seller name also names the purchase. */
    void header(Purchase p, Map<String, String> f) {
        String num = g(f, "SELLER_NUM", p.SELLER_NUM), desc = g(f, "SELLER_DESC", p.SELLER_DESC);
        String description = g(f, "DESCRIPTION", g(f, "SELLER_DESC", p.DESCRIPTION)), year = g(f, "SELLER_BIRTH_YEAR", p.SELLER_BIRTH_YEAR);
        String dt = g(f, "Trans_DT", null);
        LocalDate d = dt == null ? p.TRANS_DT : date(dt);
        if (num == null || description == null) throw new Err(400, "يرجى إدخال رقم البائع واسمه");
        if (d == null || d.isAfter(LocalDate.now())) throw new Err(400, "تاريخ الشراء مطلوب ولا يكون بعد اليوم");
        if (year != null && (!year.matches("\\d{4}") || Integer.parseInt(year) < 1900 || Integer.parseInt(year) > d.getYear()))
            throw new Err(400, "سنة الميلاد غير صحيحة");
        int type = ref("docType", i(g(f, "SELLER_TYPE_ID", "" + p.SELLER_TYPE_ID))), region = ref("city", i(g(f, "REGIONID", "" + p.REGIONID)));
        p.SHOP_REGION = i(g(f, "SHOP_REGION", "" + p.SHOP_REGION));
        p.SHOP_MARKET = i(g(f, "SHOP_MARKET", "" + p.SHOP_MARKET));
        p.SELLER_NUM = num;
        p.SELLER_DESC = desc;
        p.DESCRIPTION = description;
        p.SELLER_BIRTH_YEAR = year;
        p.TRANS_DT = d;
        p.SELLER_TYPE_ID = type;
        p.REGIONID = region;
        p.ADDRESS = g(f, "ADDRESS", p.ADDRESS);
    }

    Piece piece(JsonObject o) {
        Piece x = new Piece();
        x.P_SEQ_GOLD_TRANS = i(str(o, "P_SEQ_GOLD_TRANS"));
        x.P_SEQ = str(o, "P_SEQ") == null || str(o, "P_SEQ").trim().isEmpty() ? 0 : i(str(o, "P_SEQ"));
        x.P_PIECE_TYPE = ref("pieceType", i(str(o, "P_PIECE_TYPE")));
        x.P_GOLD_SUB_TYPE = ref("GOLD_SUB_TYPE", i(str(o, "P_GOLD_SUB_TYPE")));
        x.P_GOLD = ref("gold_type", i(str(o, "P_GOLD")));
        x.P_CURRENCY_TYPE = ref("currency", i(str(o, "P_CURRENCY_TYPE")));
        x.p_bnd = ref("piceType", i(str(o, "p_bnd")));
        x.P_CNT = i(str(o, "P_CNT"));
        x.P_WEIGHT = dec(str(o, "P_WEIGHT"));
        x.P_PRICE = dec(str(o, "P_PRICE"));
        if (x.P_CNT <= 0 || x.P_WEIGHT.signum() <= 0 || x.P_PRICE.signum() <= 0) throw new Err(400, "الرجاء التأكد من بيانات المصاغ");
        return x;
    }

    /** The purchase with that id; with a shop id it must be in that shop, and its shop must be one of the user's. */
    Purchase purchase(JsonObject user, String shopId, String id) {
        int shop = shopId == null ? -1 : shop(user, shopId), seq = i(id);
        Purchase p = purchases.stream().filter(x -> x.SEQ_ID == seq && (shopId == null || x.GOLD_SHOP_ID == shop))
                .findFirst().orElseThrow(() -> new Err(404, "الطلب غير موجود"));
        shop(user, "" + p.GOLD_SHOP_ID);
        return p;
    }

    int shop(JsonObject user, String id) {
        int s = i(id);
        if (!hasShop(user, s)) throw new Err(403, "لا تملك صلاحية على هذا المحل");
        return s;
    }

    Stream<JsonObject> shops(JsonObject user) {
        return all(seed.getAsJsonArray("shops")).filter(s -> hasShop(user, s.get("GOLD_SHOP_ID").getAsInt()));
    }

    static boolean hasShop(JsonObject user, int shop) {
        return StreamSupport.stream(user.getAsJsonArray("shops").spliterator(), false).anyMatch(e -> e.getAsInt() == shop);
    }

    JsonObject user(String name) {
        return all(seed.getAsJsonArray("users")).filter(u -> s(u, "UserName").equals(name)).findFirst().orElse(null);
    }

    String newToken(JsonObject user) {
        String t = "Bearer " + new BigInteger(160, random).toString(36);
        tokens.put(t, user);
        return t;
    }

    void rate(String key) {
        long now = System.currentTimeMillis();
        Deque<Long> d = hits.computeIfAbsent(key, k -> new ArrayDeque<>());
        while (!d.isEmpty() && d.peekFirst() <= now - window) d.pollFirst();
        if (d.size() >= limit) throw new Err(429, "عدد الطلبات كبير، يرجى المحاولة لاحقا");
        d.addLast(now);
    }

    static boolean read(JsonObject message, String userName) {
        return message.getAsJsonArray("readBy").contains(new JsonPrimitive(userName));
    }

    /** Name of an entry of a settings list by its id (SEQ for pieceType and GOLD_SUB_TYPE), or "" if none. */
    String name(String list, int id) {
        return all(settings.getAsJsonArray(list)).filter(o -> (o.has("id") ? o.get("id") : o.get("SEQ")).getAsInt() == id)
                .map(o -> s(o, o.has("name") ? "name" : "COD_DESC")).findFirst().orElse("");
    }

    int ref(String list, int id) {
        if (id == -1 || name(list, id).isEmpty()) throw new Err(400, "يرجى اختيار " + LABELS.get(list));
        return id;
    }

    String names(Purchase p, String list, ToIntFunction<Piece> id) {
        return p.pieces.stream().map(x -> name(list, id.applyAsInt(x))).distinct().collect(Collectors.joining("، "));
    }

    static BigDecimal weight(Purchase p) {
        return p.pieces.stream().map(x -> x.P_WEIGHT).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** One line per currency in order of first use, e.g. "1500 دينار". */
    List<String> prices(Purchase p) {
        Map<Integer, BigDecimal> sums = new LinkedHashMap<>();
        p.pieces.forEach(x -> sums.merge(x.P_CURRENCY_TYPE, x.P_PRICE, BigDecimal::add));
        return sums.entrySet().stream().map(e -> plain(e.getValue()) + " " + name("currency", e.getKey())).collect(Collectors.toList());
    }

    static Object page(Map<String, String> f, List<?> rows) {
        int page = Math.max(1, i(g(f, "page", "1"))), n = rows.size();
        List<?> data = rows.subList((int) Math.min(n, (page - 1L) * PAGE), (int) Math.min(n, (long) page * PAGE));
        return ok(m("Data", data, "TotalCount", n, "TotalPage", (n + PAGE - 1) / PAGE, "CurrentPage", page, "TotalCountPage", data.size()));
    }

    static Object ok(Object result) { return m("StatusCode", 200, "Message", "", "Result", result); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Stream<JsonObject> all(JsonArray a) {
        return a == null ? Stream.empty() : StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    static String s(JsonObject o, String k) { return o.get(k).getAsString(); }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String g(Map<String, String> f, String k, String otherwise) {
        String v = f.get(k);
        return v == null || v.trim().isEmpty() ? otherwise : v.trim();
    }

    static int i(String s) {
        try { return new BigDecimal(s.trim()).intValueExact(); } catch (RuntimeException e) { throw new Err(400, "قيمة رقمية غير صحيحة"); }
    }

    static BigDecimal dec(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { throw new Err(400, "قيمة رقمية غير صحيحة"); }
    }

    static String plain(BigDecimal d) { return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString(); }

    static LocalDate date(String s) {
        for (DateTimeFormatter fm : List.of(DMY, DateTimeFormatter.ISO_LOCAL_DATE))
            try { return LocalDate.parse(s, fm); } catch (DateTimeException e) { /* next format */ }
        throw new Err(400, "صيغة التاريخ غير صحيحة، المطلوب dd/MM/yyyy");
    }

    static JsonObject json(String raw) {
        try { return new JsonParser().parse(raw).getAsJsonObject(); } catch (RuntimeException e) { throw new Err(400, "صيغة البيانات غير صحيحة"); }
    }

    static Map<String, String> form(String s) {
        Map<String, String> f = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            f.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
        }
        return f;
    }
}
