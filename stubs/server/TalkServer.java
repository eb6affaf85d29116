// Stand-in for the FF Talk backend (TalkApi + streaming chat), the LeanCloud file upload and Tencent TTS, on 127.0.0.1:8765 by default.
package server;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Catalog.obj;

/**
 * Envelope: {code: 0 | 1, msg, data}; code 1 is a business error (msg says why). HTTP 201 for login, orders and order states,
 * 200 otherwise; api/v1/ali/tencent_tts answers the bare credentials. Callers are told apart by the X-User-Id header
 * (the signed-in user's id), else by X-Device-Id. Pictures and uploaded files are served from this server.
 */
public class TalkServer {
    static final int DEFAULT_PORT = 8765;
    static final String WECHAT_APP_ID = "WX_APP_ID_PLACEHOLDER";
    static final String WECHAT_PARTNER_ID = "1900000001";
    static final String ALIPAY_APP_ID = "2021000000000001";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * The WeChat merchant key is a random value made anew for each server, so the MD5 signs from
     * weChatOrder match no real merchant key. Real WeChat Pay signs with the key configured for
     * the merchant, and only a request signed with that key verifies.
     */
    private final String wechatKey = UUID.randomUUID().toString().replace("-", "");
    /**
     * The RSA pair is generated in the constructor for each server instance, so the RSA2 sign on
     * Alipay order strings fits no public key registered with Alipay. Real app pay orders are
     * signed with the merchant's fixed private key, which Alipay checks against the registered
     * public key.
     */
    private final KeyPair alipayKeys;
    private HttpServer http;
    private ExecutorService executor;

    // ---- state, guarded by this
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, String> ttsSecretKeys = new HashMap<>();
    private final Map<String, String> ttsTokens = new HashMap<>();
    private final List<Object> feedback = new ArrayList<>();
    private final List<Object> purchaseReports = new ArrayList<>();
    private long nextUserId = 10001, nextRecordId = 1, nextOrder = 1;
    private int nextChatListId = 1, nextDrawingId = 1;

    static class User {
        long id, vipExpireTime;
        String deviceId, openid, nickname, avatar;
    }

    static class Account {
        final List<Record> records = new ArrayList<>();
        final List<Drawing> drawings = new ArrayList<>();
        final Map<String, String> favourites = new LinkedHashMap<>();
    }

    static class Record {
        long id, createdAt;
        int chatListId, categoryId;
        String ask, answer, askMediaUrl, askMediaTotalTime, answerMediaUrl, answerMediaTotalTime;
    }

    static class Drawing {
        int id, styleId;
        String prompt, ratio, resultUrl;
    }

    static class Order {
        String outTradeNo, prepayId, productId;
        long userId;
        boolean paid;
    }

    /** One request: path, merged query + form parameters (repeatable), body, identity and the base URL to link back to this server */
    static class Req {
        String method, path, base, who, userId, deviceId, contentType;
        byte[] body;
        final Map<String, List<String>> params = new LinkedHashMap<>();

        String get(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    static class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public TalkServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipayKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new TalkServer().start(port);
        System.out.println("FF Talk stand-in server on http://127.0.0.1:" + port + "/");
    }

    public void start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Marks an order paid (by out_trade_no or WeChat prepay id) and extends its buyer's VIP; false if there is no such order */
    public synchronized boolean markPaid(String outTradeNo) {
        Order order = orders.get(outTradeNo);
        if (order == null) return false;
        if (!order.paid) {
            order.paid = true;
            User user = users.get(order.userId);
            if (user != null) {
                long now = System.currentTimeMillis() / 1000;
                user.vipExpireTime = Math.max(user.vipExpireTime, now) + (Integer) Catalog.product(order.productId)[4] * 86400L;
            }
        }
        return true;
    }

    /** For tests: sets a user's VIP expiry (epoch seconds, 0 = never VIP), as paid orders do; false if there is no such user */
    public synchronized boolean setVipExpireTime(long userId, long expireTime) {
        User user = users.get(userId);
        if (user == null) return false;
        user.vipExpireTime = expireTime;
        return true;
    }

