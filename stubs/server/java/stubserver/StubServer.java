// Stands in for the app's own back-end server (the ApiUrls paths, the files and pictures its data
// names, and the OSS bucket the avatar is uploaded to). It listens on 127.0.0.1 only, keeps its
// state in memory and seeds it from stubs/server/data/seed.json (folder: system property
// "stubserver.dir", default "stubs/server" under the working directory).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;

/**
 * Construction loads the seed, lets each endpoint class register its routes and then binds the
 * HttpServer. handle() serves PUT uploads, files under /files/, uploaded objects under /oss/ and
 * H5 pages itself. Every other path goes through call(), which looks up the cliId header as a
 * session (except under /user_system/) and wraps the result or a Fail in the JSON reply. Route
 * handlers and reset() run under the server's monitor, so the endpoint classes share Data without
 * locks of their own. The down and signInPage flags let a test act out network failures.
 */
public class StubServer {
    /** Code that makes the app show its re-login dialog. */
    static final int SESSION_INVALID = 210521;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    Data d;
    final File dir;
    final HttpServer http;
    final Map<String, Api> routes = new HashMap<>();
    final Map<String, Data.User> sessions = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Gallery gallery;
    int nextId = 9000;

    interface Api { Object call(Req r); }

    /** One request: its form or query fields and, on per-user paths, the session's user. */
    static class Req {
        Map<String, String> p = new HashMap<>();
        Data.User user;

        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        int num(String k, int def) {
            try { return Integer.parseInt(get(k)); } catch (NumberFormatException e) { return def; }
        }
    }

    /** A failure reply: {"code":code,"msg":msg}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A success reply without "result": {"code":0,"msg":msg}. */
    static class Msg {
        final String msg;
        Msg(String msg) { this.msg = msg; }
    }

    static Fail fail(String msg) { return new Fail(1, msg); }

    private StubServer(int port) throws IOException {
        dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
        reset();
        new Accounts(this);
        new Courses(this);
        new Mall(this);
        gallery = new Gallery(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** While set, every request fails (HTTP 503), as when the server is out of reach. */
    public volatile boolean down;

    /** While set, every request gets a web page (HTTP 200) in place of a reply, as behind a Wi-Fi sign-in page. */
    public volatile boolean signInPage;

    /** Back to the seed: the data file read again, sessions, codes and uploads forgotten. */
    public synchronized void reset() {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, "data/seed.json")), StandardCharsets.UTF_8)) {
            d = gson.fromJson(in, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sessions.clear();
        sms.clear();
        uploads.clear();
        down = false;
        signInPage = false;
    }

    /** The last SMS code "sent" to this phone, or null. */
    public synchronized String smsCode(String phone) { return sms.get(phone); }

    /** How many shares this phone's user has reported. */
    public synchronized int shares(String phone) { return userByPhone(phone).shares; }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0);
        System.out.println("Stub server: " + start(port).baseUrl());
    }

    void route(String path, Api api) { routes.put(path, api); }

    // ---- helpers shared by the endpoint classes

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Absolute URL for a path of this server; full URLs and "" are kept. */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : baseUrl() + path;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    Data.User user(String id) {
        for (Data.User u : d.users) if (u.id.equals(id)) return u;
        return null;
    }

    Data.User userByPhone(String phone) {
        for (Data.User u : d.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    String newSession(Data.User u) {
        String cliId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(cliId, u);
        return cliId;
    }

    void message(Data.User u, String text) {
        u.messages.add(0, new Data.Message(text, now()));
        u.unread++;
    }

    Data.Level levelOf(int exp) {
        Data.Level best = d.levels.get(0);
        for (Data.Level l : d.levels) if (exp >= l.start) best = l;
        return best;
    }

    /** Experience at which the level after l starts (its own start for the top level). */
    int levelEnd(Data.Level l) {
        int i = d.levels.indexOf(l);
        return i + 1 < d.levels.size() ? d.levels.get(i + 1).start : l.start;
    }

    /** Credits diamonds and experience, and tells the user of a level-up. */
    void gain(Data.User u, int diamonds, int exp) {
        int before = levelOf(u.experience).level;
        u.totalDiamonds += diamonds;
        u.experience += exp;
        u.expGain[2] += exp;
        Data.Level after = levelOf(u.experience);
        if (after.level > before) message(u, "恭喜您升级到Lv." + after.level + "，获得“" + after.grade + "”称号！");
    }

    /** A page of list (pageNo from 1). */
    static <T> List<T> page(List<T> list, Req r, int defSize) {
        int no = Math.max(1, r.num("pageNo", 1)), size = Math.max(1, r.num("pageSize", defSize));
        int from = Math.min(list.size(), (no - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The city of an address written as "province city district". */
    static String city(String address) {
        String[] parts = address.trim().split("\\s+");
        return parts.length >= 2 ? parts[parts.length - 2] : parts[0];
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (down) { // out of reach: every request fails as a broken network would
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            if (signInPage) { // a Wi-Fi sign-in page answers in the server's place
                send(ex, 200, "text/html;charset=utf-8", "<html><body>Wi-Fi</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (ex.getRequestMethod().equals("PUT")) { // OSS PutObject: keep the object under its key
                // Real OSS keeps the whole path after the bucket as the object key. This stub
                // keeps only the last segment, so two uploads with the same file name in different
                // folders overwrite each other.
                String key = path.substring(path.lastIndexOf('/') + 1);
                synchronized (this) { uploads.put(key, body); }
                // Real OSS derives a simple upload's ETag from the uploaded content. This stub
                // hashes the key, so a key always gets the same ETag whatever bytes were sent.
                ex.getResponseHeaders().add("ETag", "\"" + md5(key) + "\"");
                // Real OSS sends a fresh request id for each request. This stub sends back the
                // object key.
                ex.getResponseHeaders().add("x-oss-request-id", key);
                send(ex, 200, "text/plain", new byte[0]);
            } else if (path.startsWith("/files/")) {
                File f = new File(dir, path.substring(1));
                if (f.isFile()) send(ex, 200, type(path), Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/oss/")) {
                byte[] b;
                synchronized (this) { b = uploads.get(path.substring(path.lastIndexOf('/') + 1)); }
                if (b != null) send(ex, 200, "image/jpeg", b);
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/h5/")) {
                String html;
                synchronized (this) { html = gallery.page(path); }
                send(ex, html == null ? 404 : 200, "text/html;charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                Api api = routes.get(path);
                if (api == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = new Req();
                parse(ex.getRequestURI().getRawQuery(), r.p);
                parse(new String(body, StandardCharsets.UTF_8), r.p);
                String json = call(api, r, path, ex.getRequestHeaders().getFirst("cliId"));
                send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String call(Api api, Req r, String path, String cliId) {
        try {
            if (!path.startsWith("/user_system/")) {
                r.user = cliId == null ? null : sessions.get(cliId);
                if (r.user == null) throw new Fail(SESSION_INVALID, "登录信息已过期，请重新登录");
            }
            Object out = api.call(r);
            if (out instanceof Msg) return gson.toJson(m("code", 0, "msg", ((Msg) out).msg));
            return "{\"code\":0,\"result\":" + gson.toJson(out) + "}";
        } catch (Fail f) {
            return gson.toJson(m("code", f.code, "msg", f.getMessage()));
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            else if (!pair.isEmpty()) into.put(decode(pair), "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }
}
