/*
 * Stand-in for the app's server: its in-memory store. Tables of records (string fields named as the
 * app's models name them), seeded from stubs/server/seed.json; repetitive parts (suites, menus,
 * albums, revenue orders) are generated here from the templates in that file.
 */
package ca.ixraren.jiamenkou.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

final class Store {
    /** One record: field name to String, or to a List of records for nested lists. */
    static final class Rec extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }

        Rec with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                Object v = kv[i + 1];
                put((String) kv[i], v == null ? "" : v instanceof List || v instanceof Map ? v : v.toString());
            }
            return this;
        }

        Rec copy() {
            Rec r = new Rec();
            r.putAll(this);
            return r;
        }

        double d(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }

        @SuppressWarnings("unchecked")
        List<Rec> list(String k) {
            return (List<Rec>) computeIfAbsent(k, x -> new ArrayList<Rec>());
        }
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final Map<String, List<Rec>> tables = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Set<String> images = new HashSet<>();
    /** Identity codes by phone|module; phone|module pairs verified and not yet used. */
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    Rec config;
    double lon0, lat0;

    List<Rec> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    Rec get(String table, String id) {
        for (Rec r : t(table)) if (r.s("Id").equals(id)) return r;
        return null;
    }

    List<Rec> where(String table, Predicate<Rec> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    List<Rec> where(String table, String field, String value) {
        return where(table, r -> r.s(field).equals(value));
    }

    /** Appends a record with the next free Id. */
    Rec add(String table, Rec r) {
        int max = 0;
        for (Rec x : t(table)) try { max = Math.max(max, Integer.parseInt(x.s("Id"))); } catch (NumberFormatException e) { }
        Rec out = new Rec().with("Id", max + 1);
        out.putAll(r);
        out.put("Id", String.valueOf(max + 1));
        t(table).add(out);
        return out;
    }

    static String date(double daysFromNow) {
        return LocalDateTime.now().withNano(0).plusSeconds((long) (daysFromNow * 86400)).format(ISO);
    }

    static String now() { return date(0); }

    /** Rich text travels URL-encoded. */
    static String enc(String html) {
        return URLEncoder.encode(html, StandardCharsets.UTF_8);
    }

    /** Kilometres from (lon, lat) to the record's Long/Lati; unreadable coordinates count from the seed's centre. */
    double km(Rec m, String lon, String lat) {
        double x, y;
        try { x = Double.parseDouble(lon); y = Double.parseDouble(lat); } catch (NumberFormatException | NullPointerException e) { x = lon0; y = lat0; }
        double p1 = Math.toRadians(y), p2 = Math.toRadians(m.d("Lati"));
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(m.d("Long") - x) / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A stored upload, or a plain placeholder picture for an image path the seed names. */
    byte[] file(String path) throws IOException {
        if (uploads.containsKey(path)) return uploads.get(path);
        if (!images.contains(path)) return null;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int i = 0; i < 64; i++) for (int j = 0; j < 64; j++) img.setRGB(i, j, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- seeding ----

    /** Reads the seed file: the given path, else stubs/server/seed.json from the working directory or above the classes. */
    static Store load(String seedPath) throws IOException {
        Path p = seedPath != null ? Paths.get(seedPath) : null;
        if (p == null) {
            List<Path> tries = new ArrayList<>();
            tries.add(Paths.get("stubs/server/seed.json"));
            try {
                Path c = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (; c != null; c = c.getParent()) tries.add(c.resolve("stubs/server/seed.json"));
            } catch (Exception e) { }
            for (Path t : tries) if (Files.isRegularFile(t)) { p = t; break; }
        }
        if (p == null) throw new IOException("seed.json not found (pass its path)");
        Store s = new Store();
        s.seed(JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject());
        return s;
    }

    private static String str(JsonElement e) {
        String v = e.getAsString();
        return v.startsWith("@") ? date(Double.parseDouble(v.substring(1))) : v;
    }

    /** A record from a seed object: strings kept ("@N" = N days from now), nested arrays left out. */
    private static Rec rec(JsonObject o) {
        Rec r = new Rec();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonPrimitive()) r.put(e.getKey(), str(e.getValue()));
        return r;
    }

    private static List<JsonArray> rows(JsonObject s, String key) {
        List<JsonArray> l = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray(key)) l.add(e.getAsJsonArray());
        return l;
    }

    private String id(String table, int oneBased) {
        return t(table).get(oneBased - 1).s("Id");
    }

    private void seed(JsonObject s) {
        config = rec(s.getAsJsonObject("config"));
        lon0 = s.getAsJsonArray("center").get(0).getAsDouble();
        lat0 = s.getAsJsonArray("center").get(1).getAsDouble();
        Map<String, List<String>> subs = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("industries").entrySet())
            for (JsonElement n : e.getValue().getAsJsonArray())
                subs.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(add("industries",
                        new Rec().with("IndustryId", e.getKey(), "Name", n.getAsString(), "Level", 2)).s("Id"));
        for (JsonArray pv : rows(s, "areas")) {
            String pid = add("provinces", new Rec().with("ProvinceName", pv.get(0).getAsString())).s("Id");
            for (JsonElement ce : pv.get(1).getAsJsonArray()) {
                JsonArray c = ce.getAsJsonArray();
                String cid = add("cities", new Rec().with("ProvinceId", pid, "CityName", c.get(0).getAsString(), "Level", 2)).s("Id");
                for (JsonElement k : c.get(1).getAsJsonArray())
                    add("counties", new Rec().with("CityId", cid, "CountyName", k.getAsString(), "Level", 3));
            }
        }
        for (JsonArray l : rows(s, "levels"))
            add("levels", new Rec().with("LevelId", l.get(0).getAsString(), "LevelName", l.get(1).getAsString(), "Discount", l.get(2).getAsString()));
        JsonArray kw = s.getAsJsonArray("hotKeyWords");
        for (int i = 0; i < kw.size(); i++)
            add("keywords", new Rec().with("KeyWord", kw.get(i).getAsString(), "Count", (kw.size() - i) * 10, "IsTop", i < 3 ? "1" : "0"));

        for (JsonElement e : s.getAsJsonArray("users")) {
            Rec u = add("users", new Rec().with("Password", config.s("Password"), "Email", "", "PrivacyAccount", "1",
                    "PrivacyCell", "1", "PrivacyRcmd", "1", "UpdateTime", date(-100), "Identification", ""));
            u.putAll(rec(e.getAsJsonObject()));
            u.put("ImagePath", "img/u" + u.s("Id") + ".png");
        }
        seedMerchants(s, subs);

        for (JsonArray f : rows(s, "friends")) {
            String a = id("users", f.get(0).getAsInt()), b = id("users", f.get(1).getAsInt()), st = f.get(2).getAsString();
            add("friends", new Rec().with("UserId1", a, "UserId2", b, "Status", st));
            if (st.equals("1")) add("friends", new Rec().with("UserId1", b, "UserId2", a, "Status", st));
        }
        for (JsonArray f : rows(s, "follows"))
            add("follows", new Rec().with("UserId1", id("users", f.get(0).getAsInt()), "UserId2", id("users", f.get(1).getAsInt())));
        for (JsonArray f : rows(s, "memberships"))
            add("memberships", new Rec().with("UserId", id("users", f.get(0).getAsInt()), "MerchantId", id("merchants", f.get(1).getAsInt()),
                    "LevelId", f.get(2).getAsString(), "IsConcerned", f.get(3).getAsString(), "UpdateTime", date(-f.get(4).getAsInt()),
                    "IsNew", f.get(4).getAsInt() <= 7 ? "1" : "0", "Blocked", "0"));
        for (JsonArray f : rows(s, "groupAdmins"))
            add("groupAdmins", new Rec().with("MerchantId", id("merchants", f.get(0).getAsInt()), "UserId", id("users", f.get(1).getAsInt())));

        for (JsonElement e : s.getAsJsonArray("freshes")) {
            JsonObject o = e.getAsJsonObject();
            Rec f = add("freshes", new Rec().with("UserId", id("users", o.get("u").getAsInt()), "Content", o.get("Content").getAsString(),
                    "UpdateTime", date(-o.get("ago").getAsDouble())));
            for (int i = 1; i <= o.get("images").getAsInt(); i++) f.put("Image" + i, "img/f" + f.s("Id") + "_" + i + ".png");
            for (JsonElement r : o.getAsJsonArray("remarks")) {
                JsonArray a = r.getAsJsonArray();
                add("freshRemarks", new Rec().with("FreshId", f.s("Id"), "UserId1", id("users", a.get(0).getAsInt()),
                        "UserId2", id("users", a.get(1).getAsInt()), "Comment", a.get(2).getAsString(), "Flag", a.get(3).getAsString(),
                        "UpdateTime", date(-o.get("ago").getAsDouble() + 0.1)));
            }
        }
        for (JsonElement e : s.getAsJsonArray("bulletins")) {
            JsonObject o = e.getAsJsonObject();
            Rec b = add("bulletins", new Rec().with("MerchantId", id("merchants", o.get("m").getAsInt()), "Content", o.get("Content").getAsString(),
                    "UpdateTime", date(-o.get("ago").getAsDouble())));
            for (int i = 1; i <= o.get("images").getAsInt(); i++) b.put("Image" + i, "img/b" + b.s("Id") + "_" + i + ".png");
            for (JsonElement r : o.getAsJsonArray("remarks")) {
                JsonArray a = r.getAsJsonArray();
                add("bulletinRemarks", new Rec().with("BulletinId", b.s("Id"), "UserId1", id("users", a.get(0).getAsInt()),
                        "UserId2", b.s("MerchantId"), "Comment", a.get(2).getAsString(), "Flag", a.get(1).getAsString(),
                        "UpdateTime", date(-o.get("ago").getAsDouble() + 0.1)));
            }
        }
        for (JsonArray p : rows(s, "pushes")) {
            Rec m = t("merchants").get(p.get(0).getAsInt() - 1);
            add("pushes", new Rec().with("Industry", m.s("Industry"), "MerchantId", m.s("Id"),
                    "SuiteId", where("products", r -> r.s("MerchantId").equals(m.s("Id")) && r.s("IsSuite").equals("1")).get(0).s("Id"),
                    "Title", p.get(1).getAsString(), "Alert", p.get(2).getAsString(), "Content", enc(p.get(3).getAsString()),
                    "Category", m.s("Industry"), "Status", "1", "UpdateTime", date(-p.get(4).getAsInt())));
        }
        for (JsonArray o : rows(s, "orders"))
            newOrder(id("users", o.get(0).getAsInt()), id("merchants", o.get(1).getAsInt()), o.get(2).getAsString(), -o.get(3).getAsInt(), 1);
        for (JsonArray r : rows(s, "remarks")) {
            String reply = r.get(4).getAsString();
            int ago = r.get(5).getAsInt();
            Rec o = newOrder(id("users", r.get(0).getAsInt()), id("merchants", r.get(1).getAsInt()), "8", -ago - 1, 1);
            Rec rm = add("remarks", new Rec().with("UserId", o.s("UserId"), "MerchantId", o.s("MerchantId"), "OrderNo", o.s("OrderNo"),
                    "Score", r.get(2).getAsString(), "Comment", r.get(3).getAsString(), "UpdateTime", date(-ago),
                    "Comment1", "", "Response", reply, "Response1", ""));
            // the app reads a reply time (UpdateTime1) that is absent as "not replied yet"
            if (!reply.isEmpty()) rm.put("UpdateTime1", date(-ago + 1));
            rm.put("Image1", "img/r" + rm.s("Id") + "_1.png");
        }
        // the merchant account's takings: paid and consumed orders spread over the past year
        String acct = id("merchants", s.getAsJsonObject("merchantAccount").get("m").getAsInt());
        for (int i = 0, n = s.get("revenueOrders").getAsInt(); i < n; i++) {
            int ago = i < 3 ? 0 : i < 10 ? i - 3 : i < 20 ? (i - 10) * 3 : (i - 20) * 18;
            newOrder(t("users").get(i % t("users").size()).s("Id"), acct, "7", -ago - 0.01 * i, 1 + i % 3);
        }
        for (JsonElement e : s.getAsJsonArray("sharings")) {
            JsonObject o = e.getAsJsonObject();
            Rec sh = add("sharings", new Rec().with("MerchantId", id("merchants", o.get("m").getAsInt()), "UserId", id("users", o.get("u").getAsInt()),
                    "Title", o.get("Title").getAsString(), "Content", o.get("Content").getAsString(), "Alert", o.get("Alert").getAsString(),
                    "ShareTime", date(o.get("in").getAsInt()), "UpdateTime", date(-1)));
            for (JsonElement m : o.getAsJsonArray("members"))
                sh.list("Members").add(new Rec().with("UserId", id("users", m.getAsJsonArray().get(0).getAsInt()), "Answer", m.getAsJsonArray().get(1).getAsString()));
        }
        JsonArray fp = s.getAsJsonArray("firstPage");
        for (int i = 0; i < fp.size(); i++)
            add("firstPage", new Rec().with("MerchantId", id("merchants", fp.get(i).getAsInt()), "ThumbPath", "img/banner" + (i + 1) + ".png",
                    "OrigiPath", "img/banner" + (i + 1) + ".png"));
        for (List<Rec> tb : tables.values()) collectImages(tb);
    }

    private void seedMerchants(JsonObject s, Map<String, List<String>> subs) {
        List<String> counties = where("counties", "CityId", "1").stream().map(r -> r.s("Id")).collect(Collectors.toList());
        JsonArray rules = s.getAsJsonArray("rules"), envs = s.getAsJsonArray("environments");
        List<JsonArray> discounts = rows(s, "discounts");
        int i = 0;
        for (JsonArray a : rows(s, "merchants")) {
            String ind = a.get(0).getAsString(), nick = a.get(2).getAsString(), county = counties.get(i % counties.size());
            String addr = get("counties", county).s("CountyName") + a.get(8).getAsString();
            Rec m = add("merchants", new Rec().with("NickName", nick, "Password", "", "Contact", nick, "CellPhone", String.format("0222300%04d", i + 1),
                    "Email", "", "RegisterDate", date(-300 + i * 15), "Industry", ind, "SubIndustry", subs.get(ind).get(a.get(1).getAsInt()),
                    "Label", a.get(3).getAsString(), "Province", "1", "City", "1", "County", county, "Address", addr,
                    "Long", String.format("%.6f", lon0 + a.get(4).getAsDouble()), "Lati", String.format("%.6f", lat0 + a.get(5).getAsDouble()),
                    "GeoHash", "", "Status", "1", "PayStatus", "1", "OnlineStatus", "1", "UpdateTime", date(-i), "IsTop", a.get(7).getAsString(),
                    "Flag", "0", "Average", a.get(6).getAsString(), "IsHourly", ind.equals("3") ? "1" : "0", "BaseScore", String.valueOf(3.5 + (i % 4) * 0.5)));
            String mid = m.s("Id");
            m.with("MerchantName", "m" + mid, "ThumbLogoPath", "img/m" + mid + ".png", "LogoPath", "img/m" + mid + ".png",
                    "LicensePath", "img/m" + mid + "_licence.png", "GroupId", 100000 + Integer.parseInt(mid),
                    "Introduction", enc("<p><b>" + nick + "</b>：" + a.get(3).getAsString() + "</p><p>地址：" + addr + "</p>"));
            for (int k = 1; k <= 3; k++)
                m.list("Albums").add(new Rec().with("Id", k, "ThumbPath", "img/m" + mid + "_a" + k + ".png", "OrigiPath", "img/m" + mid + "_a" + k + ".png"));
            for (int k = 0; k < envs.size(); k++)
                m.list("Environment").add(new Rec().with("Description", nick + envs.get(k).getAsString(), "OrigiPath", "img/m" + mid + "_e" + k + ".png"));
            JsonArray d = discounts.get(i % discounts.size());
            add("discounts", new Rec().with("MerchantId", mid, "ActivityName", d.get(0).getAsString(), "Amount", d.get(1).getAsString(),
                    "Description", d.get(2).getAsString(), "OrigiPath", "img/d" + mid + ".png", "UpdateTime", date(-i)));
            int k = 0;
            for (JsonElement te : s.getAsJsonObject("suites").getAsJsonArray(ind)) {
                JsonObject tpl = te.getAsJsonObject();
                Rec p = add("products", rec(tpl));
                String pid = p.s("Id");
                p.with("MerchantId", mid, "ProductId", pid, "Description", enc("<p>" + p.s("ProductName") + "</p><p>" + nick + "</p>"),
                        "ThumbPath", "img/p" + pid + ".png", "OrigiPath", "img/p" + pid + ".png", "Expiration", date(90), "EffectTime", date(-10),
                        "IsRefund", "1", "IsOnlineStore", "1", "IsTop", k++ == 0 ? "1" : "0", "UpdateTime", date(-i), "IsSuite", "1", "RestaurantMenuId", "");
                for (int r = 0; r < 5; r++) p.put("Rule" + (r + 1), rules.get(r).getAsString());
                if (tpl.has("Itineraries")) {
                    JsonArray its = tpl.getAsJsonArray("Itineraries");
                    for (int no = 1; no <= its.size(); no++) {
                        JsonArray x = its.get(no - 1).getAsJsonArray();
                        p.list("Itineraries").add(new Rec().with("Id", pid + "0" + no, "SuiteId", pid, "No", no, "Name", x.get(0).getAsString(),
                                "Description", enc("<p>" + x.get(1).getAsString() + "</p>"), "IsBreakfast", x.get(2).getAsString(),
                                "IsLunch", x.get(3).getAsString(), "IsDinner", x.get(4).getAsString(), "Lodgment", no < its.size() ? "当地酒店" : ""));
                    }
                }
            }
            if (ind.equals("2")) {
                for (JsonArray mt : rows(s, "menu")) {
                    String menuId = add("menus", new Rec().with("MerchantId", mid, "MenuName", mt.get(0).getAsString(), "UpdateTime", date(-i))).s("Id");
                    for (JsonElement pe : mt.get(1).getAsJsonArray()) {
                        JsonArray x = pe.getAsJsonArray();
                        Rec p = add("products", new Rec().with("MerchantId", mid, "ProductName", x.get(0).getAsString(), "OriginalPrice", x.get(1).getAsString(),
                                "MemberPrice", x.get(2).getAsString(), "RestaurantMenuId", menuId, "IsSuite", "0", "IsTop", "0", "UpdateTime", date(-i)));
                        p.with("ProductId", p.s("Id"), "Description", enc("<p>" + p.s("ProductName") + "</p>"), "ThumbPath", "img/p" + p.s("Id") + ".png",
                                "OrigiPath", "img/p" + p.s("Id") + ".png");
                    }
                }
            }
            i++;
        }
        JsonObject acct = s.getAsJsonObject("merchantAccount");
        Rec m = t("merchants").get(acct.get("m").getAsInt() - 1);
        m.putAll(rec(acct));
        m.remove("m");
        m.put("Password", config.s("Password"));
    }

    /** An order of one suite of the merchant (count items), in the given status, dated days from now. */
    Rec newOrder(String userId, String merchantId, String status, double days, int count) {
        Rec u = get("users", userId), m = get("merchants", merchantId);
        Rec p = where("products", r -> r.s("MerchantId").equals(merchantId) && r.s("IsSuite").equals("1")).get(0);
        double price = p.d("MemberPrice") * count;
        Rec o = add("orders", new Rec().with("IndustryId", m.s("Industry"), "UserId", userId, "Contact", u.s("NickName"), "CellPhone", u.s("CellPhone"),
                "MerchantId", merchantId, "Arrived", "1", "ArrivedDate", date(days + 1).substring(0, 10), "ArrivedTime", "18:00", "TableNo", "",
                "Comment", "", "Immediate", "0", "PaymentId", "1", "CouponId", "", "OrigiPrice", money(p.d("OriginalPrice") * count),
                "DiscPrice", money(p.d("OriginalPrice") * count - price), "Amount", money(price), "OrderDate", date(days), "Status", status,
                "ConfirmDate", Integer.parseInt(status) >= 2 ? date(Math.min(days + 0.001, 0)) : ""));
        o.put("OrderNo", orderNo(o));
        o.list("OrderProducts").add(new Rec().with("ProductId", p.s("Id"), "Count", count, "ProductName", p.s("ProductName"), "Price", p.s("MemberPrice")));
        return o;
    }

    static String orderNo(Rec o) {
        return o.s("OrderDate").replaceAll("\\D", "").substring(2, 12) + String.format("%04d", Integer.parseInt(o.s("Id")));
    }

    static String money(double v) {
        return new java.math.BigDecimal(v).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private void collectImages(Collection<? extends Map<String, Object>> recs) {
        for (Map<String, Object> r : recs)
            for (Object v : r.values()) {
                if (v instanceof String && ((String) v).startsWith("img/")) images.add((String) v);
                else if (v instanceof List) {
                    @SuppressWarnings("unchecked") List<Rec> l = (List<Rec>) v;
                    collectImages(l);
                }
            }
    }
}
