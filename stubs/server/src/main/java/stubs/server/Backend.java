// Stand-in for the app's backend (not the real one): the routes, the content read from data/*.json
// and the state kept in memory (accounts, tokens, devices, profile, favourites, folders, footprints,
// follows, saved filters, sign-in and points, palettes, feedback, messages, comments, mall stock, year cards and their discount codes). Answers use the app's
// envelope: status "200" with result, or an error status with desc.
package stubs.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubs.server.Json.arr;
import static stubs.server.Json.obj;

@SuppressWarnings("unchecked")
final class Backend {
    static final class User {
        String id, phone, password, token, device = "", nickname = "", sex = "", birthday = "", trade = "", face = "", email = "",
                mark = "", company = "", position = "", realName = "", showType = "1", recommend = "", district = "";
        int integral;
        boolean vip, blogger;
        final Set<String> power = new HashSet<>(), trial = new HashSet<>(), bound = new HashSet<>(), courses = new HashSet<>(),
                signDays = new TreeSet<>(), words = new LinkedHashSet<>(), bloggers = new LinkedHashSet<>(), guide = new LinkedHashSet<>(),
                articleFavs = new LinkedHashSet<>(), paletteFavs = new LinkedHashSet<>(), picFavs = new LinkedHashSet<>();
        final List<Map<String, Object>> favs = new ArrayList<>(), folders = new ArrayList<>(), footprints = new ArrayList<>(),
                subscribes = new ArrayList<>(), palettes = new ArrayList<>(), feedback = new ArrayList<>(), messages = new ArrayList<>(),
                points = new ArrayList<>(), galleries = new ArrayList<>();
        final Set<String> motuFits = new LinkedHashSet<>(); // MoTu: collected models
        final List<Map<String, Object>> motuUsed = new ArrayList<>(), motuOwn = new ArrayList<>(); // MoTu: materials used (latest first), own uploads
        boolean deviceOk() { return bound.contains("*") || bound.contains(device); }
        boolean right(String kind) { return power.contains(kind) && deviceOk(); }
    }

    final Map<String, User> users = new ConcurrentHashMap<>();      // by phone
    final Map<String, User> tokens = new ConcurrentHashMap<>();     // by token
    final Map<String, String> sms = new ConcurrentHashMap<>();      // phone -> last code
    final List<String> log = new ArrayList<>();
    private final Map<String, Object> data = new HashMap<>();
    private final Random random = new Random();
    private int seq = 100000;

    Backend(File dir) {
        File[] fs = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (fs == null) throw new IllegalArgumentException("no data folder: " + dir.getAbsolutePath());
        for (File f : fs) try {
            data.put(f.getName().replace(".json", ""), Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalArgumentException("bad data file " + f, e); }
    }

    synchronized User createUser(String phone, String password) {
        User u = new User(); u.id = String.valueOf(++seq); u.phone = phone; u.password = password; u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(phone, u); return u;
    }
    User user(String phone) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no account " + phone);
        return u;
    }

    // ---- envelope ----
    static Map<String, Object> ok(Object result) { return obj("status", "200", "desc", "ok", "result", result); }
    static Map<String, Object> err(String status, String desc) { return obj("status", status, "desc", desc); }
    static final Map<String, Object> LOGIN = err("401", "请先登录");

    // ---- dispatch ----
    interface H { Object on(Map<String, Object> p, User u); }
    private final Map<String, H> routes = new HashMap<>();
    { register(); }

    Object answer(String method, String path, Map<String, Object> p) {
        String key;
        try { path = java.net.URLDecoder.decode(path, "UTF-8").trim(); } catch (Exception e) { /* keep raw */ }
        if (path.equals("/") || path.isEmpty()) key = p.get("controller") + "." + p.get("func");
        else key = path;
        synchronized (log) { log.add(method + " " + p.getOrDefault("__host", "") + " " + key); }
        User u = null;
        for (String k : new String[]{"__cookie", "token", "login_info", "loginInfo"}) {
            Object t = p.get(k);
            if (t != null && tokens.containsKey(t.toString())) { u = tokens.get(t.toString()); break; }
        }
        H h = routes.get(key);
        if (h == null && !key.contains(".")) h = routes.get(key.substring(key.lastIndexOf('/') + 1));
        if (h == null) { System.out.println("[stub-server] not answered: " + key); return err("404", "not answered by the stand-in server: " + key); }
        return h.on(p, u);
    }

