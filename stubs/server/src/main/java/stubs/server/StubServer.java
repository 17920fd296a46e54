// Stand-in for the app's backend (not the real one): a small server on the JDK's own HTTP server.
// The app reaches it through the JVM proxy properties (http.proxyHost / http.proxyPort), so requests
// arrive in absolute form on whatever host the app names; routing is by path only (and, for the v7
// gateway POST /, by the body's controller and func). Content comes from the JSON files in the data
// folder; accounts and everything users change are kept in memory. Rights (VIP, is_power, trial,
// bound device, paid course, blogger access) are granted only through the Java methods below.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    final Backend backend;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private File dataDir;

    private StubServer(HttpServer http, Backend backend) { this.http = http; this.backend = backend; }

    /** Starts the server on the port (0 = a free one) with the content of dataDir. */
    public static StubServer start(int port, File dataDir) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(h, new Backend(dataDir));
        s.dataDir = dataDir;
        h.createContext("/", s::handle);
        h.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        h.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); }

    // ---- test-only grants (no HTTP request can do any of this) ----
    /** Creates an account (as registration would) and answers its user id. */
    public String createUser(String phone, String password) { return backend.createUser(phone, password).id; }
    public void grantVip(String phone) { backend.user(phone).vip = true; }
    /** kind "clothes" or "shoes": product power is_power=1 for that kind. */
    public void grantPower(String phone, String kind) { backend.user(phone).power.add(kind); }
    public void grantTrial(String phone, String kind) { backend.user(phone).trial.add(kind); }
    /** Binds a device id to the account; null binds whatever device the account uses. */
    public void grantDevice(String phone, String deviceId) { backend.user(phone).bound.add(deviceId == null ? "*" : deviceId); }
    public void grantCourse(String phone, String courseId) { backend.user(phone).courses.add(courseId); }
    public void grantBlogger(String phone) { backend.user(phone).blogger = true; }
    public void grantPoints(String phone, int points) { backend.user(phone).integral += points; }
    /** A company year card held by the account (it is its first member); the account sees it after its next login. */
    public void grantYearCard(String phone) { backend.grantYearCard(backend.user(phone)); }
    /** The account writes a comment on an article (replyTo null) or a reply to a comment, as commentOpr stores it; answers its id. */
    public String comment(String phone, String circleId, String content, String replyTo) {
        Backend.User u = backend.user(phone);
        Map<String, Object> p = new HashMap<>();
        p.put("token", u.token != null ? u.token : backend.login(u, p, false).get("session"));
        p.put("get_behavior", replyTo == null ? "3" : "4"); p.put("circle_id", circleId); p.put("comment_id", replyTo == null ? "" : replyTo); p.put("content", content);
        Object r = backend.answer("POST", "/Fashion/commentOpr", p);
        return String.valueOf(((Map<?, ?>) ((Map<?, ?>) r).get("result")).get("id"));
    }
    /**
     * A filter the logged-in user saved earlier ("often used"), stored as UserSubscribe.addSubscribe stores it: a
     * column of the channel and one picked value (key: the filter screen's left key, e.g. "style").
     */
    public void saveFilter(String phone, String name, String channel, String column, String key, String value) {
        Map<String, Object> p = new HashMap<>();
        p.put("controller", "UserSubscribe"); p.put("func", "addSubscribe"); p.put("token", String.valueOf(backend.user(phone).token));
        p.put("name", name); p.put("channel", channel); p.put("column", column); p.put("data_type", "3");
        Map<String, Object> android = new HashMap<>(); android.put(key, value);
        Map<String, Object> attrJun = new HashMap<>(); attrJun.put("is_follow", ""); attrJun.put("android", android); attrJun.put("ios", new HashMap<>());
        p.put("attr_jun", attrJun);
        backend.answer("POST", "/", p);
    }
    /** A blogger album (图集) the logged-in account made earlier of these blogger pictures, stored as create_edit_atlas stores it; answers its id. */
    public String album(String phone, String title, String text, String... imgIds) {
        Map<String, Object> p = new HashMap<>();
        p.put("token", String.valueOf(backend.user(phone).token)); p.put("title", title); p.put("atlas_text", text); p.put("img_id_arr", String.join(",", imgIds));
        return String.valueOf(((Map<?, ?>) ((Map<?, ?>) backend.answer("POST", "/ApiBlogger/create_edit_atlas", p)).get("result")).get("id"));
    }
    /** Blogger pictures or videos the account collected earlier, as pic_collection stores them. */
    public void collect(String phone, String... picIds) { backend.user(phone).picFavs.addAll(Arrays.asList(picIds)); }
    /** The last SMS code sent to the phone (printed to the log instead of sent), or null. */
    public String lastSmsCode(String phone) { return backend.sms.get(phone); }
    /** The token (loginInfo / session) of the account's last login, or null. */
    public String tokenOf(String phone) { Backend.User u = backend.users.get(phone); return u == null ? null : u.token; }
    /** Requests answered so far, "METHOD host path [controller.func]" one each. */
    public List<String> requests() { synchronized (backend.log) { return new ArrayList<>(backend.log); } }

    public static void main(String[] args) throws Exception {
        int port = 0; File data = new File("stubs/server/data");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--data")) data = new File(args[i + 1]);
        }
        StubServer s = start(port, data);
        System.out.println("stub server listening on port " + s.port());
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (path.startsWith("/img/")) { png(ex, path.substring(5)); return; }
            if (path.startsWith("/apk/")) { apk(ex, new File(dataDir, new File(path.substring(5)).getName())); return; }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, Object> p = new LinkedHashMap<>();
            if (uri.getRawQuery() != null) form(uri.getRawQuery(), p);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            List<String> files = new ArrayList<>();
            if (ct.contains("multipart/")) multipart(body, ct, p, files);
            else if (ct.contains("x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            else if (body.length > 0) merge(p, Json.tryParse(new String(body, StandardCharsets.UTF_8)));
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("loginInfo") && !kv[1].isEmpty() && !kv[1].equals("null")) p.put("__cookie", kv[1]);
            }
            if (!files.isEmpty()) p.put("__files", files);
            p.put("__host", host);
            Object answer = backend.answer(ex.getRequestMethod(), path, p);
            String json = Json.write(answer).replace("\"/img/", "\"http://" + host + "/img/");
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    Json.write(Json.obj("status", "500", "desc", "stand-in server error: " + t)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream(); byte[] b = new byte[8192]; int n;
        while ((n = in.read(b)) > 0) o.write(b, 0, n);
        return o.toByteArray();
    }

    /** Adds a value; JSON text (such as the app's params={"params":{...}}) is opened and merged. */
    private static void put(Map<String, Object> p, String k, String v) {
        Object j = v.startsWith("{") ? Json.tryParse(v) : null;
        if (j instanceof Map) merge(p, j); else p.put(k, v);
    }
    /** Merges a parsed body: its top level, then what it holds under params, deviceInfo, authority. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> p, Object j) {
        if (!(j instanceof Map)) return;
        Map<String, Object> m = (Map<String, Object>) j;
        p.putAll(m);
        for (String k : new String[]{"deviceInfo", "authority"})
            if (m.get(k) instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) m.get(k)).entrySet()) p.putIfAbsent(e.getKey(), e.getValue());
        if (m.get("params") instanceof Map) merge(p, m.get("params"));
        else if (m.get("params") instanceof String && ((String) m.get("params")).startsWith("{")) merge(p, Json.tryParse((String) m.get("params")));
    }
    private static void form(String q, Map<String, Object> p) {
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            String[] a = kv.split("=", 2);
            try { put(p, URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : ""); }
            catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
        }
    }
    private static void multipart(byte[] body, String ct, Map<String, Object> p, List<String> files) {
        int bi = ct.indexOf("boundary="); if (bi < 0) return;
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n"); if (he < 0) continue;
            String head = part.substring(0, he), val = part.substring(he + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (f.find()) files.add(f.group(1) + " (" + val.length() + " bytes)");
            else if (n.find()) put(p, n.group(1), new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** An app package of the data folder (the update download), or 404. */
    private static void apk(HttpExchange ex, File f) throws IOException {
        if (!f.isFile() || !f.getName().endsWith(".apk")) { send(ex, 404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(f.toPath()));
    }

    /** A small placeholder PNG, coloured from its name. */
    private void png(HttpExchange ex, String name) throws IOException {
        byte[] b = pngs.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            int h = n.hashCode();
            g.setColor(new Color(0x808080 | (h & 0x7f7f7f))); g.fillRect(0, 0, 120, 160);
            g.setColor(Color.DARK_GRAY); g.drawRect(0, 0, 119, 159); g.drawString(n.replace(".png", ""), 6, 84);
            g.dispose();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", o); } catch (IOException e) { throw new UncheckedIOException(e); }
            return o.toByteArray();
        });
        send(ex, 200, "image/png", b);
    }
}