    /** For tests: the feedback saved so far ({who, content, contact, created_at}) */
    public synchronized List<Object> feedback() {
        return new ArrayList<>(feedback);
    }

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            if (r.method.equals("POST") && r.path.equals("/api/v1/ali/chat_stream")) {
                chatStream(r, ex);
                return;
            }
            if (r.method.equals("GET") && (r.path.startsWith("/render/") || r.path.startsWith("/files/"))) {
                serveFile(r, ex);
                return;
            }
            Reply reply = route(r);
            byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Exception e) {
            byte[] bytes = gson.toJson(obj("code", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            r.body = out.toByteArray();
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        }
        r.userId = ex.getRequestHeaders().getFirst("X-User-Id");
        r.deviceId = ex.getRequestHeaders().getFirst("X-Device-Id");
        synchronized (this) {
            r.who = r.userId != null && users.containsKey(parseLong(r.userId)) ? "u" + r.userId : "d" + r.deviceId;
        }
        return r;
    }

    private static void parseForm(String text, Map<String, List<String>> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Reply ok(Object data) {
        return new Reply(200, obj("code", 0, "msg", "success", "data", data));
    }

    private static Reply created(Object data) {
        return new Reply(201, obj("code", 0, "msg", "success", "data", data));
    }

    private static Reply bizError(String msg) {
        return new Reply(200, obj("code", 1, "msg", msg));
    }

    // ------------------------------------------------------------------ endpoints

    private synchronized Reply route(Req r) throws Exception {
        Account me = accounts.computeIfAbsent(r.who, k -> new Account());
        Matcher chats = Pattern.compile("/api/v1/ai/categories/([^/]+)/chats").matcher(r.path);
        if (chats.matches()) return chatList(r, me, chats.group(1));
        Matcher deleteDrawing = Pattern.compile("/api/v1/delete_my_ai_draw_images/(-?\\d+)").matcher(r.path);
        if (deleteDrawing.matches()) {
            int id = Integer.parseInt(deleteDrawing.group(1));
            boolean removed = me.drawings.removeIf(d -> d.id == id);
            return removed ? ok(obj("id", id)) : bizError("作品不存在");
        }
        switch (r.path) {
            case "/":
                Map<String, String> form = new HashMap<>();
                r.params.forEach((k, v) -> form.put(k, v.get(0)));
                return new Reply(200, Speech.textToVoice(form, ttsSecretKeys, ttsTokens));
            case "/1.1/fileTokens":
                return fileToken(r);
            case "/1.1/fileCallback":
                return new Reply(200, obj());
            case "/api/v1/activate":
                return ok(obj("device_id", r.deviceId, "activated", true));
            case "/api/v1/wechat/login":
                return login(r);
            case "/api/v1/android/get_user_info": {
                User user = r.who.startsWith("u") ? users.get(parseLong(r.userId)) : null;
                return user == null ? bizError("未登录") : ok(userJson(user));
            }
            case "/api/v2/new_check_vip":
                return ok(obj("vip_state", 0));
            case "/api/v1/wechat/delete": {
                if (!r.who.startsWith("u")) return bizError("未登录");
                users.remove(parseLong(r.userId));
                accounts.remove(r.who);
                return ok(obj("id", parseLong(r.userId)));
            }
            case "/api/v1/nicknames":
                return ok(obj("notices", notices()));
            case "/api/v1/word/products":
                return ok(Catalog.prices());
            case "/api/v1/top_image/list":
                return banners(r);
            case "/api/v1/feedback": {
                String content = r.get("content");
                boolean saved = content != null && !content.trim().isEmpty();
                if (saved) feedback.add(obj("who", r.who, "content", content, "contact", r.get("contact"), "created_at", now()));
                return ok(obj("save_result", saved));
            }
            case "/api/v1/ali/tencent_tts":
                return new Reply(200, tencentCredentials());
            case "/api/v1/ali/get_nls_token":
                return ok(obj("token", UUID.randomUUID().toString().replace("-", ""), "expire_time", now() + 86400));
            case "/api/v1/ali/chat": {
                Map<String, String> ask = chatAsk(r.body);
                if (ask.get("ask").trim().isEmpty()) return bizError("内容不能为空");
                return ok(obj("ai_word_record", recordJson(answer(me, ask))));
            }
            case "/api/v1/my_last_ai_word_record":
                return me.records.isEmpty() ? bizError("暂无记录") : ok(recordJson(me.records.get(me.records.size() - 1)));
            case "/api/v1/ai/categories": {
                Map<Integer, Integer> counts = new HashMap<>();
                for (Record rec : me.records) counts.merge(rec.categoryId, 1, Integer::sum);
                return ok(obj("ai_chat_categories", Catalog.chatCategories(r.base, counts)));
            }
            case "/api/v1/ai_word_records/update_media_url": {
                long id = parseLong(r.get("id"));
                for (Record rec : me.records) {
                    if (rec.id == id) {
                        rec.askMediaUrl = r.get("ask_media_url");
                        rec.askMediaTotalTime = r.get("ask_media_total_time");
                        rec.answerMediaUrl = r.get("answer_media_url");
                        rec.answerMediaTotalTime = r.get("answer_media_total_time");
                        return ok(recordJson(rec));
                    }
                }
                return bizError("记录不存在");
            }
            case "/api/v1/ai_write/categories":
                return ok(Catalog.writeGroups(r.base));
            case "/api/v1/ai_write/ai_word_records": {
                List<Record> writings = new ArrayList<>();
                for (Record rec : me.records) {
                    if (Catalog.writeTemplate(rec.categoryId) != null) writings.add(0, rec);
                }
                List<Object> page = new ArrayList<>();
                for (Record rec : page(writings, r.getInt("page", 1), r.getInt("per_page", 20))) page.add(recordJson(rec));
                return ok(page);
            }
            case "/api/v1/my_ai_word_records/delete": {
                List<Long> ids = new ArrayList<>();
                for (String id : r.params.getOrDefault("ids[]", new ArrayList<>())) ids.add(parseLong(id));
                int before = me.records.size();
                me.records.removeIf(rec -> ids.contains(rec.id));
                int deleted = before - me.records.size();
                return deleted > 0 ? ok(obj("deleted", deleted)) : bizError("记录不存在");
            }
            case "/api/v1/ai_friends":
                return ok(Catalog.friends(r.base));
            case "/api/v2/ai_friends":
                return ok(Catalog.friendGroups(r.base));
            case "/api/v1/ai_voice/categories":
                return ok(Catalog.sceneGroups(r.base));
            case "/api/v1/ali/texttrans_with_dict": {
                String word = r.get("word");
                return word == null || word.trim().isEmpty() ? bizError("单词不能为空") : ok(StandInAi.dictionary(word));
            }
            case "/api/v1/add_favorite_word": {
                String word = r.get("word");
                if (word == null || word.trim().isEmpty()) return bizError("单词不能为空");
                me.favourites.remove(word);
                me.favourites.put(word, r.get("info"));
                return ok(obj("word", word));
            }
            case "/api/v1/remove_favorite_word": {
                String word = r.get("word");
                if (!me.favourites.containsKey(word)) return bizError("未收藏该单词");
                me.favourites.remove(word);
                return ok(obj("word", word));
            }
            case "/api/v1/favorite_words": {
                List<Object> list = new ArrayList<>();
                me.favourites.forEach((word, info) -> list.add(0, obj("word", word, "info", info)));
                return ok(obj("favorite_words", list));
            }
            case "/api/v1/ai_image_styles":
                return ok(Catalog.styles(r.base));
            case "/api/v2/ai_draw_images/recommend":
                return ok(recommendations(r.base));
            case "/api/v1/ali/sinkin_draw_image":
                return draw(r, me);
            case "/api/v1/ali/draw_cartoon_image":
                return cartoon(r, me);
            case "/api/v1/my_ai_draw_images": {
                List<Drawing> newestFirst = new ArrayList<>(me.drawings);
                Collections.reverse(newestFirst);
                List<Object> page = new ArrayList<>();
                for (Drawing d : page(newestFirst, r.getInt("page", 1), r.getInt("per_page", 20))) page.add(drawingJson(r.base, d));
                return ok(page);
            }
            case "/api/v1/wechat/unifiedorder":
                return weChatOrder(r);
            case "/api/v1/alipay/unifiedorder":
                return alipayOrder(r, false);
            case "/api/v1/alipay/cycle_pay":
                return alipayOrder(r, true);
            case "/api/v1/wechat/check_order_state":
                return orderState(r.get("prepay_id"));
            case "/api/v1/alipay/check_order_state":
                return orderState(r.get("out_trade_no"));
            case "/api/v1/toutiao/callback":
                purchaseReports.add(obj("price", r.get("price"), "userid", r.get("userid"), "order_id", r.get("order_id"), "platform", r.get("platform")));
                return ok(obj("received", true));
            default:
                if (r.method.equals("PUT") && r.path.startsWith("/1.1/upload/")) {
                    String key = r.path.substring("/1.1/upload/".length());
                    files.put(key, r.body);
                    fileTypes.put(key, r.contentType != null ? r.contentType : "application/octet-stream");
                    return new Reply(200, obj("key", key, "size", r.body.length));
                }
                return new Reply(404, obj("code", 404, "msg", "no such endpoint: " + r.method + " " + r.path));
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static <T> List<T> page(List<T> items, int page, int perPage) {
        int from = Math.max(0, (page - 1) * perPage);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + perPage)));
    }

    // ---- users

    private Reply login(Req r) {
        String code = r.get("code");
        if (code == null || code.trim().isEmpty()) return bizError("缺少 code");
        String device = r.deviceId != null ? r.deviceId : code;
        User user = null;
        for (User u : users.values()) {
            if (u.deviceId.equals(device)) user = u;
        }
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.deviceId = device;
            user.openid = "o" + hex(sha256(device)).substring(0, 27);
            user.nickname = "微信用户" + user.id;
            user.avatar = Catalog.picture(r.base, user.nickname, 120, 120);
            users.put(user.id, user);
        }
        return created(userJson(user));
    }