    // ---- helpers ----
    static String s(Map<String, Object> p, String k) { Object v = p.get(k); return v == null ? "" : v.toString(); }
    static int n(Map<String, Object> p, String k, int def) { try { return Integer.parseInt(s(p, k).trim()); } catch (Exception e) { return def; } }
    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    List<Map<String, Object>> list(String name) { return (List<Map<String, Object>>) data.get(name); }
    Map<String, Object> map(String name) { return (Map<String, Object>) data.get(name); }
    static <T> List<T> page(List<T> l, Map<String, Object> p) {
        int size = n(p, "page_size", n(p, "pagesize", n(p, "limit", 20))), pg = Math.max(1, n(p, "p", n(p, "page", 1)));
        int from = Math.min(l.size(), (pg - 1) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }
    String kindOf(Map<String, Object> p) {
        String ch = s(p, "channel");
        for (Object c : (List<Object>) map("channels").get("shoes")) if (((Map<String, Object>) c).get("id").equals(ch)) return "shoes";
        for (Object c : (List<Object>) map("channels").get("clothes")) if (((Map<String, Object>) c).get("id").equals(ch)) return "clothes";
        return s(p, "__host").contains("shoes") ? "shoes" : "clothes";
    }
    static String kw(Map<String, Object> p) {
        for (String k : new String[]{"key_words", "keyword", "keywords", "key_word", "title", "name", "words"}) if (!s(p, k).isEmpty()) return s(p, k).trim();
        return "";
    }
    static boolean match(Map<String, Object> rec, String word) {
        if (word.isEmpty()) return true;
        for (Object v : rec.values()) if (v instanceof String && ((String) v).toLowerCase().contains(word.toLowerCase())) return true;
        return false;
    }
    /** Power answer of the shoes lists and user_device_power: 1 ok, 2 trial, -1 buy, -3 device not bound. */
    static String power(User u, String kind) {
        if (u == null) return "-1";
        if (u.power.contains(kind)) return u.deviceOk() ? "1" : "-3";
        return u.trial.contains(kind) ? "2" : "-1";
    }

    /** Content items (pictures, subjects, videos) of the kind, filtered by the request. */
    List<Map<String, Object>> items(Map<String, Object> p, String kind, String mode) {
        String ch = s(p, "channel"), col = s(p, "column"), word = kw(p), attr = s(p, "attr") + s(p, "attr_list_pid");
        List<Map<String, Object>> r = new ArrayList<>();
        Map<String, Object> show = list("shows").stream().filter(x -> p.get("attr_jun") instanceof List && ((List<Object>) p.get("attr_jun")).contains(x.get("id"))).findFirst().orElse(null);
        for (Map<String, Object> it : list("items")) {
            if (!it.get("kind").equals(kind) || (mode != null && !it.get("mode").equals(mode))) continue;
            if (show != null && !(show.get("brand").equals(it.get("brand")) && show.get("season").equals(it.get("season")))) continue; // the show screens send the show's id in attr_jun: its brand's items of its season, in whichever channel
            if (show == null && !ch.isEmpty() && !ch.startsWith("-") && !ch.equals(it.get("channel"))) continue;
            if (!col.isEmpty() && !col.equals("0") && col.matches("\\d+") && !col.equals(it.get("column"))) continue; // column 0: every column
            if (!match(it, word)) continue;
            boolean attrOk = true;
            for (String a : new String[]{"season", "style", "brand", "color"}) {
                if (p.get(a) instanceof List) continue; // a colour list: below
                String want = s(p, a);
                if (!want.isEmpty() && !want.equals(it.get(a)) && !want.equals(it.get("brand_name"))) attrOk = false;
            }
            Map<String, Object> c = color((String) it.get("color")); // the colour screens send colours as "r,g,b": color is the colour, color_group its hue
            if (p.get("color") instanceof List && !((List<Object>) p.get("color")).isEmpty() && !((List<Object>) p.get("color")).contains(c.get("rgb"))) attrOk = false;
            if (p.get("color_group") instanceof List && !((List<Object>) p.get("color_group")).isEmpty() && ((List<Object>) p.get("color_group")).stream().noneMatch(g -> list("colors").stream().anyMatch(k -> k.get("rgb").equals(g) && k.get("hue").equals(c.get("hue"))))) attrOk = false;
            List<Object> jun = p.get("attr_jun") instanceof List ? (List<Object>) p.get("attr_jun") : arr(); // the shoes brand tabs send the brand id in attr_jun
            if (jun.stream().anyMatch(a -> brandIds().contains(String.valueOf(a))) && !jun.contains(it.get("brand"))) attrOk = false;
            for (Object a : jun) if (!brandIds().contains(String.valueOf(a)) && attrValues().contains(String.valueOf(a)) && !a.equals(it.get("season")) && !a.equals(it.get("style"))) attrOk = false; // a season or style picked on the filter screen
            for (Object a : p.get("args") instanceof List ? (List<Object>) p.get("args") : arr()) // the brand tabs send the brand as args type 6
                if ("6".equals(((Map<String, Object>) a).get("type")) && !s((Map<String, Object>) a, "value").isEmpty() && !s((Map<String, Object>) a, "value").equals(it.get("brand"))) attrOk = false;
            if (!attrOk) continue;
            r.add(it);
        }
        return r;
    }
    Set<String> attrValues() { Set<String> r = new HashSet<>(); for (Map<String, Object> a : (List<Map<String, Object>>) map("words").get("attrs")) if (!a.get("id").equals("brand")) for (Object v : (List<Object>) a.get("values")) r.add(v.toString()); return r; }
    Set<String> brandIds() { Set<String> r = new HashSet<>(); for (Map<String, Object> b : list("brands")) r.add((String) b.get("id")); return r; }
    Map<String, Object> brand(String id) { for (Map<String, Object> b : list("brands")) if (b.get("id").equals(id)) return b; return obj("id", id, "name", id); }
    Map<String, Object> color(String code) { for (Map<String, Object> c : list("colors")) if (c.get("code").equals(code)) return c; return list("colors").get(0); }
    Map<String, Object> item(String id) { for (Map<String, Object> it : list("items")) if (it.get("id").equals(id)) return it; return book(id); }
    /** The theme a picture belongs to: the first subject of its channel and column (whose pages /Api/detailData lists), or null. */
    Map<String, Object> themeOf(Map<String, Object> pic) {
        for (Map<String, Object> it : list("items")) if (it.get("mode").equals("subject") && it.get("channel").equals(pic.get("channel")) && it.get("column").equals(pic.get("column"))) return it;
        return null;
    }
    /** A picture's attached pictures (附图) of the data: each id, title and img. */
    static List<Map<String, Object>> attached(Map<String, Object> it) { return it == null || !it.containsKey("attach") ? new ArrayList<>() : (List<Map<String, Object>>) it.get("attach"); }
    /** A book of books.json as a book subject (temp 6) of its channel and column, drawn from its first page. */
    Map<String, Object> book(String id) {
        for (Map<String, Object> b : list("books")) if (b.get("id").equals(id)) {
            Map<String, Object> it = new LinkedHashMap<>(item((String) ((List<Object>) b.get("pages")).get(0)));
            it.putAll(b); it.put("mode", "subject"); it.put("temp", "6"); it.put("brand_name", brand((String) b.get("brand")).get("name"));
            return it;
        }
        return null;
    }
    List<Map<String, Object>> pages(Map<String, Object> book) { List<Map<String, Object>> r = new ArrayList<>(); for (Object id : (List<Object>) book.get("pages")) r.add(item((String) id)); return r; }
    /** The channel's data types (3 pictures, 4 subjects, 14 videos) among its items: the show screen's tabs. */
    List<Object> dataTypes(String channel) {
        List<Object> r = new ArrayList<>();
        for (String[] m : new String[][]{{"pic", "3"}, {"subject", "4"}, {"video", "14"}})
            if (list("items").stream().anyMatch(it -> it.get("channel").equals(channel) && it.get("mode").equals(m[0]))) r.add(m[1]);
        return r;
    }
    /** The columns of the kind's channels: the shoes channels have their own (142222 品牌, -3 色彩分析, as the shoes Info code reads them). */
    List<Map<String, Object>> columns(String kind) { return kind.equals("shoes") ? (List<Map<String, Object>>) map("channels").get("shoes_columns") : list("columns"); }
    String hasBooks(Object channel) { return list("books").stream().anyMatch(b -> b.get("channel").equals(channel)) ? "1" : "0"; }

    /** The colours of each picture a photo search uploaded (see measure), by the file name the upload answered. */
    final Map<String, List<int[]>> searchColours = new ConcurrentHashMap<>();
    /** A picture's average colour, then its main colours (the average of each coarse cube of like pixels holding 5% of them or more, largest first); each r, g, b and its share in per mille. */
    static List<int[]> measure(String base64) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            if (img == null) return null;
            long[] all = new long[4];
            Map<Integer, long[]> cubes = new HashMap<>();
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                for (long[] s : new long[][]{all, cubes.computeIfAbsent(c & 0xE0E0E0, k -> new long[4])}) { s[0] += c >> 16 & 255; s[1] += c >> 8 & 255; s[2] += c & 255; s[3]++; }
            }
            Function<long[], int[]> mean = s -> new int[]{(int) (s[0] / s[3]), (int) (s[1] / s[3]), (int) (s[2] / s[3]), (int) (s[3] * 1000 / all[3])};
            List<int[]> r = new ArrayList<>();
            for (long[] s : cubes.values()) if (s[3] * 20 >= all[3]) r.add(mean.apply(s));
            r.sort((a, b) -> b[3] - a[3]);
            r.add(0, mean.apply(all));
            return r;
        } catch (IllegalArgumentException | java.io.IOException e) {
            return null;
        }
    }
    static int distance(int[] mean, String rgb) {
        String[] c = rgb.split(",");
        int d = 0;
        for (int i = 0; i < 3; i++) { int x = mean[i] - Integer.parseInt(c[i].trim()); d += x * x; }
        return d;
    }

    Map<String, Object> colorGroup(Map<String, Object> c, float ratio) {
        return obj("id", c.get("id"), "code", c.get("code"), "name", c.get("name"), "name_en", c.get("name"), "name_zh", c.get("name_zh"),
                "color_rgb", c.get("rgb"), "color_rgbstr", "rgb(" + c.get("rgb") + ")", "color_rgbhex", "#" + c.get("rgbhex"),
                "hue", c.get("hue"), "type", "1", "ratio", ratio);
    }
    /** The colours a colour screen asks about: of the hue color_scheme, or the colour group color_group (its rgb). */
    static java.util.function.Predicate<Map<String, Object>> asked(Map<String, Object> p) { return c -> c.get("hue").equals(s(p, "color_scheme")) || c.get("rgb").equals(s(p, "color_group")); }
    static boolean achromatic(Map<String, Object> c) { return Arrays.asList("white", "gray", "black").contains(c.get("hue")); }
    /** A data colour as a colour group of its own, in the shape of the colour-group beans (ColorGroupBean's group_list, GroupColorRecommendBean's child, PanTongRecmendBeanList's rows). */
    Map<String, Object> groupOf(Map<String, Object> c) {
        Map<String, Object> g = colorGroup(c, 0f);
        g.put("group_name", c.get("name_zh")); g.put("group_rgb", c.get("rgb")); g.put("group_rgbhex", g.get("color_rgbhex")); g.put("group_rgbstr", g.get("color_rgbstr"));
        return g;
    }
    /** The data colours of the request's items that fit, the most pictured first. */
    List<Map<String, Object>> coloursOf(Map<String, Object> p, java.util.function.Predicate<Map<String, Object>> fits) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Map<String, Object> it : items(p, kindOf(p), null)) n.merge((String) it.get("color"), 1, Integer::sum);
        return n.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).map(e -> color(e.getKey())).filter(fits).collect(Collectors.toList());
    }
    /** Colour combinations among the request's items: the colours of each collection (a brand's season) showing two or more, one of them fitting, which leads. */
    List<Object> combinations(Map<String, Object> p, java.util.function.Predicate<Map<String, Object>> fits) {
        Map<String, Set<Map<String, Object>>> looks = new LinkedHashMap<>();
        for (Map<String, Object> it : items(p, kindOf(p), null)) looks.computeIfAbsent(it.get("brand") + " " + it.get("season"), k -> new LinkedHashSet<>()).add(color((String) it.get("color")));
        List<Object> r = new ArrayList<>();
        for (Set<Map<String, Object>> look : looks.values()) {
            Map<String, Object> lead = look.stream().filter(fits).findFirst().orElse(null);
            if (look.size() < 2 || lead == null) continue;
            List<Object> child = new ArrayList<>(Collections.singletonList(groupOf(lead)));
            for (Map<String, Object> c : look) if (c != lead) child.add(groupOf(c));
            r.add(obj("child", child));
        }
        return r;
    }
    /** The row's publish_time and add_time (data dates) as the seconds some adapters read them as: the day's noon UTC, the same day in any zone within 11 hours. */
    static Map<String, Object> inSeconds(Map<String, Object> row) {
        for (String k : new String[]{"publish_time", "add_time"}) if (row.get(k) != null)
            row.put(k, String.valueOf(java.time.LocalDate.parse((String) row.get(k)).atTime(12, 0).toEpochSecond(java.time.ZoneOffset.UTC)));
        return row;
    }
    /** One content item in the shape of the v7 list and detail beans (InfomationImageListBean.ListBean and kin). */
    Map<String, Object> v7(Map<String, Object> it, User u) {
        String id = (String) it.get("id"), mode = (String) it.get("mode"), kind = (String) it.get("kind"), img = (String) it.get("img");
        boolean r = u != null && u.right(kind);
        Map<String, Object> c = color((String) it.get("color"));
        String temp = it.containsKey("temp") ? (String) it.get("temp") : mode.equals("pic") ? "7" : mode.equals("subject") ? "5" : "8"; // "temp" 6: a book subject
        boolean fav = u != null && u.favs.stream().anyMatch(f -> id.equals(f.get("id")));
        return obj("id", id, "title", it.get("title"), "titile", it.get("title"), "title_picture", img, "vip_picture", img, "bg_picture", img,
                "cover_picture", arr(img), "temp_type", temp, "type", mode.equals("subject") ? "1" : "2", "data_type", mode.equals("pic") ? "3" : mode.equals("subject") ? "4" : "14",
                "list_type", 8, "channel", it.get("channel"), "commend_column", it.get("column"),
                "description", it.get("title") + " · " + it.get("brand_name"), "publish_time", it.get("date"), "publish_date", it.get("date"),
                "add_time", it.get("date"), "pv", "128", "pv_count", "128", "count", "1", "isFav", fav, "fav_type", mode.equals("pic") ? "1" : "2",
                "subject_id", mode.equals("subject") ? id : "", "pic_folder_id", "", "ref_subject_id", mode.equals("subject") ? id : "", "ref_folder_id", "",
                "has_subsidiary", attached(it).isEmpty() ? 0 : 1, "share_url", "/img/share_" + id + ".png", "video_url", mode.equals("video") ? "/img/video_" + id + ".png" : "",
                "isRight", obj("isRightB", r, "isRightD", r, "isRightS", true, "vipType", r ? "1" : "0"),
                "download_url", obj("pdf", "", "zip", "", "jpg", r ? img : ""),
                "tag_base", obj("brand", it.get("brand_name"), "brand_more", it.get("brand_name"), "season", it.get("season"), "area", it.get("area"), "style", it.get("style"), "fashion", ""),
                "tagmap", obj("season", it.get("season"), "month", "", "brand", it.get("brand_name"), "books", "", "age", "", "subcolumn", ""),
                "color_group", arr(colorGroup(c, 0.6f)),
                "attr_tag", arr(obj("name", it.get("style"), "tag_str", "style", "tag_str_zh", it.get("style"), "pid", "style", "tag_id", it.get("style"), "is_click", true)),
                "tpl", obj("width", 120f, "height", 160f, "tp_x", 0f, "tp_y", 0f), "img_width", 120f, "img_height", 160f,
                "is_keyword", false, "keyword", "", "is_nmtg_pic", false, "fav_date", "", "mtg_pic", arr(), "not_mtg_pic", arr());
    }
    Map<String, Object> v7list(List<Map<String, Object>> all, Map<String, Object> p, User u, String kind) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> it : page(all, p)) l.add(v7(it, u));
        return obj("count", String.valueOf(all.size()), "p", String.valueOf(Math.max(1, n(p, "p", 1))), "is_power", power(u, kind),
                "is_try", u != null && u.trial.contains(kind) ? "1" : "0", "list", l, "pic_list", l, "pic_count", String.valueOf(all.size()));
    }

    // ---- accounts ----
    Map<String, Object> profile(User u) {
        List<Object> vipStr = new ArrayList<>();
        if (u.power.contains("clothes")) vipStr.add("服装趋势会员");
        if (u.power.contains("shoes")) vipStr.add("鞋包趋势会员");
        return obj("app_customer_id", u.id, "app_customer_mobile", u.phone, "app_customer_username", u.phone, "app_customer_nickname", u.nickname,
                "app_customer_real_name", u.realName, "app_customer_sex", u.sex, "sex", u.sex, "app_customer_birthday", u.birthday, "app_customer_ext_birthday", u.birthday,
                "app_customer_ext_email", u.email, "app_customer_ext_face", u.face, "app_customer_ext_id", u.id, "app_customer_ext_mark", u.mark,
                "app_customer_trade", u.trade, "app_customer_status", "1", "app_customer_add_time", "", "app_customer_last_time", now(), "app_customer_login_count", "1",
                "app_customer_integral", String.valueOf(u.integral), "app_customer_company_name", u.company, "app_customer_position", u.position,
                "vip_str", vipStr, "vip_info", arr(), "produce_url", "", "buy_vip_url", "", "buy_img_android", "", "show_type", u.showType,
                "app_customer_area_id", u.district, "app_customer_area", map("areas").getOrDefault(u.district, ""),
                "is_edu_vip", u.vip || cardOf(u) != null ? "1" : "0", "app_company_info", companyInfo(u));
    }
    Map<String, Object> login(User u, Map<String, Object> p, boolean registered) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        if (!s(p, "deviceId").isEmpty()) u.device = s(p, "deviceId");
        Map<String, Object> r = ok(obj("customer_id", u.id, "loginInfo", u.token, "deviceId", u.device, "device_osversion", s(p, "osVersion"),
                "device_type", "android", "open_time", now(), "setup_time", "", "setup_vesion", s(p, "version"), "update_time", now(),
                "is_register", registered ? "1" : "0", "password", registered ? u.password : "",
                "user_info", obj("status", "200", "desc", "ok", "session", u.token, "result", profile(u))));
        r.put("session", u.token);
        return r;
    }
    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }
    boolean codeOk(Map<String, Object> p) {
        String c = sms.get(s(p, "mobile"));
        if (c == null || !c.equals(s(p, "check_code").trim())) return false;
        sms.remove(s(p, "mobile"));
        return true;
    }
    Map<String, Object> rights(User u) {
        Map<String, Object> auth = new LinkedHashMap<>(), types = new LinkedHashMap<>();
        for (Object c : (List<Object>) map("channels").get("clothes")) {
            String id = (String) ((Map<String, Object>) c).get("id");
            types.put(id, u != null && u.power.contains("clothes") ? "1" : "0");
            if (u != null && (u.power.contains("clothes") || u.trial.contains("clothes"))) {
                List<Object> cols = new ArrayList<>();
                Set<Object> ids = new LinkedHashSet<>(); // the channel's columns, its book column and "0" (the whole channel)
                for (Map<String, Object> col : list("columns")) ids.add(col.get("id"));
                for (Map<String, Object> b : list("books")) if (b.get("channel").equals(id)) ids.add(b.get("column"));
                ids.add("0");
                for (Object col : ids)
                    cols.add(obj("column_id", col, "is_power", u.power.contains("clothes") ? "1" : "0", "is_try", !u.power.contains("clothes"), "time", "2099-12-31"));
                auth.put(id, cols);
            }
        }
        boolean dev = u != null && u.deviceOk();
        // is_buy_vip: the clothes membership is bought; is_vip: it may be used on this device (else "device not authorised")
        return obj("userInfo", obj("is_vip", u != null && u.right("clothes"), "is_app_ins", u != null && u.blogger, "app_ins_try", false, "isPcRight", dev,
                "is_buy_vip", u != null && u.power.contains("clothes"), "channel_auth_type", types), "auth_channel_column", auth, "a_channel_column_auth_app", auth);
    }

    // ---- routes ----
    private void on(H h, String... keys) { for (String k : keys) routes.put(k, h); }
    /** A route that needs a logged-in user. */
    private void user(BiFunction<Map<String, Object>, User, Object> f, String... keys) { on((p, u) -> u == null ? LOGIN : f.apply(p, u), keys); }

    private void register() {
        // start, accounts
        on((p, u) -> {
            String m = s(p, "mobile");
            if (!m.matches("1\\d{10}")) return err("-1", "手机号格式不正确");
            if (s(p, "register").equals("1") && users.containsKey(m)) return err("-1", "该手机号已注册");
            newCode(m); return ok(obj("mobile", m));
        }, "/Api/user_sms");
        on((p, u) -> {
            User x = users.get(s(p, "mobile"));
            if (x == null) return err("-1", "账号不存在");
            if (!x.password.equals(s(p, "password"))) return err("-2", "密码错误");
            return login(x, p, false);
        }, "/Api/user_login");
        on((p, u) -> {
            String m = s(p, "mobile");
            if (!codeOk(p)) return err("-1", "验证码错误");
            boolean fresh = !users.containsKey(m);
            User x = fresh ? createUser(m, String.format("%06d", random.nextInt(1000000))) : users.get(m);
            return login(x, p, fresh);
        }, "/Api/user_mobile_login");
        on((p, u) -> {
            String m = s(p, "mobile");
            if (users.containsKey(m)) return err("-1", "该手机号已注册");
            if (s(p, "password").length() < 6) return err("-1", "密码至少6位");
            if (!s(p, "password_affirm").isEmpty() && !s(p, "password_affirm").equals(s(p, "password"))) return err("-1", "两次密码不一致");
            if (!codeOk(p)) return err("-1", "验证码错误");
            User x = createUser(m, s(p, "password"));
            x.realName = s(p, "real_name"); x.sex = s(p, "gender"); x.company = s(p, "company_name"); x.recommend = s(p, "recommend_mobile");
            return ok(obj("customer_id", x.id));
        }, "/Api/user_create");
        on((p, u) -> {
            User x = u != null && s(p, "check_code").isEmpty() ? u : users.get(s(p, "mobile"));
            if (x == null) return err("-1", "账号不存在");
            if (!s(p, "check_code").isEmpty()) { if (!codeOk(p)) return err("-1", "验证码错误"); }
            else if (!x.password.equals(s(p, "old_password"))) return err("-1", "原密码错误");
            if (s(p, "password").length() < 6) return err("-1", "密码至少6位");
            x.password = s(p, "password"); return ok(obj());
        }, "/Api/user_pwd_modify");
        on((p, u) -> u == null ? err("401", "登录已失效") : ok(obj("loginInfo", u.token)), "/Api/auto_login");
        on((p, u) -> u == null ? err("-1", "账号已失效") : ok(obj()), "/Api/user_status");
        user((p, u) -> {
            if (!s(p, "deviceId").isEmpty()) u.device = s(p, "deviceId");
            return ok(obj("fzepd", obj("is_power", power(u, "clothes"), "is_try", u.trial.contains("clothes") ? "1" : "0"),
                    "xbepd", obj("is_power", power(u, "shoes"), "is_try", u.trial.contains("shoes") ? "1" : "0"), "user_center_img", ""));
        }, "/Api/user_device_power");
        user((p, u) -> {
            if (!u.password.isEmpty() && !u.password.equals(s(p, "password"))) return err("-1", "密码错误");
            users.remove(u.phone); tokens.values().removeIf(x -> x == u); return ok(obj());
        }, "/Api/cancel_user");
        user((p, u) -> ok(profile(u)), "/Api/news_user_info");
        user((p, u) -> {
            String[][] f = {{"nickname", "nickname"}, {"sex", "sex"}, {"birthday", "birthday"}, {"trade", "trade"}, {"face", "face"}, {"email", "email"},
                    {"remark", "mark"}, {"position", "position"}, {"company_name", "company"}, {"real_name", "realName"}, {"show_type", "showType"},
                    {"district_id", "district"}};
            for (String[] kv : f) if (p.containsKey(kv[0])) try { User.class.getDeclaredField(kv[1]).set(u, s(p, kv[0])); } catch (Exception e) { throw new IllegalStateException(e); }
            return ok(profile(u));
        }, "/Api/user_info");
        user((p, u) -> { // a new head picture (the multipart file "face"): kept as the account's face, answered as its address (UploadImageBean.result)
            if (((List<?>) p.getOrDefault("__files", Collections.emptyList())).isEmpty()) return err("-1", "缺少图片");
            u.face = "/img/face_" + u.id + "_" + ++seq + ".png"; return ok(u.face);
        }, "/Upload/app_upload_face");
        user((p, u) -> { u.trade = s(p, "industry").isEmpty() ? s(p, "trade") : s(p, "industry"); return ok(obj()); }, "/Api/update_industry");
        user((p, u) -> { u.recommend = s(p, "recommend_mobile"); return ok(obj()); }, "/Api/user_recommend_mobile");
        on((p, u) -> {
            Map<String, Object> f = obj("type", s(p, "type"), "note", s(p, "note"), "mobile", s(p, "mobile"), "time", now());
            if (s(p, "note").trim().isEmpty()) return err("-1", "请填写反馈内容");
            if (u != null) u.feedback.add(f);
            System.out.println("[stub-server] feedback: " + f); return ok(obj());
        }, "/Api/app_customer_feedback");
        on((p, u) -> { // the latest version of data/app_version.json against the one the app sends; its APK is served under /apk/
            Map<String, Object> v = map("app_version");
            boolean newer = newer((String) v.get("version"), s(p, "version"));
            return ok(obj("down_url", "http://" + s(p, "__host") + "/apk/" + v.get("apk"), "force_update", newer ? v.get("force") : "false", "have_new_column", "false",
                    "have_new_version", String.valueOf(newer), "new_version", v.get("version"), "vesion_desc", v.get("description"), "status", 0));
        }, "app_version");
        on((p, u) -> ok(obj("status", newer(s(p, "version"), (String) map("app_version").get("version")) ? 1 : 0)), "huaweiExamineStatus"); // 1: a version later than the released one, in the market's review
        on((p, u) -> err("-1", "暂无皮肤"), "/Api/get_skin_list");
        on((p, u) -> {
            String pos = s(p, "position");
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> b : list("banners")) if (pos.isEmpty() || pos.equals(b.get("position")))
                r.add(obj("id", b.get("id"), "title", b.get("title"), "h5_url", b.get("h5_url"), "description", b.get("title"), "img_url", b.get("img_url"),
                        "status", "1", "add_time", "", "activity_type", b.get("activity_type"), "share_url", "", "color", "#ffffff", "order", b.get("id"), "position", b.get("position")));
            return ok(r);
        }, "/Api/app_activity");

        // v7 user
        on((p, u) -> ok(rights(u)), "User.getUserInfo");
        user((p, u) -> ok(obj("guide", new ArrayList<>(u.guide))), "UserCenter.getUserInfo");
        user((p, u) -> { u.guide.add(s(p, "guide").isEmpty() ? s(p, "type") : s(p, "guide")); return ok(obj()); }, "UserCenter.setGuide");
        on((p, u) -> err("-1", "设备绑定请联系客服"), "UserCenter.autoAuth");

        // channels and columns
        on((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Object o : (List<Object>) map("channels").get(kindOf(p))) {
                Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) o);
                List<Object> cols = new ArrayList<>();
                for (Map<String, Object> col : columns(kindOf(p))) cols.add(obj("id", col.get("id"), "name", col.get("name"), "name_full", col.get("name"),
                        "is_book_magazine", hasBooks(c.get("id")), "pic", "/img/column_" + col.get("id") + ".png", "show_overview_type", dataTypes((String) c.get("id")), "sundry", arr()));
                c.put("pic", "/img/channel_" + c.get("id") + ".png"); c.put("font_icon", ""); c.put("list", cols);
                r.add(c);
            }
            // clothes: one group row listing the channels (ChannelChooeseFZFragment / MajorColumnSelectedPopupWindowView
            // store the tapped list entry's id as the channel)
            if (kindOf(p).equals("clothes")) {
                for (Object o : r) { Map<String, Object> c = (Map<String, Object>) o; c.put("name_full", c.get("name")); c.put("is_book_magazine", hasBooks(c.get("id")));
                    c.put("show_overview_type", dataTypes((String) c.get("id"))); c.put("sundry", arr()); c.remove("list"); }
                return ok(arr(obj("id", "1", "name", "服装", "name_en", "CLOTHES", "list", r)));
            }
            return ok(r);
        }, "General.channelList");
        on((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> col : columns(kindOf(p)))
                r.add(obj("id", col.get("id"), "name", col.get("name"),
                        "data_type", col.containsKey("data_type") ? col.get("data_type") : arr(obj("hide", 0, "type", "3", "name", "图片", "search_desc", "搜索图片"), obj("hide", 0, "type", "4", "name", "专题", "search_desc", "搜索专题"),
                                obj("hide", 0, "type", "14", "name", "视频", "search_desc", "搜索视频")),
                        "search_desc", obj("3", "搜索图片", "4", "搜索专题", "14", "搜索视频")));
            return ok(r);
        }, "General.columnList");

        // lists and details
        H lists = (p, u) -> {
            String dt = s(p, "data_type"), mode = dt.equals("4") ? "subject" : dt.equals("14") ? "video" : dt.equals("3") ? "pic" : null;
            String kind = kindOf(p);
            Map<String, Object> book = book(s(p, "subject_id").isEmpty() ? s(p, "folder_id") : s(p, "subject_id"));
            if (book != null) return ok(v7list(pages(book), p, u, kind)); // a book's pages
            List<Map<String, Object>> books = new ArrayList<>(); // the book column of the channel (MagazineActivity)
            for (Map<String, Object> b : list("books")) if (b.get("column").equals(s(p, "column")) && b.get("channel").equals(s(p, "channel")) && match(b, kw(p))) books.add(book((String) b.get("id")));
            if (!books.isEmpty() || list("books").stream().anyMatch(b -> b.get("column").equals(s(p, "column")))) return ok(v7list(books, p, u, kind));
            List<Map<String, Object>> its = items(p, kind, mode);
            List<int[]> measured = p.get("picture") instanceof Map ? searchColours.get(s((Map<String, Object>) p.get("picture"), "filename")) : null;
            int[] mean = measured == null ? null : measured.get(0);
            if (mean != null) its.sort(Comparator.comparingInt(it -> distance(mean, (String) color((String) it.get("color")).get("rgb")))); // a photo search: nearest colour first
            return ok(v7list(its, p, u, kind));
        };
        on(lists, "ListData7D2.getList", "ListData.getList", "ListData.getSearchKWList", "ListData.getArchive",
                "DetailData.getPicList", "DetailData.getSimilarPic", "DetailData.getNotMontage", "DetailData.getMontageList",
                "DetailData.getCustomMontageList", "DetailData.getMtgList", "DetailData.getMontagePicList", "DetailData.getSubsidiarylist",
                "DetailData.getSubsidiarylistByFolder", "DetailData.getFolderList", "DetailData.subjectBookList", "DetailData.getAnalysisList",
                "DetailData.getDetail", "DetailData.getThemeList");
        on((p, u) -> { // the keyword search (ClothesSearchResultFragment*): its args name the word (key_word), the column (columnattr) and the tags chosen;
            // the list is searched by the word, and crumb.attr_arr (InfomationImageListBeanNew) names the searched tags with their follow state
            Map<String, Object> q = new HashMap<>(p);
            List<Object> tags = new ArrayList<>();
            for (Object o : p.get("args") instanceof List ? (List<Object>) p.get("args") : arr()) {
                String type = s((Map<String, Object>) o, "type"), v = s((Map<String, Object>) o, "value").trim();
                if (type.equals("key_word")) q.put("key_words", v);
                for (String w : type.equals("key_word") ? v.split("\\s+") : new String[]{v}) {
                    String pid = type, id = w, name = w;
                    for (Map<String, Object> a : (List<Map<String, Object>>) map("words").get("attrs")) if (((List<Object>) a.get("values")).contains(w)) pid = (String) a.get("id");
                    for (Map<String, Object> b : list("brands")) if (b.get("id").equals(w) || ((String) b.get("name")).equalsIgnoreCase(w)) { pid = "brand"; id = (String) b.get("id"); name = (String) b.get("name"); }
                    for (Map<String, Object> c : list("columns")) if (type.equals("columnattr") && c.get("id").equals(w)) name = (String) c.get("name");
                    if (w.isEmpty() || pid.equals("key_word")) continue; // a word that names no tag of the data
                    boolean fol = u != null && (u.words.contains(id) || u.words.contains(name));
                    tags.add(obj("id", id, "name", name, "pid", pid, "pos", String.valueOf(tags.size()), "is_follow", fol ? "1" : "0", "is_allow_follow", pid.equals("columnattr") ? "0" : "1"));
                }
            }
            Map<String, Object> r = (Map<String, Object>) lists.on(q, u);
            ((Map<String, Object>) r.get("result")).put("crumb", obj("attr_arr", tags));
            return r;
        }, "ListDataKw.getList");
        on((p, u) -> { // a video's relatives: the channel's other videos (list) and its subjects (pic_list)
            String kind = kindOf(p), self = s(p, "folder_id");
            Map<String, Object> q = obj("channel", s(p, "channel"));
            List<Object> videos = new ArrayList<>(), subjects = new ArrayList<>();
            for (Map<String, Object> x : items(q, kind, "video")) if (!x.get("id").equals(self)) videos.add(inSeconds(v7(x, u))); // VideoDetailsRelaVideoAdapter reads publish_time as seconds
            for (Map<String, Object> x : items(q, kind, "subject")) subjects.add(v7(x, u));
            return ok(obj("count", String.valueOf(videos.size()), "list", videos, "pic_list", subjects, "is_power", power(u, kind), "is_try", "0"));
        }, "ListData.getVideoInfo", "DetailData.getVideoInfo");
        on((p, u) -> {
            Map<String, Object> it = item(s(p, "id").isEmpty() ? s(p, "subject_id") : s(p, "id"));
            if (it == null) return err("-1", "内容不存在");
            if (u != null) footprint(u, it);
            return ok(v7(it, u));
        }, "DetailData.getSubject", "DetailData.getFolder");
        on((p, u) -> {
            Map<String, Object> it = item(s(p, "picture_id").isEmpty() ? s(p, "id") : s(p, "picture_id")); // the detail screens send picture_id
            if (it == null) return err("-1", "内容不存在");
            List<Object> pics = new ArrayList<>();
            for (Map<String, Object> x : items(obj("channel", it.get("channel")), (String) it.get("kind"), "pic")) pics.add(v7(x, u));
            List<Object> subs = new ArrayList<>(); // PicDetailBottomBean's subsidiary_list: the picture's attached pictures
            boolean r = u != null && u.right((String) it.get("kind"));
            for (Map<String, Object> a : attached(it)) subs.add(obj("id", a.get("id"), "title", a.get("title"), "title_picture", a.get("img"), "vip_picture", a.get("img"),
                    "temp_type", "7", "type", "2", "isFav", false, "isRight", obj("isRightB", r, "isRightD", r, "isRightS", true)));
            return ok(obj("picture_list", obj("pic_list", pics, "pic_count", String.valueOf(pics.size())), "subsidiary_list", obj("list", subs, "count", String.valueOf(subs.size()))));
        }, "DetailData.getFirstPictureInfo");
        on((p, u) -> { // a picture's attached pictures (AttachPictureBean; PicDetailsActivityNew shows 附图 for any result, so none is an error)
            Map<String, Object> it = item(s(p, "picture_id"));
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> a : attached(it)) r.add(obj("id", a.get("id"), "min_picture", a.get("img"), "app_picture", a.get("img"), "vip_picture", a.get("img"),
                    "share_url", "/img/share_" + a.get("id") + ".png", "isRightD", u != null && u.right((String) it.get("kind")), "isFav", false, "data_type", "2"));
            return r.isEmpty() ? err("-1", "暂无附图") : ok(r);
        }, "/Api/inspirationSub");
        on((p, u) -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : page(items(obj("channel", s(p, "channel")), kindOf(p), null), obj("page_size", "6"))) l.add(v7(x, u));
            return ok(arr(obj("name", "相关推荐", "list", l)));
        }, "ListData.getCommendList");
        on((p, u) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hot", new ArrayList<>((List<Object>) map("words").get("hot")));
            return ok(m);
        }, "ListData.getWord", "General.getWord", "Color.getWord", "ListData.getWordAll");
        on((p, u) -> {
            String w = kw(p);
            List<Object> r = new ArrayList<>();
            for (Object h : (List<Object>) map("words").get("hot")) if (w.isEmpty() || h.toString().contains(w)) r.add(obj("name", h, "keyword", h, "title", h, "id", h));
            for (Map<String, Object> b : list("brands")) if (!w.isEmpty() && match(b, w)) r.add(obj("name", b.get("name"), "keyword", b.get("name"), "title", b.get("name"), "id", b.get("id")));
            return ok(r);
        }, "Sundries.getSearchKeyword", "General.getSearchKeyword", "Sundries.getSearchKeywordAll", "getSearchKeyword");
        on((p, u) -> {
            List<Object> l = new ArrayList<>();
            String kind = kindOf(p);
            for (Object o : (List<Object>) map("channels").get(kind)) {
                Map<String, Object> c = (Map<String, Object>) o; Map<String, Object> q = new HashMap<>(p); q.put("channel", c.get("id"));
                l.add(obj("id", c.get("id"), "name", c.get("name"), "type", 3, "count", String.valueOf(items(q, kind, null).size())));
            }
            return ok(obj("is_power", power(u, kind), "is_try", "0", "list", l));
        }, "ListData.getChannelSKWCount", "ListDataKw.getChannelSKWCount", "ListData.getColumnSKWCount", "ListDataKw.getColumnSKWCount");
        on((p, u) -> {
            List<Object> sub = new ArrayList<>();
            if (u != null) for (Map<String, Object> s : u.subscribes) sub.add(obj("name", s.get("name"), "is_new", false, "id", s.get("id"), "key_type", 1, "type", "1",
                    "keyWord", s.get("name"), "column_id", s.get("column"), "channel_id", s.get("channel"), "count", "0", "att_ids", arr()));
            return ok(obj("key_word", obj("show_keyword", true, "name", ""), "subscribe", sub, "is_power", power(u, "shoes"), "is_try", "0"));
        }, "ListData.getCommendHead");
        on((p, u) -> ok(obj("is_follow", u != null && (kw(p).isEmpty() ? !u.words.isEmpty() : u.words.contains(kw(p))))), "UserCenter.getIsFollow"); // no word: has the user followed any tag
        on((p, u) -> {
            Object code = p.get("code_info"); // the scanned code: {"app_id":..,"id":..} or a link with id=..
            String id = code instanceof Map ? s((Map<String, Object>) code, "id") : s(p, "id");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]id=([^&]+)").matcher(code instanceof String ? (String) code : "");
            if (m.find()) id = m.group(1);
            Map<String, Object> it = item(id);
            return it == null ? err("-1", "二维码无效") : ok(v7(it, u));
        }, "General.getScanCode");
        on((p, u) -> ok(obj()), "General.resetCache", "Brand.clickBrand");

        // filters and saved filters (flat value lists: is_level 1, the filter screens' "normal" view)
        H attrs = (p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> a : (List<Map<String, Object>>) map("words").get("attrs")) {
                List<Object> vals = new ArrayList<>();
                for (Object v : (List<Object>) a.get("values")) {
                    String name = a.get("id").equals("brand") ? (String) brand((String) v).get("name") : (String) v;
                    vals.add(obj("id", v, "name", name, "realName", name, "parent_id", a.get("id"), "is_hot", 0, "is_picture", false, "selected", false, "url", "", "img_url", "", "child", arr()));
                }
                r.add(obj("id", a.get("id"), "key", a.get("id"), "name", a.get("name"), "tag_id", a.get("id"), "pid", a.get("id"), "is_level", 1, "is_more", false,
                        "is_multiple", true, "is_pic", false, "tag_init", 0, "big_data", "0", "value", vals, "child", vals, "list", vals));
            }
            return ok(r);
        };
        on(attrs, "General.getAttrHead", "General.getAttrHead7D2", "ListData.getAttrList", "ListData7D2.getAttrList",
                "Brand.getAttrList", "Show.getAttrList");
        on((p, u) -> {
            // brand (-3) and colour (-4) analysis read {attr_list, columnattr} (ColorAnalysisFilterBeanNew745); others the plain list
            if (!s(p, "column_id").equals("-3") && !s(p, "column_id").equals("-4")) return attrs.on(p, u);
            List<Object> cols = new ArrayList<>();
            for (Map<String, Object> col : list("columns")) {
                if (((String) col.get("id")).startsWith("-")) continue;
                long n = list("items").stream().filter(it -> col.get("id").equals(it.get("column")) && kindOf(p).equals(it.get("kind"))).count();
                cols.add(obj("id", col.get("id"), "name", col.get("name"), "data_type", "3", "img", "", "num", String.valueOf(n)));
            }
            return ok(obj("attr_list", arr(), "columnattr", cols));
        }, "ListData.getSpecialAttrList");
        H getSub = (p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> s : u.subscribes) if (s.get("app_id").equals(kindOf(p).equals("shoes") ? "5" : "2")) r.add(s); // each host its own channel kind
            return ok(r);
        };
        user(getSub::on, "UserCenter.getSubscribe", "UserSubscribe.getSubscribe", "/Api/getSubscribe");
        user((p, u) -> {
            Map<String, Object> s = obj("id", String.valueOf(++seq), "name", s(p, "name").isEmpty() ? "常用筛选" + (u.subscribes.size() + 1) : s(p, "name"),
                    "img", "/img/filter.png", "type", "1", "channel_name", "", "params", new LinkedHashMap<>(p), "data_type", s(p, "data_type"), "channel", s(p, "channel"),
                    "column", s(p, "column"), "subcolumn", "", "app_id", kindOf(p).equals("shoes") ? "5" : "2", "title", s(p, "title"), "att_list", arr(),
                    "attr_jun", p.get("attr_jun") instanceof Map ? p.get("attr_jun") : obj("is_follow", "", "android", obj(), "ios", obj())); // the picked filter, as the app sends it
            ((Map<String, Object>) s.get("params")).keySet().removeIf(k -> k.startsWith("__") || k.equals("token") || k.equals("controller") || k.equals("func") || k.equals("module"));
            u.subscribes.add(s); return ok(arr(s));
        }, "UserCenter.addSubscribe", "UserSubscribe.addSubscribe", "/Api/addSubscribe");
        user((p, u) -> {
            for (Map<String, Object> s : u.subscribes) if (s.get("id").equals(s(p, "id"))) for (String k : new String[]{"name", "title"}) if (!s(p, k).isEmpty()) s.put(k, s(p, k)); // the title: the conditions the app describes the filter by
            return getSub.on(p, u);
        }, "UserCenter.updateSubscribe", "UserSubscribe.updateSubscribe", "/Api/updateSubscribe");
        user((p, u) -> { u.subscribes.removeIf(s -> s.get("id").equals(s(p, "id"))); return getSub.on(p, u); },
                "UserCenter.delSubscribe", "UserSubscribe.delSubscribe", "/Api/delSubscribe");
        on((p, u) -> ok(obj()), "UserCenter.setIncSubscribe", "/Api/setIncSubscribe");
        on((p, u) -> ok(v7list(items(p, kindOf(p), null), p, u, kindOf(p))), "UserCenter.setSubscribeViewTime");

        // brands
        H brands = (p, u) -> {
            List<Object> r = new ArrayList<>();
            String w = kw(p);
            for (Map<String, Object> b : list("brands")) if (match(b, w) && (!"favList".equals(s(p, "func")) || followed(u, b)))
                r.add(brandOut(b, u));
            return ok(obj("list", r, "count", String.valueOf(r.size()), "is_power", power(u, kindOf(p))));
        };
        on(brands, "Brand.hotList", "Brand.searchList", "Brand.favList");
        on((p, u) -> { // BrandShoesNewBean: one group per column of the channel, listing the brands that have items there
            List<Object> r = new ArrayList<>();
            String kind = kindOf(p);
            for (Map<String, Object> col : columns(kind)) {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> b : list("brands")) if (list("items").stream().anyMatch(it -> it.get("kind").equals(kind) && it.get("channel").equals(s(p, "channel"))
                        && it.get("column").equals(col.get("id")) && it.get("brand").equals(b.get("id")))) l.add(brandOut(b, u));
                if (!l.isEmpty()) r.add(obj("id", col.get("id"), "name", col.get("name"), "type", "0", "list", l));
            }
            return ok(r);
        }, "Brand.brandCommend");
        on((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> b : list("brands")) if (match(b, kw(p))) r.add(brandOut(b, u));
            return ok(r);
        }, "Brand.hotSearch", "Sundries.getSearchBrand", "Sundries.searchBrandList");
        on((p, u) -> {
            Map<String, Object> b = brand(s(p, "id").isEmpty() ? s(p, "brand") : s(p, "id"));
            Map<String, Object> r = brandOut(b, u);
            r.put("info", b.get("name") + "（" + b.get("area") + "）品牌介绍");
            return ok(r);
        }, "Brand.getBrandDetail");
        on((p, u) -> ok(arr(obj("type", "0", "name", "分析"), obj("type", "3", "name", "图片"), obj("type", "4", "name", "专题"), obj("type", "14", "name", "视频"))), "Brand.brandDataType"); // BrandVideoBean: result is the list
        on((p, u) -> ok(obj("list", arr(), "season", arr())), "Brand.extList", "Brand.seasonList");

        // colours, Pantone, shows
        H pantone = (p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> c : list("colors")) if (match(c, kw(p))) r.add(colorGroup(c, 0.125f));
            return ok(obj("list", r, "count", String.valueOf(r.size()), "is_power", power(u, kindOf(p))));
        };
        on((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> c : list("colors")) {
                if (!match(c, kw(p))) continue;
                Map<String, Object> d = colorGroup(c, 0f);
                r.add(obj("type", 0, "hue", c.get("hue"), "color_rgbhex", arr(c.get("rgbhex")), "color_rgbstr", d.get("color_rgbstr"), "img", c.get("name"), // type 1 is the app's own recommend row; img: the English name shown before " series"; the hue's hex without '#'.
                        "color_group", arr(obj("group_name", c.get("name_zh"), "group_rgb", c.get("rgb"), "group_rgbhex", "#" + c.get("rgbhex"), "hue", c.get("hue"),
                                "color_list", obj("tcx", arr(d), "tsx", arr(), "tn", arr())))));
            }
            return ok(r);
        }, "Color.getPantoneColor");
        on((p, u) -> { Object l = ((Map<?, ?>) ((Map<?, ?>) pantone.on(p, u)).get("result")).get("list"); return ok(obj("all", l, "tcx", l, "tn", arr(), "tsx", arr())); },
                "General.searchPantoneColor", "Color.getPantoneSColor"); // PtColorSearchListBean and PanTongSerchResultBean read result.tcx/tn/tsx, the latter all too (its 全部 tab)
        on(pantone, "General.getPantoneColor", "Color.getSimilarPantone", "Color.getAnalyzeByColor");
        on((p, u) -> { // the filters as the colour screens' bar (ColorAnalysisFilterBean) reads them too: a value's pid, has_change "1" offering 所有… and is_more "1" 查看更多 (FilterMoreActivity)
            Map<String, Object> r = (Map<String, Object>) attrs.on(p, u);
            for (Map<String, Object> a : (List<Map<String, Object>>) r.get("result")) {
                a.put("has_change", "1"); a.put("is_more", "1");
                for (Map<String, Object> v : (List<Map<String, Object>>) a.get("list")) v.put("pid", a.get("id"));
            }
            return r;
        }, "Color.getAttrList");
        on((p, u) -> { // a hue's colour groups (color_scheme: the hue) and a group's colours (color_group: its rgb) among the request's items: ColorGroupBean reads result.group_list, ColorGroupPtListBean result.color_list
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> c : coloursOf(p, asked(p))) r.add(groupOf(c));
            return ok(obj("hue", s(p, "color_scheme"), "hue_rgbhex", arr(), "group_list", r, "color_list", r));
        }, "Color.getAnalyzeByColorNew");
        on((p, u) -> ok(combinations(p, asked(p))), "Color.getColorGroupCombination"); // GroupColorRecommendBean: a list of {child}
        on((p, u) -> { // PanTongRecmendBeanList: the colours most pictured among the request's items and their combinations, chromatic (有彩色) and achromatic (无彩色) apart
            List<Object> top = new ArrayList<>(), untop = new ArrayList<>();
            for (Map<String, Object> c : coloursOf(p, k -> true)) (achromatic(c) ? untop : top).add(groupOf(c));
            return ok(obj("color_top", top, "uncolor_top", untop, "color_combination", combinations(p, c -> !achromatic(c)), "uncolor_combination", combinations(p, Backend::achromatic)));
        }, "Color.getColorGroupRecommend");
        on((p, u) -> { // ShowScanStyleBean: result is the list of the styles of the channel's items, with their counts and shares
            List<Map<String, Object>> its = items(p, kindOf(p), null);
            Map<String, Integer> byStyle = new LinkedHashMap<>();
            for (Map<String, Object> it : its) byStyle.merge((String) it.get("style"), 1, Integer::sum);
            List<Object> r = new ArrayList<>();
            for (Map.Entry<String, Integer> e : byStyle.entrySet())
                r.add(obj("num", e.getValue(), "id", e.getKey(), "tag_name", e.getKey(), "pid", "style", "ai_style_piclist", "", "radio", (float) e.getValue() / its.size()));
            r.sort((a, b) -> (Integer) ((Map<String, Object>) b).get("num") - (Integer) ((Map<String, Object>) a).get("num"));
            return ok(r);
        }, "Show.styleAnalyze");
        on((p, u) -> {
            // colour shares of the matching items (ColorAnalysisBeanNew): one entry per hue, its colours as sub_color, ratios in percent
            List<Map<String, Object>> its = items(p, kindOf(p), null);
            Map<String, Map<String, Integer>> byHue = new LinkedHashMap<>();
            for (Map<String, Object> it : its) {
                Map<String, Object> c = color((String) it.get("color"));
                byHue.computeIfAbsent((String) c.get("hue"), k -> new LinkedHashMap<>()).merge((String) c.get("code"), 1, Integer::sum);
            }
            List<Object> r = new ArrayList<>();
            for (Map.Entry<String, Map<String, Integer>> h : byHue.entrySet()) {
                int n = h.getValue().values().stream().mapToInt(Integer::intValue).sum();
                List<Object> subs = new ArrayList<>();
                for (Map.Entry<String, Integer> e : h.getValue().entrySet()) subs.add(colorGroup(color(e.getKey()), 100f * e.getValue() / n));
                Map<String, Object> first = color(h.getValue().keySet().iterator().next());
                Map<String, Object> info = colorGroup(first, 100f * n / its.size());
                info.put("color_rgbhex", arr("#" + first.get("rgbhex")));
                r.add(obj("info", info, "sub_color", subs));
            }
            return ok(obj("list", r, "count", String.valueOf(r.size()), "is_power", power(u, kindOf(p))));
        }, "ListDataKw.getSubjectAnalyzeByColor");
        on((p, u) -> { // PanTongColorAnalysisBean: result is the list of hue shares (each entry's "info" above)
            List<Object> r = new ArrayList<>();
            for (Object o : (List<Object>) ((Map<String, Object>) ((Map<String, Object>) routes.get("ListDataKw.getSubjectAnalyzeByColor").on(p, u)).get("result")).get("list"))
                r.add(((Map<String, Object>) o).get("info"));
            return ok(r);
        }, "Color.getAnalyzeByColorOld");
        on((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> s : list("shows")) if (match(s, kw(p)))
                r.add(obj("id", s.get("id"), "name", s.get("title"), "name_en", brand((String) s.get("brand")).get("name"), "icon", s.get("img"), "column", "-5", "pid", s.get("season")));
            return ok(r); // ShowScanBean reads result as the list of shows
        }, "Show.showList");
        on((p, u) -> {
            List<String> f = (List<String>) p.getOrDefault("__files", Collections.emptyList());
            System.out.println("[stub-server] picture search upload: " + f);
            if (f.isEmpty() && s(p, "file").isEmpty()) return err("-1", "缺少图片");
            List<int[]> measured = measure(s(p, "file"));
            if (measured != null) searchColours.put("search_" + (seq + 1) + ".jpg", measured);
            return ok(obj("id", String.valueOf(++seq), "img", "/img/search_" + seq + ".png", "url", "/img/search_" + seq + ".png", "filename", "search_" + seq + ".jpg", "fileData", "search_" + seq + ".jpg")); // fileData: the colour screens send it on to /Api/returnImgColor
        }, "SearchPicture.upload", "uploadFile");

        // favourites, folders, footprints, follows
        user((p, u) -> {
            String id = s(p, "id").isEmpty() ? s(p, "pic_id") : s(p, "id");
            if (id.isEmpty()) return err("-1", "缺少内容id");
            u.favs.removeIf(f -> f.get("id").equals(id));
            u.favs.add(obj("id", id, "folder", s(p, "folder_id").isEmpty() ? s(p, "pic_folder_id") : s(p, "folder_id"), "fav_type", s(p, "fav_type"), "time", now())); // picture screens send pic_folder_id
            return ok(obj());
        }, "UserCenter.addFav", "addFavorite");
        user((p, u) -> {
            Set<String> ids = new HashSet<>(Arrays.asList((s(p, "id") + "," + s(p, "ids") + "," + s(p, "pic_id")).split(",")));
            if (p.get("id") instanceof List) for (Object o : (List<Object>) p.get("id")) ids.add(o.toString()); // GalleryEditActivity's delFavBatch sends a list
            u.favs.removeIf(f -> ids.contains(f.get("id")));
            return ok(obj());
        }, "UserCenter.delFav", "UserCenter.delFavBatch", "delFavorite");
        user((p, u) -> {
            if (s(p, "data_type").equals("10") || s(p, "type").equals("10")) { // the user's galleries (GalleryTabFzqsFragment, UserCenterFragment; shoes screens send type)
                List<Map<String, Object>> mine = new ArrayList<>(); for (Map<String, Object> fo : u.folders) if (kindOf(p).equals(fo.getOrDefault("kind", "clothes"))) mine.add(fo);
                List<Object> fl = new ArrayList<>(); for (Map<String, Object> fo : page(mine, p)) fl.add(folderOut(u, fo));
                return ok(obj("count", String.valueOf(mine.size()), "list", fl));
            }
            String folder = s(p, "folder_id").isEmpty() ? s(p, "f_id") : s(p, "folder_id"); List<Map<String, Object>> all = new ArrayList<>(); // GalleryDetailsActivity sends f_id
            for (int i = u.favs.size() - 1; i >= 0; i--) {
                Map<String, Object> f = u.favs.get(i), it = item((String) f.get("id"));
                if (it != null && (folder.isEmpty() ? it.get("kind").equals(kindOf(p)) : folder.equals(f.get("folder")))) all.add(it); // the collection tabs: one host's kind each
            }
            Map<String, Object> r = v7list(all, p, u, kindOf(p));
            if (folder.isEmpty()) for (Object o : (List<Object>) r.get("list")) // the collection tabs read publish_time and add_time (the date headers) as seconds
                inSeconds((Map<String, Object>) o);
            List<Object> folders = new ArrayList<>();
            for (Map<String, Object> fo : u.folders) folders.add(folderOut(u, fo));
            r.put("folder", folders); r.put("folder_list", folders);
            return ok(r);
        }, "UserCenter.collection", "UserCenter.getFolderPicture");
        user((p, u) -> {
            String name = s(p, "name").trim().isEmpty() ? s(p, "title").trim() : s(p, "name").trim(); // GalleryAddActivity sends title
            if (name.isEmpty()) return err("-1", "请输入图库名称");
            u.folders.add(obj("id", String.valueOf(++seq), "name", name, "desc", s(p, "desc"), "kind", kindOf(p))); return ok(obj("id", String.valueOf(seq)));
        }, "UserCenter.addFolder");
        user((p, u) -> { for (Map<String, Object> f : u.folders) if (f.get("id").equals(s(p, "folder_id").isEmpty() ? s(p, "id") : s(p, "folder_id"))) { // GalleryEditActivity sends title and desc
            f.put("name", s(p, "name").isEmpty() ? s(p, "title") : s(p, "name")); if (p.containsKey("desc")) f.put("desc", s(p, "desc")); } return ok(obj()); }, "UserCenter.renameFolder");
        user((p, u) -> {
            String id = s(p, "folder_id").isEmpty() ? s(p, "id") : s(p, "folder_id");
            u.folders.removeIf(f -> f.get("id").equals(id)); u.favs.forEach(f -> { if (id.equals(f.get("folder"))) f.put("folder", ""); });
            return ok(obj());
        }, "UserCenter.delFolder");
        user((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> fo : u.folders) r.add(folderOut(u, fo));
            return ok(r);
        }, "UserCenter.allFolder");
        user((p, u) -> { Map<String, Object> it = item(s(p, "obj_id").isEmpty() ? s(p, "id") : s(p, "obj_id")); if (it != null) footprint(u, it); return ok(obj()); }, "UserCenter.setUserFooter");
        user((p, u) -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = u.footprints.size() - 1; i >= 0; i--) { Map<String, Object> it = item((String) u.footprints.get(i).get("id")); if (it != null && it.get("kind").equals(kindOf(p))) all.add(it); }
            Map<String, Object> r = v7list(all, p, u, kindOf(p));
            for (Object o : (List<Object>) r.get("list")) inSeconds((Map<String, Object>) o); // MyFootPrintClothesV73's date headers read add_time as seconds
            return ok(r);
        }, "UserCenter.getUserFooter");
        user((p, u) -> {
            Set<String> ids = new HashSet<>(Arrays.asList((s(p, "id") + "," + s(p, "ids") + "," + s(p, "obj_id")).split(",")));
            if (s(p, "id").isEmpty() && s(p, "ids").isEmpty() && s(p, "obj_id").isEmpty()) u.footprints.clear(); else u.footprints.removeIf(f -> ids.contains(f.get("id")));
            return ok(obj());
        }, "UserCenter.delUserFooter");
        on((p, u) -> {
            List<Object> cats = new ArrayList<>(), tags = new ArrayList<>();
            for (Map<String, Object> t : (List<Map<String, Object>>) map("words").get("follow")) {
                tags.add(obj("cover", "/img/tag_" + t.get("tag_id") + ".png", "default", "0", "name", t.get("name"), "pid", t.get("pid"), "tag_id", t.get("tag_id"), "tag_str", t.get("tag_str"), "tag_str_zh", t.get("name")));
            }
            // one category per tag group, so ChooesFocusTagActivity finds each tag's section
            for (Map<String, Object> g : followGroups()) cats.add(obj("name", g.get("name"), "tag_id", g.get("id"), "tag_str", g.get("id"), "tag_str_zh", g.get("name")));
            if (p.containsKey("__host") && kindOf(p).equals("shoes") && s(p, "func").equals("getCommendFollowWords")) return ok(tags); // ShoesRecommendBean: the tags
            if (p.containsKey("__host") && kindOf(p).equals("shoes")) { // ShoesAllFollowBean: each shoes channel, its categories in follow with their tags in child
                List<Object> r = new ArrayList<>();
                for (Object o : (List<Object>) map("channels").get("shoes")) {
                    Map<String, Object> c = (Map<String, Object>) o;
                    List<Object> follow = new ArrayList<>();
                    for (Map<String, Object> g : followGroups()) {
                        List<Object> child = new ArrayList<>();
                        for (Map<String, Object> t : (List<Map<String, Object>>) map("words").get("follow")) if (t.get("pid").equals(g.get("id")))
                            child.add(obj("cover", "/img/tag_" + t.get("tag_id") + ".png", "name", t.get("name"), "pid", t.get("pid"), "tag_id", t.get("tag_id"), "tag_str", t.get("tag_str"),
                                    "level", "2", "default", followsTag(u, t), "is_all", 0, "pic_show", false, "hide_name", false, "child", arr()));
                        follow.add(obj("name", g.get("name"), "pid", "", "tag_id", g.get("id"), "tag_str", g.get("id"), "level", "1", "hide_name", false, "small_tilte", "", "child", child));
                    }
                    r.add(obj("id", c.get("id"), "name", c.get("name"), "name_en", c.get("name_en"), "type", c.get("type"), "follow", follow));
                }
                return ok(r);
            }
            return ok(obj("category_list", cats, "data_list", tags));
        }, "General.getFollowWords", "General.getCommendFollowWords");
        user((p, u) -> {
            List<Object> r = new ArrayList<>();
            if (s(p, "is_more").equals("1")) { // ShoesMyFocusBean (DetailsShoesTagEditActivity): the followed tags in sections of their category
                for (Map<String, Object> g : followGroups()) {
                    List<Object> child = new ArrayList<>();
                    for (Map<String, Object> t : (List<Map<String, Object>>) map("words").get("follow")) if (t.get("pid").equals(g.get("id")) && followsTag(u, t))
                        child.add(obj("name", t.get("name"), "pid", t.get("pid"), "tag_id", t.get("tag_id"), "tag_str", t.get("tag_str")));
                    if (!child.isEmpty()) r.add(obj("name", g.get("name"), "pid", "", "tag_id", g.get("id"), "tag_str", g.get("id"), "child", child));
                }
                return ok(r);
            }
            for (String w : u.words) { // a tag the shoes pickers followed by its id shows its name
                Map<String, Object> t = ((List<Map<String, Object>>) map("words").get("follow")).stream().filter(x -> x.get("tag_id").equals(w)).findFirst().orElse(obj("name", w, "pid", "", "tag_str", w));
                r.add(obj("name", t.get("name"), "pid", t.get("pid"), "tag_id", w, "tag_str", t.get("tag_str"), "child", arr()));
            }
            return ok(r);
        }, "UserCenter.getFollowWords");
        user((p, u) -> ok(new ArrayList<>(u.words)), "UserCenter.getFollowsWordsByUserId");
        user((p, u) -> {
            if (p.get("words") instanceof List) { for (Object w : (List<Object>) p.get("words")) u.words.add(w.toString()); return ok(obj()); } // ChooesFocusTagActivity sends a list
            if (p.get("follow_words") instanceof Map) { for (Object l : ((Map<String, Object>) p.get("follow_words")).values()) for (Object w : (List<Object>) l) u.words.add(w.toString()); // shoes brand page: {channel: [brand id]}
                if (p.get("del_words") instanceof Map) for (Object l : ((Map<String, Object>) p.get("del_words")).values()) for (Object w : (List<Object>) l) u.words.remove(w.toString()); // the all-tags picker: the tags unpicked
                return ok(obj()); }
            String w = kw(p).isEmpty() ? s(p, "tag_id") : kw(p); if (w.isEmpty()) return err("-1", "缺少关注词"); u.words.add(w); return ok(obj()); },
                "UserCenter.addFollowsWords", "UserCenter.OTFollowsWords");
        user((p, u) -> {
            if (p.get("words") instanceof List) { for (Object w : (List<Object>) p.get("words")) u.words.remove(w.toString()); return ok(obj()); }
            if (p.get("follow_words") instanceof Map) { for (Object l : ((Map<String, Object>) p.get("follow_words")).values()) for (Object w : (List<Object>) l) u.words.remove(w.toString()); return ok(obj()); }
            u.words.remove(kw(p).isEmpty() ? s(p, "tag_id") : kw(p)); return ok(obj()); }, "UserCenter.delFollowsWords");

        // the old detail screens a push opens (detailData of the clothes and shoes hosts). A subject's pages are
        // the pictures of its channel and column: all=1 lists them, mid names one page, whose picture is its content.
        on((p, u) -> {
            Map<String, Object> subject = item(s(p, "tid").isEmpty() ? s(p, "subject_id") : s(p, "tid"));
            if (subject == null) return err("-1", "专题不存在");
            List<Object> pages = new ArrayList<>();
            for (Map<String, Object> it : list("items")) {
                if (!it.get("mode").equals("pic") || !it.get("channel").equals(subject.get("channel")) || !it.get("column").equals(subject.get("column"))) continue;
                if (!s(p, "mid").isEmpty() && !s(p, "mid").equals(it.get("id"))) continue;
                Map<String, Object> page = v7(it, u);
                page.putAll(obj("cover", it.get("img"), "min_picture", it.get("img"), "app_picture", it.get("img"), "description", it.get("style") + " · " + it.get("season"),
                        "subject_id", subject.get("id"), "is_attach_img", attached(it).isEmpty() ? 0 : 1, "picList", arr(obj("min_picture", it.get("img"))), "is_collect", 0, "recommend", arr()));
                pages.add(page);
            }
            int power = u != null && u.right((String) subject.get("kind")) ? 1 : 0;
            if (kindOf(p).equals("shoes")) { // ShoesThemeDetailActivity reads the subject and its pictures in one result
                List<Object> pictures = new ArrayList<>();
                for (Object o : pages) { Map<String, Object> page = (Map<String, Object>) o; pictures.add(obj("picture_id", Integer.parseInt((String) page.get("id")), "min_src", page.get("cover"),
                        "middle_src", page.get("cover"), "original_src", page.get("cover"), "vip_pic", page.get("cover"), "description", page.get("title"), "is_collect", 0, "subsidiary", arr())); }
                return ok(obj("subject_info", obj("title", subject.get("title"), "is_power", power, "is_collect", 0, "share_url", "/img/share_" + subject.get("id") + ".png",
                        "pic_count", String.valueOf(pictures.size())), "pictures_info", pictures));
            }
            Map<String, Object> r = ok(pages);
            r.putAll(obj("title", subject.get("title"), "is_power", power, "is_collect", 0, "fav_type", "2", "share_url", "/img/share_" + subject.get("id") + ".png", "picture_count", pages.size()));
            return r;
        }, "/Api/detailData", "/detailData");

        // fashion circle
        H circle = (p, u) -> {
            List<Object> fashions = new ArrayList<>(), videos = new ArrayList<>();
            String col = s(p, "column_id").isEmpty() ? s(p, "id") : s(p, "column_id");
            for (Map<String, Object> a : list("articles")) {
                if (!match(a, kw(p)) || (!col.isEmpty() && !col.equals(a.get("column")))) continue;
                Map<String, Object> o = article(a, u);
                (((Number) o.get("is_video")).intValue() == 1 ? videos : fashions).add(o);
            }
            List<Object> cols = new ArrayList<>(list("article_columns"));
            return ok(obj("fashions", page(fashions, p), "videos", page(videos, p), "columns", cols, "list", page(fashions, p), "count", String.valueOf(fashions.size())));
        };
        on(circle, "/Fashion/news_list");
        on((p, u) -> { // FashionCircleSearchBean: result is the list of matching articles and videos
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> a : list("articles")) if (match(a, kw(p))) r.add(article(a, u));
            return ok(page(r, p));
        }, "/Fashion/fashionSearch");
        on((p, u) -> { // with a column: that column's articles as a list (CircleListBean), else the find page's blocks
            if (s(p, "column").isEmpty()) return circle.on(p, u);
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> a : list("articles")) if (a.get("column").equals(s(p, "column"))) r.add(article(a, u));
            return ok(page(r, p));
        }, "/Fashion/fashionCircle");
        on((p, u) -> ok(obj("list", arr(), "title", "", "des", "", "title_picture", "", "fashion_detail_url", "", "qrcode_url", "")), "/Fashion/rcdNews");
        user((p, u) -> { u.articleFavs.add(s(p, "info_id").isEmpty() ? s(p, "id") : s(p, "info_id")); return ok(obj()); }, "/Fashion/addFashionFavorite"); // the article screens send info_id
        user((p, u) -> { u.articleFavs.remove(s(p, "id")); u.articleFavs.remove(s(p, "info_id")); for (String id : s(p, "ids").split(",")) u.articleFavs.remove(id); return ok(obj()); }, "/Fashion/delFashionFavorite"); // CollSsqFragment sends info_id
        user((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> a : list("articles")) if (u.articleFavs.contains(a.get("id")))
                r.add(obj("title", a.get("title"), "title_picture", a.get("img"), "min_picture", a.get("img"), "subject_id", a.get("id"), "picture_id", a.get("id"),
                        "favorites_id", a.get("id"), "des", a.get("des"), "is_video", String.valueOf(a.get("is_video")), "fashion_detail_url", "/img/article_" + a.get("id") + ".png",
                        "publish_time", a.get("date"), "fav_time", today(), "is_collect", "1", "channel", "", "column", a.get("column")));
            return r.isEmpty() ? err("-1", "暂无收藏") : ok(r); // CollSsqFragment shows its empty view on an error saying so
        }, "/Fashion/fashionFavoriteList");
        on((p, u) -> { // an article's comments (CommentBean: result is the list), newest first; replies carry what they answer
            List<Object> r = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).get("circle_id").equals(s(p, "id"))) r.add(commentOut(comments.get(i), u));
            return ok(page(r, p));
        }, "/Fashion/getCircleComment");
        user((p, u) -> { // the replies to the user's comments (CommentMsgBean: result is the list), with their read state
            List<Object> r = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                Map<String, Object> c = comments.get(i), to = comment(c.get("comment_id"));
                if (to != null && to.get("customer_id").equals(u.id) && !c.get("customer_id").equals(u.id)) {
                    Map<String, Object> o = commentOut(c, u); o.put("is_read", ((Set<Object>) c.get("read")).contains(u.id) ? "1" : "0"); r.add(o);
                }
            }
            return ok(page(r, p));
        }, "/Fashion/readComment");
        user((p, u) -> { // marks the reply read and answers the replies again, as readComment (the app reads a CommentMsgBean)
            Map<String, Object> c = comment(s(p, "id")); if (c == null) return err("-1", "评论不存在");
            ((Set<Object>) c.get("read")).add(u.id); return routes.get("/Fashion/readComment").on(p, u);
        }, "/Fashion/updateNewCommentCount");
        user((p, u) -> { // 3 comment an article (circle_id), 4 reply to a comment (comment_id), 1 / 2 thumbs up / down
            String b = s(p, "get_behavior");
            if (b.equals("3") || b.equals("4")) {
                Map<String, Object> to = b.equals("4") ? comment(s(p, "comment_id")) : null;
                if (b.equals("4") && to == null) return err("-1", "评论不存在");
                if (s(p, "content").trim().isEmpty()) return err("-1", "请输入评论内容");
                Map<String, Object> c = obj("id", String.valueOf(++seq), "circle_id", to == null ? s(p, "circle_id") : to.get("circle_id"), "title", s(p, "title"),
                        "customer_id", u.id, "username", u.nickname, "avatar", u.face, "content", s(p, "content").trim(), "comment_type", b,
                        "comment_id", to == null ? "" : to.get("id"), "comment_time", now(), "up", new HashSet<>(), "down", new HashSet<>(), "read", new HashSet<>());
                comments.add(c); return ok(obj("id", c.get("id")));
            }
            Map<String, Object> c = comment(s(p, "comment_id"));
            if (c == null) return err("-1", "评论不存在");
            if (b.equals("1") || b.equals("2")) ((Set<Object>) c.get(b.equals("1") ? "up" : "down")).add(u.id);
            return ok(obj());
        }, "/Fashion/commentOpr");
        user((p, u) -> ok(obj()), "/Fashion/addVideoDownLog");

        // bloggers
        H bloggerPics = (p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> b : list("bloggers")) if (match(b, kw(p)) && (s(p, "blogger_id").isEmpty() || s(p, "blogger_id").equals(b.get("id"))) && tagged(b, p)
                    && (!p.containsKey("__follow") || u.bloggers.contains(b.get("id"))))
                for (Object pic : (List<Object>) b.get("pics")) r.add(bloggerPic(b, (String) pic, u));
            return ok(page(r, p));
        };
        on(bloggerPics, "/ApiBlogger/get_bloggers_pic", "/ApiBlogger/get_blogger_pic_info",
                "/ApiBlogger/be_like", "/ApiBlogger/get_newblogger_picinfo");
        user((p, u) -> { p.put("__follow", true); return bloggerPics.on(p, u); }, "/ApiBlogger/get_follow_pic_info"); // the pictures of the bloggers the user follows
        on((p, u) -> { // topics (BloggerTopicBean): the data's topic groups, each with its pictures as cells
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> t : list("blogger_topics")) r.add(obj("name", t.get("name"), "name_cn", t.get("name_cn"), "dataList", topicPics(t, u)));
            return ok(page(r, p));
        }, "/ApiBlogger/say_picture_info");
        on((p, u) -> { // one topic's pictures (BloggerTagBean), the topic named by keyword
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> t : list("blogger_topics")) if (t.get("name").equals(kw(p))) r.addAll(topicPics(t, u));
            return ok(page(r, p));
        }, "/ApiBlogger/say_picture_detail");
        on((p, u) -> { // videos (BloggerVideoBean), all or one blogger's
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> b : list("bloggers")) if (s(p, "blogger_id").isEmpty() || s(p, "blogger_id").equals(b.get("id")))
                for (Object v : (List<Object>) b.get("videos")) r.add(bloggerVideo(b, (Map<String, Object>) v, u));
            return ok(page(r, p));
        }, "/ApiBlogger/get_video");
        user((p, u) -> { // the videos the user collected (pic_collection with the video's id)
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> b : list("bloggers"))
                for (Object v : (List<Object>) b.get("videos")) if (u.picFavs.contains(((Map<String, Object>) v).get("id"))) r.add(bloggerVideo(b, (Map<String, Object>) v, u));
            return ok(page(r, p));
        }, "/ApiBlogger/collect_video");
        H bloggers = (p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> b : list("bloggers")) {
                if (!match(b, kw(p)) || !tagged(b, p) || (p.containsKey("__follow") && !(u != null && u.bloggers.contains(b.get("id"))))) continue;
                List<Object> pics = new ArrayList<>();
                for (Object pic : (List<Object>) b.get("pics")) pics.add(bloggerPic(b, (String) pic, u));
                r.add(obj("id", b.get("id"), "blogger_id", b.get("id"), "label_name", b.get("name"), "tag_name", b.get("name"), "label", b.get("tag"), "introduce", b.get("intro"),
                        "profile_pic_url_hd", b.get("avatar"), "img_url", b.get("avatar"), "picsdy_url", b.get("pics"), "piclist", pics, "count", String.valueOf(pics.size()),
                        "img_count", String.valueOf(pics.size()), "blogger_follow", u != null && u.bloggers.contains(b.get("id")) ? "1" : "0", "concern_number", "10",
                        "edge_followed_by", "1000", "label_arr", arr(obj("tag_id", b.get("tag"), "tag_name", "标签" + b.get("tag"))), "sonlist", arr()));
            }
            return ok(page(r, p));
        };
        on((p, u) -> { // inspiration source (BloggerTagBean): the pictures of the bloggers under tags_id, each with the total count
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> b : list("bloggers")) if (s(p, "tags_id").isEmpty() || s(p, "tags_id").equals(b.get("tag")))
                for (Object pic : (List<Object>) b.get("pics")) r.add(bloggerPic(b, (String) pic, u));
            for (Map<String, Object> x : r) x.put("count", String.valueOf(r.size()));
            return ok(page(r, p));
        }, "/ApiBlogger/source_inspiration");
        on(bloggers, "/ApiBlogger/get_blogger_info", "/ApiBlogger/search_bloggers", "/ApiBlogger/get_newbloggers_data",
                "/ApiBlogger/get_bloggers_data");
        on((p, u) -> { // one blogger's profile (BloggerDetailsInfosBean: result is the blogger)
            for (Object b : (List<Object>) ((Map<String, Object>) bloggers.on(p, u)).get("result"))
                if (((Map<String, Object>) b).get("blogger_id").equals(s(p, "blogger_id"))) return ok(b);
            return err("-1", "博主不存在");
        }, "/ApiBlogger/get_blogger_details_info");
        user((p, u) -> { p.put("__follow", true); return bloggers.on(p, u); }, "/ApiBlogger/get_follow_info");
        user((p, u) -> {
            String id = s(p, "blogger_id");
            if (!u.bloggers.remove(id)) u.bloggers.add(id);
            return ok(obj("blogger_follow", u.bloggers.contains(id) ? "1" : "0"));
        }, "/ApiBlogger/follow_blogger");
        on((p, u) -> { // the tags (BloggerTagsBean): the data's tags, without their groups
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> g : list("blogger_tags")) for (Object t : (List<Object>) g.get("sonlist")) r.add(obj("id", ((Map<String, Object>) t).get("id"), "tag_name", ((Map<String, Object>) t).get("tag_name")));
            return ok(r);
        }, "/ApiBlogger/get_tag_info");
        on((p, u) -> ok(list("blogger_tags")), "/ApiBlogger/get_tag_all_info"); // BloggerTagBean: groups with their tags in sonlist
        on((p, u) -> { // the filter chips (BloggerFilterAttrBean): a tag group each, its tags chosen as tags_id
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> g : list("blogger_tags")) {
                List<Object> child = new ArrayList<>();
                for (Object t : (List<Object>) g.get("sonlist")) child.add(obj("id", ((Map<String, Object>) t).get("id"), "name", ((Map<String, Object>) t).get("tag_name"), "tag_name", ((Map<String, Object>) t).get("tag_name")));
                r.add(obj("id", g.get("id"), "name", g.get("tag_name"), "list_key", "tags_id", "show_type", "1", "level", "1", "child", child));
            }
            return ok(r);
        }, "/ApiBlogger/bloggerAttrList");
        user((p, u) -> { String id = s(p, "img_id"); if (!u.picFavs.remove(id)) u.picFavs.add(id); return ok(obj()); }, "/ApiBlogger/pic_collection"); // one call collects and un-collects
        user((p, u) -> ok(obj()), "/ApiBlogger/change_views", "/ApiBlogger/report");
        user((p, u) -> { // the blogger pictures the user collected (ChooseCollPicsBean, BloggerTagBean), of the tag label_id if given
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> b : list("bloggers")) if (s(p, "label_id").isEmpty() || s(p, "label_id").equals(b.get("tag")))
                for (Object pic : (List<Object>) b.get("pics")) { Map<String, Object> x = bloggerPic(b, (String) pic, u); if (u.picFavs.contains(x.get("id"))) r.add(x); }
            return ok(page(r, p));
        }, "/ApiBlogger/collect_picture_info");

        // education
        on((p, u) -> {
            Map<String, Object> c = map("courses");
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> col : (List<Map<String, Object>>) c.get("columns")) {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> x : (List<Map<String, Object>>) c.get("list")) if (x.get("column").equals(col.get("id"))) l.add(course(x, u));
                r.add(obj("id", col.get("id"), "title", col.get("title"), "name", col.get("title"), "font_color", "#333333", "list", l));
            }
            return ok(r);
        }, "/ApiAcademy/academy_index_list");
        on((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> col : (List<Map<String, Object>>) map("courses").get("columns"))
                r.add(obj("id", col.get("id"), "title", col.get("title"), "name", col.get("title"), "icon", col.get("img_url"), "font_color", "#333333"));
            return ok(r);
        }, "/ApiAcademy/academy_column_list");
        H courses = (p, u) -> {
            List<Object> l = new ArrayList<>();
            String col = s(p, "column_id").isEmpty() ? s(p, "id") : s(p, "column_id");
            for (Map<String, Object> x : (List<Map<String, Object>>) map("courses").get("list"))
                if (match(x, kw(p)) && (col.isEmpty() || col.equals(x.get("column")))) l.add(course(x, u));
            return ok(p.containsKey("__list") ? page(l, p) : obj("count", String.valueOf(l.size()), "list", page(l, p)));
        };
        on(courses, "/ApiAcademy/search_result");
        on((p, u) -> { p.put("__list", true); return courses.on(p, u); }, "/ApiAcademy/academy_column_course"); // EducationCourseBean.ResultBean reads result as the list
        on((p, u) -> { // the search page's recommendations (EducationCourseBean.ResultBean reads result as the list): the most viewed first
            List<Map<String, Object>> all = new ArrayList<>((List<Map<String, Object>>) map("courses").get("list"));
            all.sort((a, b) -> Integer.compare(Integer.parseInt((String) b.get("view_num")), Integer.parseInt((String) a.get("view_num"))));
            return ok(all.stream().limit(4).map(x -> course(x, u)).collect(Collectors.toList()));
        }, "/ApiAcademy/recommend_course");
        user((p, u) -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : (List<Map<String, Object>>) map("courses").get("list")) if (u.courses.contains(x.get("id"))) { Map<String, Object> c = course(x, u); c.put("descripition", x.get("description")); l.add(c); }
            return ok(page(l, p)); // MyCourseListBean reads result as the list
        }, "/ApiAcademy/my_course_list");
        on((p, u) -> {
            Map<String, Object> x = courseById(p);
            if (x == null) return err("-1", "课程不存在");
            Map<String, Object> c = course(x, u);
            List<Object> rel = new ArrayList<>(); // the 推荐 tab: the other courses of its column
            for (Map<String, Object> o : (List<Map<String, Object>>) map("courses").get("list")) if (o.get("column").equals(x.get("column")) && o != x)
                rel.add(obj("id", o.get("id"), "course_type", o.get("course_type"), "cover", o.get("cover"), "duration", o.get("duration"), "o_price", o.get("o_price"),
                        "r_price", o.get("r_price"), "title", o.get("title"), "description", o.get("description")));
            c.put("relations", rel);
            return ok(c);
        }, "/ApiAcademy/academy_course_detail");
        user((p, u) -> {
            Map<String, Object> x = courseById(p);
            if (x == null) return err("-1", "课程不存在");
            if (!"0.00".equals(x.get("o_price"))) return err("-1", "该课程不是免费课程");
            u.courses.add((String) x.get("id")); return ok(obj());
        }, "/ApiAcademy/free_course_exchange");
        user((p, u) -> {
            Map<String, Object> x = courseById(p);
            if (x == null) return err("-1", "课程不存在");
            int cost = Integer.parseInt((String) x.get("integral"));
            if (u.integral < cost) return err("-1", "积分不足");
            u.integral -= cost; u.courses.add((String) x.get("id"));
            u.points.add(obj("title", "兑换课程", "behavior", "10", "integral", "-" + cost, "time", now())); return ok(obj());
        }, "/ApiAcademy/credits_exchange_course");
        user((p, u) -> { // a coupon of data/courses.json opens its course, once
            Map<String, Object> x = courseById(p);
            if (x == null) return err("-1", "课程不存在");
            for (Map<String, Object> c : (List<Map<String, Object>>) map("courses").get("coupons"))
                if (c.get("code").equals(s(p, "coupon_code").trim()) && c.get("course").equals(x.get("id"))) {
                    if (!usedCoupons.add((String) c.get("code"))) return err("-1", "优惠码已使用");
                    u.courses.add((String) x.get("id")); return ok(obj());
                }
            return err("-1", "优惠码无效");
        }, "/ApiAcademy/coupon_exchange_course");
        user((p, u) -> { // an order to pay (pay_type 1 WeChat: PayInfoBean, 2 Alipay: the order string); paying never completes on the stand-in, so no course comes of it
            Map<String, Object> x = courseById(p);
            if (x == null) return err("-1", "课程不存在");
            if (u.courses.contains(x.get("id")) || "0.00".equals(x.get("r_price"))) return err("-1", "无需购买");
            String order = "C" + x.get("id") + "-" + (++seq);
            if (s(p, "pay_type").equals("1"))
                return ok(obj("appid", "", "partnerId", "", "prepay_id", order, "nonce_str", order, "time", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
            return ok("out_trade_no=" + order + "&total_amount=" + x.get("r_price") + "&subject=" + x.get("title"));
        }, "/ApiAcademy/app_pay_for_course");
        on((p, u) -> ok(obj()), "/ApiAcademy/read_course_log");

        // sign-in and points
        user((p, u) -> {
            if (s(p, "get_behavior").equals("11") || s(p, "get_behavior").equals("12")) return exchange(p, u); // the mall: a package (11) or a gift (12)
            if (!s(p, "flag").equals("1") && !u.signDays.contains(today())) {
                int n = rule("sign_in"); u.signDays.add(today()); u.integral += n; u.points.add(obj("title", "签到", "behavior", "1", "integral", "+" + n, "time", now()));
            }
            return ok(signInfo(u));
        }, "/Api/user_integral_sign");
        user((p, u) -> {
            int n = rule("share"); u.integral += n; u.points.add(obj("title", "分享", "behavior", "2", "integral", "+" + n, "time", now()));
            return ok(signInfo(u));
        }, "/Fashion/user_integral_sign");
        user((p, u) -> ok(signInfo(u)), "/Api/user_integral");
        user((p, u) -> { // CalendarDayBean: each day of the month of "day" (seconds) with its events
            Calendar c = Calendar.getInstance();
            if (!s(p, "day").isEmpty()) c.setTimeInMillis(Long.parseLong(s(p, "day").trim()) * 1000);
            SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日"), d = new SimpleDateFormat("MM.dd");
            List<Object> r = new ArrayList<>();
            for (int i = 1; i <= c.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                c.set(Calendar.DAY_OF_MONTH, i);
                List<Object> l = events(i, null);
                for (Object e : l) { ((Map<String, Object>) e).put("start_dates", d.format(c.getTime())); ((Map<String, Object>) e).put("end_dates", d.format(c.getTime())); }
                r.add(obj("info", obj("today", f.format(c.getTime())), "list", l));
            }
            return ok(r);
        }, "/Api/AppAllCalendarActivity");
        on((p, u) -> { // the mall's packages and gifts (ExchangeBean), each with its price in points and the gifts' stock
            List<Object> packages = new ArrayList<>(), gifts = new ArrayList<>();
            for (Map<String, Object> x : (List<Map<String, Object>>) map("points").get("packages")) {
                Map<String, Object> o = new LinkedHashMap<>(x); o.put("surface_plot", x.get("img")); o.put("detail_img", x.get("img")); packages.add(o);
            }
            for (Map<String, Object> x : (List<Map<String, Object>>) map("points").get("gifts")) {
                Map<String, Object> o = new LinkedHashMap<>(x); o.put("surface_plot", x.get("img")); o.put("detail_img", x.get("img"));
                o.put("sales_volume", String.valueOf(sales.getOrDefault(x.get("id"), 0))); gifts.add(o);
            }
            return ok(obj("IntegralList", packages, "GiftList", gifts));
        }, "convertList");
        on((p, u) -> { // courses to buy with points (FashionCirclleListBean: result is the list), a page at a time
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : (List<Map<String, Object>>) map("courses").get("list")) if (!"0".equals(x.get("integral")))
                l.add(obj("id", x.get("id"), "title", x.get("title"), "des", x.get("description"), "title_picture", x.get("cover"), "integral", x.get("integral"),
                        "is_collect", "0", "course_detail_url", "/img/course_detail_" + x.get("id") + ".png"));
            return ok(page(l, p));
        }, "courseCircle");

        // palettes (colour boards)
        user((p, u) -> {
            Object groups = Json.tryParse(s(p, "color_group"));
            Map<String, Object> pal = obj("id", String.valueOf(++seq), "title", s(p, "title").isEmpty() ? "我的色板" : s(p, "title"), "colors", s(p, "colors"),
                    "img", "/img/palette_" + seq + ".png", "cover", "/img/palette_" + seq + ".png", "nickname", u.nickname, "description", s(p, "description"),
                    "status", s(p, "status").isEmpty() ? "1" : s(p, "status"), "color_group", groups instanceof List ? groups : arr(),
                    "add_time", now(), "files", p.getOrDefault("__files", arr()));
            String id = s(p, "id").isEmpty() ? s(p, "palette_id") : s(p, "id"); // an edit keeps the board's id
            if (!id.isEmpty()) { u.palettes.removeIf(x -> x.get("id").equals(id)); pal.put("id", id); }
            u.palettes.add(pal); return ok(obj("id", pal.get("id")));
        }, "/ApiPalette/palette_group_action", "saveCustomerColorGroupNew");
        user((p, u) -> u.palettes.isEmpty() ? err("-1", "暂无数据") : ok(new ArrayList<>(u.palettes)), "/ApiPalette/my_palette_group"); // SwatcheListBean reads result as the list; an empty one is "暂无数据" (MySwatchesFragment shows its no-data view on that)
        user((p, u) -> ok(obj("list", new ArrayList<>(u.palettes), "count", String.valueOf(u.palettes.size()))), "getCustomerColorGroupNew");
        user((p, u) -> { Set<String> ids = new HashSet<>(Arrays.asList((s(p, "id") + "," + s(p, "ids") + "," + s(p, "palette_id")).split(","))); u.palettes.removeIf(x -> ids.contains(x.get("id"))); return ok(obj()); },
                "/ApiPalette/my_palette_delete", "deleteCustomerColorGroupNew");
        user((p, u) -> ok(obj()), "/ApiPalette/palette_sort");
        on((p, u) -> {
            for (User x : users.values()) for (Map<String, Object> pal : x.palettes) if (pal.get("id").equals(s(p, "palette_id"))) { // ColorBordDetailBean reads the board as result
                Map<String, Object> r = new LinkedHashMap<>(pal); r.put("is_fav", u != null && u.paletteFavs.contains(pal.get("id")) ? 1 : 0);
                List<Object> colours = new ArrayList<>(); // each colour as the app saved it ({col, wid}) with the data colour of that col (color_rgb, id, names)
                for (Map<String, Object> g : (List<Map<String, Object>>) pal.get("color_group")) {
                    Map<String, Object> c = new LinkedHashMap<>(g);
                    list("colors").stream().filter(k -> ("#" + k.get("rgbhex")).equalsIgnoreCase(s(g, "col"))).findFirst().ifPresent(k -> c.putAll(colorGroup(k, 0f)));
                    colours.add(c);
                }
                r.put("color_group", colours); return ok(r); }
            return err("-1", "色板不存在");
        }, "/ApiPalette/palette_group_detail");
        user((p, u) -> { String id = s(p, "palette_id"); if ("cancel".equals(s(p, "action"))) u.paletteFavs.remove(id); else u.paletteFavs.add(id); return ok(obj("is_fav", u.paletteFavs.contains(id) ? "1" : "0")); }, "/ApiPalette/fav_palette_action");
        user((p, u) -> {
            List<Object> r = new ArrayList<>();
            for (User x : users.values()) for (Map<String, Object> pal : x.palettes) if (u.paletteFavs.contains(pal.get("id"))) r.add(pal);
            return r.isEmpty() ? err("-1", "暂无数据") : ok(r); // SwatcheListBean reads result as the list
        }, "/ApiPalette/my_fav_palette_group");
        on((p, u) -> {
            List<int[]> measured = searchColours.get(s(p, "fileData"));
            if (measured == null) return err("-1", "缺少图片");
            Map<Object, Map<String, Object>> near = new LinkedHashMap<>(); // the data colour nearest to each main colour of the uploaded picture, with the shares it takes
            for (int[] m : measured.subList(1, measured.size())) {
                Map<String, Object> c = Collections.min(list("colors"), Comparator.comparingInt((Map<String, Object> x) -> distance(m, (String) x.get("rgb"))));
                Map<String, Object> g = near.computeIfAbsent(c.get("id"), k -> colorGroup(c, 0f));
                g.put("color", "#" + c.get("rgbhex")); // ColorDetailsFormPicBean reads "color"
                g.put("ratio", (Float) g.get("ratio") + m[3] / 1000f);
            }
            List<Object> r = new ArrayList<>(near.values());
            return ok(obj("list", r, "colors", r));
        }, "/Api/returnImgColor");
        on((p, u) -> { // recommended boards: every user's public palettes, newest first
            List<Map<String, Object>> all = new ArrayList<>();
            for (User x : users.values()) for (Map<String, Object> pal : x.palettes) if ("1".equals(pal.get("status"))) all.add(pal);
            all.sort((a, b) -> Integer.compare(Integer.parseInt((String) b.get("id")), Integer.parseInt((String) a.get("id"))));
            return ok(obj("top", obj("top_img", "", "top_url", ""), "generalize", obj("generalize_img", "", "generalize_url", ""), "list", page(all, p)));
        }, "/ApiPalette/color_index");

        // galleries (blogger albums)
        user((p, u) -> { // MyGalleryBean reads result as the list: each album with its atlas_id and its first picture as the cover
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> g : u.galleries) {
                List<Object> pics = (List<Object>) g.get("pics");
                Map<String, Object> row = new LinkedHashMap<>(g), cover = pics.isEmpty() ? null : bloggerPicById((String) pics.get(0), u);
                row.put("atlas_id", g.get("id")); row.put("img_url_thumbnail", cover == null ? "" : cover.get("img_url_thumbnail"));
                r.add(row);
            }
            return ok(page(r, p));
        }, "/ApiBlogger/atlas_list", "/ApiBlogger/getUserAtlasList");
        user((p, u) -> { // a new album, or the user's album atlas_id edited: title, atlas_text and the pictures img_id_arr ("id,id,")
            if (s(p, "title").isEmpty() && s(p, "name").isEmpty()) return err("-1", "请输入图集名称");
            Map<String, Object> g = null;
            for (Map<String, Object> x : u.galleries) if (x.get("id").equals(s(p, "atlas_id"))) g = x;
            if (g == null && !s(p, "atlas_id").isEmpty()) return err("-1", "图集不存在");
            if (g == null) u.galleries.add(g = obj("id", String.valueOf(++seq), "pics", arr(), "add_time", now(), "userid", u.id)); // userid: the album screen lets its owner edit
            g.put("title", s(p, "title") + s(p, "name")); g.put("atlas_text", s(p, "atlas_text"));
            if (p.containsKey("img_id_arr")) g.put("pics", Arrays.stream(s(p, "img_id_arr").split(",")).filter(x -> !x.isEmpty()).collect(Collectors.toList()));
            return ok(obj("id", g.get("id")));
        }, "/ApiBlogger/create_edit_atlas");
        user((p, u) -> { u.galleries.removeIf(g -> g.get("id").equals(s(p, "id")) || g.get("id").equals(s(p, "atlas_id"))); return ok(obj()); }, "/ApiBlogger/del_atlas");
        user((p, u) -> { // img_id into each of the user's albums of atlas_id_arr ("id,id")
            boolean found = false;
            for (Map<String, Object> g : u.galleries) if (Arrays.asList(s(p, "atlas_id_arr").split(",")).contains(g.get("id"))) {
                found = true;
                if (!((List<Object>) g.get("pics")).contains(s(p, "img_id"))) ((List<Object>) g.get("pics")).add(s(p, "img_id"));
            }
            return found ? ok(obj()) : err("-1", "图集不存在");
        }, "/ApiBlogger/add_img_atlas");
        user((p, u) -> { // one album of any user (GalleryDetailsBean reads result as a list of it): its owner and its pictures
            for (User o : users.values()) for (Map<String, Object> g : o.galleries) if (g.get("id").equals(s(p, "atlas_id"))) {
                List<Object> imgs = new ArrayList<>();
                for (Object id : (List<Object>) g.get("pics")) { Map<String, Object> x = bloggerPicById((String) id, u); if (x != null) imgs.add(x); }
                return ok(arr(obj("id", g.get("id"), "title", g.get("title"), "atlas_text", g.get("atlas_text"), "fav_num", "0", "label", arr(), "label_name", arr(), "status", "0",
                        "atlas_follow", "0", "userinfo", obj("avatar", o.face, "nickname", o.nickname, "remark", o.mark), "img_res", imgs)));
            }
            return err("-1", "图集不存在");
        }, "/ApiBlogger/getAtlasDetail", "/ApiBlogger/atlas_detail");
        user((p, u) -> ok(obj()), "/ApiBlogger/atlas_relieve", "/ApiBlogger/atlas_collection");

        // messages
        user((p, u) -> { // the system and push messages of data/messages.json, newest first (PushMessageBean: result is the list), read as the user read them
            List<Object> r = new ArrayList<>();
            List<Map<String, Object>> all = list("messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> m = new LinkedHashMap<>(all.get(i));
                Optional<Map<String, Object>> read = u.messages.stream().filter(x -> x.get("msg_id").equals(m.get("msg_id"))).findFirst();
                m.put("is_read", read.isPresent() ? "1" : "0"); m.put("read_time", read.map(x -> x.get("time")).orElse(""));
                r.add(m);
            }
            return ok(page(r, p));
        }, "getAppMessageCenter");
        user((p, u) -> {
            if (list("messages").stream().noneMatch(m -> m.get("msg_id").equals(s(p, "msg_id")))) return err("-1", "消息不存在");
            if (u.messages.stream().noneMatch(x -> x.get("msg_id").equals(s(p, "msg_id")))) u.messages.add(obj("msg_id", s(p, "msg_id"), "time", now()));
            return ok(obj());
        }, "/Api/updateAppMessageStatus");

        // year card (company card, granted only by StubServer.grantYearCard): its courses of data/yearcard.json, members and sign-ups
        user((p, u) -> { // MyCourseBean: the year-card courses the user is signed up for, not started and expired
            List<Object> coming = new ArrayList<>(), past = new ArrayList<>();
            for (Map<String, Object> c : (List<Map<String, Object>>) map("yearcard").get("courses")) {
                YearCard card = cardOf(u);
                if (card == null || !card.signUps.getOrDefault(c.get("id"), Collections.emptySet()).contains(u.id)) continue;
                Map<String, Object> o = yearCourse(c); o.put("is_ongoing", "0");
                (((Number) c.get("end")).intValue() < 0 ? past : coming).add(o);
            }
            return ok(obj("not_started", coming, "expired", past));
        }, "MycourseList");
        user((p, u) -> { // YearsCardBean: the card's courses, not signed up / signed up / over
            YearCard card = cardOf(u);
            if (card == null) return err("-1", "暂无企业年卡");
            List<Object> not = new ArrayList<>(), already = new ArrayList<>(), expired = new ArrayList<>();
            for (Map<String, Object> c : (List<Map<String, Object>>) map("yearcard").get("courses"))
                (((Number) c.get("end")).intValue() < 0 ? expired : card.signUps.containsKey(c.get("id")) ? already : not).add(yearCourse(c));
            return ok(obj("YearlyCardCourse", obj("not_enrolment", not, "already_enrolment", already, "expired", expired)));
        }, "Course_YearlyCard");
        user((p, u) -> { // SignUpDetailBean: the course and who of the card is signed up for it
            YearCard card = cardOf(u); Map<String, Object> c = yearCourse(s(p, "course_id"));
            if (card == null || c == null) return err("-1", "课程不存在");
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> m : card.members) if (card.signUps.getOrDefault(c.get("id"), Collections.emptySet()).contains(m.get("customer_id")))
                users.add(obj("name", m.get("real_name"), "mobile_phone", m.get("mobile"), "position", m.get("position"), "company", card.company, "article_id", c.get("article_id")));
            return ok(obj("course", c, "preview_url", "", "userlist", users));
        }, "YearlyCardCoursesDetail");
        user((p, u) -> { // SignUpPersonBean: the card's members, is_select "1" for those signed up for the course
            YearCard card = cardOf(u);
            if (card == null) return err("-1", "暂无企业年卡");
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> m : card.members) {
                Map<String, Object> o = new LinkedHashMap<>(m);
                o.put("course_id", s(p, "course_id")); o.put("article_id", s(p, "article_id"));
                o.put("is_select", card.signUps.getOrDefault(s(p, "course_id"), Collections.emptySet()).contains(m.get("customer_id")) ? "1" : "0"); r.add(o);
            }
            return ok(r);
        }, "YearlyCardAccountChild");
        user((p, u) -> { // a member added by the card holder, with the SMS code sent to the member's phone
            YearCard card = cardOf(u);
            if (card == null || !card.owner.equals(u.phone)) return err("-1", "暂无企业年卡");
            String m = s(p, "mobile_phone");
            String code = sms.get(m);
            if (code == null || !code.equals(s(p, "code").trim())) return err("-1", "验证码错误");
            sms.remove(m);
            if (card.members.stream().anyMatch(x -> x.get("mobile").equals(m))) return err("-1", "该成员已添加");
            User x = users.containsKey(m) ? users.get(m) : createUser(m, "");
            card.members.add(obj("customer_id", x.id, "mobile", m, "real_name", s(p, "real_name"), "position", s(p, "position"), "is_top", "0", "ref_time", now()));
            return ok(obj());
        }, "YearlyCardrefBind");
        user((p, u) -> { // removes the members named in customer_id (a comma list); the holder stays
            YearCard card = cardOf(u);
            if (card == null || !card.owner.equals(u.phone)) return err("-1", "暂无企业年卡");
            List<String> ids = Arrays.asList(s(p, "customer_id").split(","));
            if (ids.contains(u.id)) return err("-1", "不能解除年卡持有人");
            card.members.removeIf(x -> ids.contains(x.get("customer_id")));
            card.signUps.values().forEach(v -> v.removeAll(ids));
            card.codes.values().forEach(v -> v.keySet().removeAll(ids));
            return ok(obj());
        }, "YearlyCarddelChild");
        user((p, u) -> { // signs the chosen members up for the course, each using one of the card's places (SignUpOkBean)
            YearCard card = cardOf(u); Map<String, Object> c = yearCourse(s(p, "course_id"));
            if (card == null || c == null) return err("-1", "课程不存在");
            Set<String> who = new LinkedHashSet<>(Arrays.asList(s(p, "customer_id").split(",")));
            if (who.stream().anyMatch(id -> card.members.stream().noneMatch(m -> m.get("customer_id").equals(id)))) return err("-1", "只能为年卡成员报名");
            Set<String> done = card.signUps.computeIfAbsent((String) c.get("id"), k -> new LinkedHashSet<>());
            who.removeAll(done);
            if (card.used() + who.size() > card.count) return err("-1", "年卡次数不足");
            done.addAll(who);
            for (String id : who) card.codes.computeIfAbsent((String) c.get("id"), k -> new ConcurrentHashMap<>()).put(id, discountCode());
            return ok(obj("edu_already_count", String.valueOf(card.used())));
        }, "YearlyCardAddCourseSignUp");
        user((p, u) -> { // OffLineDetailBean: a year-card course the user is signed up for, as result.course, with the user's sign-up as result.userinfo
            YearCard card = cardOf(u); Map<String, Object> c = signedUpCourse(p, u, card);
            if (c == null) return err("-1", "课程不存在");
            Map<String, Object> m = card.members.stream().filter(x -> x.get("customer_id").equals(u.id)).findFirst().get();
            return ok(obj("preview_url", "", "course", c, "userinfo", obj("name", m.get("real_name"), "mobile_phone", m.get("mobile"), "company", card.company, "position", m.get("position"), "qrcode", "")));
        }, "MycourseDetail_2");
        user((p, u) -> { // OnLineDetailBean: for a year-card course the user is signed up for, a QR code of its learning address, the user's discount code, its learning and introduction addresses
            YearCard card = cardOf(u); Map<String, Object> c = signedUpCourse(p, u, card);
            if (c == null) return err("-1", "课程不存在");
            String url = s(c, "course_url");
            return ok(obj("qrcode", url.isEmpty() ? "" : qrcode("http://" + s(p, "__host") + url), "code", card.codes.getOrDefault(c.get("id"), Collections.emptyMap()).getOrDefault(u.id, ""),
                    "course_url", url, "preview_url", s(c, "preview_url")));
        }, "MycourseDetail_1");

        // MoTu: the catalogue of data/motu.json; channel "0" lists the user's collected models. Parts carry no
        // layers: MoTuModelFragmentPartListener fetches layer images from a host written in the code.
        on((p, u) -> ok(map("motu").get("channels")), "General.getMtChannel");
        on((p, u) -> {
            boolean r = u != null && u.right("shoes");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : (List<Map<String, Object>>) map("motu").get("models")) {
                boolean fav = u != null && u.motuFits.contains(m.get("id"));
                if (s(p, "channel").equals("0") ? !fav : !s(p, "channel").equals(m.get("channel"))) continue;
                List<Object> parts = new ArrayList<>();
                for (Map<String, Object> x : (List<Map<String, Object>>) m.get("parts")) { Map<String, Object> part = new LinkedHashMap<>(x); part.put("layers", arr()); parts.add(part); }
                l.add(obj("id", m.get("id"), "channle", m.get("channel"), "img", m.get("img"), "width", 120, "height", 160, "is_collect", fav ? "1" : "0",
                        "isRight", obj("isRightB", r, "isRightD", r, "isRightS", true, "vipType", r ? "1" : "0"), "list", parts));
            }
            return ok(obj("count", l.size(), "list", page(l, p)));
        }, "General.getFitList");
        user((p, u) -> { // a model's heart sends its id, the collection's delete its selection as a list
            for (Object id : p.get("model_id") instanceof List ? (List<Object>) p.get("model_id") : arr(s(p, "model_id")))
                if (s(p, "type").equals("1")) u.motuFits.add(id.toString()); else u.motuFits.remove(id.toString());
            return ok(obj()); }, "UserCenter.fitCollect");
        on((p, u) -> ok(obj("list", page(motuMaterials(p, (List<Map<String, Object>>) map("motu").get("materials")), p))), "General.getFPList");
        user((p, u) -> ok(obj("list", page(motuMaterials(p, u.motuOwn), p))), "UserCenter.userFPList");
        user((p, u) -> ok(obj("list", page(motuMaterials(p, u.motuUsed), p))), "UserCenter.usedImgList");
        user((p, u) -> {
            Map<String, Object> own = obj("id", String.valueOf(++seq), "type", s(p, "type"), "desc", "我的图片", "img", "/img/motu_own_" + seq + ".png");
            u.motuOwn.add(0, own); return ok(obj("id", own.get("id")));
        }, "UserCenter.addUserImg");
        user((p, u) -> { // ctype 1: one of the user's own images, else a catalogue material
            List<Map<String, Object>> from = s(p, "ctype").equals("1") ? u.motuOwn : (List<Map<String, Object>>) map("motu").get("materials");
            Map<String, Object> m = from.stream().filter(x -> x.get("id").equals(s(p, "picture_id"))).findFirst().orElse(null);
            if (m == null) return err("-1", "素材不存在");
            u.motuUsed.removeIf(x -> x.get("id").equals(m.get("id"))); u.motuUsed.add(0, m); return ok(obj());
        }, "UserCenter.useImg");

        // download logs
        on((p, u) -> ok(obj()), "downLoad_log");

        // old-API keyword / picture search (SearchBean; the envelope's is_power "1" turns on paging) and
        // colour-related pictures (PanTongRelativeColorBean): the host's pictures matching q, channel and column
        on((p, u) -> {
            String kind = kindOf(p);
            List<Map<String, Object>> all = items(obj("channel", s(p, "channel"), "column", s(p, "column"), "key_words", s(p, "q")), kind, "pic");
            List<Map<String, Object>> asked = p.get("color_group") instanceof List ? (List<Map<String, Object>>) p.get("color_group") : new ArrayList<>(); // getRelationColorPicList: a board's colours ({col, id}), pictures of these
            all.removeIf(it -> !asked.isEmpty() && asked.stream().noneMatch(g -> color((String) it.get("color")).get("id").equals(s(g, "id")) || ("#" + color((String) it.get("color")).get("rgbhex")).equalsIgnoreCase(s(g, "col"))));
            List<Object> pics = new ArrayList<>(); Set<Object> words = new LinkedHashSet<>();
            for (Map<String, Object> it : page(all, p)) {
                Object id = it.get("id"); String img = (String) it.get("img");
                Map<String, Object> theme = themeOf(it); // view_type: the theme's screen, 2 a book, 3 single pictures
                words.add(it.get("style")); words.add(it.get("brand_name"));
                pics.add(obj("picture_id", id, "tid", theme == null ? "" : theme.get("id"), "title", it.get("title"), "min_picture", img, "vip_backup", img, "share_url", "/img/share_" + id + ".png",
                        "is_power", power(u, kind), "is_try", u != null && u.trial.contains(kind) ? "1" : "0", "fav_type", 1, "view_type", theme == null ? 0 : "6".equals(theme.get("temp")) ? 2 : 3,
                        "is_attach_img", attached(it).isEmpty() ? 0 : 1,
                        "is_collect", u != null && u.favs.stream().anyMatch(f -> id.equals(f.get("id"))) ? 1 : 0, "recommend", arr(it.get("style"), it.get("brand_name")),
                        "channel", it.get("channel"), "column", it.get("column"), "subcolumn", "", "subsidiary", arr()));
            }
            Map<String, Object> r = ok(obj("count", String.valueOf(all.size()), "pictures", pics, "recommend", new ArrayList<>(words),
                    "is_data_over", "1", "data_link_num", "0", "remove", "", "is_page_reset", "0"));
            r.put("is_power", power(u, kind)); r.put("is_try", u != null && u.trial.contains(kind) ? "1" : "0");
            return r;
        }, "search", "showpictureList", "/Api/getRelationColorPicList", "/getRelationColorPicList");
    }

    /** MoTu materials of the request's type in the shape of MoTuMaterialBean's list. */
    static List<Object> motuMaterials(Map<String, Object> p, List<Map<String, Object>> all) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> m : all) if (m.get("type").equals(s(p, "type")))
            r.add(obj("id", m.get("id"), "desc", m.get("desc"), "title_picture", m.get("img"), "vip_picture", m.get("img"), "download_url", obj("jpg", m.get("img"))));
        return r;
    }
    /** Whether dotted version a is later than b ("1.10" after "1.9"; a missing part counts 0). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (m != n) return m > n;
        }
        return false;
    }
    /** A tag is followed by its id (the shoes pickers send it) or its name (the clothes chooser sends it). */
    static boolean followsTag(User u, Map<String, Object> t) { return u != null && (u.words.contains((String) t.get("tag_id")) || u.words.contains((String) t.get("name"))); }
    List<Map<String, Object>> followGroups() { return (List<Map<String, Object>>) map("words").get("follow_groups"); }
    /** A brand is followed by its id (the brand tabs send it) or its name. */
    static boolean followed(User u, Map<String, Object> b) { return u != null && (u.words.contains((String) b.get("id")) || u.words.contains((String) b.get("name"))); }
    Map<String, Object> brandOut(Map<String, Object> b, User u) {
        boolean fav = followed(u, b);
        return obj("id", b.get("id"), "img", b.get("logo"), "name_en", b.get("name"), "name_zh", b.get("name"), "title", b.get("name"), "descss", b.get("area"),
                "is_fav", fav ? "1" : "0", "isFav", fav);
    }
    Map<String, Object> folderOut(User u, Map<String, Object> fo) {
        long cnt = u.favs.stream().filter(f -> fo.get("id").equals(f.get("folder"))).count();
        String cover = u.favs.stream().filter(f -> fo.get("id").equals(f.get("folder"))).map(f -> item((String) f.get("id"))).filter(Objects::nonNull)
                .map(it -> (String) it.get("img")).findFirst().orElse("");
        return obj("id", fo.get("id"), "folder_id", fo.get("id"), "name", fo.get("name"), "title", fo.get("name"), "count", String.valueOf(cnt), "cover", cover, "title_picture", cover,
                "cover_picture", cover.isEmpty() ? new ArrayList<>() : Arrays.asList(cover), "description", fo.get("desc"));
    }
    void footprint(User u, Map<String, Object> it) {
        u.footprints.removeIf(f -> f.get("id").equals(it.get("id")));
        u.footprints.add(obj("id", it.get("id"), "time", now()));
    }
    Map<String, Object> article(Map<String, Object> a, User u) {
        String img = (String) a.get("img");
        return inSeconds(obj("id", a.get("id"), "title", a.get("title"), "des", a.get("des"), "designer", a.get("designer"), "title_picture", img, "min_picture", img,
                "medium_picture", img, "pic_width", "120", "pic_height", "160", "is_video", a.get("is_video"), "is_collect", u != null && u.articleFavs.contains(a.get("id")) ? 1 : 0,
                "fashion_detail_url", "/img/article_" + a.get("id") + ".png", "column_name", a.get("column").equals("1") ? "资讯" : "视频", "show_type", 1,
                "background_color", "#ffffff", "pv_count", "256", "publish_time", a.get("date"), "video_url", "", "collection_number", 0, "blogger_follow", 0, "pic_follow", 0, "img_text", "")); // the circle's lists read publish_time as seconds
    }
    Map<String, Object> bloggerPic(Map<String, Object> b, String pic, User u) {
        String id = b.get("id") + "_" + pic.replaceAll("\\D", "");
        return obj("id", id, "img_id", id, "blogger_id", b.get("id"), "file_path", pic, "img_url", pic, "img_url_thumbnail", pic, "profile_pic_url_hd", b.get("avatar"),
                "img_text", b.get("intro"), "label_name", b.get("name"), "like_count", "12", "collection_number", "3", "add_time", "2025-03-01", "release_time", "2025-03-01",
                "is_publish", "1", "order_id", id, "report", "0", "show_type", 1, "blogger_follow", u != null && u.bloggers.contains(b.get("id")) ? 1 : 0, "pic_follow", u != null && u.picFavs.contains(id) ? 1 : 0);
    }
    /** The blogger picture of this id, or null. */
    Map<String, Object> bloggerPicById(String id, User u) {
        for (Map<String, Object> b : list("bloggers")) for (Object pic : (List<Object>) b.get("pics")) { Map<String, Object> x = bloggerPic(b, (String) pic, u); if (x.get("id").equals(id)) return x; }
        return null;
    }
    /** Whether the blogger is under one of the tags of tags_id (comma separated), or tags_id is not given. */
    static boolean tagged(Map<String, Object> b, Map<String, Object> p) {
        return s(p, "tags_id").isEmpty() || Arrays.asList(s(p, "tags_id").split(",")).contains(b.get("tag"));
    }
    /** The blogger pictures of a topic of data/blogger_topics.json, each with the topic's count. */
    List<Map<String, Object>> topicPics(Map<String, Object> t, User u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> b : list("bloggers")) for (Object pic : (List<Object>) b.get("pics")) if (((List<Object>) t.get("pics")).contains(pic)) r.add(bloggerPic(b, (String) pic, u));
        for (Map<String, Object> x : r) x.put("count", String.valueOf(r.size()));
        return r;
    }
    /** A blogger's video in the shape of BloggerVideoBean.ResultBean (times in seconds, as DateUtils.timeStamp2Date reads them). */
    Map<String, Object> bloggerVideo(Map<String, Object> b, Map<String, Object> v, User u) {
        String id = (String) v.get("id"), at = (String) inSeconds(obj("publish_time", v.get("date"))).get("publish_time");
        return obj("blogvideo_id", id, "blogvideo_videoid", id, "blogvideo_blogid", b.get("id"), "blogvideo_text", v.get("text"), "blogvideo_videourl", "/img/video_" + id + ".png",
                "blogvideo_videoimgurl", v.get("img"), "blogvideo_addtime", at, "blogvideo_pubtime", at, "collection_add_time_s", at, "blogvideo_viewcount", "128", "blogvideo_views", "128",
                "blogvideo_collection_num", "3", "video_collection_number", "3", "profile_pic_url_hd", b.get("avatar"), "video_count", String.valueOf(((List<Object>) b.get("videos")).size()),
                "blog_concern_number", "10", "blogger_follow", u != null && u.bloggers.contains(b.get("id")) ? "1" : "0", "video_follow", u != null && u.picFavs.contains(id) ? "1" : "0");
    }
    Map<String, Object> course(Map<String, Object> x, User u) {
        Map<String, Object> c = new LinkedHashMap<>(x);
        boolean owned = u != null && u.courses.contains(x.get("id"));
        c.put("is_study", owned ? "1" : "0"); c.put("un_study", owned ? "0" : "1");
        c.put("is_vip", u != null && u.vip ? "1" : "0");
        c.put("share_url", "/img/course_share_" + x.get("id") + ".png"); c.put("relation_crm_course", ""); c.put("font_color", "#333333");
        // EducationDetailsBean reads the lessons as chapter_list: one chapter holding them as sub; a lesson's file
        // is sent to who may play it (owner, free course, member on a member course, trial lesson with label 1)
        boolean open = owned || "0.00".equals(x.get("r_price")) || u != null && u.vip && "1".equals(x.get("is_vip_view"));
        List<Object> sub = new ArrayList<>();
        for (Map<String, Object> l : (List<Map<String, Object>>) c.remove("lessons"))
            sub.add(obj("id", l.get("id"), "parent_id", x.get("id"), "course_id", x.get("id"), "title", l.get("title"), "level", 30, "chapter_type", "1",
                    "file_url", open || "1".equals(l.get("label")) ? l.get("video_url") : "", "label", l.getOrDefault("label", "0"), "duration", "15:00", "chapter_is_study", "0"));
        c.put("chapter_list", arr(obj("id", x.get("id") + "-0", "course_id", x.get("id"), "title", x.get("title"), "level", 29, "file_url", "0", "sub", sub)));
        c.put("info_image", x.get("cover")); c.put("content", x.get("description")); c.put("is_curr_view", "1");
        return c;
    }
    Map<String, Object> courseById(Map<String, Object> p) {
        for (Map<String, Object> x : (List<Map<String, Object>>) map("courses").get("list")) if (x.get("id").equals(s(p, "id")) || x.get("id").equals(s(p, "course_id"))) return x;
        return null;
    }
    /** A company year card: its holder, members (the holder first) and who is signed up for which course. */
    static final class YearCard {
        String owner, id, company; int count; long end;
        final List<Map<String, Object>> members = Collections.synchronizedList(new ArrayList<>());
        final Map<String, Set<String>> signUps = new ConcurrentHashMap<>();
        final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>(); // course id -> member id -> the member's discount code for that sign-up
        int used() { return signUps.values().stream().mapToInt(Set::size).sum(); }
    }
    final Map<String, YearCard> yearCards = new ConcurrentHashMap<>(); // holder's phone -> card
    String discountCode() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) b.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(36)));
        return b.toString();
    }
    /** A PNG of a QR code of the text, in base64 (as the app's Base64utils.base64SrcToBitmap reads it). */
    static String qrcode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            return Base64.getEncoder().encodeToString(o.toByteArray());
        } catch (WriterException | IOException e) { throw new IllegalStateException(e); }
    }
    void grantYearCard(User u) {
        Map<String, Object> co = (Map<String, Object>) map("yearcard").get("company");
        YearCard c = new YearCard(); c.owner = u.phone; c.id = "B" + u.id; c.company = u.company.isEmpty() ? "测试服饰有限公司" : u.company;
        c.count = Integer.parseInt((String) co.get("edu_count")); c.end = System.currentTimeMillis() / 1000 + ((Number) co.get("days")).longValue() * 86400;
        c.members.add(obj("customer_id", u.id, "mobile", u.phone, "real_name", u.realName.isEmpty() ? u.nickname : u.realName, "position", u.position, "is_top", "1", "ref_time", now()));
        yearCards.put(u.phone, c);
    }
    /** The card the user holds or is a member of, or null. */
    YearCard cardOf(User u) {
        for (YearCard c : yearCards.values()) if (c.members.stream().anyMatch(m -> m.get("customer_id").equals(u.id))) return c;
        return null;
    }
    Map<String, Object> companyInfo(User u) {
        YearCard c = cardOf(u);
        if (c == null) return obj("business_id", "", "company_name", "", "edu_already_count", "", "edu_count", "", "end_time", "", "mobile", "");
        return obj("business_id", c.id, "company_name", c.company, "edu_already_count", String.valueOf(c.used()), "edu_count", String.valueOf(c.count),
                "end_time", String.valueOf(c.end), "mobile", c.owner);
    }
    /** The year-card course the request names (id, else course_id) if the user is signed up for it on the card, else null. */
    Map<String, Object> signedUpCourse(Map<String, Object> p, User u, YearCard card) {
        Map<String, Object> c = yearCourse(s(p, "id").isEmpty() ? s(p, "course_id") : s(p, "id"));
        return c != null && card != null && card.signUps.getOrDefault(c.get("id"), Collections.emptySet()).contains(u.id) ? c : null;
    }
    Map<String, Object> yearCourse(String id) {
        for (Map<String, Object> c : (List<Map<String, Object>>) map("yearcard").get("courses")) if (c.get("id").equals(id)) return yearCourse(c);
        return null;
    }
    /** A year-card course with its dates (days from today in the data) as the text its screens show, in the shape of the card's beans. */
    Map<String, Object> yearCourse(Map<String, Object> c) {
        Map<String, Object> o = new LinkedHashMap<>(c);
        long day = 86400000L, now = System.currentTimeMillis();
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd 09:00");
        o.put("start_time", at.format(new Date(now + ((Number) c.get("start")).longValue() * day))); o.put("end_time", at.format(new Date(now + ((Number) c.get("end")).longValue() * day)));
        o.remove("start"); o.remove("end");
        int n = 0; for (YearCard k : yearCards.values()) n += k.signUps.getOrDefault(c.get("id"), Collections.emptySet()).size();
        o.put("already_people_num", String.valueOf(n)); o.put("yearly_card", "1"); o.put("url", ""); o.put("add_time", "");
        return o;
    }
    final List<Map<String, Object>> comments = Collections.synchronizedList(new ArrayList<>()); // every user's comments and replies (commentOpr)
    Map<String, Object> comment(Object id) { synchronized (comments) { for (Map<String, Object> c : comments) if (c.get("id").equals(id)) return c; } return null; }
    Map<String, Object> commentOut(Map<String, Object> c, User u) {
        Map<String, Object> to = comment(c.get("comment_id"));
        Set<Object> up = (Set<Object>) c.get("up"), down = (Set<Object>) c.get("down");
        return obj("id", c.get("id"), "circle_id", c.get("circle_id"), "customer_id", c.get("customer_id"), "username", c.get("username"), "avatar", c.get("avatar"),
                "content", c.get("content"), "comment_type", c.get("comment_type"), "comment_id", c.get("comment_id"), "comment_time", c.get("comment_time"),
                "give_up", up.size(), "give_down", down.size(), "give_status", u != null && up.contains(u.id) ? 1 : u != null && down.contains(u.id) ? 2 : 0, "is_bri", "0",
                "replayComment", to == null ? null : obj("retitle", to.get("username"), "recontent", to.get("content")));
    }
    final Set<String> usedCoupons = ConcurrentHashMap.newKeySet(); // coupon codes already redeemed
    final Map<Object, Integer> sales = new ConcurrentHashMap<>(); // gift id -> gifts exchanged so far
    int rule(String k) { return ((Number) ((Map<String, Object>) map("points").get("rule")).get(k)).intValue(); }
    /** A mall exchange (ChannelExchangeBean: finInt the points left, broInt the package's days); no right comes with it. */
    Object exchange(Map<String, Object> p, User u) {
        boolean gift = s(p, "get_behavior").equals("12");
        for (Map<String, Object> x : (List<Map<String, Object>>) map("points").get(gift ? "gifts" : "packages")) {
            if (!x.get("id").equals(s(p, "integral_id"))) continue;
            int cost = Integer.parseInt((String) x.get("price_integral"));
            if (gift && sales.getOrDefault(x.get("id"), 0) >= Integer.parseInt((String) x.get("store_num"))) return err("-1", "礼品已兑换完");
            if (u.integral < cost) return err("-1", "积分不足");
            if (gift && "1".equals(x.get("exchange_type")) && s(p, "zixun_address").trim().isEmpty()) return err("-1", "请填写收货地址");
            u.integral -= cost; if (gift) sales.merge(x.get("id"), 1, Integer::sum);
            u.points.add(obj("title", "兑换" + x.get("title"), "behavior", gift ? "12" : "11", "integral", "-" + cost, "time", now()));
            return ok(obj("finInt", String.valueOf(u.integral), "broInt", gift ? "" : x.get("time_limit")));
        }
        return err("-1", "兑换项目不存在");
    }
    Map<String, Object> signInfo(User u) {
        boolean perfect = !u.nickname.isEmpty() && !u.sex.isEmpty() && !u.birthday.isEmpty();
        String isDay = u.signDays.contains(today()) ? "1" : "0", month = new SimpleDateFormat("yyyy年MM月").format(new Date()), days = String.valueOf(u.signDays.size());
        Map<String, List<Object>> byMonth = new LinkedHashMap<>(); // newest month first, as the detail lists them
        for (int i = u.points.size() - 1; i >= 0; i--) {
            Map<String, Object> x = u.points.get(i); String t = (String) x.get("time"), m = t.substring(0, 4) + "年" + t.substring(5, 7) + "月";
            long secs; try { secs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime() / 1000; } catch (java.text.ParseException e) { throw new IllegalStateException(e); }
            // IntegralDetailBean: get_behavior the code (1 sign-in, 2 share, 10 course, 11 package, 12 gift) that signs the unsigned points, day in seconds
            byMonth.computeIfAbsent(m, k -> new ArrayList<>()).add(obj("convert_mark", x.get("title"), "get_behavior", x.get("behavior"), "integral",
                    ((String) x.get("integral")).substring(1), "day", String.valueOf(secs), "month", m));
        }
        List<Object> years = new ArrayList<>();
        byMonth.forEach((m, l) -> years.add(obj("month", m, "data", l)));
        String gain = String.valueOf(rule("sign_in"));
        // the shapes of SignInBean (sign), CalendarBean (calendar: integral_list of months) and IntegralDetailBean (allYearList)
        return obj("integral", String.valueOf(u.integral), "is_day", isDay, "app_customer_info_perfect", perfect ? "1" : "0", "gain_integral", gain, "signed_day", days,
                "today_time", String.valueOf(System.currentTimeMillis() / 1000), "month", month, "month_sign_day", days, "list", new ArrayList<>(u.points),
                "integral_list", arr(obj("info", obj("month", month, "integral", String.valueOf(u.integral), "signed_day", days, "is_day", isDay, "gain_integral", gain,
                        "month_integral", String.valueOf(u.integral), "month_sign_day", days), "list", monthDays(u))),
                // MyIntegralActivity colours the last 3 characters of each part and the number between 得 and 积
                "integral_rule", obj("sign_in", "签到一次+" + gain + "分，每天可签1次", "share", "分享一次+" + rule("share") + "分，每天不限次数",
                        "comment", "评论一次+" + rule("comment") + "分，优质评论更多", "recommend", "推荐好友注册获得" + rule("recommend") + "积分", "complete_info", "+" + rule("complete_info")),
                "allYearList", years, "sign_days", new ArrayList<>(u.signDays), "day_count", days);
    }
    /** The events of data/calendar.json on that day of each month, of the type (null: any) in CalendarDayBean's shape. */
    List<Object> events(int day, String type) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> e : list("calendar")) if (((Number) e.get("day")).intValue() == day && (type == null || type.equals(e.get("type")))) {
            Map<String, Object> o = new LinkedHashMap<>(e); o.remove("day"); o.putIfAbsent("city", ""); o.putIfAbsent("address", ""); o.putIfAbsent("hour", arr()); r.add(o);
        }
        return r;
    }
    /** This month's days for the calendar: week 1 Monday .. 7 Sunday, points on the days signed. */
    List<Object> monthDays(User u) {
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH), n = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        List<Object> r = new ArrayList<>();
        for (int d = 1; d <= n; d++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            int w = c.get(Calendar.DAY_OF_WEEK) - 1;
            r.add(obj("day", String.format("%02d", d), // two digits: the day list is looked up by month + day + 日, as "yyyy年MM月dd日"
                    "week", String.valueOf(w == 0 ? 7 : w), "integral", u.signDays.contains(f.format(c.getTime())) ? String.valueOf(rule("sign_in")) : "",
                    "is_today", d == today ? "1" : "0", "is_fashion_show", events(d, "3").isEmpty() ? "0" : "1", "is_exhibition", events(d, "2").isEmpty() ? "0" : "1",
                    "is_diexun_activity", events(d, "1").isEmpty() ? "0" : "1"));
        }
        return r;
    }
}
