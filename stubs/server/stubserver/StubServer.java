// Stand-in for the xy_jc app's server: the /api/... paths the app's screens call,
// on the JDK's HttpServer at 127.0.0.1, with its state in memory and its seed data in /stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.*;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings({"unchecked", "rawtypes"})
public class StubServer {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final String T0 = now();

    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    final Map seed;
    final List<Map> shops, catalogs, classifies, products, coupons, gifts, messages, managers;
    final List<Map> users = new ArrayList<>(), codes = new ArrayList<>(), claims = new ArrayList<>(), signs = new ArrayList<>(),
            scores = new ArrayList<>(), addrs = new ArrayList<>(), orders = new ArrayList<>(), opinions = new ArrayList<>();
    final List<int[]> favs = new ArrayList<>(); // {userId, type 0 shop / 1 product, id}, newest first
    final Set<String> likes = new HashSet<>(); // "userId/shopId"
    final Map<String, Map> members = new HashMap<>(), mgrs = new HashMap<>(); // token -> user / manager
    final Map<String, String> names = new HashMap<>(); // area code -> name
    final Map<String, byte[]> files = new HashMap<>();
    final Random rnd = new Random();
    int seq;

    StubServer(int port) throws Exception {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/seed.json"), UTF_8)) {
            seed = GSON.fromJson(r, Map.class);
        }
        shops = l("shops"); catalogs = l("catalogs"); classifies = l("classifies"); products = l("products");
        coupons = l("coupons"); gifts = l("gifts"); messages = l("messages"); managers = l("managers");
        for (Map p : l("areas")) {
            names.put(s(p, "code"), s(p, "name"));
            for (Map c : (List<Map>) p.get("areaList")) {
                names.put(s(c, "cityCode"), s(c, "name"));
                List<String> ds = (List) c.get("city"), cs = (List) c.get("areaCodes");
                for (int k = 0; k < cs.size(); k++) names.put(cs.get(k), ds.get(k));
            }
        }
        for (Map u : l("users")) {
            Map n = addUser(s(u, "telephone"), "", "", "", "", "");
            n.putAll(u);
            n.put("integral", 0);
            score(n, 0, i(u, "integral"), "新用户赠送积分");
        }
        for (Map o : l("orders")) {
            Map n = order(find(users, "telephone", s(o, "telephone")), byId(gifts, i(o, "giftId")), i(o, "total"), "", "", "");
            n.putAll(o);
            orders.add(0, n);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        Thread t = new Thread(http::start); // the dispatcher thread inherits daemon from its starter
        t.setDaemon(true);
        t.start();
        t.join();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws InterruptedException {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 50000).baseUrl());
        Thread.currentThread().join();
    }

    // ---- request, reply ----

    static class ApiError extends RuntimeException {
        final int code; final Object data;
        ApiError(int code, String msg, Object data) { super(msg, null, false, false); this.code = code; this.data = data; }
    }

    static ApiError err(String msg) { return new ApiError(500, msg, null); }

    class Req {
        final Map<String, String> p = new HashMap<>();
        String path, base, tok = "", msg = "success", fname = "";
        byte[] file;
        boolean raw;

        Req(HttpExchange ex) throws IOException {
            Headers h = ex.getRequestHeaders();
            path = ex.getRequestURI().getPath();
            base = "http://" + (h.getFirst("Host") != null ? h.getFirst("Host") : "127.0.0.1:" + port());
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(b)) > 0; ) o.write(b, 0, n);
            String ct = String.valueOf(h.getFirst("Content-Type")), body = new String(o.toByteArray(), ISO_8859_1);
            if (ct.startsWith("multipart/")) {
                for (String part : body.split(Pattern.quote("--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1")), -1)) {
                    int e = part.indexOf("\r\n\r\n");
                    if (e < 0 || part.length() < e + 6) continue;
                    String head = part.substring(0, e), v = part.substring(e + 4, part.length() - 2);
                    if (!head.contains("filename=")) p.put(head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1"), new String(v.getBytes(ISO_8859_1), UTF_8));
                    else if (file == null) {
                        file = v.getBytes(ISO_8859_1);
                        fname = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    }
                }
            } else form(new String(o.toByteArray(), UTF_8));
            for (String t : new String[]{h.getFirst("token"), p.get("token")})
                if (tok.isEmpty() && t != null) tok = t.trim();
        }

        void form(String s) throws UnsupportedEncodingException {
            if (s != null) for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        }

        String p(String k) { return p.containsKey(k) ? p.get(k) : ""; }

        int i(String k) { return Integer.parseInt(p(k).trim()); }

        Map user() { return members.get(tok); }

        Map need() {
            if (user() == null) throw new ApiError(203, "请先登录", null);
            return user();
        }

        Map mgr() {
            if (!mgrs.containsKey(tok)) throw new ApiError(203, "请先登录", null);
            return mgrs.get(tok);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        Map env = new LinkedHashMap();
        byte[] out = null;
        String type = "application/json; charset=utf-8";
        try {
            Req q = new Req(ex);
            Object r;
            synchronized (this) {
                r = route(q);
            }
            if (r instanceof byte[]) {
                out = (byte[]) r;
                type = q.path.startsWith("/files/") ? String.valueOf(URLConnection.guessContentTypeFromName(q.path)) : "image/png";
            } else if (q.raw) out = GSON.toJson(r).getBytes(UTF_8);
            else {
                env.put("code", 0); env.put("msg", q.msg); env.put("data", r);
            }
        } catch (ApiError e) {
            env.put("code", e.code); env.put("msg", e.getMessage()); env.put("data", e.data);
        } catch (RuntimeException e) {
            System.err.println("[stubserver] " + e);
            env.put("code", 500); env.put("msg", "参数错误");
        }
        if (out == null) out = GSON.toJson(env).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // ---- the paths ----

    Object route(Req q) {
        if (q.path.startsWith("/files/")) {
            byte[] b = files.get(q.path.substring(7));
            if (b == null) throw new ApiError(404, "文件不存在", null);
            return b;
        }
        Map u, s, c;
        switch (q.path) {
            case "/api/login": return login(q, users, members);
            case "/api/storeManager/login": return login(q, managers, mgrs);
            case "/api/logout":
                members.remove(q.tok);
                mgrs.remove(q.tok);
                return null;
            case "/api/telephoneCode": {
                String tel = q.p("telephone"), code = String.format("%06d", rnd.nextInt(1000000)), id = UUID.randomUUID().toString();
                if (tel.isEmpty()) throw err("请输入手机号");
                if (q.p("type").equals("1") && find(users, "telephone", tel) == null) throw err("该手机号未注册");
                codes.add(m("uuid", id, "telephone", tel, "type", q.p("type"), "code", code, "expires", System.currentTimeMillis() + 600000, "used", false));
                System.out.println("[stubserver] SMS code for " + tel + ": " + code);
                q.msg = "验证码已发送：" + code;
                return id;
            }
            case "/api/regist":
                c = code(q, "0");
                if (find(users, "telephone", q.p("telephone")) != null) throw err("该手机号已注册");
                if (q.p("password").isEmpty()) throw err("请输入密码");
                u = addUser(q.p("telephone"), q.p("password"), "", "", q.p("otherInviteCode"), q.p("ownerDistrictCode"));
                c.put("used", true);
                return session(members, u);
            case "/api/member/resetPwd":
                c = code(q, "1");
                u = find(users, "telephone", q.p("telephone"));
                if (u == null) throw err("该手机号未注册");
                if (q.p("password").isEmpty()) throw err("请输入密码");
                u.put("password", q.p("password"));
                c.put("used", true);
                while (members.values().remove(u)) ;
                return null;
            case "/api/other/wechat/check":
                u = find(users, "unionid", q.p("unionid"));
                if (q.p("unionid").isEmpty() || u == null) throw err("请绑定手机号");
                return session(members, u);
            case "/api/other/wechat": {
                String un = q.p("unionid");
                c = code(q, "0");
                u = find(users, "telephone", q.p("telephone"));
                Map o = find(users, "unionid", un);
                if (un.isEmpty()) throw err("微信授权失败");
                if (o != null && o != u) throw err("该微信已绑定其他账号");
                if (u != null && !s(u, "unionid").isEmpty() && !s(u, "unionid").equals(un)) throw err("该手机号已绑定其他微信");
                if (u == null) u = addUser(q.p("telephone"), "", q.p("nickname"), q.p("headimgurl"), q.p("otherInviteCode"), q.p("ownerDistrictCode"));
                u.put("unionid", un);
                c.put("used", true);
                return session(members, u);
            }
            case "/api/main/mainInfo":
                return m("adv", banners(q, "ads", 5), "banner", banners(q, "banners", 4), "catalogs", sel(catalogs, x -> true, x -> catalog(q, x)),
                        "clients", clients(q, x -> inDist(q.p("districtCode"), x)));
            case "/api/main/catalogs": return sel(catalogs, x -> true, x -> catalog(q, x));
            case "/api/main/clientsByCatalog":
                return clients(q, x -> (q.p("catalogId").isEmpty() || q.p("catalogId").equals(s(x, "clientTypeId"))) && inDist(q.p("districtCode"), x));
            case "/api/main/search": {
                String k = q.p("key").toLowerCase(), d = q.p("ownerDistrictCode");
                List<Map> ps = sel(products, x -> s(x, "name").toLowerCase().contains(k) && inDist(d, byId(shops, i(x, "clientId"))), x -> product(q, x));
                return m("clients", clients(q, x -> inDist(d, x) && (String.join("\n", s(x, "clientName"), s(x, "tags"), s(x, "introduce"),
                        s(byId(catalogs, i(x, "clientTypeId")), "name")).toLowerCase().contains(k) || ps.stream().anyMatch(p -> i(p, "clientId") == i(x, "uniqueId")))), "products", ps);
            }
            case "/api/main/sysInfos": return sel(messages, x -> true, x -> book(copy(x), null));
            case "/api/common/getAreaInfo":
                q.raw = true;
                return seed.get("areas");
            case "/api/storeManager/getClientNeedLogin": {
                s = get(shops, q.i("clientId"), "商家不存在");
                int id = i(s, "uniqueId");
                Map r = client(q, s);
                r.put("coupons", sel(coupons, x -> i(x, "clientId") == id && !expired(x), this::coupon));
                r.put("products", sel(products, x -> i(x, "clientId") == id && Boolean.TRUE.equals(x.get("recommend")), x -> product(q, x)));
                return r;
            }
            case "/api/productManager/getClassify": {
                s = get(shops, q.i("clientId"), "商家不存在");
                Map shop = s;
                return sel(classifies, x -> i(x, "clientId") == i(shop, "uniqueId"), x -> book(put(copy(x), "clientName", shop.get("clientName")), shop));
            }
            case "/api/productManager/getClassifyProduct": {
                int id = q.i("clientId"), cl = q.i("classifyId");
                return sel(products, x -> i(x, "clientId") == id && i(x, "catalogId") == cl, x -> product(q, x));
            }
            case "/api/productManager/getProductDetail": {
                Map p = get(products, q.i("productId"), "商品不存在"), r = product(q, p);
                List pics = new ArrayList();
                for (int k = 1; k <= i(p, "photos"); k++)
                    pics.add(book(m("uniqueId", i(p, "uniqueId") * 10 + k, "picPath", img(q, "product" + i(p, "uniqueId") + "_pic" + k + ".png")), r));
                return put(r, "productPics", pics);
            }
            case "/api/member/likes":
                u = q.need();
                s = get(shops, q.i("clientId"), "商家不存在");
                if (!likes.add(i(u, "uniqueId") + "/" + i(s, "uniqueId"))) throw err("您已经点过赞了");
                s.put("clickNum", i(s, "clickNum") + 1);
                return null;
            case "/api/member/saveCollections":
            case "/api/member/cancelCollections": {
                int uid = i(q.need(), "uniqueId"), t = q.i("type"), id = q.i("uniqueId");
                if (t < 0 || t > 1 || byId(t == 0 ? shops : products, id) == null) throw err("收藏对象不存在");
                favs.removeIf(f -> f[0] == uid && f[1] == t && f[2] == id);
                if (q.path.contains("save")) favs.add(0, new int[]{uid, t, id});
                return null;
            }
            case "/api/member/getCollections": {
                int uid = i(q.need(), "uniqueId");
                List cl = new ArrayList();
                Map<Integer, Map> groups = new LinkedHashMap<>();
                for (int[] f : favs)
                    if (f[0] == uid && f[1] == 0) cl.add(client(q, byId(shops, f[2])));
                    else if (f[0] == uid) {
                        Map p = byId(products, f[2]);
                        ((List) groups.computeIfAbsent(i(p, "clientId"), k -> client(q, byId(shops, k))).get("products")).add(product(q, p));
                    }
                return m("clients", cl, "products", new ArrayList(groups.values()));
            }
            case "/api/member/saveCoupon":
                u = q.need();
                c = get(coupons, q.i("couponId"), "优惠券不存在");
                if (expired(c)) throw err("优惠券已过期");
                if (claim(u, i(c, "uniqueId")) != null) throw err("您已领取过该优惠券");
                claims.add(m("userId", i(u, "uniqueId"), "couponId", i(c, "uniqueId"), "receiveDate", now(), "verificationDate", "",
                        "used", false, "code", UUID.randomUUID().toString().replace("-", "")));
                return null;
            case "/api/member/getCoupons": {
                u = q.need();
                List all = new ArrayList();
                List[] by = {new ArrayList(), new ArrayList(), new ArrayList()};
                for (int k = claims.size() - 1; k >= 0; k--)
                    if (i(claims.get(k), "userId") == i(u, "uniqueId")) {
                        Map x = claimObj(claims.get(k));
                        all.add(x);
                        by[i(x, "overDate")].add(x);
                    }
                return m("all", all, "notUsed", by[0], "isUsed", by[1], "overDate", by[2]);
            }
            case "/api/member/bcode": {
                Map cl = claim(q.need(), q.i("couponId"));
                if (cl == null) throw err("未领取该优惠券");
                int o = i(claimObj(cl), "overDate");
                if (o > 0) throw err(o == 1 ? "优惠券已使用" : "优惠券已过期");
                return qr(q.base + "/api/storeManager/verification?code=" + s(cl, "code"), 300, 0, 0, 0);
            }
            case "/api/storeManager/verification": {
                Map mg = q.mgr(), cl = find(claims, "code", q.p("code"));
                if (cl == null) throw err("无效的优惠券码");
                c = byId(coupons, i(cl, "couponId"));
                if (i(c, "clientId") != i(mg, "clientId")) throw err("非本店优惠券");
                if ((Boolean) cl.get("used")) throw err("优惠券已使用");
                if (expired(c)) throw err("优惠券已过期");
                cl.put("used", true);
                cl.put("verificationDate", now());
                return null;
            }
            case "/api/member/userInfo": return userObj(q, q.need());
            case "/api/member/chgAvter":
                u = q.need();
                if (!q.p.containsKey("username") && !q.p.containsKey("avter")) throw err("请输入昵称");
                for (String k : new String[]{"username", "avter"})
                    if (q.p.containsKey(k)) {
                        if (q.p(k).isEmpty()) throw err(k.equals("avter") ? "头像上传失败" : "请输入昵称");
                        u.put(k, q.p(k));
                    }
                return null;
            case "/api/upload": {
                if (q.file == null) throw new ApiError(500, "上传失败", m("src", "", "title", ""));
                String url = file(q, "up" + (++seq) + (q.fname.matches(".*\\.\\w+") ? q.fname.substring(q.fname.lastIndexOf('.')) : ".png"), () -> q.file);
                return m("src", url, "title", url);
            }
            case "/api/member/signIn": {
                u = q.need();
                LocalDate t = LocalDate.now();
                Map last = lastSign(u);
                if (last != null && s(last, "signDate").equals(t.toString())) throw err("今日已签到");
                int day = last != null && s(last, "signDate").equals(t.minusDays(1).toString()) ? i(last, "signDay") + 1 : 1, pts = Math.min(day, 7);
                signs.add(book(m("uniqueId", signs.size() + 1, "userId", i(u, "uniqueId"), "username", s(u, "username"), "telephone", s(u, "telephone"),
                        "signDate", t.toString(), "signDay", day, "signIntegral", pts, "curWeek", WEEK[t.getDayOfWeek().getValue() - 1], "createTime", now()), u));
                score(u, 0, pts, "签到奖励");
                return pts;
            }
            case "/api/member/signInRec": {
                Map me = q.need(), last = lastSign(me);
                LocalDate t = LocalDate.now(), mon = t.minusDays(t.getDayOfWeek().getValue() - 1);
                return m("continuity", last != null && !LocalDate.parse(s(last, "signDate")).isBefore(t.minusDays(1)) ? i(last, "signDay") : 0,
                        "signins", sel(signs, x -> i(x, "userId") == i(me, "uniqueId") && !LocalDate.parse(s(x, "signDate")).isBefore(mon), x -> x),
                        "totalScore", i(me, "integral"));
            }
            case "/api/member/scoreRec": {
                Map me = q.need();
                return m("addScore", sel(scores, x -> i(x, "userId") == i(me, "uniqueId") && i(x, "type") == 0, x -> x),
                        "delScore", sel(scores, x -> i(x, "userId") == i(me, "uniqueId") && i(x, "type") == 1, x -> x), "totalScore", i(me, "integral"));
            }
            case "/api/registReport": {
                String code = s(q.need(), "selfInviteCode");
                return book(m("uniqueId", 1, "poster", file(q, "poster_" + code + ".png", () -> qr(code, 300, 50, 160, 0xFF8C1A)),
                        "registIntegral", s(seed, "registIntegral"), "selfInviteCode", code), null);
            }
            case "/api/gift/giftList": return sel(gifts, x -> true, x -> gift(q, x));
            case "/api/gift/giftDetail": return gift(q, get(gifts, q.i("giftId"), "礼品不存在"));
            case "/api/gift/getGiftAddr": {
                int uid = i(q.need(), "uniqueId");
                return sel(addrs, x -> i(x, "userId") == uid, x -> x);
            }
            case "/api/gift/giftAdddr": {
                u = q.need();
                Map a = m("uniqueId", addrs.size() + 1, "userId", i(u, "uniqueId"), "show", true, "createTime", now());
                for (String k : new String[]{"contact", "telephone", "province", "city", "area", "addr"}) {
                    if (q.p(k).isEmpty() && !k.equals("area")) throw err("请填写完整的收货信息"); // a city may have no districts
                    a.put(k, q.p(k));
                }
                addrs.add(0, book(a, null));
                return null;
            }
            case "/api/gift/exchange": {
                u = q.need();
                Map g = get(gifts, q.i("giftId"), "礼品不存在");
                int n = q.i("num"), cost = i(g, "giftNum") * n;
                if (n < 1) throw err("兑换数量错误");
                if (i(u, "integral") < cost) throw err("积分不足");
                score(u, 1, cost, "兑换" + s(g, "name") + "×" + n);
                orders.add(0, order(u, g, n, q.p("contract"), q.p("phone"), q.p("address")));
                return null;
            }
            case "/api/gift/order": {
                Map me = userObj(q, q.need());
                int t = q.i("type");
                return sel(orders, x -> i(x, "userId") == i(me, "uniqueId") && i(x, "exStatus") == t,
                        x -> put(put(copy(x), "image", img(q, "gift" + i(x, "giftId") + ".png")), "avter", me.get("avter")));
            }
            case "/api/common/sysConfig": return seed.get("sysConfig");
            case "/api/common/aboutMe": return book(copy((Map) seed.get("aboutMe")), null);
            case "/api/common/contract": {
                Map r = copy((Map) seed.get("contract"));
                return put(r, "qrcode", file(q, "kf_qr.png", () -> qr(s(r, "weixin"), 300, 0, 0, 0)));
            }
            case "/api/common/appUpdate": return seed.get("appUpdate");
            case "/api/common/opinion":
                if (q.p("content").trim().isEmpty()) throw err("请输入反馈内容");
                opinions.add(m("content", q.p("content"), "userId", q.user() == null ? 0 : i(q.user(), "uniqueId"), "createTime", now()));
                q.msg = "感谢您的反馈";
                return null;
            case "/api/storeManager/getClientBase": return client(q, byId(shops, i(q.mgr(), "clientId")));
            case "/api/storeManager/getClientCoupon": {
                int id = managerShopId(q);
                return sel(coupons, x -> i(x, "clientId") == id && !expired(x), this::coupon);
            }
            case "/api/storeManager/getPersonCoupon": {
                int id = managerShopId(q);
                boolean used = q.p("isUsed").equals("true");
                Map<Integer, List<Map>> per = new LinkedHashMap<>(); // shopper -> claims, in order of first claim
                for (Map cl : claims) {
                    if (i(byId(coupons, i(cl, "couponId")), "clientId") != id || used && !(Boolean) cl.get("used")) continue;
                    List<Map> l = per.computeIfAbsent(i(cl, "userId"), k -> new ArrayList<>());
                    Map x = claimObj(cl);
                    if (used || i(x, "overDate") == 0) l.add(x);
                    l.sort((a, b) -> s(b, "verificationDate").compareTo(s(a, "verificationDate")));
                }
                List r = new ArrayList();
                per.forEach((k, l) -> r.add(put(put(put(userObj(q, byId(users, k)), "coupons", l), "inviteIntegral", 0), "signTime", 0)));
                return r;
            }
            default: throw new ApiError(404, "接口不存在", null);
        }
    }

    // ---- state helpers ----

    String session(Map<String, Map> sess, Map a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sess.put(t, a);
        return t;
    }

    String login(Req q, List<Map> accounts, Map<String, Map> sess) {
        for (Map a : accounts)
            if (s(a, "telephone").equals(q.p("telephone")) && !s(a, "password").isEmpty() && s(a, "password").equals(q.p("password"))) return session(sess, a);
        throw err("账号或密码错误");
    }

    Map code(Req q, String type) { // the SMS code record matching the request, checked; the caller marks it used
        for (Map c : codes)
            if (s(c, "uuid").equals(q.p("uuid")) && s(c, "telephone").equals(q.p("telephone")) && s(c, "type").equals(type)
                    && s(c, "code").equals(q.p("code")) && !(Boolean) c.get("used")) {
                if (System.currentTimeMillis() > ((Number) c.get("expires")).longValue()) throw err("验证码已过期");
                return c;
            }
        throw err("验证码错误");
    }

    Map addUser(String tel, String pwd, String name, String avter, String invite, String dist) {
        Map inv = invite.isEmpty() ? null : find(users, "selfInviteCode", invite);
        if (!invite.isEmpty() && inv == null) throw err("邀请码不存在");
        String self;
        do self = String.valueOf(100000 + rnd.nextInt(900000)); while (find(users, "selfInviteCode", self) != null);
        Map u = m("uniqueId", users.size() + 1, "telephone", tel, "password", pwd, "username", name.isEmpty() ? "用户" + tel.substring(Math.max(0, tel.length() - 4)) : name,
                "avter", avter, "integral", 0, "selfInviteCode", self, "otherInviteCode", invite, "inviteName", inv == null ? "" : s(inv, "username"),
                "inviterId", inv == null ? 0 : i(inv, "uniqueId"), "ownerDistrictCode", dist.matches("\\d{1,12}") ? Long.parseLong(dist) : 0L, "unionid", "", "createTime", now());
        users.add(u);
        if (inv != null) score(inv, 0, i(seed, "registIntegral"), "邀请好友注册");
        return u;
    }

    void score(Map u, int type, int n, String content) {
        u.put("integral", i(u, "integral") + (type == 0 ? n : -n));
        scores.add(0, book(m("uniqueId", scores.size() + 1, "userId", i(u, "uniqueId"), "type", type, "integral", n, "content", content, "createTime", now()), null));
    }

    Map order(Map u, Map g, int n, String contract, String phone, String address) {
        return book(m("uniqueId", orders.size() + 1, "userId", i(u, "uniqueId"), "username", s(u, "username"), "telephone", s(u, "telephone"), "avter", s(u, "avter"),
                "giftId", i(g, "uniqueId"), "giftName", s(g, "name"), "giftNum", i(g, "giftNum"), "total", n, "needIntegral", i(g, "giftNum") * n,
                "contract", contract, "phone", phone, "address", address, "exStatus", 0, "createTime", now()), null);
    }

    Map claim(Map u, int couponId) {
        for (Map c : claims) if (i(c, "userId") == i(u, "uniqueId") && i(c, "couponId") == couponId) return c;
        return null;
    }

    Map lastSign(Map u) {
        for (int k = signs.size() - 1; k >= 0; k--) if (i(signs.get(k), "userId") == i(u, "uniqueId")) return signs.get(k);
        return null;
    }

    int managerShopId(Req q) { // the manager's shop, which must be the clientId asked for
        int id = i(q.mgr(), "clientId");
        if (q.i("clientId") != id) throw err("无权查看该商家");
        return id;
    }

    static boolean expired(Map c) { return LocalDate.now().isAfter(LocalDate.parse(s(c, "validTime"))); }

    static boolean inDist(String f, Map shop) { // district filter: blank / 0 = all, xx0000 province, xxxx00 city, else the district
        String c = s(shop, "ownerDistrictCode");
        if (!f.matches("\\d+") || f.matches("0+")) return true;
        if (f.length() == 6 && f.endsWith("00")) return c.startsWith(f.substring(0, f.endsWith("0000") ? 2 : 4));
        return c.equals(f);
    }

    // ---- object shapes ----

    Map book(Map m, Map src) { // bookkeeping fields every object carries
        Object code = m.containsKey("ownerDistrictCode") ? m.get("ownerDistrictCode") : src == null ? 0L : src.get("ownerDistrictCode");
        m.put("ownerDistrictCode", code);
        m.putIfAbsent("ownerDistrict", names.getOrDefault(String.valueOf(code), ""));
        m.putIfAbsent("createBy", "system");
        m.putIfAbsent("createTime", T0);
        m.putIfAbsent("updateBy", "system");
        m.putIfAbsent("updateTime", T0);
        m.putIfAbsent("remark", "");
        return m;
    }

    List<Map> clients(Req q, Predicate<Map> f) {
        List<Map> r = sel(shops, f, x -> client(q, x));
        r.sort(Comparator.comparingDouble((Map c) -> (Double) c.get("distance")).thenComparingInt(c -> i(c, "uniqueId")));
        return r;
    }

    Map client(Req q, Map shop) {
        Map r = copy(shop), u = q.user();
        int id = i(shop, "uniqueId");
        List pics = new ArrayList();
        for (int k = 1; k <= i(shop, "photos"); k++) pics.add(pic(q, shop, "shop" + id + "_pic" + k + ".png", 3, id * 10 + 2 + k));
        r.put("clientType", s(byId(catalogs, i(shop, "clientTypeId")), "name"));
        r.put("logo", pic(q, shop, "shop" + id + "_logo.png", 1, id * 10));
        r.put("image", pic(q, shop, "shop" + id + "_image.png", 2, id * 10 + 1));
        r.put("pics", pics);
        r.put("click", u != null && likes.contains(i(u, "uniqueId") + "/" + id));
        r.put("collection", u != null && favs.stream().anyMatch(f -> f[0] == i(u, "uniqueId") && f[1] == 0 && f[2] == id));
        r.put("distance", dist(q, shop));
        r.put("password", "");
        r.put("sysUpdate", "");
        r.put("coupons", new ArrayList());
        r.put("products", new ArrayList());
        return book(r, shop);
    }

    Map pic(Req q, Map shop, String name, int type, int id) {
        return book(m("uniqueId", id, "clientId", i(shop, "uniqueId"), "clientName", s(shop, "clientName"), "picPath", img(q, name), "picType", type), shop);
    }

    List banners(Req q, String key, int type) {
        List r = new ArrayList();
        for (Object id : (List) seed.get(key)) r.add(pic(q, byId(shops, ((Number) id).intValue()), key + r.size() + ".png", type, 900 + type * 10 + r.size()));
        return r;
    }

    Map catalog(Req q, Map c) { return book(put(copy(c), "path", img(q, "catalog" + i(c, "uniqueId") + ".png")), null); }

    Map product(Req q, Map p) {
        Map r = copy(p), shop = byId(shops, i(p, "clientId")), u = q.user();
        int id = i(p, "uniqueId");
        r.put("catalogName", s(byId(classifies, i(p, "catalogId")), "name"));
        r.put("clientName", s(shop, "clientName"));
        r.put("image", img(q, "product" + id + ".png"));
        r.put("collection", u != null && favs.stream().anyMatch(f -> f[0] == i(u, "uniqueId") && f[1] == 1 && f[2] == id));
        return book(r, shop);
    }

    Map coupon(Map c) {
        Map r = copy(c);
        r.put("clientName", s(byId(shops, i(c, "clientId")), "clientName"));
        r.put("validString", s(c, "validFrom") + "至" + s(c, "validTime"));
        r.put("overDate", expired(c) ? 2 : 0);
        r.put("receiveDate", "");
        r.put("verificationDate", "");
        r.put("users", new ArrayList());
        return book(r, byId(shops, i(c, "clientId")));
    }

    Map claimObj(Map cl) { // a claimed coupon: overDate 0 usable, 1 used, 2 expired
        Map r = coupon(byId(coupons, i(cl, "couponId")));
        if ((Boolean) cl.get("used")) r.put("overDate", 1);
        r.put("receiveDate", cl.get("receiveDate"));
        r.put("verificationDate", cl.get("verificationDate"));
        return r;
    }

    Map userObj(Req q, Map u) {
        Map r = copy(u);
        r.put("password", "");
        if (s(u, "avter").isEmpty()) r.put("avter", img(q, "avatar.png"));
        return book(r, u);
    }

    Map gift(Req q, Map g) {
        Map r = copy(g);
        int id = i(g, "uniqueId");
        List pics = new ArrayList();
        for (int k = 1; k <= i(g, "photos"); k++)
            pics.add(book(m("uniqueId", id * 10 + k, "giftId", id, "giftName", s(g, "name"), "picPath", img(q, "gift" + id + "_pic" + k + ".png")), null));
        r.put("image", img(q, "gift" + id + ".png"));
        r.put("pics", pics);
        return book(r, null);
    }

    static Double dist(Req q, Map shop) { // great-circle km from the caller's position, 0.0 when unknown
        try {
            double a1 = Math.toRadians(Double.parseDouble(q.p("latitude"))), o1 = Math.toRadians(Double.parseDouble(q.p("longitude")));
            double a2 = Math.toRadians(((Number) shop.get("latitude")).doubleValue()), o2 = Math.toRadians(((Number) shop.get("longitude")).doubleValue());
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin((o2 - o1) / 2), 2);
            return Math.round(12742 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    // ---- files and images ----

    String file(Req q, String name, Supplier<byte[]> make) {
        files.computeIfAbsent(name, n -> make.get());
        return q.base + "/files/" + name;
    }

    String img(Req q, String name) { // a solid-colour placeholder picture
        int c = name.hashCode() & 0x7F7F7F | 0x404040; // each channel 0x40-0xBF, so it shows on white
        return file(q, name, () -> png(120, 120, (x, y) -> c));
    }

    static byte[] qr(String text, int size, int left, int top, int bg) { // a QR code, alone or on a coloured poster
        try {
            BitMatrix b = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            return png(size + 2 * left, size + top + left, (x, y) -> x < left || y < top || x >= left + size || y >= top + size ? bg : b.get(x - left, y - top) ? 0 : 0xFFFFFF);
        } catch (WriterException e) {
            throw new RuntimeException(e);
        }
    }

    static byte[] png(int w, int h, IntBinaryOperator px) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) im.setRGB(x, y, px.applyAsInt(x, y));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", o);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return o.toByteArray();
    }

    // ---- small map helpers ----

    List<Map> l(String key) { return (List<Map>) seed.get(key); }

    static Map m(Object... kv) {
        Map r = new LinkedHashMap();
        for (int k = 0; k < kv.length; k += 2) r.put(kv[k], kv[k + 1]);
        return r;
    }

    static Map copy(Map m) { return new LinkedHashMap(m); }

    static Map put(Map m, String k, Object v) {
        m.put(k, v);
        return m;
    }

    static String s(Map m, String k) { return m.get(k) == null ? "" : String.valueOf(m.get(k)); }

    static int i(Map m, String k) { return m.get(k) instanceof Number ? ((Number) m.get(k)).intValue() : Integer.parseInt(s(m, k)); }

    static Map find(List<Map> l, String k, String v) {
        for (Map x : l) if (s(x, k).equals(v)) return x;
        return null;
    }

    static Map byId(List<Map> l, int id) { return find(l, "uniqueId", String.valueOf(id)); }

    static Map get(List<Map> l, int id, String msg) {
        Map r = byId(l, id);
        if (r == null) throw err(msg);
        return r;
    }

    static <T> List<T> sel(List<Map> l, Predicate<Map> f, Function<Map, T> g) { return l.stream().filter(f).map(g).collect(Collectors.toList()); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
}