    private Map<String, Object> userJson(User u) {
        return obj("id", u.id, "mobile", "", "wechat_nickname", u.nickname, "wechat_avatar_url", u.avatar, "vip_expire_time", u.vipExpireTime,
                "wechat_openid", u.openid, "device_id", u.deviceId, "unique_id", u.deviceId);
    }

    /** Purchases made on this server, newest first */
    private List<Object> notices() {
        List<Object> list = new ArrayList<>();
        for (Order order : new LinkedHashSet<>(orders.values())) {
            User user = users.get(order.userId);
            if (order.paid && user != null) list.add(0, mask(user.nickname) + " 开通了" + Catalog.product(order.productId)[1]);
        }
        return list;
    }

    private static String mask(String name) {
        return name.length() <= 2 ? name + "**" : name.substring(0, 2) + "**" + name.substring(name.length() - 1);
    }

    private Reply banners(Req r) {
        String position = r.get("position_code") == null ? "banner" : r.get("position_code");
        List<Object> images = new ArrayList<>();
        Object[][] items = {{1, "AI口语陪练"}, {2, "AI绘画"}};
        for (Object[] item : items) {
            images.add(obj("id", item[0], "image_url", Catalog.picture(r.base, (String) item[1], 720, 280), "external_link", r.base,
                    "position_code", position));
        }
        return ok(obj("top_images", images));
    }

