package com.galnoza.repair.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in of the app's server: the calls of the app's service interface (/api/NAME), uploaded and
 * placeholder images (/img/), the web pages the app opens (/kache-http/), the FM catalog (/fm/) and
 * the city of a position for the positioning stand-in (/amap/).
 * State is kept in memory, seeded from seed.json; requests are served one at a time.
 */
public class StandInServer {

    interface Api {
        JsonElement call(Req r);
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        Integer uid;
        String base, newSession;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final HttpServer http;
    private final JsonObject seed, set;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Api> api = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, long[]> sms = new HashMap<>();
    private final Set<String> rated = new HashSet<>();
    private final Map<Integer, List<JsonObject>> news = new HashMap<>();
    private final Map<Integer, byte[]> images = new HashMap<>();
    private final Map<Integer, Integer> imageOwner = new HashMap<>();
    private final List<JsonObject> users, factories, mechanics, shops, insurers, articles, regions, orders, moneyLog, tweets;
    private final List<JsonObject> comments = new ArrayList<>(), submissions = new ArrayList<>();
    private int seq = 1000;

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        set = seed.getAsJsonObject("settings");
        users = list("users");
        factories = list("factories");
        mechanics = list("mechanics");
        shops = list("shops");
        insurers = list("insurers");
        articles = list("articles");
        orders = list("orders");
        moneyLog = list("moneyLog");
        tweets = list("tweets");
        regions = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("regions")) {
            JsonArray a = e.getAsJsonArray();
            regions.add(obj("id", regions.size() + 1, "code", a.get(0).getAsString(), "name", a.get(1).getAsString(), "pcode", a.get(2).getAsInt()));
        }
        accounts();
        lists();
        warranty();
        circle();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serveApi);
        http.createContext("/img/", this::serveImage);
        http.createContext("/kache-http/", this::servePage);
        http.createContext("/amap/", this::serveRegeo);
        http.createContext("/fm/", new FmHandler(seed));
        http.start();
    }

    // ---------------------------------------------------------------- accounts, wallet, promotion

    private void accounts() {
        api.put("getUser", r -> userView(me(r), true));
        api.put("doLogin", r -> {
            JsonObject u = find(users, x -> s(x, "username").equals(r.s("username")));
            if (u == null || !s(u, "password").equalsIgnoreCase(r.s("password"))) throw new Fail(1, "用户名或密码错误");
            return login(r, u);
        });
        api.put("doRegister", r -> {
            String mobile = mobile(r.s("username"));
            if (find(users, x -> s(x, "username").equals(mobile)) != null) throw new Fail(1, "该手机号已注册");
            if (r.s("password").isEmpty()) throw new Fail(1, "请输入密码");
            checkCode("reg:" + mobile, r.s("validateCode"));
            int id = ++seq;
            JsonObject u = obj("id", id, "username", mobile, "password", r.s("password"), "nickname", "车友" + mobile.substring(7),
                    "sex", 0, "driving", 0, "balance", 0, "orderPromoCode", "P" + id, "isIdentifyCar", 0, "isIdentifyPerson", 0);
            u.add("carvo", new JsonObject());
            u.add("personvo", new JsonObject());
            users.add(u);
            return login(r, u);
        });
        api.put("getValidCode", r -> sendCode(r.s("mobile"), true));
        api.put("getValidCode4Psw", r -> sendCode(r.s("mobile"), false));
        api.put("doResetPassword", r -> {
            JsonObject u = find(users, x -> s(x, "username").equals(r.s("username")));
            if (u == null) throw new Fail(1, "该手机号未注册");
            if (r.s("password").isEmpty()) throw new Fail(1, "请输入密码");
            checkCode("psw:" + r.s("username"), r.s("validCode"));
            u.addProperty("password", r.s("password"));
            return JsonNull.INSTANCE;
        });
        api.put("doUpdatePassword", r -> {
            JsonObject u = me(r);
            if (!s(u, "password").equalsIgnoreCase(r.s("password"))) throw new Fail(1, "原密码错误");
            if (r.s("newPassword").isEmpty()) throw new Fail(1, "请输入新密码");
            u.addProperty("password", r.s("newPassword"));
            return JsonNull.INSTANCE;
        });
        api.put("doUpdateAvatar", r -> {
            JsonObject u = me(r);
            u.addProperty("face", "img/u/" + store(r));
            return new JsonPrimitive(url(r, s(u, "face")));
        });
        api.put("doPostCarPic", r -> new JsonPrimitive(url(r, "img/u/" + store(r))));
        api.put("doPostPersonPic", api.get("doPostCarPic"));
        api.put("postImage", r -> new JsonPrimitive(store(r)));
        api.put("doUpdateUser", r -> {
            JsonObject u = me(r);
            if (r.i("id") != 0 && r.i("id") != i(u, "id")) throw new Fail(1, "只能修改自己的资料");
            for (String k : new String[]{"nickname", "province", "city"}) if (r.p.containsKey(k)) u.addProperty(k, r.s(k));
            for (String k : new String[]{"sex", "driving"}) if (r.p.containsKey(k)) u.addProperty(k, r.i(k));
            if (!r.s("carnum").isEmpty()) u.getAsJsonObject("carvo").addProperty("carnum", r.s("carnum"));
            return userView(u, true);
        });
        api.put("doIdentityCar", r -> identity(r, "carvo", "cartype", "isIdentifyCar"));
        api.put("doIdentityPerson", r -> identity(r, "personvo", "realname", "isIdentifyPerson"));
        api.put("getOrderList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : filter(orders, o -> i(o, "promoter") == i(me(r), "id") && i(o, "grStatus") != 4)) {
                int st = i(o, "grStatus");
                a.add(obj("id", i(o, "id"), "nickname", s(user(i(o, "uid")), "nickname"), "accountId", i(o, "uid"),
                        "status", st == 3 ? 1 : st == 5 ? 3 : 0, "amount", (int) premium(o), "submitTime", s(o, "addTime")));
            }
            return a;
        });
        api.put("getMyLV", r -> {
            int count = deals(me(r)).size(), rule = i(set, "rankRule");
            return obj("count", count, "level", count >= rule ? "R2" : "R1", "rankRule", rule);
        });
        api.put("getSubOrder", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : deals(me(r)))
                a.add(obj("orderId", s(o, "grNo"), "name", s(user(i(o, "uid")), "nickname"), "place", s(byId(factories, i(o, "fid")), "name"),
                        "promoteLvl", "level1", "commison", String.format("%.2f", premium(o) * set.get("commissionRate").getAsDouble())));
            return a;
        });
        api.put("getSubPerson", r -> {
            JsonArray a = new JsonArray();
            Set<Integer> seen = new HashSet<>();
            for (JsonObject o : filter(orders, o -> i(o, "promoter") == i(me(r), "id"))) {
                JsonObject u = user(i(o, "uid"));
                if (seen.add(i(u, "id")))
                    a.add(obj("face", url(r, s(u, "face")), "name", s(u, "nickname"), "promoteLvl", "level1", "isIdentifyCar", i(u, "isIdentifyCar")));
            }
            return a;
        });
        api.put("getMoneyDetail", r -> {
            List<JsonObject> l = filter(moneyLog, m -> i(m, "uid") == i(me(r), "id"));
            l.sort(Comparator.comparing((JsonObject m) -> s(m, "updateTime")).reversed());
            return page(l, 1, Math.max(1, l.size()), m -> m);
        });
        api.put("withDrawals", r -> {
            JsonObject u = me(r);
            for (String k : new String[]{"money", "bankName", "card", "name"}) if (r.s(k).isEmpty()) throw new Fail(2, "请填写完整的提现信息");
            double money;
            try {
                money = Double.parseDouble(r.s("money"));
            } catch (NumberFormatException e) {
                throw new Fail(2, "金额无效");
            }
            if (!(money > 0)) throw new Fail(2, "金额无效");
            if (money > u.get("balance").getAsDouble()) throw new Fail(2, "提现金额超过余额");
            u.addProperty("balance", u.get("balance").getAsDouble() - money);
            moneyLog.add(obj("uid", i(u, "id"), "updateTime", now(), "changeMoney", -money, "changeType", 3, "name", r.s("bankName") + " " + r.s("card")));
            return JsonNull.INSTANCE;
        });
        api.put("checkVer", r -> {
            JsonObject v = seed.getAsJsonObject("versions").getAsJsonObject(r.s("type"));
            if (v == null) throw new Fail(2, "暂无版本信息");
            JsonObject o = v.deepCopy();
            o.addProperty("url", url(r, s(v, "url")));
            return o;
        });
    }

    private JsonElement login(Req r, JsonObject u) {
        r.newSession = UUID.randomUUID().toString();
        sessions.put(r.newSession, i(u, "id"));
        return userView(u, true);
    }

    private String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new Fail(1, "手机号格式错误");
        return m;
    }

    private JsonElement sendCode(String mobile, boolean forRegister) {
        boolean known = find(users, x -> s(x, "username").equals(mobile)) != null;
        mobile(mobile);
        if (forRegister && known) throw new Fail(1, "该手机号已注册");
        if (!forRegister && !known) throw new Fail(1, "该手机号未注册");
        long now = System.currentTimeMillis(), cooldown = i(set, "smsCooldown");
        String key = (forRegister ? "reg:" : "psw:") + mobile;
        long[] last = sms.get(key);
        if (last != null && now - last[1] < cooldown * 1000)
            throw new Fail(1, "验证码已发送，请" + (cooldown - (now - last[1]) / 1000) + "秒后再试");
        long code = 100000 + random.nextInt(900000);
        sms.put(key, new long[]{code, now});
        // In this stub no text message goes out. The code is only printed to the console and
        // returned in the reply.
        System.out.println("[SMS] " + mobile + " 验证码 " + code);
        return obj("cooldown", (int) cooldown, "validateCode", String.valueOf(code));
    }

    private void checkCode(String key, String code) {
        long[] c = sms.get(key);
        if (c == null || c[0] < 0 || !String.valueOf(c[0]).equals(code) || System.currentTimeMillis() - c[1] > 600000)
            throw new Fail(1, "验证码错误");
        c[0] = -1;
    }

    private JsonElement identity(Req r, String part, String nameKey, String flag) {
        JsonObject u = me(r);
        if (r.s(nameKey).isEmpty() || r.s("license_url").isEmpty()) throw new Fail(2, "请填写完整的认证资料");
        JsonObject vo = u.getAsJsonObject(part);
        vo.addProperty(nameKey, r.s(nameKey));
        vo.addProperty("license_url", r.s("license_url"));
        u.addProperty(flag, 3);
        return voView(r, u, part);
    }

    private List<JsonObject> deals(JsonObject me) {
        return filter(orders, o -> i(o, "promoter") == i(me, "id") && (i(o, "grStatus") == 3 || i(o, "grStatus") == 5));
    }

    private JsonObject userView(JsonObject u, boolean own) {
        Req r = current;
        JsonObject o = obj("id", i(u, "id"), "username", s(u, "username"), "account", s(u, "username"), "nickname", s(u, "nickname"),
                "face", url(r, s(u, "face")), "sex", i(u, "sex"), "province", s(u, "province"), "city", s(u, "city"), "driving", i(u, "driving"),
                "isIdentifyCar", i(u, "isIdentifyCar"), "isIdentifyPerson", i(u, "isIdentifyPerson"));
        if (own) {
            o.addProperty("totalamount", (int) u.get("balance").getAsDouble());
            o.addProperty("orderPromoCode", s(u, "orderPromoCode"));
            o.addProperty("promotersCode", url(r, "qr_" + s(u, "orderPromoCode")));
            o.addProperty("promotersNumOne", deals(u).size());
            o.add("carvo", voView(r, u, "carvo"));
            o.add("personvo", voView(r, u, "personvo"));
        }
        return o;
    }

    private JsonObject voView(Req r, JsonObject u, String part) {
        JsonObject vo = u.getAsJsonObject(part).deepCopy();
        vo.addProperty("id", i(u, "id"));
        vo.addProperty("account_id", i(u, "id"));
        vo.addProperty("license_url", url(r, s(vo, "license_url")));
        return vo;
    }

    // ---------------------------------------------------------------- index, articles, lists, ratings

    private void lists() {
        api.put("getData", r -> {
            JsonObject o = obj("fCount", factories.size(), "mCount", mechanics.size());
            o.add("picList", banners(r, "home"));
            o.add("articleList", page(sortedArticles(a -> true), 1, 5, this::articleView).get("list"));
            return o;
        });
        api.put("getArticleALl", r -> page(sortedArticles(a -> true), r.i("currentPage"), i(set, "pageSize"), this::articleView));
        api.put("getArticle", r -> page(sortedArticles(a -> i(a, "categoryId") == r.i("categoryId")), r.i("currentPage"), i(set, "pageSize"), this::articleView));
        api.put("getPicList", r -> banners(r, "home"));
        api.put("getMaintenancerPicList", r -> banners(r, "repair"));
        api.put("getFactoryCount", r -> new JsonPrimitive(factories.size()));
        api.put("getFacrotyList", r -> {
            List<JsonObject> l = near(r, factories, x -> true);
            if (r.s("sort").equals("score")) l.sort(Comparator.comparing((JsonObject x) -> -i(x, "score")));
            if (r.s("sort").equals("time")) l.sort(Comparator.comparing((JsonObject x) -> s(x, "added")).reversed());
            return listWithBanners(r, "repair", l);
        });
        api.put("getShopList", r -> listWithBanners(r, "shop", near(r, shops, x -> s(x, "kind").equals("shop"))));
        api.put("getRescueList", r -> listWithBanners(r, "shop", near(r, shops, x -> s(x, "kind").equals("rescue"))));
        api.put("getWheelList", r -> listWithBanners(r, "shop", near(r, shops, x -> s(x, "kind").equals("wheel"))));
        api.put("getRegion", r -> array(filter(regions, x -> i(x, "pcode") == r.i("rid")), x -> x));
        api.put("getCity", r -> {
            Map<String, JsonObject> cities = new LinkedHashMap<>();
            for (JsonObject ins : insurers) {
                JsonObject c = find(regions, x -> s(x, "code").equals(s(ins, "areacode")));
                JsonObject p = find(regions, x -> s(x, "code").equals(s(c, "pcode")));
                cities.put(s(c, "code"), obj("province", s(p, "name"), "name", s(c, "name"), "is_hot", true, "city_id", i(c, "id"), "city_code", i(c, "code")));
            }
            return array(new ArrayList<>(cities.values()), x -> x);
        });
        api.put("getInsuranceList", r -> array(filter(insurers, x -> inArea(s(x, "areacode"), r.s("areacode"))),
                x -> obj("id", i(x, "id"), "name", s(x, "name"), "address", s(x, "address"), "thumbnail", url(r, s(x, "thumbnail")), "score", i(x, "score"))));
        api.put("getMaintenancerList", r -> array(filter(mechanics, m -> i(m, "fid") == r.i("factoryId")), m -> mechanicView(r, m)));
        api.put("getMaintenancerRanking", r -> {
            List<JsonObject> l = filter(mechanics, m -> inArea(s(byId(factories, i(m, "fid")), "areacode"), r.s("areacode")));
            l.sort(Comparator.comparing((JsonObject m) -> -praise(m)));
            return array(l, m -> mechanicView(r, m));
        });
        api.put("doEvaluate", r -> {
            JsonObject u = me(r), m = byId(mechanics, r.i("mId"));
            if (m == null) throw new Fail(2, "技师不存在");
            String key = Arrays.asList("good", "normal", "bad").contains(r.s("type")) ? r.s("type") : null;
            if (key == null) throw new Fail(2, "评价类型错误");
            if (!rated.add(i(u, "id") + ":" + i(m, "id") + ":" + now().substring(0, 10))) throw new Fail(1, "今天已评价");
            m.addProperty(key, i(m, key) + 1);
            return JsonNull.INSTANCE;
        });
        api.put("getComments", r -> {
            List<JsonObject> l = filter(comments, c -> i(c, "fid") == r.i("factoryId"));
            return page(l, r.i("page"), i(set, "pageSize"), c -> commentView(r, c));
        });
        api.put("doComment", r -> {
            JsonObject u = me(r);
            if (byId(factories, r.i("factoryId")) == null) throw new Fail(2, "修理厂不存在");
            if (r.s("content").isEmpty()) throw new Fail(2, "请输入评论内容");
            JsonObject c = obj("id", ++seq, "fid", r.i("factoryId"), "uid", i(u, "id"), "content", r.s("content"), "addtime", now());
            comments.add(0, c);
            return commentView(r, c);
        });
        api.put("delComment", r -> {
            JsonObject u = me(r), c = byId(comments, r.i("id"));
            if (c == null) throw new Fail(2, "评论不存在");
            if (i(c, "uid") != i(u, "id")) throw new Fail(2, "只能删除自己的评论");
            comments.remove(c);
            return JsonNull.INSTANCE;
        });
        api.put("postFactoryImage", r -> new JsonPrimitive(store(r)));
        api.put("upFactory", r -> {
            JsonObject u = me(r), s = new JsonObject();
            ownImages(u, r.s("images"));
            r.p.forEach(s::addProperty);
            s.addProperty("id", ++seq);
            s.addProperty("uid", i(u, "id"));
            s.addProperty("status", "pending");
            submissions.add(s);
            return new JsonPrimitive("提交成功，等待审核");
        });
        api.put("getNews", r -> {
            List<JsonObject> l = news.getOrDefault(i(me(r), "id"), new ArrayList<>());
            boolean likes = l.stream().allMatch(n -> i(n, "type") == 2);
            return obj("status", l.isEmpty() ? 1 : 0, "totalCount", l.size(), "type", likes ? 2 : 1,
                    "tid", l.isEmpty() ? 0 : i(l.get(l.size() - 1), "tid"), "uid", i(me(r), "id"));
        });
        api.put("clearNews", r -> {
            news.remove(i(me(r), "id"));
            return new JsonPrimitive("ok");
        });
    }

    private List<JsonObject> sortedArticles(Predicate<JsonObject> p) {
        List<JsonObject> l = filter(articles, p);
        l.sort(Comparator.comparing((JsonObject a) -> s(a, "addTime")).reversed());
        return l;
    }

    private JsonObject articleView(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("content");
        o.addProperty("coverImg", url(current, "cover_" + i(a, "id")));
        return o;
    }

    private List<JsonObject> near(Req r, List<JsonObject> all, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : filter(all, p.and(x -> inArea(s(x, "areacode"), r.s("areacode"))))) {
            JsonObject o = x.deepCopy();
            o.addProperty("logo", url(r, s(x, "logo")));
            o.addProperty("distance", distance(r.s("lat"), r.s("lng"), x));
            l.add(o);
        }
        l.sort(Comparator.comparing((JsonObject x) -> x.get("distance").getAsDouble()));
        return l;
    }

    private static double distance(String lat, String lng, JsonObject x) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(x.get("lat").getAsDouble());
            double dl = Math.toRadians(x.get("lng").getAsDouble() - Double.parseDouble(lng));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An area code covers the codes it starts with once its trailing "00" pairs are cut: 330900 covers 330902. */
    private static boolean inArea(String code, String area) {
        String prefix = area.trim();
        while (prefix.endsWith("00")) prefix = prefix.substring(0, prefix.length() - 2);
        return prefix.isEmpty() || code.startsWith(prefix);
    }

    private JsonObject listWithBanners(Req r, String kind, List<JsonObject> l) {
        JsonObject o = new JsonObject();
        o.add("picList", banners(r, kind));
        o.add("list", array(l, x -> x));
        return o;
    }

    private JsonArray banners(Req r, String kind) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("banners").getAsJsonArray(kind)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("pic", url(r, s(b, "pic")));
            if (!s(b, "link").isEmpty()) b.addProperty("link", url(r, s(b, "link")));
            a.add(b);
        }
        return a;
    }

    private static double praise(JsonObject m) {
        int all = i(m, "good") + i(m, "normal") + i(m, "bad");
        return all == 0 ? 0 : Math.round(i(m, "good") * 1000.0 / all) / 1000.0;
    }

    private JsonObject mechanicView(Req r, JsonObject m) {
        return obj("id", i(m, "id"), "face", url(r, s(m, "face")), "name", s(m, "name"), "intro", s(m, "intro"), "skill", s(m, "skill"),
                "phone", s(m, "phone"), "evaluateGood", i(m, "good"), "evaluateNormal", i(m, "normal"), "evaluateBad", i(m, "bad"), "ratePraise", praise(m));
    }

    private JsonObject commentView(Req r, JsonObject c) {
        JsonObject u = user(i(c, "uid"));
        JsonObject o = obj("id", i(c, "id"), "account", s(u, "username"), "content", s(c, "content"), "addtime", s(c, "addtime"));
        o.add("owner", userView(u, false));
        return o;
    }

    // ---------------------------------------------------------------- extended warranty

    private void warranty() {
        api.put("getExtendIntro", r -> {
            me(r);
            return new JsonPrimitive(url(r, s(set, "extendIntro")));
        });
        api.put("getExtendInsurePrice", r -> {
            me(r);
            if (!seed.getAsJsonObject("carTypes").has(r.s("type")) || !seed.getAsJsonObject("carYears").has(r.s("year"))) throw new Fail(2, "请选择车型和车龄");
            JsonObject p = price(r.i("year"), r.i("type"));
            JsonObject o = obj("carYear", r.i("year"), "carType", r.i("type"));
            if (p != null) {
                o.add("oneYear", p.get("one"));
                o.add("twoYear", p.get("two"));
            }
            return o;
        });
        api.put("extendCreate", r -> {
            JsonObject u = me(r), p = price(r.i("carYear"), r.i("carType")), f = byId(factories, r.i("fid"));
            int years = r.i("insYear");
            if (p == null || (years != 1 && years != 2) || p.get(years == 1 ? "one" : "two").isJsonNull()) throw new Fail(2, "该车型暂无此年限的延保");
            if (f == null) throw new Fail(2, "修理厂不存在");
            JsonObject promoter = r.s("oPromoCode").isEmpty() ? null : find(users, x -> s(x, "orderPromoCode").equalsIgnoreCase(r.s("oPromoCode")));
            if (!r.s("oPromoCode").isEmpty() && promoter == null) throw new Fail(2, "推广码无效");
            int id = ++seq;
            orders.add(obj("id", id, "uid", i(u, "id"), "promoter", promoter == null ? 0 : i(promoter, "id"),
                    "grNo", "YB" + now().replaceAll("\\D", "").substring(0, 8) + id, "grStatus", 1, "carYear", r.i("carYear"), "carType", r.i("carType"),
                    "insYear", years, "fid", i(f, "id"), "addTime", now(), "carNo", s(u.getAsJsonObject("carvo"), "carnum")));
            return JsonNull.INSTANCE;
        });
        api.put("getUserCurrentOrder", r -> {
            List<JsonObject> l = filter(orders, o -> i(o, "uid") == i(me(r), "id") && i(o, "grStatus") == 3);
            if (l.isEmpty()) throw new Fail(200, "暂无生效中的保单");
            if (l.size() > 1) throw new Fail(300, "当前有多单生效中的保单");
            return orderView(l.get(0));
        });
        api.put("getExtendOrderList", r -> {
            List<JsonObject> l = filter(orders, o -> i(o, "uid") == i(me(r), "id") && i(o, "grStatus") == r.i("status"));
            l.sort(Comparator.comparing((JsonObject o) -> -i(o, "id")));
            return array(l, this::orderView);
        });
        api.put("getExtendOrder", r -> orderView(myOrder(r, r.i("id"))));
        api.put("getOrderRepairList", r -> {
            JsonObject o = myOrder(r, r.i("id")), v = orderView(o);
            JsonArray a = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("repairs")) {
                JsonObject rp = e.getAsJsonObject().deepCopy();
                rp.addProperty("carNo", s(o, "carNo"));
                rp.addProperty("carUserName", s(v, "carUserName"));
                rp.addProperty("carUserCode", s(v, "carUserCode"));
                rp.addProperty("rpMaintenanceName", s(byId(factories, i(o, "fid")), "name"));
                a.add(rp);
            }
            return a;
        });
        api.put("extendCancel", r -> {
            JsonObject o = myOrder(r, r.i("eid"));
            if (i(o, "grStatus") != 1 && i(o, "grStatus") != 2) throw new Fail(2, "订单当前不可取消");
            o.addProperty("grStatus", 4);
            return JsonNull.INSTANCE;
        });
        // WeChat's app pay parameters for a made prepay order; nothing here ever marks the order paid.
        api.put("extendPay", r -> {
            JsonObject o = myOrder(r, r.i("eid"));
            if (i(o, "grStatus") != 2) throw new Fail(2, "订单当前不可支付");
            Map<String, String> p = new TreeMap<>();
            p.put("appid", s(set, "wxAppId"));
            p.put("partnerid", s(set, "wxPartnerId"));
            // The prepay id is made up here from the time and a random hex string. In WeChat's app
            // pay, the prepay id comes from WeChat's own unified order call, so WeChat would not
            // take this one.
            p.put("prepayid", "wx" + now().replaceAll("\\D", "") + Long.toHexString(random.nextLong()).replace("-", ""));
            p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            p.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            JsonObject out = obj("retcode", "0", "sign", md5(sb + "key=" + s(set, "wxKey")).toUpperCase());
            p.forEach(out::addProperty);
            return out;
        });
    }

    private JsonObject price(int year, int type) {
        return find(list("prices"), p -> i(p, "year") == year && i(p, "type") == type);
    }

    private double premium(JsonObject o) {
        JsonObject p = price(i(o, "carYear"), i(o, "carType"));
        return p == null ? 0 : Double.parseDouble(s(p, i(o, "insYear") == 1 ? "one" : "two"));
    }

    private JsonObject myOrder(Req r, int id) {
        JsonObject o = byId(orders, id);
        if (o == null || i(o, "uid") != i(me(r), "id")) throw new Fail(2, "订单不存在");
        return o;
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy(), f = byId(factories, i(o, "fid")), u = user(i(o, "uid"));
        v.remove("repairs");
        int sum = set.getAsJsonArray("sumByYears").get(i(o, "insYear")).getAsInt();
        v.addProperty("grType", String.valueOf(i(o, "insYear")));
        v.addProperty("carType", String.valueOf(i(o, "carType")));
        v.addProperty("grCarAge", s(seed.getAsJsonObject("carYears"), String.valueOf(i(o, "carYear"))));
        v.addProperty("grPremium", premium(o));
        v.addProperty("grMoneySum", sum);
        v.addProperty("grMoneyAvail", sum * 10000.0 - (o.has("used") ? o.get("used").getAsDouble() : 0));
        v.addProperty("grMaintenanceName", s(f, "name"));
        v.addProperty("grMaintenanceAddress", s(f, "address"));
        String real = s(u.getAsJsonObject("personvo"), "realname");
        v.addProperty("carUserName", real.isEmpty() ? s(u, "nickname") : real);
        v.addProperty("grGuestName", s(v, "carUserName"));
        v.addProperty("grGuestTel", s(u, "username"));
        return v;
    }

    // ---------------------------------------------------------------- car circle

    private void circle() {
        api.put("publicTweets", r -> tweetPage(r, t -> true));
        api.put("userPublic", r -> tweetPage(r, t -> i(t, "uid") == r.i("uid")));
        api.put("detailTweet", r -> tweetView(r, tweet(r.i("tid"))));
        api.put("postWbImage", r -> new JsonPrimitive(store(r)));
        api.put("addTweet", r -> {
            JsonObject u = me(r);
            JsonArray images = ownImages(u, r.s("imageParams"));
            if (r.s("content").isEmpty() && images.size() == 0) throw new Fail(2, "请输入内容");
            JsonObject t = obj("tid", ++seq, "uid", i(u, "id"), "content", r.s("content"), "dateline", String.valueOf(System.currentTimeMillis()));
            t.add("images", images);
            t.add("digs", new JsonArray());
            t.add("comments", new JsonArray());
            tweets.add(t);
            return tweetView(r, t);
        });
        api.put("wbDel", r -> {
            JsonObject t = tweet(r.i("tid"));
            if (i(t, "uid") != i(me(r), "id")) throw new Fail(2, "只能删除自己的动态");
            tweets.remove(t);
            return new JsonPrimitive("ok");
        });
        api.put("wbDoDig", r -> {
            JsonObject t = tweet(r.i("tid"));
            JsonPrimitive uid = new JsonPrimitive(i(me(r), "id"));
            JsonArray digs = t.getAsJsonArray("digs");
            if (r.s("dig").equals("dig")) {
                if (!digs.contains(uid)) {
                    digs.add(uid);
                    notify(t, uid.getAsInt(), 2);
                }
                return new JsonPrimitive(1);
            }
            if (!r.s("dig").equals("undig")) throw new Fail(2, "参数错误");
            digs.remove(uid);
            return new JsonPrimitive(0);
        });
        api.put("wbDoComment", r -> comment(r, tweet(r.i("tid"))));
        api.put("wbDoReplyComment", r -> {
            JsonObject t = tweet(r.i("tid"));
            if (commentOf(t, r.i("cid")) == null) throw new Fail(2, "评论不存在");
            return comment(r, t);
        });
        api.put("wbCommentDel", r -> {
            JsonObject t = tweet(r.i("tid")), c = commentOf(t, r.i("cid"));
            if (c == null) throw new Fail(2, "评论不存在");
            if (i(c, "uid") != i(me(r), "id")) throw new Fail(2, "只能删除自己的评论");
            t.getAsJsonArray("comments").remove(c);
            return wbCommentView(c);
        });
        api.put("getWbPerson", r -> {
            JsonObject u = user(r.i("uid"));
            if (u == null) throw new Fail(2, "用户不存在");
            return userView(u, false);
        });
    }

    private JsonElement tweetPage(Req r, Predicate<JsonObject> p) {
        me(r);
        int max = r.i("max_id"), since = r.i("since_id"), size = i(set, "tweetPage");
        int count = r.i("counts") > 0 ? Math.min(r.i("counts"), size) : size;
        List<JsonObject> l = filter(tweets, p.and(t -> (max <= 0 || i(t, "tid") < max) && i(t, "tid") > since));
        l.sort(Comparator.comparing((JsonObject t) -> -i(t, "tid")));
        return array(l.subList(0, Math.min(count, l.size())), t -> tweetView(r, t));
    }

    private JsonObject tweet(int tid) {
        JsonObject t = find(tweets, x -> i(x, "tid") == tid);
        if (t == null) throw new Fail(2, "动态不存在");
        return t;
    }

    private static JsonObject commentOf(JsonObject t, int cid) {
        for (JsonElement e : t.getAsJsonArray("comments")) if (i(e.getAsJsonObject(), "tid") == cid) return e.getAsJsonObject();
        return null;
    }

    private JsonElement comment(Req r, JsonObject t) {
        JsonObject u = me(r);
        if (r.s("content").isEmpty()) throw new Fail(2, "请输入评论内容");
        JsonObject c = obj("tid", ++seq, "uid", i(u, "id"), "content", r.s("content"), "dateline", now());
        JsonArray a = new JsonArray();
        a.add(c);
        a.addAll(t.getAsJsonArray("comments"));
        t.add("comments", a);
        notify(t, i(u, "id"), 1);
        return wbCommentView(c);
    }

    private void notify(JsonObject t, int from, int type) {
        if (i(t, "uid") != from) news.computeIfAbsent(i(t, "uid"), k -> new ArrayList<>()).add(obj("tid", i(t, "tid"), "type", type));
    }

    private JsonObject wbCommentView(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("nickname", s(user(i(c, "uid")), "nickname"));
        o.addProperty("content", html(s(c, "content")));
        return o;
    }

    private JsonObject tweetView(Req r, JsonObject t) {
        JsonObject u = user(i(t, "uid"));
        JsonArray digs = t.getAsJsonArray("digs"), dl = new JsonArray(), cl = new JsonArray(), il = new JsonArray();
        for (JsonElement d : digs) {
            JsonObject du = user(d.getAsInt());
            dl.add(obj("uid", d.getAsInt(), "tid", i(t, "tid"), "face", url(r, s(du, "face")), "faceUrl", url(r, s(du, "face")), "nickname", s(du, "nickname")));
        }
        for (JsonElement c : t.getAsJsonArray("comments")) cl.add(wbCommentView(c.getAsJsonObject()));
        for (JsonElement im : t.getAsJsonArray("images")) {
            String ref = im.getAsJsonPrimitive().isNumber() ? "img/u/" + im.getAsInt() : im.getAsString();
            il.add(obj("tid", i(t, "tid"), "uid", i(t, "uid"), "imageUrl", url(r, ref), "photo", url(r, ref)));
        }
        JsonObject o = obj("tid", i(t, "tid"), "uid", i(t, "uid"), "username", s(u, "username"), "nickname", s(u, "nickname"),
                "face_url", url(r, s(u, "face")), "content", html(s(t, "content")), "dateline", s(t, "dateline"), "digcounts", digs.size(),
                "replys", cl.size(), "is_party_member", i(u, "isIdentifyCar") == 1 ? 1 : 0,
                "ifdig", r.uid != null && digs.contains(new JsonPrimitive(r.uid)) ? 1 : 0);
        o.add("digList", dl);
        o.add("commentList", cl);
        o.add("imageList", il);
        return o;
    }

    /** Post or comment text as the app shows it: HTML, ":code:" emoji as img titles, "@nickname" as a link to the user. */
    private String html(String text) {
        Matcher m = Pattern.compile(":(\\w+):|@([^\\s@:：&<>]+)").matcher(esc(text));
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            JsonObject u = m.group(2) == null ? null : find(users, x -> s(x, "nickname").equals(m.group(2)));
            m.appendReplacement(b, Matcher.quoteReplacement(m.group(1) != null ? "<img title=\"" + m.group(1) + "\">"
                    : u == null ? m.group() : "<a class=\"at-someone\" href=\"u/" + i(u, "id") + "\">" + m.group() + "</a>"));
        }
        return m.appendTail(b).toString();
    }

    private JsonArray ownImages(JsonObject u, String ids) {
        JsonArray a = new JsonArray();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Integer owner = imageOwner.get(Integer.valueOf(id.trim()));
            if (owner == null || owner != i(u, "id")) throw new Fail(2, "图片不存在");
            a.add(Integer.valueOf(id.trim()));
        }
        return a;
    }

    // ---------------------------------------------------------------- HTTP

    private Req current;

    private void serveApi(HttpExchange ex) throws IOException {
        Req r = new Req();
        current = r;
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        parse(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) parse(r, new String(body, StandardCharsets.UTF_8));
        if (type.startsWith("multipart/")) r.file = filePart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        for (String c : cookie.split(";\\s*")) if (c.startsWith("SID=")) r.uid = sessions.get(c.substring(4));
        Api a = api.get(ex.getRequestURI().getPath().substring(5));
        JsonObject out = new JsonObject();
        try {
            if (a == null) throw new Fail(404, "接口不存在");
            out.add("data", a.call(r));
            out.addProperty("status", 0);
            out.addProperty("msg", "成功");
        } catch (Fail f) {
            out.addProperty("status", f.status);
            out.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            out.addProperty("status", 500);
            out.addProperty("msg", "请求无效：" + e);
        }
        if (r.newSession != null) ex.getResponseHeaders().add("Set-Cookie", "SID=" + r.newSession + "; Path=/");
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject me(Req r) {
        JsonObject u = r.uid == null ? null : user(r.uid);
        if (u == null) throw new Fail(1000, "您还未登录");
        return u;
    }

    private int store(Req r) {
        JsonObject u = me(r);
        if (r.file == null || r.file.length == 0) throw new Fail(2, "没有收到图片");
        int id = ++seq;
        images.put(id, r.file);
        imageOwner.put(id, i(u, "id"));
        return id;
    }

    /** A stored reference made absolute: an upload "img/u/ID", a page "kache-http/...", or a seed picture name. */
    private static String url(Req r, String ref) {
        if (ref.isEmpty() || ref.startsWith("http")) return ref;
        return r.base + (ref.contains("/") ? ref : "img/s/" + ref + ".png");
    }

    private void serveImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] b = null;
        if (path.startsWith("/img/u/")) {
            try {
                b = images.get(Integer.valueOf(path.substring(7)));
            } catch (NumberFormatException ignored) {
            }
        } else if (path.startsWith("/img/s/") && path.endsWith(".png")) {
            // A plain placeholder picture, one colour per name.
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
        }
        if (b == null) send(ex, 404, "text/plain", "not found".getBytes());
        else send(ex, 200, b.length > 0 && b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
    }

    private void servePage(HttpExchange ex) throws IOException {
        Req r = new Req();
        current = r;
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        parse(r, ex.getRequestURI().getRawQuery());
        String[] path = ex.getRequestURI().getPath().split("/");
        String title = null, body = "";
        if (path.length == 4 && path[3].equals("articleInfo")) {
            JsonObject a = byId(articles, r.i("articleId"));
            if (a != null) {
                a.addProperty("pageView", i(a, "pageView") + 1);
                title = s(a, "title");
                body = "<p class=m>" + esc(s(a, "author")) + " · " + esc(s(a, "addTime")) + " · 阅读 " + i(a, "pageView") + "</p><img src='"
                        + url(r, "cover_" + i(a, "id")) + "'><p>" + esc(s(a, "content")) + "</p>";
            }
        } else if (path.length == 5 && path[3].equals("info")) {
            int id = path[4].matches("\\d{1,9}") ? Integer.parseInt(path[4]) : 0;
            JsonObject x = path[2].equals("repair") ? byId(factories, id) : find(shops, y -> i(y, "id") == id && s(y, "kind").equals(path[2]));
            if (x != null) {
                title = s(x, "name");
                body = "<img src='" + url(r, s(x, "logo")) + "'><p>地址：" + esc(s(x, "address")) + "</p><p>电话：<a href='tel:" + esc(s(x, "tel")) + "'>"
                        + esc(s(x, "tel")) + "</a>（" + esc(s(x, "contacts")) + "）</p><p>品牌/服务：" + esc(s(x, "brand")) + "</p><p>" + esc(s(x, "intro")) + "</p>";
                if (distance(r.s("lat"), r.s("lng"), x) > 0) body += String.format("<p>距离：%.1f km</p>", distance(r.s("lat"), r.s("lng"), x) / 1000);
                for (JsonObject m : filter(mechanics, m -> path[2].equals("repair") && i(m, "fid") == id))
                    body += "<p>技师 " + esc(s(m, "name")) + "（" + esc(s(m, "skill")) + "）" + esc(s(m, "intro")) + "</p>";
                // The factory screen answers these through its script interface "app".
                if (path[2].equals("repair")) body += "<p><button onclick=\"app.onJsFunctionCalled('stars')\">明星师傅</button> "
                        + "<button onclick=\"app.onJsFunctionCalled('comments')\">评价</button> "
                        + "<button onclick=\"app.onJsFunctionCalled('ranking')\">师傅排行</button></p>";
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + esc(title == null ? "页面不存在" : title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#222}"
                + "img{max-width:100%}.m{color:#888}</style></head><body><h2>" + esc(title == null ? "页面不存在" : title) + "</h2>" + body + "</body></html>";
        send(ex, title == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Stands in for the map service's reverse geocoding (the AMap stand-in asks it): the seeded city whose centre is nearest, within 100 km. */
    private void serveRegeo(HttpExchange ex) throws IOException {
        Req r = new Req();
        parse(r, ex.getRequestURI().getRawQuery());
        JsonObject best = null;
        double min = 100000;
        for (JsonElement e : seed.getAsJsonArray("regions")) {
            JsonArray a = e.getAsJsonArray();
            double d = a.size() < 5 ? min : distance(r.s("lat"), r.s("lng"), obj("lat", a.get(3).getAsDouble(), "lng", a.get(4).getAsDouble()));
            if (d < min) {
                min = d;
                best = obj("city", a.get(1).getAsString(), "adcode", a.get(0).getAsString());
            }
        }
        // This stub answers with only a flat city name and adcode of the nearest seeded region, or
        // 404 with an empty object. AMap's reverse geocoding instead wraps its answer in a status
        // and a regeocode object that carries a full address.
        send(ex, best == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(best == null ? new JsonObject() : best).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static void parse(Req r, String query) throws IOException {
        if (query == null) return;
        for (String kv : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] filePart(byte[] body, String boundary) {
        int h = indexOf(body, "name=\"file\"".getBytes(), 0);
        if (h < 0) return null;
        int start = indexOf(body, "\r\n\r\n".getBytes(), h) + 4;
        int end = indexOf(body, ("\r\n--" + boundary).getBytes(), start);
        return start < 4 || end < 0 ? null : Arrays.copyOfRange(body, start, end);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int i(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) if (p.test(o)) out.add(o);
        return out;
    }

    private static JsonObject find(List<JsonObject> l, Predicate<JsonObject> p) {
        for (JsonObject o : l) if (p.test(o)) return o;
        return null;
    }

    private static JsonObject byId(List<JsonObject> l, int id) {
        return find(l, o -> i(o, "id") == id);
    }

    private JsonObject user(int id) {
        return byId(users, id);
    }

    private static JsonArray array(List<JsonObject> l, java.util.function.Function<JsonObject, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(f.apply(o));
        return a;
    }

    private static JsonObject page(List<JsonObject> l, int page, int size, java.util.function.Function<JsonObject, JsonElement> f) {
        int p = Math.max(1, page), from = Math.min(l.size(), (p - 1) * size);
        JsonObject o = obj("totalRow", l.size(), "pageSize", size, "totalPage", (l.size() + size - 1) / size, "page", p);
        o.add("list", array(l.subList(from, Math.min(l.size(), from + size)), f));
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
