/*
 * Stand-in for the app's backend server (the real one cannot be had). A small HTTP server on 127.0.0.1 and
 * a free port that serves the paths of http/net/interfaces/UserApiInterface and DevApiInterface with real
 * in-memory state: accounts, passwords, verification codes, tokens, profiles, device lists, products/FAQ,
 * feedback with images, messages, white noise, translate control, OTA files, version, usage counts.
 * Every answer is the app's envelope {"code": 0 = success, "msg": text, "data": ...}; lists are {"list": [...]}.
 * The token goes in the "Authorization: Bearer <token>" header (or a "token" header/parameter).
 * Seed data is made up in Seed.java. Sign-in services (WeChat, Apple, Google) and text translation are plain
 * stand-ins for the service side (the WeChat app's side is WeChatAppStandIn).
 */
package com.obririx.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    // Envelope codes: 0 is success, everything else is an error the app shows through msg.
    public static final int OK = 0, BAD_PARAM = 1001, EMAIL_TAKEN = 1002, WRONG_CODE = 1003, NO_ACCOUNT = 1004,
            WRONG_PASSWORD = 1005, PASSWORD_MISMATCH = 1006, NOT_FOUND = 1007, NOT_AGREED = 1008,
            NOT_LOGGED_IN = 401;
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,15}$");

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    record Part(String name, String filename, String type, byte[] data) {}

    /** One request: query and form fields merged (multi-valued), multipart files, raw body, bearer token. */
    static final class Req {
        final Map<String, List<String>> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        String body = "", token;

        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
        String need(String k) {
            String v = p(k);
            if (v == null || v.isBlank()) throw new ApiError(BAD_PARAM, k + " is required");
            return v.trim();
        }
        int i(String k, int def) {
            String v = p(k);
            try { return v == null || v.isBlank() ? def : Integer.parseInt(v.trim()); }
            catch (NumberFormatException e) { throw new ApiError(BAD_PARAM, k + " must be a number"); }
        }
        List<String> all(String k) { return params.getOrDefault(k, List.of()); }
    }

    static final class Account {
        int id;
        String email, phone, passwordHash, salt, firstName = "", lastName = "", birthday = "", photo = "", wechatOpenid;
        int gender;
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>(); // by mac
        final Set<Integer> favorites = new HashSet<>();
    }

    record Code(String value, long expires) {}

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<Integer, Account> accounts = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();        // token -> account id
    final Map<String, Code> codes = new HashMap<>();              // "register:" / "retrieve:" / "sms:" + address
    final Map<String, String> lastCodes = new ConcurrentHashMap<>(); // address -> last code sent
    final Map<String, String> wechatCodes = new ConcurrentHashMap<>(); // WeChat authorization code -> openid
    final Map<String, String[]> pendingRegistrations = new HashMap<>(); // email -> {passwordHash, salt, country}
    final Set<String> resetAllowed = new HashSet<>();              // emails that passed the retrieve check
    final Map<String, Integer> usage = new ConcurrentHashMap<>();  // report name -> count
    final Map<String, Set<Integer>> readMessages = new HashMap<>(); // deviceKeyid -> read message ids
    final Map<String, Integer> faqSignals = new HashMap<>();       // faq_id + ":" + deviceKeyid -> signal
    final Map<String, Map<String, Object>> translateControl = new HashMap<>(); // device_key_id -> TranslateOpenVO
    final Map<String, List<Map<String, Object>>> eqs = new HashMap<>(); // account id or "" + mac -> EqVO list
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<String> otaLogs = new ArrayList<>();
    final List<Map<String, Object>> connectionReports = new ArrayList<>();
    final Seed seed;
    /** The voice_model the translate control hands out: "microsoft" (cloud speech) or "local". */
    public volatile String translateVoiceModel = "microsoft";
    private HttpServer server;
    private String baseUrl;
    private int nextId = 1;

    public BackendStandIn() {
        seed = new Seed(this);
        routes();
    }

    public synchronized BackendStandIn start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; }));
        server.createContext("/", this::exchange);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        seed.load();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The base URL the app is pointed at, ending in "/". */
    public String baseUrl() { return baseUrl; }

    /** The last verification code sent to an email address or phone number, or null. */
    public String lastCode(String address) { return lastCodes.get(address); }

    /** WeChat's side of a sign-in the user approved: a one-time code for the user's openid (one per user). */
    public String wechatCode(String wechatUser) throws Exception {
        String code = UUID.randomUUID().toString().replace("-", "");
        wechatCodes.put(code, "o" + hash("wechat", wechatUser).substring(0, 27));
        return code;
    }
    /** The connection reports (/m/api/connected/option) received, oldest first. */
    public synchronized List<Map<String, Object>> connectionReports() { return new ArrayList<>(connectionReports); }

    /** How many times a usage report (the path's last segment, e.g. "auth-access", "play-audio") was received. */
    public int usageCount(String name) { return usage.getOrDefault(name, 0); }

    /** Closes (or opens again) translation for the phone with this device_key_id, as the translate control answers it. */
    public synchronized void translateOpen(String deviceKeyId, boolean open) {
        translateControl.put(deviceKeyId, obj("open", open, "voice_model", translateVoiceModel, "options", new ArrayList<>()));
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn s = new BackendStandIn().start();
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/model/")) {
                byte[] data = files.get(path.substring(7));
                if (data == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
                if (path.startsWith("/files/")) { send(ex, 200, contentType(path), data); return; }
                // the offline speech models' server, at a slow link's pace (20 parts, 2 s)
                ex.sendResponseHeaders(200, data.length);
                try (OutputStream out = ex.getResponseBody()) {
                    for (int at = 0, part = data.length / 20 + 1; at < data.length; at += part) {
                        out.write(data, at, Math.min(part, data.length - at));
                        out.flush();
                        Thread.sleep(100);
                    }
                }
                return;
            }
            Req r = parse(ex);
            String page = seed.page(path, r.p("lang"), r.p("hardware_model"));
            if (page != null) { send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)); return; }
            Handler h = routes.get(ex.getRequestMethod() + " " + path);
            if (h == null) {
                send(ex, 404, "application/json", json(envelope(404, "no such endpoint: " + path, null)));
                return;
            }
            Map<String, Object> answer;
            synchronized (this) {
                try {
                    answer = envelope(OK, "success", h.handle(r));
                } catch (ApiError e) {
                    answer = envelope(e.code, e.getMessage(), null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(answer));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(envelope(500, String.valueOf(e), null)));
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) form(r, new String(body, StandardCharsets.UTF_8));
        else if (type.startsWith("multipart/")) multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else r.body = new String(body, StandardCharsets.UTF_8);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) auth = ex.getRequestHeaders().getFirst("token");
        if (auth == null) auth = r.p("token");
        r.token = auth == null ? null : auth.replaceFirst("(?i)^Bearer\\s+", "").trim();
        return r;
    }

    private static void form(Req r, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            r.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = find(head, "name=\"([^\"]*)\""), filename = find(head, "filename=\"([^\"]*)\"");
            String ctype = find(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            if (filename == null) r.params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            else r.files.add(new Part(name, filename, ctype, data));
            pos = next;
        }
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    private byte[] json(Object o) { return gson.toJson(o).getBytes(StandardCharsets.UTF_8); }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = obj("code", code, "msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** DataList: {"list": page, "total": all}. offset is the page number (the app sends 0 or 1 for the first page). */
    static Map<String, Object> dataList(List<?> all, int limit, int offset) {
        long from = limit <= 0 ? 0 : (long) Math.max(offset - 1, 0) * limit;
        long to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        List<?> page = from >= all.size() ? List.of() : all.subList((int) from, (int) to);
        return obj("list", new ArrayList<>(page), "total", all.size());
    }

    static Map<String, Object> dataList(List<?> all) { return dataList(all, 0, 0); }

    /** Stores bytes under /files/ and returns their URL. */
    String storeFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl + "files/" + name;
    }

    String stamp(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis)); }

    // ---------------------------------------------------------------- accounts

    private String hash(String salt, String password) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private String newCode(String kind, String address) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(kind + ":" + address, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        lastCodes.put(address, code);
        // In this stub the code is only printed and kept in codes and lastCodes, and nothing goes
        // out by email or SMS, unlike the real service, whose users must receive the code at that
        // address or number to enter it.
        System.out.println("[backend stand-in] " + kind + " code for " + address + ": " + code);
        return code;
    }

    private void checkCode(String kind, String address, String given) {
        Code c = codes.get(kind + ":" + address);
        if (c == null || c.expires() < System.currentTimeMillis() || !c.value().equals(given == null ? "" : given.trim()))
            throw new ApiError(WRONG_CODE, "verification code is wrong or expired");
        codes.remove(kind + ":" + address);
    }

    private Account byEmail(String email) {
        return accounts.values().stream().filter(a -> email.equalsIgnoreCase(a.email)).findFirst().orElse(null);
    }

    private Account byPhone(String phone) {
        return accounts.values().stream().filter(a -> phone.equals(a.phone)).findFirst().orElse(null);
    }

    private Account newAccount() {
        Account a = new Account();
        a.id = nextId++;
        accounts.put(a.id, a);
        return a;
    }

    private String email(Req r) {
        String e = r.need("email");
        if (!EMAIL.matcher(e).matches()) throw new ApiError(BAD_PARAM, "email address is not valid");
        return e.toLowerCase(Locale.ROOT);
    }

    private String phone(Req r) {
        String p = r.need("phone");
        if (!PHONE.matcher(p).matches()) throw new ApiError(BAD_PARAM, "phone number is not valid");
        if (r.i("is_agree", 0) != 1) throw new ApiError(NOT_AGREED, "the user agreement must be accepted");
        return p;
    }

    private String[] newPassword(Req r) throws Exception {
        String pw = r.need("password");
        if (!pw.equals(r.p("confirm_password"))) throw new ApiError(PASSWORD_MISMATCH, "the passwords do not match");
        if (pw.length() < 6) throw new ApiError(BAD_PARAM, "the password needs at least 6 characters");
        String salt = UUID.randomUUID().toString();
        return new String[]{hash(salt, pw), salt};
    }

    /** TokenVo: token, account (the address signed in with), exist (1 = the account was there before). */
    private Map<String, Object> session(Account a, boolean existed) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.id);
        return obj("token", token, "account", a.email != null ? a.email : a.phone, "exist", existed ? 1 : 0);
    }

    Account me(Req r) {
        Integer id = r.token == null ? null : sessions.get(r.token);
        Account a = id == null ? null : accounts.get(id);
        if (a == null) throw new ApiError(NOT_LOGGED_IN, "not signed in");
        return a;
    }

    private Account meOrNull(Req r) {
        try { return me(r); } catch (ApiError e) { return null; }
    }

    private Map<String, Object> profile(Account a) {
        return obj("id", a.id, "email", a.email, "phone", a.phone, "first_name", a.firstName, "last_name", a.lastName,
                "birthday", a.birthday, "gender", a.gender, "profile_photo", a.photo);
    }

    String upload(Req r, String prefix) {
        Part part = r.files.stream().findFirst().orElseThrow(() -> new ApiError(BAD_PARAM, "no file in the request"));
        if (part.data().length == 0) throw new ApiError(BAD_PARAM, "the file is empty");
        String ext = part.filename().contains(".") ? part.filename().substring(part.filename().lastIndexOf('.')) : ".jpg";
        return storeFile(prefix + UUID.randomUUID().toString().replace("-", "") + ext.toLowerCase(Locale.ROOT), part.data());
    }

    // ---------------------------------------------------------------- endpoints

    /** Registers a handler: "GET /a /b POST /c" puts it under every path after each method. */
    void on(String spec, Handler h) {
        String method = null;
        for (String t : spec.split(" ")) {
            if (t.equals("GET") || t.equals("POST")) method = t;
            else routes.put(method + " " + t, h);
        }
    }

    private void routes() {
        // accounts: email registration, password login, reset
        on("GET /m/api/auth/check", r -> {
            Account a = meOrNull(r);
            return obj("is_login", a != null, "account", a == null ? null : (a.email != null ? a.email : a.phone));
        });
        on("GET /m/api/get-ip-country", r -> "zh-CN".equals(r.p("lang"))
                ? obj("country", "CN", "code", "+86", "locale", "zh-CN") : obj("country", "US", "code", "+1", "locale", "en-US"));
        on("POST /m/api/register/check", r -> {
            if (byEmail(email(r)) != null) throw new ApiError(EMAIL_TAKEN, "this email is already registered");
            return List.of();
        });
        on("POST /m/api/register", r -> {
            String email = email(r);
            if (byEmail(email) != null) throw new ApiError(EMAIL_TAKEN, "this email is already registered");
            String[] pw = newPassword(r);
            pendingRegistrations.put(email, new String[]{pw[0], pw[1], r.p("country_code")});
            newCode("register", email);
            return List.of();
        });
        on("POST /m/api/register/verification", r -> {
            String email = email(r);
            String[] pending = pendingRegistrations.get(email);
            if (pending == null) throw new ApiError(NO_ACCOUNT, "no registration is waiting for this email");
            checkCode("register", email, r.p("captcha"));
            pendingRegistrations.remove(email);
            Account a = newAccount();
            a.email = email;
            a.passwordHash = pending[0];
            a.salt = pending[1];
            return session(a, false);
        });
        on("POST /m/api/login", r -> {
            Account a = byEmail(email(r));
            if (a == null) throw new ApiError(NO_ACCOUNT, "no account with this email");
            if (a.passwordHash == null || !a.passwordHash.equals(hash(a.salt, r.need("password"))))
                throw new ApiError(WRONG_PASSWORD, "wrong password");
            return session(a, true);
        });
        on("POST /m/api/retrieve/captcha", r -> {
            String email = email(r);
            if (byEmail(email) == null) throw new ApiError(NO_ACCOUNT, "no account with this email");
            newCode("retrieve", email);
            return List.of();
        });
        on("POST /m/api/retrieve/verification", r -> {
            String email = email(r);
            checkCode("retrieve", email, r.p("captcha"));
            resetAllowed.add(email);
            return List.of();
        });
        on("POST /m/api/reset-password", r -> {
            String email = email(r);
            Account a = byEmail(email), signedIn = meOrNull(r);
            if (a == null) throw new ApiError(NO_ACCOUNT, "no account with this email");
            // a password is reset after the retrieve check, or changed by the signed-in owner
            if (!resetAllowed.contains(email) && signedIn != a) throw new ApiError(WRONG_CODE, "verify the email first");
            String[] pw = newPassword(r);
            a.passwordHash = pw[0];
            a.salt = pw[1];
            resetAllowed.remove(email);
            return List.of();
        });
        // phone (SMS) sign-in and the WeChat / Apple / Google service side
        on("POST /m/api/auth/send-sms", r -> {
            newCode("sms", phone(r));
            return List.of();
        });
        on("POST /m/api/auth/sms-login", r -> {
            String phone = phone(r);
            checkCode("sms", phone, r.p("sms_code"));
            Account a = byPhone(phone);
            boolean existed = a != null;
            if (a == null) { a = newAccount(); a.phone = phone; }
            return session(a, existed);
        });
        on("POST /m/api/auth/bind-sms", r -> {
            String phone = phone(r), openid = r.need("openid");
            checkCode("sms", phone, r.p("sms_code"));
            Account a = byPhone(phone);
            boolean existed = a != null;
            if (a == null) { a = newAccount(); a.phone = phone; }
            a.wechatOpenid = openid;
            return session(a, existed);
        });
        on("POST /m/api/hybrid/wechat-login", r -> {
            // the code is exchanged once at WeChat's side for the user's openid
            String openid = wechatCodes.remove(r.need("access_code"));
            if (openid == null) throw new ApiError(WRONG_CODE, "the WeChat code is wrong or already used");
            Account a = accounts.values().stream().filter(x -> openid.equals(x.wechatOpenid)).findFirst().orElse(null);
            if (a == null) return obj("openid", openid, "authorized", false, "token", "", "account", "");
            Map<String, Object> s = session(a, true);
            return obj("openid", openid, "authorized", true, "token", s.get("token"), "account", s.get("account"));
        });
        on("GET /m/api/auth/wechat-sdk-ticket", r -> obj("sdk_ticket", hash(r.need("app_id"), UUID.randomUUID().toString())));
        on("GET /m/api/auth/social-client-init", r -> obj(
                "wechat", obj("app_id", "stand-in-wechat", "app_secret", seed.secret("wechat")),
                "microsoft", obj("app_id", "stand-in-speech", "app_secret", seed.sealed("microsoft"))));
        on("POST /m/api/hybrid/apple-login", r -> {
            String uid = r.need("uid");
            String mail = "apple-" + hash("apple", uid).substring(0, 12) + "@apple.stand-in";
            Account a = byEmail(mail);
            boolean existed = a != null;
            if (a == null) { a = newAccount(); a.email = mail; }
            return session(a, existed);
        });
        on("POST /m/api/google/login", r -> {
            String email = email(r);
            r.need("input_token");
            Account a = byEmail(email);
            boolean existed = a != null;
            if (a == null) {
                a = newAccount();
                a.email = email;
                a.firstName = String.valueOf(r.p("first_name") == null ? "" : r.p("first_name"));
                a.lastName = String.valueOf(r.p("last_name") == null ? "" : r.p("last_name"));
                a.photo = String.valueOf(r.p("avatar") == null ? "" : r.p("avatar"));
            }
            return session(a, existed);
        });
        // profile
        on("GET /m/api/profile", r -> profile(me(r)));
        on("POST /m/api/profile/update", r -> {
            Account a = me(r);
            if (r.p("first_name") != null) a.firstName = r.p("first_name");
            if (r.p("last_name") != null) a.lastName = r.p("last_name");
            if (r.p("birthday") != null) a.birthday = r.p("birthday");
            if (r.p("profile_photo") != null) a.photo = r.p("profile_photo");
            a.gender = r.i("gender", a.gender);
            return profile(a);
        });
        on("POST /m/api/profile/photo", r -> {
            Account a = me(r);
            a.photo = upload(r, "photo-");
            return obj("url", a.photo);
        });
        on("POST /m/api/logout", r -> {
            me(r);
            sessions.remove(r.token);
            return List.of();
        });
        on("POST /m/api/cancel-account", r -> {
            Account a = me(r);
            accounts.remove(a.id);
            sessions.values().removeIf(id -> id == a.id);
            eqs.keySet().removeIf(k -> k.startsWith(a.id + "/"));
            return List.of();
        });
        // the account's device list
        on("GET /m/api/user/product-list", r -> dataList(new ArrayList<>(me(r).devices.values())));
        on("POST /m/api/user/save-product", r -> saveDevice(me(r), r.need("mac"), r.p("hardware_model"), r.p("device_name")));
        on("POST /m/api/user/remove-product", r -> {
            Account a = me(r);
            Map<String, Object> d = a.devices.remove(r.need("mac"));
            if (d == null) throw new ApiError(NOT_FOUND, "no such device in the account");
            return d;
        });
        on("POST /m/api/user/batch-save-product", r -> {
            Account a = me(r);
            JsonObject body = JsonParser.parseString(r.body.isEmpty() ? "{}" : r.body).getAsJsonObject();
            if (body.has("data")) for (JsonElement e : body.getAsJsonArray("data")) {
                JsonObject d = e.getAsJsonObject();
                String mac = str(d, "mac");
                saveDevice(a, mac, str(d, "hardware_model"), str(d, "device_name"));
                if (d.has("eq")) for (JsonElement q : d.getAsJsonArray("eq")) {
                    JsonObject o = q.getAsJsonObject();
                    saveEq(a, mac, str(d, "hardware_model"), str(o, "eq_id"), o.get("eq_type").getAsInt(), str(o, "eq_name"),
                            str(o, "eq_index"), str(o, "eq_value"), str(o, "bg_color"), o.get("active").getAsInt());
                }
            }
            return List.of();
        });
        on("GET /device/delete_devices_by_userkeyid.efbs", r -> {
            me(r).devices.clear();
            return "ok";
        });
        // equalizer presets, by account (or by device when signed out) and mac
        on("GET /m/api/product/eq-list", r -> {
            int type = r.i("eq_type", -1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : eqs.getOrDefault(eqKey(meOrNull(r), r.need("mac")), List.of()))
                if (type < 0 || e.get("eq_type").equals(type)) list.add(e);
            return dataList(list);
        });
        on("POST /m/api/product/save-eq", r -> obj("id", saveEq(meOrNull(r), r.need("mac"), r.p("hardware_model"), r.p("eq_id"),
                r.i("eq_type", 0), r.p("eq_name"), r.p("eq_index"), r.p("eq_value"), r.p("bg_color"), r.i("active", 0))));
        on("POST /m/api/product/remove-eq", r -> {
            String id = r.need("eq_id");
            if (!eqs.getOrDefault(eqKey(meOrNull(r), r.need("mac")), new ArrayList<>()).removeIf(e -> id.equals(e.get("eq_id"))))
                throw new ApiError(NOT_FOUND, "no such equalizer");
            return List.of();
        });
        // usage reports: accepted and counted under the path's last segment
        for (String path : List.of("/m/api/usage/auth-access", "/m/api/usage/connected",
                "/m/api/view/discover-menu-log")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            on("POST " + path, r -> {
                usage.merge(name, 1, Integer::sum);
                return List.of();
            });
        }
        // a failed search or connection: what the phone saw, kept for the support side
        on("POST /m/api/connected/option", r -> {
            usage.merge("option", 1, Integer::sum);
            connectionReports.add(obj("device_key_id", r.p("device_key_id"), "device_model", r.p("device_model"),
                    "os_version", r.p("os_version"), "app_version", r.p("app_version"), "signal", r.need("signal"),
                    "product_name", r.p("product_name"), "time", stamp(System.currentTimeMillis())));
            return List.of();
        });
        on("POST /m/api/ota/upgrade-log", r -> {
            usage.merge("upgrade-log", 1, Integer::sum);
            otaLogs.add(r.p("hardware_model") + " " + r.p("firmware_version") + " -> " + r.p("new_firmware_version") + ": " + r.p("log"));
            return List.of();
        });
        seed.routes();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private Map<String, Object> saveDevice(Account a, String mac, String model, String name) {
        if (mac == null || mac.isBlank()) throw new ApiError(BAD_PARAM, "mac is required");
        Map<String, Object> d = a.devices.get(mac);
        if (d == null) a.devices.put(mac, d = obj("id", nextId++, "mac", mac, "hardware_model", "", "device_name", ""));
        if (model != null) d.put("hardware_model", model);
        if (name != null) d.put("device_name", name);
        return d;
    }

    private String eqKey(Account a, String mac) { return (a == null ? "" : a.id) + "/" + mac; }

    private String saveEq(Account a, String mac, String model, String id, int type, String name, String index, String value,
                          String color, int active) {
        List<Map<String, Object>> list = eqs.computeIfAbsent(eqKey(a, mac), k -> new ArrayList<>());
        Map<String, Object> e = id == null || id.isBlank() ? null
                : list.stream().filter(x -> id.equals(x.get("eq_id"))).findFirst().orElse(null);
        if (e == null) {
            list.add(e = obj("eq_id", id == null || id.isBlank() ? String.valueOf(nextId++) : id, "eq_type", type));
        }
        if (active == 1) for (Map<String, Object> x : list) x.put("active", 0);
        e.put("eq_type", type);
        e.put("eq_name", name == null ? "" : name);
        e.put("eq_value", value == null ? "" : value);
        e.put("eq", index == null ? "" : index);
        e.put("eq_index", index == null ? "" : index);
        e.put("mac", mac);
        e.put("hardware_model", model == null ? "" : model);
        e.put("bg_color", color == null ? "" : color);
        e.put("active", active);
        return (String) e.get("eq_id");
    }
}
