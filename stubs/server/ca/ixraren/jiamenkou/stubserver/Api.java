/*
 * Stand-in for the app's server: its endpoints, grouped by family (merchant lists, merchant info,
 * suites, keyed lists, accounts, relations, posts, orders, outings). Each answers from the store and
 * the request; the envelope is added by StubServer. Field names are those of the app's models.
 */
package ca.ixraren.jiamenkou.stubserver;

import ca.ixraren.jiamenkou.stubserver.Store.Rec;
import ca.ixraren.jiamenkou.stubserver.StubServer.Fail;
import ca.ixraren.jiamenkou.stubserver.StubServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Api {
    /** A success whose Message is worth showing. */
    static final class Ok {
        final String message;
        final Object data;
        Ok(String message, Object data) { this.message = message; this.data = data; }
    }

    private static final String[] INDUSTRY = {"", "美域", "美食", "酒店", "零售", "休闲娱乐", "电影", "户外旅行", "生活服务"};
    /** Endpoint stem and industry of the merchant info and suite endpoints. */
    private static final String[][] KINDS = {{"Beauty", "1"}, {"Restaurant", "2"}, {"Hotel", "3"}, {"Retail", "4"},
            {"Amusement", "5"}, {"Film", "6"}, {"Outdoor", "7"}, {"Life", "8"}};

    private final Store db;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Random random = new Random();

    Api(Store db) {
        this.db = db;
        merchants();
        lists();
        accounts();
        relations();
        posts();
        orders();
        outings();
    }

    Object call(String name, Req r) {
        Function<Req, Object> h = routes.get(name);
        if (h == null) throw new Fail("no such endpoint: " + name);
        return h.apply(r);
    }

    private void on(String name, Function<Req, Object> h) { routes.put(name, h); }

    // ---- helpers ----

    static Map<String, Object> ds(List<?> l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ds", l);
        return m;
    }

    /** 1-based page of pageNum items; pageNum 0 or missing means all. */
    static <T> List<T> page(List<T> l, Req r) {
        int size = r.num("pageNum", 0), page = Math.max(1, r.num("page", 1));
        if (size <= 0) return l;
        int from = Math.min(l.size(), (page - 1) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static boolean flag(String v) { return "1".equals(v); }

    private static double number(String v, String what) {
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw new Fail(what + "不正确"); }
    }

    private static Comparator<Rec> newest(String field) {
        // the later record first among those of the same time
        return Comparator.comparing((Rec x) -> x.s(field)).thenComparing(x -> x.s("Id").length()).thenComparing(x -> x.s("Id")).reversed();
    }

    private Rec user(String idOrName) {
        Rec u = db.get("users", idOrName);
        if (u == null) u = db.t("users").stream().filter(x -> x.s("UserName").equals(idOrName)).findFirst().orElse(null);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private Rec merchant(String id) {
        Rec m = db.get("merchants", id);
        if (m == null) throw new Fail("商家不存在");
        return m;
    }

    private Rec one(String table, String id, String what) {
        Rec x = db.get(table, id);
        if (x == null) throw new Fail(what + "不存在");
        return x;
    }

    private List<Rec> members(String merchantId) {
        return db.where("memberships", x -> x.s("MerchantId").equals(merchantId) && flag(x.s("IsConcerned")) && !flag(x.s("Blocked")));
    }

    private String score(Rec m) {
        List<Rec> rs = db.where("remarks", "MerchantId", m.s("Id"));
        double sc = rs.isEmpty() ? m.d("BaseScore") : rs.stream().mapToDouble(x -> x.d("Score")).average().orElse(0);
        return String.format("%.1f", sc);
    }

    private static String km(double km) { return String.format("%.2f", km); }

    /** A merchant as the lists show it (MerchantsShopModel). */
    private Rec shop(Rec m, Req r) {
        Rec v = m.copy();
        v.remove("Password");
        v.remove("Albums");
        v.remove("Environment");
        v.remove("BaseScore");
        String fans = String.valueOf(members(m.s("Id")).size());
        return v.with("FanNum", fans, "FanMum", fans, "Score", score(m), "Intruduction", m.s("Introduction"), "IsHot", m.s("IsTop"),
                "Distance", km(db.km(m, r.p("longitude"), r.p("latitude"))));
    }

    /** A merchant with its albums and environment photos (MerchantModel / FiveInfoModel). */
    private Rec info(Rec m, Req r) {
        return shop(m, r).with("Albums", m.list("Albums"), "Environment", m.list("Environment"));
    }

    private Rec level(String userId, String merchantId) {
        Rec ms = db.where("memberships", x -> x.s("UserId").equals(userId) && x.s("MerchantId").equals(merchantId)).stream().findFirst().orElse(null);
        String lv = ms == null ? "1" : ms.s("LevelId");
        Rec l = db.where("levels", "LevelId", lv).get(0);
        return new Rec().with("IsConcerned", ms == null || flag(ms.s("Blocked")) ? "0" : ms.s("IsConcerned"),
                "LevelId", lv, "LevelName", l.s("LevelName"), "Discount", l.s("Discount"));
    }

    private static int age(Rec u) {
        try { return LocalDate.now().getYear() - Integer.parseInt(u.s("BirthDay").substring(0, 4)); } catch (RuntimeException e) { return 0; }
    }

    private List<Rec> freshesOf(String userId) {
        List<Rec> l = db.where("freshes", "UserId", userId);
        l.sort(newest("UpdateTime"));
        return l;
    }

    /** How the user me stands to u: 0 none, 1 following, 2 friends, 3 blacklisted. */
    private String relation(Rec me, Rec u) {
        if (me == null) return "0";
        for (Rec f : db.where("friends", x -> x.s("UserId1").equals(me.s("Id")) && x.s("UserId2").equals(u.s("Id"))))
            return f.s("Status").equals("2") ? "3" : "2";
        return following(me.s("Id"), u.s("Id")) ? "1" : "0";
    }

    private boolean following(String a, String b) {
        return !db.where("follows", x -> x.s("UserId1").equals(a) && x.s("UserId2").equals(b)).isEmpty();
    }

    /** A user as others see one (FriendsModel). */
    private Rec card(Rec u, Rec me) {
        List<Rec> fr = freshesOf(u.s("Id"));
        return new Rec().with("Id", u.s("Id"), "UserName", u.s("UserName"), "NickName", u.s("NickName"), "Nickname", u.s("NickName"),
                "ImagePath", u.s("ImagePath"), "Sex", u.s("Sex"), "Birthday", u.s("BirthDay"), "Age", age(u), "Region", u.s("Region"),
                "Hobby", u.s("Hobby"), "Signature", u.s("Signature"), "FreshCount", fr.size(),
                "FreshContent", fr.isEmpty() ? "" : fr.get(0).s("Content"), "Relation", relation(me, u));
    }

    private List<Rec> cards(List<String> ids, Rec me) {
        List<Rec> l = new ArrayList<>();
        for (String id : ids) if (db.get("users", id) != null) l.add(card(db.get("users", id), me));
        return l;
    }

    private Rec fan(Rec ms) {
        Rec u = db.get("users", ms.s("UserId"));
        return new Rec().with("UserName", u.s("UserName"), "NickName", u.s("NickName"), "ImagePath", u.s("ImagePath"), "IsNew", ms.s("IsNew"));
    }

    private void images(Rec post, Req r) {
        List<String> l = r.images();
        for (int i = 0; i < l.size() && i < 9; i++) post.put("Image" + (i + 1), l.get(i));
    }

    /** A user's post with its remarks (FriendFreshModel). */
    private Rec freshView(Rec f) {
        Rec u = db.get("users", f.s("UserId"));
        Rec v = f.copy().with("UserName", u.s("UserName"), "NickName", u.s("NickName"), "Nickname", u.s("NickName"), "ImagePath", u.s("ImagePath"),
                "Sex", u.s("Sex"), "Age", age(u), "Birthday", u.s("BirthDay"), "Score", "0", "Distance", "0", "MerchantId", "", "ThumbLogoPath", "");
        List<Rec> rs = new ArrayList<>();
        for (Rec x : db.where("freshRemarks", "FreshId", f.s("Id"))) {
            Rec a = db.get("users", x.s("UserId1")), b = db.get("users", x.s("UserId2"));
            rs.add(x.copy().with("UserName1", a.s("UserName"), "Nickname1", a.s("NickName"), "UserName2", b == null ? "" : b.s("UserName"),
                    "Nickname2", b == null ? "" : b.s("NickName")));
        }
        return v.with("FreshRemarks", rs, "BulletinRemarks", new ArrayList<Rec>());
    }

    /** A merchant's bulletin with its remarks (FriendFreshModel). */
    private Rec bulletinView(Rec b, Req r) {
        Rec m = db.get("merchants", b.s("MerchantId"));
        Rec v = b.copy().with("UserId", "", "UserName", m.s("MerchantName"), "NickName", m.s("NickName"), "Nickname", m.s("NickName"),
                "ImagePath", m.s("LogoPath"), "ThumbLogoPath", m.s("ThumbLogoPath"), "Score", score(m),
                "Distance", km(db.km(m, r.p("longitude"), r.p("latitude"))));
        List<Rec> rs = new ArrayList<>();
        for (Rec x : db.where("bulletinRemarks", "BulletinId", b.s("Id"))) {
            Rec a = db.get("users", x.s("UserId1"));
            String n2 = x.s("Flag").equals("0") ? m.s("NickName") : db.get("users", x.s("UserId2")) == null ? "" : db.get("users", x.s("UserId2")).s("NickName");
            rs.add(x.copy().with("UserName1", a.s("NickName"), "Nickname1", a.s("NickName"), "UserName2", n2, "Nickname2", n2));
        }
        return v.with("FreshRemarks", new ArrayList<Rec>(), "BulletinRemarks", rs);
    }

    // ---- A-D: merchants, their info and suites ----

    private Object shops(Req r, Predicate<Rec> filter, Comparator<Rec> order) {
        List<Rec> l = db.t("merchants").stream().filter(filter).map(m -> shop(m, r)).collect(Collectors.toList());
        Comparator<Rec> byKm = Comparator.comparingDouble(x -> x.d("Distance"));
        l.sort((order == null ? byKm : order.thenComparing(byKm)).thenComparing(x -> Integer.parseInt(x.s("Id"))));
        l = page(l, r);
        for (int i = 0; i < l.size(); i++) l.get(i).put("RowId", String.valueOf(i + 1));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Merchants", l);
        return out;
    }

    /** orderBy: 1 top first, 2 best score, 3 most fans, 4 lowest average, 5 highest average; else nearest. */
    private static Comparator<Rec> order(String by) {
        switch (by) {
            case "1": return Comparator.comparing((Rec x) -> x.s("IsTop")).reversed();
            case "2": return Comparator.comparingDouble((Rec x) -> x.d("Score")).reversed();
            case "3": return Comparator.comparingDouble((Rec x) -> x.d("FanNum")).reversed();
            case "4": return Comparator.comparingDouble(x -> x.d("Average"));
            case "5": return Comparator.comparingDouble((Rec x) -> x.d("Average")).reversed();
            default: return null;
        }
    }

    private static boolean any(String v) { return v.isEmpty() || v.equals("0"); }

    private Rec ofKind(String id, String industry) {
        Rec m = merchant(id);
        if (!m.s("Industry").equals(industry)) throw new Fail("商家不属于" + INDUSTRY[Integer.parseInt(industry)]);
        return m;
    }

    private List<Rec> suites(String merchantId) {
        List<Rec> l = db.where("products", x -> x.s("MerchantId").equals(merchantId) && flag(x.s("IsSuite")));
        l.sort(Comparator.comparing((Rec x) -> x.s("IsTop")).reversed());
        return l;
    }

    private Rec suite(String id, String industry) {
        Rec p = one("products", id, "套餐");
        ofKind(p.s("MerchantId"), industry);
        return p;
    }

    private void merchants() {
        on("GetMerchantList", r -> shops(r, m -> any(r.p("category")) || m.s("Industry").equals(r.p("category")), null));
        on("GetLatestMerchantList", r -> shops(r, m -> any(r.p("category")) || m.s("Industry").equals(r.p("category")), newest("RegisterDate")));
        on("GetHotelList", r -> shops(r, m -> m.s("Industry").equals("3"), order(r.p("sortBy"))));
        on("SearchMerchants", r -> {
            String k = r.p("keyWord").trim();
            return shops(r, m -> {
                Rec sub = db.get("industries", m.s("SubIndustry"));
                String text = m.s("NickName") + " " + m.s("Label") + " " + m.s("Address") + " " + INDUSTRY[Integer.parseInt(m.s("Industry"))]
                        + " " + (sub == null ? "" : sub.s("Name"));
                return !k.isEmpty() && text.contains(k);
            }, null);
        });
        on("GetMerchantListByFilter", r -> {
            String ind = r.p("industry"), sub = r.p("subIndustry"), dist = r.p("distance");
            double max = dist.isEmpty() ? Double.MAX_VALUE : number(dist, "距离");
            return shops(r, m -> (any(ind) || m.s("Industry").equals(ind)) && (any(sub) || m.s("SubIndustry").equals(sub))
                    && db.km(m, r.p("longitude"), r.p("latitude")) <= max, order(r.p("orderBy")));
        });
        on("GetMerchantByGroupId", r -> info(db.t("merchants").stream().filter(m -> m.s("GroupId").equals(r.p("groupId"))).findFirst()
                .orElseThrow(() -> new Fail("群组不存在")), r));
        for (String[] k : KINDS) {
            String stem = k[0], ind = k[1];
            on("Get" + stem + "Info", r -> info(ofKind(r.need("merchantId"), ind), r));
            String list = stem.equals("Restaurant") ? "GetRestaurantSuites" : "Get" + stem + "SuiteList";
            on(list, r -> {
                List<Rec> l = page(suites(ofKind(r.need("merchantId"), ind).s("Id")), r);
                return stem.equals("Outdoor") ? l : ds(l);
            });
            on(stem.equals("Restaurant") ? "GetRestaurantSuite" : "Get" + stem + "SuiteInfo",
                    r -> suite(r.need("restaurantSuiteId", "suiteId"), ind));
        }
        on("GetOutdoorItineraryList", r -> ds(page(suite(r.need("suiteId"), "7").list("Itineraries"), r)));
        on("GetRestaurantMenuTypes", r -> {
            String mid = ofKind(r.need("merchantId"), "2").s("Id");
            List<Rec> l = new ArrayList<>();
            for (Rec t : db.where("menus", "MerchantId", mid))
                l.add(t.copy().with("Products", db.where("products", "RestaurantMenuId", t.s("Id"))));
            return page(l, r);
        });
        on("GetRestaurantProducts", r -> ds(page(db.where("products", x -> x.s("MerchantId").equals(ofKind(r.need("merchantId"), "2").s("Id"))
                && !flag(x.s("IsSuite"))), r)));
        on("GetLastActivity", r -> {
            List<Rec> l = db.where("discounts", "MerchantId", merchant(r.need("merchantId")).s("Id"));
            l.sort(newest("UpdateTime"));
            return l.isEmpty() ? new Rec() : new Rec().with("ActivityName", l.get(0).s("ActivityName"), "Amount", l.get(0).s("Amount"));
        });
        on("GetSuiteDiscountList", r -> {
            Rec m = merchant(r.need("merchantId"));
            boolean ok = r.p("category").isEmpty() || r.p("category").equals(m.s("Industry"));
            return ds(ok ? db.where("discounts", "MerchantId", m.s("Id")) : new ArrayList<Rec>());
        });
        on("GetMemberLevel", r -> level(user(r.need("userId")).s("Id"), merchant(r.need("merchantId")).s("Id")));
    }

    // ---- E: keyed lists ----

    private void lists() {
        on("GetProvinces", r -> ds(page(db.t("provinces"), r)));
        on("GetCities", r -> ds(page(db.where("cities", "ProvinceId", r.p("provinceId")), r)));
        on("GetCounties", r -> ds(page(db.where("counties", "CityId", r.p("cityId")), r)));
        on("GetAllSubIndustyList", r -> ds(any(r.p("industryId")) ? db.t("industries") : db.where("industries", "IndustryId", r.p("industryId"))));
        on("GetHotKeyWords", r -> {
            List<Rec> l = new ArrayList<>(db.t("keywords"));
            l.sort(Comparator.comparing((Rec x) -> x.s("IsTop")).thenComparingDouble(x -> x.d("Count")).reversed());
            return ds(l);
        });
        on("GetFirtPageImages", r -> ds(db.t("firstPage")));
        on("CheckUpdate", r -> new Rec().with("Version", db.config.s("Version"), "PackagePath", db.config.s("PackagePath")));
        on("GetContactInfo", r -> db.config.s("Contact"));
        on("GetRemarkList", r -> {
            List<Rec> l = db.where("remarks", "MerchantId", merchant(r.need("merchantId")).s("Id"));
            l.sort(newest("UpdateTime"));
            List<Rec> out = new ArrayList<>();
            for (Rec x : page(l, r)) {
                Rec u = db.get("users", x.s("UserId")), lv = level(x.s("UserId"), x.s("MerchantId"));
                Rec o = db.where("orders", "OrderNo", x.s("OrderNo")).stream().findFirst().orElse(new Rec());
                out.add(x.copy().with("UserName", u.s("UserName"), "NickName", u.s("NickName"), "ImagePath", u.s("ImagePath"),
                        "LevelName", lv.s("LevelName"), "Discount", lv.s("Discount"), "OrderDate", o.s("OrderDate"), "Amount", o.s("Amount")));
            }
            return ds(out);
        });
        on("GetOneMerchantPushMessages", r -> ds(pushes(db.where("pushes", "MerchantId", merchant(r.need("merchantId")).s("Id")))));
        on("GetAllMerchantPushMessages", r -> ds(pushes(db.t("pushes"))));
        on("GetOnePushMessage", r -> db.where("pushes", x -> x.s("MerchantId").equals(r.p("merchantId")) && x.s("SuiteId").equals(r.p("suiteId")))
                .stream().max(Comparator.comparing((Rec x) -> x.s("UpdateTime"))).orElseThrow(() -> new Fail("消息不存在")).s("Content"));
    }

    private List<Rec> pushes(List<Rec> l) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : l) {
            Rec m = db.get("merchants", p.s("MerchantId")), s = db.get("products", p.s("SuiteId"));
            // the lists give the message as plain text; GetOnePushMessage gives it encoded, as stored
            out.add(p.copy().with("Content", URLDecoder.decode(p.s("Content"), StandardCharsets.UTF_8).replaceAll("<[^>]*>", ""),
                    "NickName", m.s("NickName"), "LogoPath", m.s("LogoPath"), "ThumbLogoPath", m.s("ThumbLogoPath"),
                    "ThumbPath", s == null ? "" : s.s("ThumbPath"), "OrigiPath", s == null ? "" : s.s("OrigiPath"), "Score", score(m),
                    "FanNum", members(m.s("Id")).size()));
        }
        out.sort(newest("UpdateTime"));
        return out;
    }

    // ---- I: accounts ----

    private String phone(Req r) { return r.need("cellphone", "cellPhone"); }

    private boolean phoneTaken(String phone) { return !db.where("users", "CellPhone", phone).isEmpty(); }

    private void useVerified(String phone, String module) {
        if (!db.verified.remove(phone + "|" + module)) throw new Fail("请先验证手机号");
    }

    private void accounts() {
        on("Login", r -> {
            String acc = r.need("account"), pw = r.p("password");
            Rec u = db.t("users").stream().filter(x -> acc.equals(x.s("UserName")) || acc.equals(x.s("CellPhone"))).findFirst().orElse(null);
            Rec m = db.t("merchants").stream().filter(x -> !x.s("Password").isEmpty() && (acc.equals(x.s("MerchantName")) || acc.equals(x.s("CellPhone"))))
                    .findFirst().orElse(null);
            if (u == null && m == null) throw new Fail("账号不存在");
            if (u != null && u.s("Password").equals(pw)) {
                Rec obj = u.copy();
                obj.remove("Identification");
                List<Rec> fr = freshesOf(u.s("Id"));
                obj.with("Age", age(u), "FreshCount", fr.size(), "FreshContent", fr.isEmpty() ? "" : fr.get(0).s("Content"));
                return new Rec().with("Type", "U", "Obj", obj);
            }
            if (m != null && m.s("Password").equals(pw)) return new Rec().with("Type", "M", "Obj", info(m, r).with("Password", m.s("Password")));
            throw new Fail("密码错误");
        });
        on("GetIdentityCode", r -> {
            String phone = phone(r), module = r.need("moduleCode");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            if (module.equals("0002") && phoneTaken(phone)) throw new Fail("该手机号已注册");
            if (module.equals("0000") && !phoneTaken(phone)) throw new Fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            db.codes.put(phone + "|" + module, code);
            // The code only goes to this process's console, so no text message reaches the phone,
            // unlike a real SMS verification service, which sends it to the number; a tester reads
            // it from the log and passes it to VerifyIdentityCode with the same phone and module
            // code.
            System.out.println("[SMS stand-in] to " + phone + " (module " + module + "): 验证码 " + code);
            return new Ok("验证码已发送", "验证码已发送");
        });
        on("VerifyIdentityCode", r -> {
            String key = phone(r) + "|" + r.need("moduleCode");
            if (!r.need("code").equals(db.codes.get(key))) throw new Fail("验证码不正确");
            db.codes.remove(key);
            db.verified.add(key);
            return "验证成功";
        });
        on("Register", r -> {
            String name = r.need("userName"), phone = phone(r), pw = r.need("password");
            if (db.t("users").stream().anyMatch(x -> x.s("UserName").equals(name))) throw new Fail("用户名已存在");
            if (phoneTaken(phone)) throw new Fail("该手机号已注册");
            useVerified(phone, "0002");
            String birthday = r.p("birthday");
            Rec u = db.add("users", new Rec().with("UserName", name, "CellPhone", phone, "NickName", r.p("nickName", "nickname").isEmpty() ? name
                    : r.p("nickName", "nickname"), "Password", pw, "Sex", r.p("sex"), "BirthDay", birthday.isEmpty() || birthday.contains("T") ? birthday
                    : birthday + "T00:00:00", "Email", r.p("email"), "ImagePath", r.p("imagePath"), "PrivacyAccount", "1", "PrivacyCell", "1",
                    "PrivacyRcmd", "1", "UpdateTime", Store.now(), "Region", "", "Hobby", "", "Signature", "", "Identification", ""));
            return u.s("Id");
        });
        on("ResetPassword", r -> {
            String phone = phone(r);
            Rec u = db.where("users", "CellPhone", phone).stream().findFirst().orElseThrow(() -> new Fail("该手机号未注册"));
            useVerified(phone, "0000");
            u.put("Password", r.need("password"));
            return "密码已重置";
        });
        on("UpdatePassword", r -> {
            Rec u = user(r.need("userId"));
            if (!u.s("Password").equals(r.p("oldPassword"))) throw new Fail("原密码不正确");
            u.put("Password", r.need("newPassword"));
            return "密码已修改";
        });
        on("UpdateCellphone", r -> {
            Rec u = user(r.need("userId"));
            String phone = r.need("newCellphone");
            if (phoneTaken(phone)) throw new Fail("该手机号已被绑定");
            useVerified(phone, "0001");
            u.put("CellPhone", phone);
            return phone;
        });
        on("UpdateEmail", r -> {
            String mail = r.need("newEmail");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("邮箱格式不正确");
            user(r.need("userId")).put("Email", mail);
            return mail;
        });
        on("SetPrivacy", r -> {
            user(r.need("userId")).with("PrivacyAccount", r.p("searchAccount"), "PrivacyCell", r.p("searchCellphone"), "PrivacyRcmd", r.p("searchRecmd"));
            return "设置成功";
        });
        on("UpateUserInfo", r -> {
            Rec u = user(r.need("userId"));
            String[][] map = {{"nickname", "NickName"}, {"nickName", "NickName"}, {"sex", "Sex"}, {"region", "Region"}, {"birthday", "BirthDay"},
                    {"hobby", "Hobby"}, {"signature", "Signature"}, {"imagePath", "ImagePath"}};
            for (String[] f : map) if (!r.p(f[0]).isEmpty()) u.put(f[1], r.p(f[0]));
            u.put("UpdateTime", Store.now());
            return "修改成功";
        });
        on("AddIdentification", r -> {
            user(r.need("userId")).put("Identification", r.p("identification"));
            return r.p("identification");
        });
        on("SendAdvice", r -> {
            db.add("advices", new Rec().with("UserId", r.p("userId"), "Advice", r.need("advice"), "UpdateTime", Store.now()));
            return "感谢您的反馈";
        });
        on("GetUserImage", r -> user(r.need("userName")).s("ImagePath"));
        on("GetGroupImage", r -> db.t("merchants").stream().filter(m -> m.s("GroupId").equals(r.p("groupId"))).findFirst()
                .orElseThrow(() -> new Fail("群组不存在")).s("LogoPath"));
    }

    // ---- J: relations ----

    private List<String> col(List<Rec> l, String field) {
        return l.stream().map(x -> x.s(field)).collect(Collectors.toList());
    }

    private boolean searchable(Rec u, String k) {
        return (k.equals(u.s("UserName")) && !u.s("PrivacyAccount").equals("0")) || (k.equals(u.s("CellPhone")) && !u.s("PrivacyCell").equals("0"));
    }

    private Rec friendRow(String a, String b) {
        return db.where("friends", x -> x.s("UserId1").equals(a) && x.s("UserId2").equals(b)).stream().findFirst().orElse(null);
    }

    private List<String> names(Req r) {
        List<String> l = new ArrayList<>();
        Matcher mt = Pattern.compile("'([^']*)'").matcher(r.need("userNames"));
        while (mt.find()) l.add(user(mt.group(1)).s("Id"));
        if (l.isEmpty()) throw new Fail("未选择用户");
        return l;
    }

    private void relations() {
        on("GetFriendList", r -> {
            Rec me = user(r.need("userId"));
            return ds(cards(col(db.where("friends", x -> x.s("UserId1").equals(me.s("Id")) && x.s("Status").equals("1")), "UserId2"), me));
        });
        on("GetFanList", r -> {
            Rec me = user(r.need("userId"));
            return ds(cards(col(db.where("follows", "UserId2", me.s("Id")), "UserId1"), me));
        });
        on("GetIdolList", r -> {
            Rec me = user(r.need("userId"));
            return ds(cards(col(db.where("follows", "UserId1", me.s("Id")), "UserId2"), me));
        });
        on("GetMerchantFanList", r -> ds(cards(col(members(merchant(r.need("merchantId")).s("Id")), "UserId"), null)));
        on("SearchFriendList", r -> {
            String k = r.need("keyWord");
            return ds(db.t("users").stream().filter(u -> searchable(u, k) || u.s("NickName").contains(k)).map(u -> card(u, null))
                    .collect(Collectors.toList()));
        });
        on("SearchFriendInfo", r -> {
            String k = r.need("keyWord");
            return card(db.t("users").stream().filter(u -> searchable(u, k)).findFirst().orElseThrow(() -> new Fail("未找到该用户")), null);
        });
        on("GetFriendInfo", r -> card(user(r.need("userId")), db.get("users", r.p("myId"))));
        on("GetFriendInfoByUserName", r -> {
            Rec me;
            try { me = user(r.p("myName")); } catch (Fail f) { me = null; }
            return card(user(r.need("friendName")), me);
        });
        on("AddFriend", r -> {
            String a = user(r.need("myName")).s("Id"), b = user(r.need("friendName")).s("Id");
            if (a.equals(b)) throw new Fail("不能添加自己");
            for (String[] p : new String[][]{{a, b}, {b, a}}) {
                Rec f = friendRow(p[0], p[1]);
                if (f == null) db.add("friends", new Rec().with("UserId1", p[0], "UserId2", p[1], "Status", "1"));
                else f.put("Status", "1");
            }
            return "添加成功";
        });
        on("UpdateFriend", r -> {
            Rec f = friendRow(user(r.need("userId1")).s("Id"), user(r.need("userId2")).s("Id"));
            if (f == null) throw new Fail("双方未互加好友");
            f.put("Status", r.need("status"));
            return f.s("Status");
        });
        on("AddFriendConcern", r -> {
            String a = user(r.need("userId1")).s("Id"), b = user(r.need("userId2")).s("Id");
            if (a.equals(b)) throw new Fail("不能关注自己");
            if (!following(a, b)) db.add("follows", new Rec().with("UserId1", a, "UserId2", b));
            return "关注成功";
        });
        on("UpdateFriendConcern", r -> {
            String a = user(r.need("userId1")).s("Id"), b = user(r.need("userId2")).s("Id");
            if (flag(r.p("concern"))) {
                if (!following(a, b) && !a.equals(b)) db.add("follows", new Rec().with("UserId1", a, "UserId2", b));
            } else {
                db.t("follows").removeIf(x -> x.s("UserId1").equals(a) && x.s("UserId2").equals(b));
            }
            return r.p("concern");
        });
        on("AddMerchantConcern", r -> concern(r, "1"));
        on("UpdateMerchantConcern", r -> concern(r, r.need("concern")));
        on("GetConcernedMerchantList", r -> {
            String uid = user(r.need("userId")).s("Id");
            List<Rec> out = new ArrayList<>();
            for (Rec ms : db.where("memberships", x -> x.s("UserId").equals(uid) && flag(x.s("IsConcerned")) && !flag(x.s("Blocked")))) {
                Rec m = db.get("merchants", ms.s("MerchantId"));
                out.add(new Rec().with("MerchantId", m.s("Id"), "LevelId", ms.s("LevelId"), "Industry", m.s("Industry"), "NickName", m.s("NickName"),
                        "LogoPath", m.s("LogoPath"), "ThumbLogoPath", m.s("ThumbLogoPath"), "FanNum", members(m.s("Id")).size(), "GroupId", m.s("GroupId")));
            }
            return ds(out);
        });
        on("GetMemberShipList", r -> {
            String uid = user(r.need("userId")).s("Id");
            List<Rec> out = new ArrayList<>();
            for (Rec ms : db.where("memberships", x -> x.s("UserId").equals(uid) && !flag(x.s("Blocked")))) {
                Rec m = db.get("merchants", ms.s("MerchantId")), lv = level(uid, m.s("Id"));
                Rec card = ms.copy().with("Discount", lv.s("Discount"), "LevelName", lv.s("LevelName"),
                        "Description", lv.s("Discount").equals("0") ? lv.s("LevelName") : lv.s("LevelName") + "享" + lv.s("Discount") + "折",
                        "NickName", m.s("NickName"), "LogoPath", m.s("LogoPath"), "ThumbLogoPath", m.s("ThumbLogoPath"), "Address", m.s("Address"),
                        "FanNum", members(m.s("Id")).size());
                if (lv.s("Discount").equals("0")) card.remove("Discount"); // a level without a discount gives none
                out.add(card);
            }
            return ds(out);
        });
        on("GetGroupAllMembers", r -> {
            String mid = merchant(r.need("merchantId")).s("Id");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("MerchantId", Integer.parseInt(mid));
            List<String> admins = col(db.where("groupAdmins", "MerchantId", mid), "UserId");
            out.put("AdminList", members(mid).stream().filter(x -> admins.contains(x.s("UserId"))).map(this::fan).collect(Collectors.toList()));
            String[][] lists = {{"DiamendFanList", "4"}, {"GoldFanList", "3"}, {"SilverFanList", "2"}, {"NormalFanList", "1"}};
            for (String[] l : lists)
                out.put(l[0], members(mid).stream().filter(x -> x.s("LevelId").equals(l[1])).map(this::fan).collect(Collectors.toList()));
            return out;
        });
        on("AddGroupAdmin", r -> {
            String mid = merchant(r.need("merchantId")).s("Id");
            for (String uid : names(r)) {
                if (members(mid).stream().noneMatch(x -> x.s("UserId").equals(uid))) throw new Fail("只能设置本店粉丝为管理员");
                if (db.where("groupAdmins", x -> x.s("MerchantId").equals(mid) && x.s("UserId").equals(uid)).isEmpty())
                    db.add("groupAdmins", new Rec().with("MerchantId", mid, "UserId", uid));
            }
            return "设置成功";
        });
        on("DeleteGroupAdmin", r -> {
            String mid = merchant(r.need("merchantId")).s("Id");
            List<String> ids = names(r);
            db.t("groupAdmins").removeIf(x -> x.s("MerchantId").equals(mid) && ids.contains(x.s("UserId")));
            return "删除成功";
        });
        on("DeleteGroupMember", r -> {
            String mid = merchant(r.need("merchantId")).s("Id");
            List<String> ids = names(r);
            db.t("groupAdmins").removeIf(x -> x.s("MerchantId").equals(mid) && ids.contains(x.s("UserId")));
            for (Rec ms : db.where("memberships", x -> x.s("MerchantId").equals(mid) && ids.contains(x.s("UserId"))))
                ms.with("IsConcerned", "0", "Blocked", "1");
            return "已移出";
        });
    }

    private Object concern(Req r, String on) {
        String uid = user(r.need("userId")).s("Id"), mid = merchant(r.need("merchantId")).s("Id");
        Rec ms = db.where("memberships", x -> x.s("UserId").equals(uid) && x.s("MerchantId").equals(mid)).stream().findFirst().orElse(null);
        if (ms != null && flag(ms.s("Blocked")) && flag(on)) throw new Fail("您已被商家移出粉丝群");
        if (ms == null) ms = db.add("memberships", new Rec().with("UserId", uid, "MerchantId", mid, "LevelId", "1", "IsNew", "1", "Blocked", "0"));
        ms.with("IsConcerned", on, "UpdateTime", Store.now());
        return on;
    }

    // ---- K: posts, bulletins, uploads, reviews ----

    private Object freshes(Req r, Predicate<Rec> p) {
        List<Rec> l = db.where("freshes", p);
        l.sort(newest("UpdateTime"));
        return page(l, r).stream().map(this::freshView).collect(Collectors.toList());
    }

    private Object bulletins(Req r, Predicate<Rec> p, Comparator<Rec> order) {
        List<Rec> l = db.where("bulletins", p).stream().map(b -> bulletinView(b, r)).collect(Collectors.toList());
        l.sort(order == null ? newest("UpdateTime") : order);
        return page(l, r);
    }

    private void posts() {
        on("PostFile", r -> {
            byte[] file = r.files.get("a");
            if (file == null || file.length == 0) throw new Fail("没有文件");
            String name = r.p("name", "a.filename").replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "upload/" + r.p("category").replaceAll("\\W", "") + "/" + System.currentTimeMillis() + "_" + db.uploads.size() + "_" + name;
            db.uploads.put(path, file);
            return path;
        });
        on("AddFresh", r -> {
            Rec f = db.add("freshes", new Rec().with("UserId", user(r.need("userId")).s("Id"), "Content", r.p("content"), "UpdateTime", Store.now()));
            images(f, r);
            if (f.s("Content").isEmpty() && f.s("Image1").isEmpty()) {
                db.t("freshes").remove(f);
                throw new Fail("内容不能为空");
            }
            return f.s("Id");
        });
        on("AddBulletin", r -> {
            Rec b = db.add("bulletins", new Rec().with("MerchantId", merchant(r.need("merchantId")).s("Id"), "Content", r.p("content"),
                    "UpdateTime", Store.now()));
            images(b, r);
            return b.s("Id");
        });
        on("AddFreshRemark", r -> {
            Rec f = one("freshes", r.need("freshId"), "动态");
            db.add("freshRemarks", new Rec().with("FreshId", f.s("Id"), "UserId1", user(r.need("userId1")).s("Id"),
                    "UserId2", r.p("userId2").isEmpty() ? f.s("UserId") : user(r.p("userId2")).s("Id"), "Comment", r.need("comment"),
                    "Flag", r.p("flag").isEmpty() ? "0" : r.p("flag"), "UpdateTime", Store.now()));
            return freshView(f);
        });
        on("AddBulletinRemark", r -> {
            Rec b = one("bulletins", r.need("bulletinId"), "公告");
            String flag = r.p("flag").isEmpty() ? "0" : r.p("flag");
            db.add("bulletinRemarks", new Rec().with("BulletinId", b.s("Id"), "UserId1", user(r.need("userId1")).s("Id"),
                    "UserId2", flag.equals("0") ? b.s("MerchantId") : user(r.need("userId2")).s("Id"), "Comment", r.need("comment"), "Flag", flag,
                    "UpdateTime", Store.now()));
            return bulletinView(b, r);
        });
        on("GetMyFreshList", r -> freshes(r, f -> f.s("UserId").equals(r.p("userId"))));
        on("GetFriendFreshList", r -> {
            String me = user(r.need("userId")).s("Id");
            List<String> who = col(db.where("friends", x -> x.s("UserId1").equals(me) && x.s("Status").equals("1")), "UserId2");
            who.addAll(col(db.where("follows", "UserId1", me), "UserId2"));
            who.add(me);
            return freshes(r, f -> who.contains(f.s("UserId")));
        });
        on("GetMerchantBulletinList", r -> bulletins(r, b -> b.s("MerchantId").equals(r.p("merchantId")), null));
        on("GetNearbyBulletinList", r -> bulletins(r, b -> true, Comparator.comparingDouble((Rec x) -> x.d("Distance")).thenComparing(newest("UpdateTime"))));
        on("GetBulletinList", r -> {
            String me = user(r.need("userId")).s("Id");
            List<String> ms = col(db.where("memberships", x -> x.s("UserId").equals(me) && flag(x.s("IsConcerned")) && !flag(x.s("Blocked"))), "MerchantId");
            return bulletins(r, b -> ms.contains(b.s("MerchantId")), null);
        });
        on("AddRemark", r -> {
            String uid = user(r.need("userId")).s("Id"), mid = merchant(r.need("merchantId")).s("Id");
            Rec o = db.where("orders", x -> x.s("OrderNo").equals(r.p("orderNo")) && x.s("UserId").equals(uid) && x.s("MerchantId").equals(mid))
                    .stream().findFirst().orElseThrow(() -> new Fail("订单不存在"));
            if (!o.s("Status").equals("7")) throw new Fail("该订单不能评价");
            double score = r.p("score").isEmpty() ? 5 : number(r.p("score"), "评分");
            if (score < 0 || score > 5) throw new Fail("评分不正确");
            Rec x = db.add("remarks", new Rec().with("UserId", uid, "MerchantId", mid, "OrderNo", o.s("OrderNo"), "Score", String.valueOf(score),
                    "Comment", r.need("remark"), "UpdateTime", Store.now(), "Comment1", "", "Response", "",
                    "Response1", ""));
            List<String> imgs = r.images();
            for (int i = 0; i < imgs.size() && i < 8; i++) x.put("Image" + (i + 1), imgs.get(i));
            o.put("Status", "8");
            return x.s("Id");
        });
        on("AppendRemark", r -> {
            Rec x = one("remarks", r.need("remarkId"), "评价");
            if (!x.s("Comment1").isEmpty()) throw new Fail("已追加过评价");
            x.with("Comment1", r.need("remark"), "UpdateTime2", Store.now());
            // 9: reviewed and followed up (the app's order statuses)
            for (Rec o : db.where("orders", "OrderNo", x.s("OrderNo"))) if (o.s("Status").equals("8")) o.put("Status", "9");
            return x.s("Id");
        });
        on("AddReply", r -> {
            Rec x = one("remarks", r.need("remarkId"), "评价");
            String text = r.need("remark");
            if (x.s("Response").isEmpty()) {
                x.with("Response", text, "UpdateTime1", Store.now());
            } else if (!x.s("Comment1").isEmpty() && x.s("Response1").isEmpty()) {
                x.with("Response1", text, "UpdateTime3", Store.now());
            } else {
                throw new Fail("已回复过该评价");
            }
            return x.s("Id");
        });
    }

    // ---- K/L: orders ----

    /** An order with its names (ReturnOrderModel, OrderListModel). */
    private Rec orderView(Rec o) {
        Rec m = db.get("merchants", o.s("MerchantId")), u = db.get("users", o.s("UserId"));
        return o.copy().with("IndustryName", INDUSTRY[Integer.parseInt(o.s("IndustryId"))], "UserName", u == null ? "" : u.s("UserName"),
                "MerchantName", m.s("NickName"), "LogoPath", m.s("LogoPath"), "MerchantAddress", m.s("Address"));
    }

    /** An order as the merchant's coupon and takings lists show it (CouponListItemModel). */
    private Rec couponView(Rec o) {
        Rec u = db.get("users", o.s("UserId")), lv = level(o.s("UserId"), o.s("MerchantId"));
        return new Rec().with("Id", o.s("Id"), "OrderNo", o.s("OrderNo"), "Amount", o.s("Amount"), "ConfirmDate", o.s("ConfirmDate"),
                "ImagePath", u.s("ImagePath"), "NickName", u.s("NickName"), "CellPhone", o.s("CellPhone"), "LevelId", lv.s("LevelId"),
                "Discount", lv.s("Discount"), "Status", o.s("Status"));
    }

    private static boolean paid(Rec o) {
        int s = Integer.parseInt(o.s("Status"));
        return s >= 4;
    }

    private static boolean unconsumed(Rec o) {
        int s = Integer.parseInt(o.s("Status"));
        return s >= 4 && s <= 6;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void orders() {
        on("AddOrder", r -> {
            JsonObject in;
            try { in = JsonParser.parseString(r.need("Order")).getAsJsonObject(); } catch (RuntimeException e) { throw new Fail("订单格式不正确"); }
            Rec u = user(str(in, "UserId")), m = merchant(str(in, "MerchantId"));
            if (in.get("OrderProducts") == null || !in.get("OrderProducts").isJsonArray() || in.getAsJsonArray("OrderProducts").size() == 0)
                throw new Fail("请选择商品");
            List<Rec> items = new ArrayList<>();
            double orig = 0, sum = 0;
            for (JsonElement e : in.getAsJsonArray("OrderProducts")) {
                JsonObject op = e.getAsJsonObject();
                Rec p = db.get("products", str(op, "ProductId"));
                if (p == null || !p.s("MerchantId").equals(m.s("Id"))) throw new Fail("商品不存在");
                int n;
                try { n = Integer.parseInt(str(op, "Count")); } catch (NumberFormatException x) { throw new Fail("数量不正确"); }
                if (n <= 0) throw new Fail("数量不正确");
                items.add(new Rec().with("ProductId", p.s("Id"), "Count", n, "ProductName", p.s("ProductName"), "Price", p.s("MemberPrice")));
                orig += p.d("OriginalPrice") * n;
                sum += p.d("MemberPrice") * n;
            }
            Rec o = new Rec();
            for (String k : new String[]{"Contact", "CellPhone", "Arrived", "ArrivedDate", "ArrivedTime", "TableNo", "Comment", "Immediate",
                    "PaymentId", "CouponId", "OrigiPrice", "DiscPrice", "Amount"}) o.put(k, str(in, k));
            if (o.s("OrigiPrice").isEmpty()) o.put("OrigiPrice", Store.money(orig));
            if (o.s("Amount").isEmpty()) o.put("Amount", Store.money(sum));
            if (o.s("DiscPrice").isEmpty()) o.put("DiscPrice", Store.money(o.d("OrigiPrice") - o.d("Amount")));
            if (o.s("CellPhone").isEmpty()) o.put("CellPhone", u.s("CellPhone"));
            if (o.s("Contact").isEmpty()) o.put("Contact", u.s("NickName"));
            o.with("IndustryId", m.s("Industry"), "UserId", u.s("Id"), "MerchantId", m.s("Id"), "OrderDate", Store.now(), "Status", "1",
                    "ConfirmDate", "", "OrderProducts", items);
            o = db.add("orders", o);
            o.put("OrderNo", Store.orderNo(o));
            return orderView(o);
        });
        on("GetOrderInfo", r -> orderView(one("orders", r.need("orderId"), "订单")));
        on("GetOrderList", r -> {
            List<Rec> l = db.where("orders", "UserId", user(r.need("userId")).s("Id"));
            l.sort(newest("OrderDate"));
            return ds(page(l, r).stream().map(this::orderView).collect(Collectors.toList()));
        });
        on("DeleteOrder", r -> {
            Rec o = one("orders", r.need("orderId"), "订单");
            if (unconsumed(o)) throw new Fail("未消费的订单不能删除");
            db.t("orders").remove(o);
            return o.s("Id");
        });
        on("UpdateOrderStatus", r -> {
            Rec o = one("orders", r.need("orderId"), "订单");
            if (!unconsumed(o)) throw new Fail("订单状态不能变更");
            o.put("Status", String.valueOf(Integer.parseInt(o.s("Status")) + 1));
            return o.s("Status");
        });
        on("VerifyCoupon", r -> {
            String phone = phone(r), code = r.need("code");
            Rec o = db.where("orders", x -> x.s("OrderNo").equals(code) && (x.s("CellPhone").equals(phone)
                    || phone.equals(db.get("users", x.s("UserId")) == null ? null : db.get("users", x.s("UserId")).s("CellPhone"))))
                    .stream().findFirst().orElseThrow(() -> new Fail("券码或手机号不正确"));
            if (!unconsumed(o)) throw new Fail(o.s("Status").equals("1") ? "该订单未付款" : "该券码已使用或已退款");
            o.put("Status", "7");
            return o.s("OrderNo");
        });
        on("GetUnconsumedOrderList", r -> {
            String mid = merchant(r.need("merchantId")).s("Id"), c = r.p("condition").trim();
            List<Rec> l = db.where("orders", x -> x.s("MerchantId").equals(mid) && unconsumed(x)).stream().map(this::couponView)
                    .filter(x -> c.isEmpty() || x.s("CellPhone").contains(c) || x.s("OrderNo").contains(c) || x.s("NickName").contains(c))
                    .collect(Collectors.toList());
            l.sort(newest("ConfirmDate"));
            return ds(l);
        });
        on("GetDailyRevenue", r -> {
            String mid = merchant(r.need("merchantId")).s("Id"), today = Store.now().substring(0, 10);
            List<Rec> l = db.where("orders", x -> x.s("MerchantId").equals(mid) && paid(x) && x.s("ConfirmDate").startsWith(today))
                    .stream().map(this::couponView).collect(Collectors.toList());
            l.sort(newest("ConfirmDate"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("sum", Store.money(l.stream().mapToDouble(x -> x.d("Amount")).sum()));
            out.put("detail", l);
            return out;
        });
        on("GetRevenueStatistics", r -> {
            String mid = merchant(r.need("merchantId")).s("Id"), style = r.need("style");
            boolean year = style.equals("Y");
            int n = year ? 12 : style.equals("M") ? 30 : 7;
            LocalDate today = LocalDate.now();
            List<String> keys = new ArrayList<>();
            for (int i = n - 1; i >= 0; i--) keys.add(year ? today.minusMonths(i).toString().substring(0, 7) : today.minusDays(i).toString());
            Map<String, Double> sums = new LinkedHashMap<>();
            for (String k : keys) sums.put(k, 0.0);
            for (Rec o : db.where("orders", x -> x.s("MerchantId").equals(mid) && paid(x))) {
                String k = o.s("ConfirmDate").substring(0, year ? 7 : 10);
                if (sums.containsKey(k)) sums.put(k, sums.get(k) + o.d("Amount"));
            }
            double max = sums.values().stream().mapToDouble(Double::doubleValue).max().orElse(0);
            List<Rec> detail = new ArrayList<>();
            for (Map.Entry<String, Double> e : sums.entrySet())
                detail.add(new Rec().with("ConfirmDate", e.getKey(), "Amount", Store.money(e.getValue()),
                        "Ratio", max == 0 ? 0 : (int) Math.round(e.getValue() * 100 / max)));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("sum", Store.money(sums.values().stream().mapToDouble(Double::doubleValue).sum()));
            out.put("detail", detail);
            return out;
        });
        on("GetMonthBillList", r -> {
            String uid = user(r.need("userId")).s("Id");
            Map<String, List<Rec>> months = new LinkedHashMap<>();
            List<Rec> l = db.where("orders", x -> x.s("UserId").equals(uid) && paid(x));
            l.sort(newest("OrderDate"));
            for (Rec o : l) {
                Rec v = orderView(o);
                v.put("OrderProducts", StubServer.GSON.toJson(o.get("OrderProducts")));
                months.computeIfAbsent(o.s("OrderDate").substring(0, 7), k -> new ArrayList<>()).add(v);
            }
            List<Rec> out = new ArrayList<>();
            for (Map.Entry<String, List<Rec>> e : months.entrySet())
                out.add(new Rec().with("Month", e.getKey(), "MonthCost", Store.money(e.getValue().stream().mapToDouble(x -> x.d("Amount")).sum()),
                        "Orders", e.getValue()));
            return out;
        });
    }

    // ---- outings (拼了) ----

    private Rec sharingView(Rec s) {
        Rec host = db.get("users", s.s("UserId")), m = db.get("merchants", s.s("MerchantId"));
        List<Rec> ps = new ArrayList<>();
        for (Rec x : s.list("Members")) {
            Rec u = db.get("users", x.s("UserId"));
            ps.add(new Rec().with("UserId", u.s("Id"), "ImagePath", u.s("ImagePath"), "NickName", u.s("NickName"), "Nickname", u.s("NickName"),
                    "Answer", x.s("Answer")));
        }
        Rec v = s.copy();
        v.remove("Members");
        return v.with("Host", new Rec().with("Id", host.s("Id"), "NickName", host.s("NickName"), "ImagePath", host.s("ImagePath")),
                "Participants", ps, "FanNum", members(m.s("Id")).size(), "LogoPath", m.s("LogoPath"), "MerchantNickName", m.s("NickName"));
    }

    private void outings() {
        on("AddSharing", r -> {
            JsonObject in;
            try { in = JsonParser.parseString(r.need("sharing")).getAsJsonObject(); } catch (RuntimeException e) { throw new Fail("拼了格式不正确"); }
            Rec host = user(str(in, "UserId")), m = merchant(str(in, "MerchantId"));
            if (str(in, "Title").isEmpty()) throw new Fail("请填写主题");
            Rec s = db.add("sharings", new Rec().with("MerchantId", m.s("Id"), "UserId", host.s("Id"), "Title", str(in, "Title"),
                    "Content", str(in, "Content"), "Alert", str(in, "Alert"), "ShareTime", str(in, "ShareTime"), "UpdateTime", Store.now()));
            if (in.get("SharingMembers") != null && in.get("SharingMembers").isJsonArray())
                for (JsonElement e : in.getAsJsonArray("SharingMembers")) {
                    String uid = user(str(e.getAsJsonObject(), "UserId")).s("Id");
                    if (!uid.equals(host.s("Id")) && s.list("Members").stream().noneMatch(x -> x.s("UserId").equals(uid)))
                        s.list("Members").add(new Rec().with("UserId", uid, "Answer", ""));
                }
            if (s.list("Members").isEmpty()) {
                db.t("sharings").remove(s);
                throw new Fail("请选择好友");
            }
            return s.s("Id");
        });
        on("UpdateSharingMember", r -> {
            Rec s = one("sharings", r.need("sharingId"), "拼了");
            String uid = user(r.need("userId")).s("Id");
            Rec x = s.list("Members").stream().filter(y -> y.s("UserId").equals(uid)).findFirst().orElseThrow(() -> new Fail("您未被邀请"));
            x.put("Answer", r.need("answer"));
            return x.s("Answer");
        });
        on("GetAllSharingList", r -> {
            String uid = user(r.need("userId")).s("Id");
            return db.where("sharings", "UserId", uid).stream().sorted(newest("ShareTime")).map(this::sharingView).collect(Collectors.toList());
        });
        on("GetAllParticipateList", r -> {
            String uid = user(r.need("userId")).s("Id");
            return db.where("sharings", s -> s.list("Members").stream().anyMatch(x -> x.s("UserId").equals(uid))).stream()
                    .sorted(newest("ShareTime")).map(this::sharingView).collect(Collectors.toList());
        });
        on("GetSharingInfo", r -> {
            Rec v = sharingView(one("sharings", r.need("sharingId"), "拼了"));
            Rec host = (Rec) v.get("Host");
            Rec m = db.get("merchants", v.s("MerchantId"));
            return v.with("ImagePath", host.s("ImagePath"), "NickName", host.s("NickName"), "Address", m.s("Address"),
                    "SharingMembers", ds(v.list("Participants")));
        });
    }
}