    private Map<String, Object> tencentCredentials() {
        // These temporary credentials are random strings, not ones issued by Tencent Cloud, so
        // Tencent's own TTS service would reject them. Here they are only kept in ttsSecretKeys
        // and ttsTokens, which the "/" route passes to Speech.textToVoice.
        String secretId = "AKID" + UUID.randomUUID().toString().replace("-", "");
        String secretKey = UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        ttsSecretKeys.put(secretId, secretKey);
        ttsTokens.put(secretId, token);
        long expiredTime = now() + 7200;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        return obj("Credentials", obj("TmpSecretId", secretId, "TmpSecretKey", secretKey, "Token", token),
                "Expiration", iso.format(new Date(expiredTime * 1000)), "ExpiredTime", expiredTime, "RequestId", UUID.randomUUID().toString());
    }

    // ---- chat

    private Map<String, String> chatAsk(byte[] body) {
        Map<String, String> ask = new HashMap<>();
        JsonElement json = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                ask.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        ask.putIfAbsent("ask", "");
        return ask;
    }

    /** Answers an ask and keeps it as a record of the caller: chat_list_id -1 (or none) opens a new conversation */
    private Record answer(Account me, Map<String, String> ask) {
        Record rec = new Record();
        rec.id = nextRecordId++;
        rec.createdAt = now();
        rec.ask = ask.get("ask");
        rec.categoryId = (int) parseLong(ask.getOrDefault("ai_category_id", "0"));
        int chatListId = (int) parseLong(ask.getOrDefault("chat_list_id", "-1"));
        rec.chatListId = chatListId > 0 ? chatListId : nextChatListId++;
        rec.answer = StandInAi.reply(rec.ask, rec.categoryId, ask.get("pre_chat_messages"));
        me.records.add(rec);
        return rec;
    }

    private Map<String, Object> recordJson(Record rec) {
        Object[] template = Catalog.writeTemplate(rec.categoryId);
        Object[] category = Catalog.chatCategory(rec.categoryId);
        String name = template != null ? (String) template[2] : category != null ? (String) category[1] : "口语练习";
        return obj("id", rec.id, "ask", rec.ask, "answer", rec.answer, "chat_list", obj("id", rec.chatListId), "ai_category_id", rec.categoryId,
                "category", obj("id", rec.categoryId, "name", name), "created_at", rec.createdAt,
                "ask_media_url", rec.askMediaUrl, "ask_media_total_time", rec.askMediaTotalTime,
                "answer_media_url", rec.answerMediaUrl, "answer_media_total_time", rec.answerMediaTotalTime);
    }

    private Reply chatList(Req r, Account me, String id) {
        Object[] category = Catalog.chatCategory((int) parseLong(id));
        if (category == null) return bizError("分类不存在");
        List<Record> newestFirst = new ArrayList<>();
        for (Record rec : me.records) {
            if (rec.categoryId == (Integer) category[0]) newestFirst.add(0, rec);
        }
        List<Object> records = new ArrayList<>();
        for (Record rec : page(newestFirst, r.getInt("page", 1), r.getInt("per_page", 10))) records.add(recordJson(rec));
        return ok(obj("ai_category", Catalog.chatCategory(r.base, category, newestFirst.size()), "ai_word_records", records));
    }

    /** The streaming chat: same JSON body as api/v1/ali/chat; the answer comes as chunked UTF-8 text, a word at a time */
    private void chatStream(Req r, HttpExchange ex) throws IOException {
        Map<String, String> ask = chatAsk(r.body);
        Record rec = null;
        synchronized (this) {
            if (!ask.get("ask").trim().isEmpty()) rec = answer(accounts.computeIfAbsent(r.who, k -> new Account()), ask);
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        if (rec == null) {
            byte[] msg = "内容不能为空".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(400, msg.length);
            ex.getResponseBody().write(msg);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            Matcher pieces = Pattern.compile("\\S+\\s*|\\s+").matcher(rec.answer);
            while (pieces.find()) {
                out.write(pieces.group().getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(60);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }

    // ---- pictures and files

    private void serveFile(Req r, HttpExchange ex) throws IOException {
        byte[] bytes;
        String type = "image/png";
        if (r.path.startsWith("/render/")) {
            String text = URLDecoder.decode(r.path.substring("/render/".length()).replaceAll("\\.png$", ""), StandardCharsets.UTF_8);
            bytes = Pictures.render(text, r.getInt("style", 0), Math.min(r.getInt("w", 256), 2048), Math.min(r.getInt("h", 256), 2048));
        } else {
            String key = r.path.substring("/files/".length());
            synchronized (this) {
                bytes = files.get(key);
                type = fileTypes.getOrDefault(key, type);
            }
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    private String store(String base, byte[] png) {
        String key = UUID.randomUUID().toString().replace("-", "") + ".png";
        files.put(key, png);
        fileTypes.put(key, "image/png");
        return base + "files/" + key;
    }

    /** LeanCloud POST /1.1/fileTokens: an "s3" upload target (PUT to upload_url) and the URL the file will have here */
    private Reply fileToken(Req r) {
        JsonObject params = r.body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String name = params.has("name") ? params.get("name").getAsString() : "file";
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        String key = objectId + extension;
        // The upload target is this server's own /1.1/upload/ path. The PUT handler in route
        // stores any body under any key without looking at this token, whereas an S3 upload URL
        // from LeanCloud must carry a valid signature.
        return new Reply(200, obj("objectId", objectId, "bucket", "stand-in", "upload_url", r.base + "1.1/upload/" + key, "provider", "s3",
                "token", UUID.randomUUID().toString(), "url", r.base + "files/" + key, "key", key));
    }

    private Map<String, Object> drawingJson(String base, Drawing d) {
        return obj("id", d.id, "prompt", d.prompt, "result_url", d.resultUrl, "image_ratio", d.ratio, "ai_image_style", Catalog.style(base, d.styleId));
    }

    private List<Object> recommendations(String base) throws IOException {
        String[][] groups = {{"热门", "sunset over the sea", "a cat reading a book", "city lights at night"},
                {"漫画", "a girl with a red umbrella", "a boy and his dog"}};
        List<Object> list = new ArrayList<>();
        int id = 100000;
        for (String[] g : groups) {
            List<Object> images = new ArrayList<>();
            for (int i = 1; i < g.length; i++) {
                int style = g[0].equals("漫画") ? Catalog.COMIC_STYLE : 1 + Math.floorMod(g[i].hashCode(), Catalog.STYLES.length);
                images.add(obj("id", id++, "prompt", g[i], "result_url", Catalog.picture(base, g[i], 512, 512) + "&style=" + style,
                        "image_ratio", "正方形", "ai_image_style", Catalog.style(base, style)));
            }
            list.add(obj("name", g[0], "images", images));
        }
        return list;
    }

    private Reply draw(Req r, Account me) throws IOException {
        String prompt = r.get("prompt");
        if (prompt == null || prompt.trim().isEmpty()) return bizError("请输入画面描述");
        int styleId = r.getInt("ai_image_style_id", -1);
        if (Catalog.style(r.base, styleId) == null) styleId = 1 + Math.floorMod(prompt.hashCode(), Catalog.STYLES.length);
        String ratio = r.get("image_ratio") == null ? "正方形" : r.get("image_ratio");
        int[] size = Pictures.size(ratio);
        Drawing d = new Drawing();
        d.id = nextDrawingId++;
        d.prompt = prompt;
        d.styleId = styleId;
        d.ratio = ratio;
        d.resultUrl = store(r.base, Pictures.render(prompt, styleId, size[0], size[1]));
        me.drawings.add(d);
        return ok(obj("ai_draw_image", drawingJson(r.base, d)));
    }

    /** Photo → comic: from base64_data, else from the uploaded file image_url points at */
    private Reply cartoon(Req r, Account me) throws IOException {
        byte[] photo = null;
        String data = r.get("base64_data");
        if (data != null && !data.isEmpty()) {
            try {
                photo = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
            } catch (IllegalArgumentException ignored) {
            }
        }
        String url = r.get("image_url");
        if (photo == null && url != null && url.contains("/files/")) photo = files.get(url.substring(url.indexOf("/files/") + "/files/".length()));
        byte[] png = photo == null ? null : Pictures.cartoon(photo);
        if (png == null) return bizError("图片无法识别，请换一张照片");
        Drawing d = new Drawing();
        d.id = nextDrawingId++;
        d.prompt = "漫画";
        d.styleId = Catalog.COMIC_STYLE;
        d.ratio = "原图";
        d.resultUrl = store(r.base, png);
        me.drawings.add(d);
        return ok(obj("ai_draw_image", drawingJson(r.base, d)));
    }

    // ---- payment

    private Order newOrder(Req r, String productId) {
        Order order = new Order();
        order.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextOrder++);
        order.productId = productId;
        order.userId = r.who.startsWith("u") ? parseLong(r.userId) : 0;
        orders.put(order.outTradeNo, order);
        return order;
    }

    /** WeChat unifiedorder → the fields of a PayReq, signed (MD5, upper case) with the merchant key like WeChat's */
    private Reply weChatOrder(Req r) {
        Object[] product = Catalog.product(r.get("product_unique_id"));
        if (product == null) return bizError("商品不存在");
        Order order = newOrder(r, (String) product[0]);
        // In this stub the prepay id is a SHA-256 hex of the trade number and key, made locally.
        // In WeChat Pay, prepay_id is returned by WeChat's unified order API. The order is also
        // stored under this id, so check_order_state can find it by prepay_id.
        order.prepayId = "wx" + hex(sha256(order.outTradeNo + wechatKey)).substring(0, 30);
        orders.put(order.prepayId, order);
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("appid", WECHAT_APP_ID);
        fields.put("partnerid", WECHAT_PARTNER_ID);
        fields.put("prepayid", order.prepayId);
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(now()));
        fields.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        fields.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("key=").append(wechatKey);
        try {
            fields.put("sign", hex(MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fields.remove("package");
        return created(fields);
    }

    /** Alipay app pay order string (RSA2-signed, values URL-encoded), with out_trade_no beside data */
    private Reply alipayOrder(Req r, boolean cycle) throws Exception {
        Object[] product = Catalog.product(r.get("product_unique_id"));
        if (product == null) return bizError("商品不存在");
        Order order = newOrder(r, (String) product[0]);
        Map<String, Object> biz = obj("out_trade_no", order.outTradeNo, "total_amount", product[2], "subject", product[1], "product_code", "QUICK_MSI_PAY");
        if (cycle) {
            biz.put("agreement_sign_params", obj("personal_product_code", "CYCLE_PAY_AUTH_P", "sign_scene", "INDUSTRY|DIGITAL_MEDIA",
                    "period_rule_params", obj("period_type", "DAY", "period", product[4], "single_amount", product[2])));
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("app_id", ALIPAY_APP_ID);
        params.put("biz_content", gson.toJson(biz));
        params.put("charset", "utf-8");
        params.put("format", "JSON");
        params.put("method", "alipay.trade.app.pay");
        // Nothing in route handles alipay/notify; such a request gets the 404 reply. So no payment
        // notice turns an order paid here, unlike Alipay's flow, where an asynchronous notice
        // reports the payment. Orders become paid only through markPaid.
        params.put("notify_url", r.base + "alipay/notify");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        StringBuilder text = new StringBuilder();
        params.forEach((k, v) -> text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v));
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(alipayKeys.getPrivate());
        rsa.update(text.toString().getBytes(StandardCharsets.UTF_8));
        params.put("sign", Base64.getEncoder().encodeToString(rsa.sign()));
        StringBuilder orderString = new StringBuilder();
        params.forEach((k, v) -> orderString.append(orderString.length() == 0 ? "" : "&").append(k).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        Map<String, Object> body = obj("code", 0, "msg", "success", "data", orderString.toString(), "out_trade_no", order.outTradeNo);
        return new Reply(201, body);
    }

    private Reply orderState(String key) {
        Order order = key == null ? null : orders.get(key);
        if (order == null) return bizError("订单不存在");
        return created(obj("state", order.paid ? "支付成功" : "未支付", "out_trade_no", order.outTradeNo));
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }
}
