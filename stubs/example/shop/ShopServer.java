/*
 * Serves the app's API from memory: routes() registers each method and path through on(), fixed
 * paths ahead of those with {arguments}; serve() runs dispatch() under the instance lock that
 * lastCode, pay, ship and approveRefund also take. dispatch() merges query, JSON body or multipart
 * fields into one Req, finds the user by Bearer header or access_token, and runs the first route
 * whose method and segments match. Results become JSON with $BASE replaced by url(); a Raw,
 * returned or thrown, goes out as is. Login takes two calls: authorize issues a one-time grant
 * code, which token trades for an access token.
 */
package example.shop;

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

/**
 * ShopServer: a stand-in for the shop's server (https://api.shop.example), which can't be had. It serves
 * every path of the cn.belreren.eds.api interfaces from memory, seeded from seed.json beside it ("$BASE"
 * there stands for url()), in the JSON shapes of the app's models. Commands answer HTTP 200 with
 * {"status":200,"message":...}; a refusal keeps HTTP 200 with another status in the body (409/410: the
 * order or refund changed or is gone), as the app takes any error body for an expired session. Only a
 * missing or unknown token where a user is needed gets HTTP 401, a wrong password or a refused invitation code
 * HTTP 400 with the message (their screens show their own prompt), and an empty 406 goes where the app
 * checks for it (unknown product, phone already registered). Pictures are solid-colour PNGs it draws
 * (/img/RRGGBB.png); it also stands for the page-to-picture service (/webimg: a picture it draws of a product
 * page). No SMS is sent: lastCode reads the code; pay, ship and approveRefund stand for the payment service and
 * the seller.
 */
public class ShopServer {

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A request: path arguments, query and body parameters in one object, uploaded files, the user. */
    private static class Req {
        String method, token;
        JsonObject user, p = new JsonObject();
        Map<String, String> args = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();

        String arg(String k) {
            return args.get(k);
        }

        String s(String k) {
            return ShopServer.s(p, k);
        }

        List<String> strings(String k) {
            List<String> out = new ArrayList<>();
            if (p.get(k) != null && p.get(k).isJsonArray()) for (JsonElement x : p.getAsJsonArray(k)) out.add(x.getAsString());
            else if (has(s(k))) Collections.addAll(out, s(k).split(","));
            return out;
        }
    }

    /** A reply that is not JSON with HTTP 200; thrown to end a request early. */
    private static class Raw extends RuntimeException {
        final int code;
        final String type;
        final byte[] bytes;

        Raw(int code, String type, byte[] bytes) {
            super(null, null, false, false);
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] ADDRESS = {"receiver", "mobilePhone", "telePhone", "areaProvince", "areaCity", "areaCounty",
            "areaTown", "areaName", "address", "alias", "email", "remark", "isDefault"};
    private static final String[] LOGISTICS = {"logisticsName", "logisticsPhone", "logisticsProvince", "logisticsCity",
            "logisticsArea", "logisticsStreet", "logisticsPCAS", "logisticsAddress", "logisticsDesc", "isDefault"};
    private static final String[] SCHEME = {"title", "remark", "imgPath", "style", "space", "productId", "settingId", "dataDetail",
            "designFile", "isShareToGround"};
    private static final String[] RANGES = {"", ">,1 WEEK", ">,1 MONTH", ">,3 MONTH", "<,3 MONTH"};
    /** Filter key → product field; a value may list several choices, comma separated. */
    private static final String[][] FILTERS = {{"type", "productType"}, {"typeId", "productType"}, {"style", "style"},
            {"space", "space"}, {"texture", "texture"}, {"color", "color"}, {"label", "marketingLabel"}};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Object[]> routes = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> grants = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>(), pictures = new HashMap<>();
    private final JsonArray orders = new JsonArray(), schemes = new JsonArray();
    private final Random random = new Random();
    private final JsonObject seed, dealer, promo, ads;
    private final JsonArray users, products, brands, backgrounds, tree, areas;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private int ids = 100;

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private ShopServer(int port) throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        try (Reader reader = new InputStreamReader(in != null ? in : new FileInputStream("stubs/example/shop/seed.json"),
                StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        dealer = seed.getAsJsonObject("dealer");
        promo = seed.getAsJsonObject("promotion");
        ads = seed.getAsJsonObject("ads");
        users = seed.getAsJsonArray("users");
        products = seed.getAsJsonArray("products");
        brands = seed.getAsJsonArray("brands");
        backgrounds = seed.getAsJsonArray("backgrounds");
        for (JsonElement u : users) set(u.getAsJsonObject(), "passWord", md5(s(u.getAsJsonObject(), "password")), "password", null);
        tree = classifyTree();
        areas = areas(seed.getAsJsonObject("areas"), 0);
        files.put("eds.apk", "stand-in apk".getBytes(StandardCharsets.UTF_8));
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued for this phone, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The payment service's word that an order (id or code) awaiting payment is paid. */
    public synchronized boolean pay(String order) {
        JsonObject o = order(null, order);
        if (o == null || n(o, "status") != 0 || n(o, "settleStatus") != 0) return false;
        set(o, "settleStatus", 1, "status", 1, "onlinePayDate", now(), "depostsitDate", now());
        return true;
    }

    /** The seller ships a paid order. */
    public synchronized boolean ship(String order) {
        JsonObject o = order(null, order);
        if (o == null || n(o, "settleStatus") != 1 || n(o, "status") > 1) return false;
        set(o, "status", 2, "deliveryDate", now());
        return true;
    }

    /** The seller agrees to a refund; an order whose lines are all refunded closes (status 4). */
    public synchronized boolean approveRefund(String refundId) {
        JsonObject[] found = orderLine(null, "refundId", refundId);
        if (found == null || n(child(found[1], "edsRefund"), "status") != 1) return false;
        set(child(found[1], "edsRefund"), "status", 3, "refundDate", now());
        set(found[1], "orderDetailState", 3);
        boolean all = true;
        for (JsonObject d : lines(found[0])) all &= n(child(d, "edsRefund"), "status") == 3;
        if (all) set(found[0], "status", 4, "closeDate", now());
        return true;
    }

    // ---------------------------------------------------------------- routes

    private void on(String method, String path, Handler h) {
        Object[] route = {method, path.split("/"), h};
        if (path.contains("{")) routes.add(route);
        else routes.add(0, route);
    }

    private void routes() {
        on("GET", "img/{name}", r -> new Raw(200, "image/png", picture(r.arg("name"))));
        on("GET", "files/{name}", r -> !files.containsKey(r.arg("name")) ? new Raw(404, "text/plain", new byte[0])
                : new Raw(200, r.arg("name").endsWith(".png") ? "image/png" : r.arg("name").endsWith(".jpg") ? "image/jpeg"
                : "application/octet-stream", files.get(r.arg("name"))));
        on("GET", "webimg", this::pagePicture);
        on("GET", "pages/{name}", r -> new Raw(200, "text/html; charset=utf-8",
                ("<html><body><h3>" + r.arg("name") + "</h3></body></html>").getBytes(StandardCharsets.UTF_8)));

        // accounts
        on("POST", "invitations/verify", r -> freeCode(r.s("invitationCode")) ? ok("邀请码可用")
                : new Raw(400, JSON, json(msg(400, "邀请码无效或已被使用"))));
        on("POST", "sms/register", r -> userByMobile(r.s("mobilePhone")) != null ? new Raw(406, null, new byte[0]) : sms(r.s("mobilePhone")));
        on("POST", "sms", r -> r.s("templateCode") != null && r.s("templateCode").matches("[23]") && userByMobile(r.s("mobilePhone")) == null
                ? msg(400, "该手机号未注册") : sms(r.s("mobilePhone")));
        on("POST", "sms/verify", r -> codeOk(r.s("mobilePhone"), r.s("code")) ? ok("验证成功") : msg(400, "验证码错误"));
        on("POST", "users", this::register);
        on("POST", "auth/authorize", this::authorize);
        on("POST", "auth/token", this::token);
        on("POST", "auth/logout", r -> tokens.remove(r.token) != null ? ok("已退出登录") : ok("未登录"));
        on("GET", "user", r -> {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : me(r).entrySet())
                if (e.getValue().isJsonPrimitive() && !e.getKey().equals("passWord")) o.add(e.getKey(), e.getValue());
            return o;
        });
        on("PUT", "user", this::modifyUserInfo);
        on("PUT", "user/password", this::modifyPassword);
        on("POST", "user/verify", r -> {
            JsonObject u = has(r.s("mobilePhone")) ? userByMobile(r.s("mobilePhone")) : me(r);
            return u != null && has(r.s("passWord")) && r.s("passWord").equalsIgnoreCase(s(u, "passWord")) ? ok("验证成功") : msg(400, "密码错误");
        });
        on("POST", "user/devices", r -> {
            me(r).addProperty("pushUid", r.s("pushUid"));
            return ok("ok");
        });
        on("GET", "addresses", r -> list(me(r), "addresses"));
        on("GET", "addresses/default", r -> {
            JsonArray a = list(me(r), "addresses");
            return find(a, "isDefault", "1") != null ? find(a, "isDefault", "1") : a.size() > 0 ? a.get(0) : JsonNull.INSTANCE;
        });
        on("POST", "addresses", r -> save(r, "addresses", "deladdrId", false, ADDRESS));
        on("PUT", "addresses", r -> save(r, "addresses", "deladdrId", true, ADDRESS));
        on("PUT", "addresses/{id}/default", r -> {
            JsonArray a = list(me(r), "addresses");
            if (find(a, "deladdrId", r.arg("id")) == null) return msg(410, "地址不存在");
            for (JsonElement e : a) set(e.getAsJsonObject(), "isDefault", s(e.getAsJsonObject(), "deladdrId").equals(r.arg("id")) ? 1 : 0);
            return ok("设置成功");
        });
        on("DELETE", "addresses/{id}", r -> remove(list(me(r), "addresses"), "deladdrId", r.arg("id")) ? ok("删除成功") : msg(410, "地址不存在"));
        on("GET", "logistics", r -> list(me(r), "logistics"));
        on("POST", "logistics", r -> save(r, "logistics", "logisticsId", false, LOGISTICS));
        on("PUT", "logistics", r -> save(r, "logistics", "logisticsId", true, LOGISTICS));
        on("GET", "footprints", this::footprints);
        on("DELETE", "footprints", r -> {
            for (String id : r.strings("recordIds")) remove(list(me(r), "footprints"), "recordId", id);
            return ok("删除成功");
        });
        on("GET", "app/version", r -> seed.get("appVersion"));

        // shop front
        on("GET", "home/skeleton", r -> skeleton());
        on("GET", "home/icons", r -> {
            JsonArray dock = new JsonArray();
            for (int i = 0; i < 10; i++)
                dock.add(ad("" + (i / 2 + 1), "$BASE/img/" + (i % 2 == 0 ? "9e9e9e" : "d23232") + ".png", "name", "" + i % 2));
            return obj("androidDock", dock);
        });
        on("GET", "home/dialog", r -> obj("AD10", arr(ads.get("AD10"))));
        on("GET", "operator", r -> set(dealer.deepCopy(), "invitationCode", r.user == null ? "" : s(r.user, "code")));
        on("GET", "areas", r -> areas);
        on("GET", "refund/service", r -> obj("customer", arr(ads.get("refund"))));
        on("GET", "classify/tree", r -> tree);
        on("GET", "products/flash-sales", r -> {
            long now = now() / 1000;
            Calendar night = Calendar.getInstance();
            night.set(Calendar.HOUR_OF_DAY, 23);
            night.set(Calendar.MINUTE, 59);
            return obj("serverDate", now, "edsParams", arr(ads.get("flash0"), ads.get("flash1"), ads.get("flash2")), "acts",
                    arr(obj("actId", "A1", "actName", s(seed, "flashSale"), "actBeginTime", now - 1800,
                            "actEndTime", Math.min(now + 3600, night.getTimeInMillis() / 1000), "url", "$BASE/pages/flash-sale")));
        });
        on("GET", "products/hot", r -> page(r, out(sorted("sales"), r.user)));
        on("GET", "products/new", r -> {
            Map<String, JsonArray> byBrand = new LinkedHashMap<>();
            JsonArray data = new JsonArray();
            for (JsonObject p : sorted("addDate")) {
                JsonObject b = brand(s(p, "brandCode"));
                if (!byBrand.containsKey(s(b, "brandId")))
                    data.add(obj("brandId", s(b, "brandId"), "brandName", s(b, "brandName"), "logoPath", s(b, "logoPath"),
                            "favoriteId", brandFavorite(r.user, s(b, "brandId")), "productArr", put(byBrand, s(b, "brandId"))));
                byBrand.get(s(b, "brandId")).add(product(p, r.user));
            }
            return obj("edsParam", ads.get("newArrivalBanner"), "data", data);
        });
        on("POST", "products/search", r -> page(r, out(filter(r.p, 1), r.user)));
        // The design chooser's list: order 1 is the default, 3 price rising, 2 falling.
        on("POST", "products/search/v2", r -> page(r, out(filter(r.p, 3), r.user)));
        on("POST", "products/count", r -> obj("count", filter(r.p, 1).size()));
        on("POST", "products/ranking", r -> {
            List<JsonObject> list = filter(r.p, 1);
            list.sort(Comparator.comparingDouble(p -> -d(p, "sales")));
            return out(list.subList(0, Math.min(20, list.size())), r.user);
        });
        on("GET", "products/{id}", this::productDetail);
        on("GET", "brands", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement b : brands) list.add(brandOut(b.getAsJsonObject(), r.user));
            return obj("edsParam", ads.get("hotBrandBanner"), "data", page(r, list));
        });
        on("GET", "brands/{id}", r -> brand(r.arg("id")) == null ? msg(410, "品牌不存在") : brandOut(brand(r.arg("id")), r.user));
        on("POST", "search/pictures", this::searchPicture);
        on("GET", "search/pictures", r -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            JsonArray out = new JsonArray();
            for (JsonObject h : reversed(list(me(r), "searches"))) {
                if (!days.containsKey(s(h, "day"))) out.add(obj("day", s(h, "day"), "searchImgList", put(days, s(h, "day"))));
                days.get(s(h, "day")).add(obj("path", s(h, "path")));
            }
            return out;
        });
        on("DELETE", "search/pictures", r -> {
            me(r).add("searches", new JsonArray());
            return ok("已清空");
        });

        // favourites
        on("POST", "favorites/products/{id}", r -> favorite(me(r), r.arg("id")));
        on("POST", "favorites/products", r -> {
            for (String id : r.strings("productIds")) favorite(me(r), id);
            return ok("收藏成功");
        });
        on("DELETE", "favorites/products/{id}", r -> remove(list(me(r), "favorites"), "favoriteId", r.arg("id")) ? ok("已取消收藏") : msg(410, "收藏不存在"));
        on("GET", "favorites/products", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject f : reversed(list(me(r), "favorites"))) {
                JsonObject p = productById(s(f, "productId"));
                list.add(obj("favoriteId", s(f, "favoriteId"), "favoritesId", s(f, "favoriteId"), "productId", s(p, "productId"),
                        "brandCode", s(p, "brandCode"), "productPrice", n(p, "mallSalePrice"), "dealerId", s(dealer, "dealerCode"),
                        "favoriteState", 1, "addDate", f.get("addDate"), "productDetail", product(p, me(r))));
            }
            return page(r, list);
        });
        on("POST", "favorites/brands/{id}", r -> {
            if (brand(r.arg("id")) == null) return msg(410, "品牌不存在");
            if (brandFavorite(me(r), r.arg("id")) == null)
                list(me(r), "brandFavorites").add(obj("favoriteId", id("FB"), "brandId", r.arg("id"), "addDate", now()));
            return set(ok("关注成功"), "favoriteId", brandFavorite(me(r), r.arg("id")));
        });
        on("DELETE", "favorites/brands/{id}", r -> remove(list(me(r), "brandFavorites"), "favoriteId", r.arg("id")) ? ok("已取消关注") : msg(410, "关注不存在"));
        on("GET", "favorites/brands", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject f : reversed(list(me(r), "brandFavorites")))
                list.add(obj("favoriteId", s(f, "favoriteId"), "brandCode", s(f, "brandId"), "invitationId", uid(me(r)),
                        "favoriteState", 1, "addDate", f.get("addDate"), "lampBrand", brandOut(brand(s(f, "brandId")), me(r))));
            return obj("edsParam", ads.get("hotBrandBanner"), "data", page(r, list));
        });

        // cart and orders
        on("GET", "cart/items", r -> cart(me(r)));
        on("GET", "cart/count", r -> {
            int count = 0;
            for (JsonElement e : list(me(r), "cart")) count += n(e.getAsJsonObject(), "productQty");
            return obj("count", count);
        });
        on("GET", "cart/promotion", r -> set(ok("满减活动进行中"), "activeStatus", 1, "textTitle", s(promo, "textTitle")));
        on("POST", "cart/items", this::addToCart);
        on("DELETE", "cart/items", r -> {
            for (String id : r.strings("cartIds")) remove(list(me(r), "cart"), "cartId", id);
            return ok("删除成功");
        });
        on("PUT", "cart/items/remark", r -> cartLine(r, "remark", "productDesc"));
        on("PUT", "cart/items/site", r -> cartLine(r, "installationSite"));
        on("POST", "orders", this::submitOrder);
        on("GET", "orders", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject o : reversed(orders)) if (uid(me(r)).equals(s(o, "owner")) && inTab(o, r.s("status"))) list.add(o);
            return page(r, list);
        });
        on("GET", "orders/count", r -> {
            int[] count = new int[3];
            for (JsonObject o : reversed(orders))
                for (int i = 0; i < 3; i++) if (uid(me(r)).equals(s(o, "owner")) && inTab(o, "" + i)) count[i]++;
            return obj("stayPayment", count[0], "staydeliverGoods", count[1], "stayTakeDelivery", count[2]);
        });
        on("GET", "orders/{id}", r -> order(me(r), r.arg("id")) == null ? msg(410, "订单不存在") : order(me(r), r.arg("id")));
        for (String action : new String[]{"alipay", "cancel", "receipt", "remind", "cart"})
            on(action.equals("alipay") ? "GET" : "POST", "orders/{id}/" + action, r -> change(r, action));
        on("DELETE", "orders/{id}", r -> change(r, "delete"));
        on("POST", "refunds", this::applyRefund);
        on("PUT", "refunds", r -> {
            JsonObject[] found = orderLine(me(r), "refundId", r.s("refundId"));
            if (found == null) return msg(410, "退款不存在");
            JsonObject f = child(found[1], "edsRefund");
            if (n(f, "status") != 1) return msg(409, "退款状态已改变");
            set(f, "refundReason", r.s("refundReason"), "refundRemark", r.s("refundRemark"), "modifyDate", now());
            return ok("退款申请已修改");
        });
        on("POST", "refunds/{id}/cancel", r -> {
            JsonObject[] found = orderLine(me(r), "refundId", r.arg("id"));
            if (found == null) return msg(410, "退款不存在");
            JsonObject f = child(found[1], "edsRefund");
            if (n(f, "status") != 1) return set(msg(409, "退款状态已改变"), "edsRefund", f);
            set(found[1], "orderDetailState", 0);
            return set(ok("退款已取消"), "edsRefund", set(f, "status", 2, "closeDate", now()));
        });

        // design
        on("GET", "conditions", r -> {
            JsonArray out = new JsonArray();
            JsonObject dict = child(seed.getAsJsonObject("dicts"), r.s("dictCode"));
            if (dict != null) for (JsonElement e : dict.getAsJsonArray("items"))
                out.add(obj("name", e.getAsString(), "dictid", r.s("dictCode"), "queryAll", 0));
            return out;
        });
        on("GET", "design/default", r -> {
            JsonObject bg = backgrounds.get(0).getAsJsonObject();
            return ad("design", s(bg, "path"), "sceneId", s(bg, "sceneId"));
        });
        on("GET", "backgrounds", r -> page(r, scenes(r.p)));
        on("GET", "backgrounds/count", r -> scenes(r.p).size());
        on("GET", "backgrounds/total", r -> backgrounds.size());
        on("GET", "backgrounds/mine", r -> page(r, reversed(list(me(r), "scenes"))));
        on("POST", "uploads/scenes", r -> {
            String url = store(r, "picture");
            list(me(r), "scenes").add(obj("sceneId", id("SC"), "path", url, "invitationId", uid(me(r)), "addDate", now(), "status", 1));
            return set(ok("上传成功"), "imgPath", url.substring(url().length() + 1));
        });
        // The design uploads answer the picture's path under the picture host, which the app puts in front of it.
        on("POST", "uploads/schemes", r -> set(ok("上传成功"), "imgPath", store(r, "picture").substring(url().length() + 1)));
        on("POST", "uploads/head", r -> set(ok("上传成功"), "url", s(set(me(r), "headImage", store(r, "picture")), "headImage")));
        on("POST", "schemes", r -> saveScheme(r, false));
        on("PUT", "schemes", r -> saveScheme(r, true));
        on("GET", "schemes", r -> page(r, schemesOut(plaza(r, false), r.user)));
        on("GET", "schemes/{id}", r -> find(schemes, "schemeId", r.arg("id")) == null ? msg(410, "方案不存在")
                : scheme(find(schemes, "schemeId", r.arg("id")), r.user));
        on("DELETE", "schemes/{id}", r -> schemes.remove(own(r, r.arg("id"))) ? ok("删除成功") : msg(410, "方案不存在"));
        on("POST", "schemes/{id}/like", r -> {
            JsonArray likes = list(scheme(r), "likes");
            if (likes.contains(new JsonPrimitive(uid(me(r))))) return ok("0");
            likes.add(uid(me(r)));
            return ok("1");
        });
        on("POST", "schemes/{id}/shares", r -> {
            set(scheme(r), "shareTimes", n(scheme(r), "shareTimes") + 1);
            return ok("成功");
        });
        on("POST", "schemes/{id}/public", r -> {
            JsonObject s = own(r, r.arg("id"));
            if (s == null) return msg(410, "方案不存在");
            set(s, "isShareToGround", 1 - n(s, "isShareToGround"));
            return ok("成功");
        });
        on("POST", "schemes/topics", r -> {
            JsonObject s = find(schemes, "schemeId", r.s("schemeId"));
            if (s == null) return msg(410, "方案不存在");
            if (!has(r.s("topicContent"))) return msg(400, "请输入评论内容");
            list(s, "topics").add(obj("topicId", id("T"), "schemeId", r.s("schemeId"), "invitationId", uid(me(r)),
                    "topicContent", r.s("topicContent"), "addDate", now(), "isDelete", 0, "remarkList", new JsonArray()));
            return ok("评论成功");
        });
        on("POST", "schemes/remarks", r -> {
            JsonObject t = topic(r.s("topicId"))[1];
            if (t == null) return msg(410, "评论不存在");
            if (!has(r.s("remarkContent"))) return msg(400, "请输入回复内容");
            list(t, "remarkList").add(obj("remarkId", id("RM"), "topicId", r.s("topicId"), "invitationId", uid(me(r)),
                    "remarkContent", r.s("remarkContent"), "addDate", now()));
            return ok("回复成功");
        });
        on("DELETE", "schemes/topics/{id}", r -> {
            JsonObject[] st = topic(r.arg("id"));
            if (st[1] == null || !uid(me(r)).equals(s(st[1], "invitationId")) && !uid(me(r)).equals(s(st[0], "owner")))
                return msg(410, "评论不存在");
            list(st[0], "topics").remove(st[1]);
            return ok("删除成功");
        });
        on("POST", "plaza", r -> obj("edsParam", ads.get("plaza"), "edsSchemeList", page(r, schemesOut(plaza(r, true), r.user))));
        on("POST", "plaza/count", r -> obj("count", plaza(r, true).size()));
        on("GET", "plaza/banner", r -> obj("edsParam", ads.get("plaza")));
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject me(Req r) {
        if (r.user == null) throw new Raw(401, JSON, json(msg(401, "登录已失效，请重新登录")));
        return r.user;
    }

    private JsonObject userByMobile(String mobile) {
        return has(mobile) ? find(users, "mobilePhone", mobile) : null;
    }

    private boolean freeCode(String code) {
        return has(code) && seed.getAsJsonArray("invitationCodes").contains(new JsonPrimitive(code)) && find(users, "code", code) == null;
    }

    private boolean codeOk(String mobile, String code) {
        return has(code) && code.equals(codes.get(mobile));
    }

    private JsonObject sms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return msg(400, "手机号码有误");
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ok("验证码已发送");
    }

    private Object register(Req r) {
        if (!has(r.s("mobilePhone")) || !has(r.s("passWord"))) return msg(400, "请填写手机号和密码");
        if (userByMobile(r.s("mobilePhone")) != null) return msg(400, "该手机号已注册");
        if (!freeCode(r.s("invitationCode"))) return msg(400, "邀请码无效或已被使用");
        users.add(obj("invitationId", id("U"), "mobilePhone", r.s("mobilePhone"), "passWord", r.s("passWord"), "trueName",
                r.s("trueName"), "code", r.s("invitationCode"), "gender", 0, "status", 1, "type", 1, "company",
                s(dealer, "dealerCompany"), "registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return ok("注册成功");
    }

    /** account + password (md5); or loginCode: an invitation code (unused: a guest, lognoType 1) or an SMS code; or mobile + code. */
    private Object authorize(Req r) {
        String mobile = r.s("mobile"), loginCode = has(r.s("loginCode")) ? r.s("loginCode") : r.s("invitationCode");
        JsonObject u = null;
        if (has(mobile)) {
            if (codeOk(mobile, r.s("code"))) u = userByMobile(mobile);
        } else if (has(loginCode)) {
            u = find(users, "code", loginCode);
            if (u == null && freeCode(loginCode)) u = obj("invitationId", id("G"), "trueName", "游客", "code", loginCode, "status", 0);
            if (u == null && codeOk(r.s("account"), loginCode)) u = userByMobile(r.s("account"));
        } else if (userByMobile(r.s("account")) != null && has(r.s("password"))
                && r.s("password").equalsIgnoreCase(s(userByMobile(r.s("account")), "passWord"))) {
            u = userByMobile(r.s("account"));
        }
        if (u == null && !has(mobile) && !has(loginCode)) return new Raw(400, JSON, json(msg(400, "账号或密码错误")));
        if (u == null) return msg(400, "验证码或邀请码有误");
        String code = UUID.randomUUID().toString();
        grants.put(code, u);
        return set(ok("授权成功"), "code", code, "state", r.s("state"), "lognoType", users.contains(u) ? 0 : 1);
    }

    private Object token(Req r) {
        JsonObject u = grants.remove(r.s("code"));
        if (u == null) return msg(400, "授权码无效");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return set(ok("ok"), "accessToken", token, "tokenType", "Bearer", "expiresIn", 7 * 24 * 3600, "user",
                obj("sysUserId", uid(u), "userMobilephone", s(u, "mobilePhone"), "userNickname", s(u, "trueName"), "userAvatarUri",
                        s(u, "headImage"), "userGender", s(u, "gender"), "edsStatus", n(u, "status"), "registrationCode", s(u, "code")));
    }

    /** trueName, email, gender; or a new mobilePhone with the SMS code sent to it. */
    private Object modifyUserInfo(Req r) {
        JsonObject u = me(r), other = userByMobile(r.s("mobilePhone"));
        if (has(r.s("mobilePhone"))) {
            if (!codeOk(r.s("mobilePhone"), r.s("code"))) return msg(400, "验证码错误");
            if (other != null && other != u) return msg(400, "该手机号已被使用");
            u.addProperty("mobilePhone", r.s("mobilePhone"));
        }
        for (String k : new String[]{"trueName", "email", "gender"}) if (r.p.has(k)) u.add(k, r.p.get(k));
        return ok("修改成功");
    }

    /** mobilePhone + code (SMS) + newPassword (md5); passWord (md5 of the old one) is checked when given. */
    private Object modifyPassword(Req r) {
        JsonObject u = has(r.s("mobilePhone")) ? userByMobile(r.s("mobilePhone")) : me(r);
        if (u == null) return msg(400, "该手机号未注册");
        if (!codeOk(s(u, "mobilePhone"), r.s("code"))) return msg(400, "验证码错误");
        if (has(r.s("passWord")) && !r.s("passWord").equalsIgnoreCase(s(u, "passWord"))) return msg(400, "原密码错误");
        if (!has(r.s("newPassword"))) return msg(400, "请填写新密码");
        u.addProperty("passWord", r.s("newPassword"));
        return ok("密码修改成功");
    }

    /** Adds or changes an address or logistics entry; the first one, or one marked isDefault 1, is the default. */
    private Object save(Req r, String name, String idKey, boolean modify, String[] keys) {
        JsonArray a = list(me(r), name);
        JsonObject o = modify ? find(a, idKey, r.s(idKey)) : obj(idKey, id(idKey.substring(0, 1).toUpperCase()), "invitationId",
                uid(me(r)), "addDate", now(), "isDefault", a.size() == 0 ? 1 : 0);
        if (o == null) return msg(410, "记录不存在");
        if (!modify) a.add(o);
        for (String k : keys) if (r.p.has(k) && !r.p.get(k).isJsonNull()) o.add(k, r.p.get(k));
        if (n(o, "isDefault") == 1) for (JsonElement e : a) if (e != o) set(e.getAsJsonObject(), "isDefault", 0);
        return ok("保存成功");
    }

    /** Newest first, paged; a row of itemType 0 labelled with the day goes before each day's first record. */
    private Object footprints(Req r) {
        List<JsonObject> all = reversed(list(me(r), "footprints"));
        int size = n(r.p, "rowsPerPage", 10), from = Math.max(0, (n(r.p, "pageNumber", 1) - 1) * size);
        JsonArray out = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
        for (int i = from; i < Math.min(from + size, all.size()); i++) {
            String label = day.format(new Date(all.get(i).get("addDate").getAsLong()));
            JsonObject f = set(all.get(i).deepCopy(), "productDetail", product(productById(s(all.get(i), "productID")), me(r)),
                    "label", label, "lastDate", label);
            if (i == 0 || !label.equals(day.format(new Date(all.get(i - 1).get("addDate").getAsLong()))))
                out.add(set(f.deepCopy(), "itemType", 0, "recordId", "day-" + label));
            out.add(set(f, "itemType", 1));
        }
        return out;
    }

    // ---------------------------------------------------------------- products

    private JsonObject productById(String id) {
        return find(products, "productId", id);
    }

    private JsonObject brand(String id) {
        return find(brands, "brandId", id);
    }

    /**
     * A product as the app reads it (BuyProduct), with this user's favourite ids; its popularity (temperature) is its
     * sales against the best seller's, in per cent.
     */
    private JsonObject product(JsonObject p, JsonObject u) {
        if (p == null) return null;
        boolean active = n(p, "activeType") == 5;
        JsonObject f = u == null ? null : find(list(u, "favorites"), "productId", s(p, "productId"));
        return set(p.deepCopy(), "applicableRegion", s(p, "space"), "styleLabel", s(p, "style"), "temperature",
                Math.round(100 * d(p, "sales") / Math.max(1, d(sorted("sales").get(0), "sales"))),
                "brandName", s(brand(s(p, "brandCode")), "brandName"), "logoPath", s(brand(s(p, "brandCode")), "logoPath"),
                "imgPath", s(p, "path"), "productStock", n(p, "stock"), "virtualQty", n(p, "stock"), "costPrice", s(p, "mallSalePrice"),
                "dealerPurchasePrice", d(p, "mallSalePrice"), "belreRenStatus", 1, "mallSalePriceTitle", "优惠价：", "isForActive",
                active ? 1 : 0, "activePath", active ? "$BASE/img/e63946.png" : null, "productActiveTypeTitle", active ? s(promo, "textTitle")
                : null, "dealerCode", s(dealer, "dealerCode"), "brandFavoriteId", brandFavorite(u, s(p, "brandCode")), "favoriteId", s(f, "favoriteId"));
    }

    private List<JsonElement> out(List<JsonObject> list, JsonObject u) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : list) out.add(product(p, u));
        return out;
    }

    private List<JsonObject> sorted(String key) {
        List<JsonObject> list = reversed(products);
        list.sort(Comparator.comparingDouble(p -> -d(p, key)));
        return list;
    }

    /** Products matching input (a keyword), type, style, space, brand, priceMin/priceMax…; by price when asked: order up rising, 2 falling. */
    private List<JsonObject> filter(JsonObject q, int up) {
        List<JsonObject> out = new ArrayList<>();
        String input = s(q, "input"), min = has(s(q, "priceMin")) ? s(q, "priceMin") : s(q, "PriceMin"), max = s(q, "priceMax");
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject(), b = brand(s(p, "brandCode"));
            boolean ok = !has(input) || (s(p, "productName") + s(p, "productNum") + s(p, "productType") + s(p, "style")
                    + s(p, "space") + s(b, "brandName")).toLowerCase().contains(input.trim().toLowerCase());
            for (String[] f : FILTERS) ok &= !has(s(q, f[0])) || oneOf(s(q, f[0]), s(p, f[1]));
            ok &= !has(s(q, "brand")) || oneOf(s(q, "brand"), s(p, "brandCode")) || oneOf(s(q, "brand"), s(b, "brandName"));
            ok &= !has(min) || d(p, "mallSalePrice") >= Double.parseDouble(min);
            ok &= !has(max) || Double.parseDouble(max) <= 0 || d(p, "mallSalePrice") <= Double.parseDouble(max);
            if (ok) out.add(p);
        }
        int order = n(q, "order");
        if (order == up || order == 2) out.sort(Comparator.comparingDouble(p -> (order == up ? 1 : -1) * d(p, "mallSalePrice")));
        return out;
    }

    private static boolean oneOf(String choices, String value) {
        for (String c : choices.split(",")) if (c.trim().equals(value)) return true;
        return false;
    }

    /** ProductDetail, with similar products; the user's footprints get it. An unknown product: empty 406. */
    private Object productDetail(Req r) {
        JsonObject p = productById(r.arg("id"));
        if (p == null) return new Raw(406, null, new byte[0]);
        JsonArray similar = new JsonArray();
        int brandCount = 0;
        for (JsonElement e : products) {
            if (e != p && s(e.getAsJsonObject(), "productType").equals(s(p, "productType"))) similar.add(product(e.getAsJsonObject(), r.user));
            if (s(e.getAsJsonObject(), "brandCode").equals(s(p, "brandCode"))) brandCount++;
        }
        if (r.user != null) {
            remove(list(r.user, "footprints"), "productID", s(p, "productId"));
            list(r.user, "footprints").add(obj("recordId", id("F"), "productID", s(p, "productId"), "brandCode", s(p, "brandCode"),
                    "addDate", now(), "invitationId", uid(r.user)));
        }
        return set(product(p, r.user), "similarProduct", similar, "brandProductCount", brandCount, "isBrandPackage", 0,
                "lgmDictContents", new JsonArray(), "gintroduce", arr(obj("gIntroduceId", s(p, "productId") + "-1", "path", s(p, "path"),
                        "goodsId", s(p, "productId"), "sort", "1")));
    }

    private String brandFavorite(JsonObject u, String brandId) {
        return u == null ? null : s(find(list(u, "brandFavorites"), "brandId", brandId), "favoriteId");
    }

    /** A brand with its products, fans and this user's favourite id (HotAllBrand.DataEntity, BrandList, LampBrandBean). */
    private JsonObject brandOut(JsonObject b, JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : products)
            if (s(b, "brandId").equals(s(e.getAsJsonObject(), "brandCode"))) list.add(product(e.getAsJsonObject(), u));
        int fans = 0;
        for (JsonElement e : users) if (brandFavorite(e.getAsJsonObject(), s(b, "brandId")) != null) fans++;
        return set(b.deepCopy(), "productArr", list, "goodsCount", list.size(), "count", fans, "favoriteId", brandFavorite(u, s(b, "brandId")));
    }

    /** A BuySubData: scene, picture and one parameter. */
    private static JsonObject ad(String scene, String pic, String key, String value) {
        return obj("scene", scene, "picUri", pic, "params", obj(key, value));
    }

    private JsonArray buyTypes(String dictCode) {
        JsonObject dict = seed.getAsJsonObject("dicts").getAsJsonObject(dictCode);
        JsonArray out = new JsonArray();
        for (JsonElement e : dict.getAsJsonArray("items"))
            out.add(obj("dictid", dictCode, "lgmDictContentId", dictCode + "-" + (out.size() + 1), "name", e.getAsString(), "sort",
                    out.size() + 1, "filterType", s(dict, "key"), "params", obj(s(dict, "key"), e.getAsString())));
        return out;
    }

    /** The buy tab (BuyData), made from the products, brands, dictionaries and the seed's ads. */
    private JsonObject skeleton() {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"AD1", "AD2", "AD3", "AD4", "newArrivalBanner", "furnitureBanner", "hotBrandBanner",
                "limitedPurchase", "termOfService", "fwyys", "dpmp", "toutiaoICON"}) b.add(k, ads.get(k));
        JsonArray banners = new JsonArray(), news = new JsonArray(), hot = new JsonArray(), hotSells = new JsonArray(),
                limited = new JsonArray(), brandList = new JsonArray(), styles = new JsonArray(), types = new JsonArray();
        for (JsonObject p : sorted("sales")) {
            (banners.size() < 3 ? banners : hot).add(ad("ProductDetail", s(p, "path"), "productId", s(p, "productId")));
            if (hotSells.size() < 4) hotSells.add(obj("color", "#" + colour(s(p, "path")), "product", product(p, null)));
            if (n(p, "activeType") == 5) limited.add(ad("ProductDetail", s(p, "path"), "productId", s(p, "productId")));
        }
        for (JsonObject p : sorted("addDate").subList(0, Math.min(4, products.size()))) news.add(ad("ProductDetail", s(p, "path"), "productId", s(p, "productId")));
        for (JsonElement e : brands) brandList.add(set(ad("BrandStore", s(e.getAsJsonObject(), "logoPath"), "brandId",
                s(e.getAsJsonObject(), "brandId")), "brandName", s(e.getAsJsonObject(), "brandName")));
        for (JsonElement e : buyTypes("010")) styles.add(ad("ProductList", pic(s(e.getAsJsonObject(), "name")), "style", s(e.getAsJsonObject(), "name")));
        for (JsonElement e : buyTypes("009")) types.add(ad("ProductList", pic(s(e.getAsJsonObject(), "name")), "type", s(e.getAsJsonObject(), "name")));
        return set(b, "termOfServiceOne", ads.get("termOfService"), "termOfServiceTow", ads.get("termOfService"), "banners", banners,
                "newArrivals", news, "hotFurniture", hot, "hotSells", hotSells, "limitedPurchaseList", limited, "hotBrands", brandList,
                "hotStyles", styles, "hots", types, "toutiao", arr(ads.get("toutiao")), "double11", arr(ads.get("double11"), ads.get("plaza")),
                "classifies", obj("types", buyTypes("009"), "spaces", buyTypes("011"), "styles", buyTypes("010"), "hot", buyTypes("009")),
                "company", s(dealer, "dealerCompany"), "logoPath", s(dealer, "logoPath"));
    }

    /** The classify tab: recommend (type rankings), a node per dictionary, price ranges, brands by letter. */
    private JsonArray classifyTree() {
        JsonArray tree = new JsonArray(), ranking = new JsonArray(), prices = new JsonArray(), letters = new JsonArray();
        tree.add(node("推荐", "recommend", arr(obj("name", "热销排行", "subset", ranking))));
        for (Map.Entry<String, JsonElement> d : seed.getAsJsonObject("dicts").entrySet()) {
            JsonObject dict = d.getValue().getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement e : dict.getAsJsonArray("items")) {
                items.add(obj("name", e.getAsString(), "type", s(dict, "key"), "picUri", pic(e.getAsString()), "params",
                        obj(s(dict, "key"), e.getAsString())));
                if ("type".equals(s(dict, "key"))) ranking.add(set(items.get(items.size() - 1).getAsJsonObject().deepCopy(), "rankParams", obj("id", e.getAsString())));
            }
            tree.add(node(s(dict, "name"), s(dict, "key"), arr(obj("name", "全部" + s(dict, "name"), "subset", items))));
        }
        for (JsonElement e : seed.getAsJsonArray("prices")) {
            int min = e.getAsJsonArray().get(0).getAsInt(), max = e.getAsJsonArray().get(1).getAsInt();
            prices.add(obj("name", max > 0 ? min + "-" + max + "元" : min + "元以上", "type", "price", "picUri", pic("price" + min),
                    "params", obj("priceMin", "" + min, "priceMax", max > 0 ? "" + max : null)));
        }
        tree.add(node("价格", "price", arr(obj("name", "价格区间", "subset", prices))));
        for (JsonElement e : brands) {
            JsonObject b = e.getAsJsonObject(), letter = find(letters, "name", s(b, "pinYin"));
            if (letter == null) letters.add(letter = obj("name", s(b, "pinYin"), "subset", new JsonArray()));
            letter.getAsJsonArray("subset").add(obj("name", s(b, "brandName"), "type", "brand", "picUri", s(b, "logoPath"), "params",
                    obj("brand", s(b, "brandId"))));
        }
        tree.add(node("品牌", "brand", letters));
        return tree;
    }

    private static JsonObject node(String name, String type, JsonArray subset) {
        return obj("name", name, "type", type, "picUri", pic(name), "bannerUri", pic(name + "banner"), "scene", "ProductList",
                "params", new JsonObject(), "subset", subset);
    }

    /** The area tree (AreaData) from the seed's province → city → [county] map. */
    private static JsonArray areas(JsonObject level, int parent) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : level.entrySet()) {
            int code = parent * 100 + out.size() + 1;
            JsonArray sub = new JsonArray();
            if (e.getValue().isJsonObject()) sub = areas(e.getValue().getAsJsonObject(), code);
            else for (JsonElement c : e.getValue().getAsJsonArray())
                sub.add(obj("name", c.getAsString(), "code", code * 100 + sub.size() + 1, "parentId", code, "edsAddrList", new JsonArray()));
            out.add(obj("name", e.getKey(), "code", code, "parentId", parent, "edsAddrList", sub));
        }
        return out;
    }

    /** Products nearest in colour to the picture (part "image", or "imgUrl" naming an earlier one); kept in the history. */
    private Object searchPicture(Req r) throws IOException {
        String url = r.files.containsKey("image") ? store(r, "image") : r.s("imgUrl");
        byte[] image = url == null || !url.contains("/files/") ? null : files.get(url.substring(url.lastIndexOf('/') + 1));
        if (r.user != null && url != null)
            list(r.user, "searches").add(obj("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "path", url));
        JsonArray pics = new JsonArray();
        BufferedImage im = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (im == null) return obj("result", obj("productPics", pics));
        long[] sum = new long[3];
        int step = Math.max(1, Math.min(im.getWidth(), im.getHeight()) / 32), count = 0;
        for (int y = 0; y < im.getHeight(); y += step)
            for (int x = 0; x < im.getWidth(); x += step, count++)
                for (int c = 0; c < 3; c++) sum[c] += (im.getRGB(x, y) >> (16 - 8 * c)) & 0xff;
        for (int c = 0; c < 3; c++) sum[c] /= count;
        List<JsonObject> list = reversed(products);
        list.sort(Comparator.comparingDouble(p -> {
            int rgb = Integer.parseInt(colour(s(p, "path")), 16);
            double dist = 0;
            for (int c = 0; c < 3; c++) dist += Math.pow(((rgb >> (16 - 8 * c)) & 0xff) - sum[c], 2);
            return dist;
        }));
        for (JsonObject p : list.subList(0, Math.min(6, list.size())))
            pics.add(obj("productId", s(p, "productId"), "brandName", s(brand(s(p, "brandCode")), "brandName"), "productName",
                    s(p, "productName"), "productNum", s(p, "productNum"), "width", s(p, "specWidth"), "height", s(p, "specHeight"),
                    "length", s(p, "specLength"), "productPrice", d(p, "productPrice"), "mallSalePrice", d(p, "mallSalePrice"), "path", s(p, "path")));
        return obj("result", obj("productPics", pics));
    }

    private JsonObject favorite(JsonObject u, String productId) {
        if (productById(productId) == null) return msg(410, "商品不存在");
        JsonObject f = find(list(u, "favorites"), "productId", productId);
        if (f == null) list(u, "favorites").add(f = obj("favoriteId", id("FP"), "productId", productId, "addDate", now()));
        return set(ok("收藏成功"), "favoritesId", s(f, "favoriteId"), "favoriteId", s(f, "favoriteId"));
    }

    // ---------------------------------------------------------------- cart and orders

    /** The cart by brand (BuyCart, BuyCartV2), each brand with the full-minus promotion. */
    private JsonArray cart(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(u, "cart")) {
            JsonObject p = productById(s(e.getAsJsonObject(), "productId")), b = brand(s(p, "brandCode")), g = find(out, "brandId", s(b, "brandId"));
            if (g == null) out.add(g = obj("brandId", s(b, "brandId"), "brandName", s(b, "brandName"), "full", n(promo, "full"),
                    "subtract", n(promo, "subtract"), "products", new JsonArray()));
            g.getAsJsonArray("products").add(set(e.getAsJsonObject().deepCopy(), "brandCode", s(b, "brandId"), "dealerId",
                    s(dealer, "dealerCode"), "productPrice", d(p, "mallSalePrice"), "productDisc", 0, "cartState", 0, "productDetail", product(p, u)));
        }
        return out;
    }

    private JsonObject line(JsonObject u, String productId) {
        JsonObject line = find(list(u, "cart"), "productId", productId);
        if (line == null) list(u, "cart").add(line = obj("cartId", id("C"), "productId", productId, "productQty", 0, "addDate", now()));
        return line;
    }

    /** Adds one, or sets the quantity to count when it is given. */
    private Object addToCart(Req r) {
        JsonObject p = productById(r.s("productId")), old = find(list(me(r), "cart"), "productId", r.s("productId"));
        if (p == null) return msg(410, "商品不存在");
        int qty = r.p.has("count") ? n(r.p, "count") : (old == null ? 0 : n(old, "productQty")) + 1;
        if (qty > n(p, "stock")) return msg(400, "库存不足");
        if (qty < 1) return msg(400, "数量有误");
        set(line(me(r), r.s("productId")), "productQty", qty);
        return ok("已加入购物车");
    }

    private Object cartLine(Req r, String... keys) {
        JsonObject line = find(list(me(r), "cart"), "cartId", r.s("cartId"));
        if (line == null) return msg(410, "购物车商品不存在");
        String value = null;
        for (String k : keys) if (r.s(k) != null) value = r.s(k);
        for (String k : keys) line.addProperty(k, value);
        return ok("修改成功");
    }

    /** An order (BuyOrder) from the given cart lines, which leave the cart; the promotion takes its share off. */
    private Object submitOrder(Req r) {
        JsonObject u = me(r), counts = child(r.p, "productCount"), address = find(list(u, "addresses"), "deladdrId", r.s("deladdrId"));
        JsonArray cart = list(u, "cart"), details = new JsonArray();
        List<JsonObject> lines = new ArrayList<>();
        for (String id : r.strings("cartIds")) if (find(cart, "cartId", id) != null) lines.add(find(cart, "cartId", id));
        if (lines.isEmpty()) return msg(400, "购物车商品已下单或已删除");
        if (address == null) return msg(410, "请选择收货地址");
        String orderId = id("O");
        double eligible = 0;
        for (JsonObject line : lines) {
            JsonObject p = productById(s(line, "productId"));
            int qty = counts != null && counts.has(s(line, "cartId")) ? n(counts, s(line, "cartId")) : n(line, "productQty");
            if (qty > n(p, "stock")) return msg(409, s(p, "productName") + "库存不足");
            if (n(p, "activeType") == 5) eligible += qty * d(p, "mallSalePrice");
            details.add(obj("orderdetailId", id("OD"), "orderDetailCode", orderId + "-" + (details.size() + 1), "ordersId", orderId,
                    "orderID", orderId, "brandCode", s(p, "brandCode"), "count", qty, "productPrice", d(p, "mallSalePrice"), "costPrice",
                    d(p, "mallSalePrice"), "oldPrice", d(p, "productPrice"), "productDisc", 0, "discount", 0, "remark", s(line, "remark"),
                    "installationSite", s(line, "installationSite"), "installPosition", s(line, "installationSite"), "orderDetailState", 0,
                    "addDate", now(), "productDetail", product(p, u)));
        }
        for (int i = 0; i < lines.size(); i++) {
            JsonObject p = productById(s(lines.get(i), "productId"));
            int qty = n(details.get(i).getAsJsonObject(), "count");
            set(p, "stock", n(p, "stock") - qty, "sales", n(p, "sales") + qty);
            cart.remove(lines.get(i));
        }
        int full = n(promo, "full");
        orders.add(obj("ordersId", orderId, "ordersCode", new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId.substring(1),
                "owner", uid(u), "status", 0, "settleStatus", 0, "payType", n(r.p, "payType"), "isPayType", n(r.p, "payType"),
                "isCheckState", 0, "fhtxStatus", 0, "subtract", full > 0 ? (int) (eligible / full) * n(promo, "subtract") : 0,
                "receiver", s(address, "receiver"), "mobilePhone", s(address, "mobilePhone"), "address",
                nz(s(address, "areaName")) + nz(s(address, "address")), "remark", r.s("remark"), "bindId", s(dealer, "dealerCode"),
                "addDate", now(), "edsOrderdetailArr", details));
        return set(ok("下单成功"), "orderId", orderId, "orderIds", arr(new JsonPrimitive(orderId)));
    }

    /** An order of this user (of anyone when u is null) by id or code. */
    private JsonObject order(JsonObject u, String key) {
        for (JsonElement e : orders)
            if ((u == null || uid(u).equals(s(e.getAsJsonObject(), "owner")))
                    && (key.equals(s(e.getAsJsonObject(), "ordersId")) || key.equals(s(e.getAsJsonObject(), "ordersCode")))) return e.getAsJsonObject();
        return null;
    }

    private static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("edsOrderdetailArr")) out.add(e.getAsJsonObject());
        return out;
    }

    /** {order, line} of this user's (anyone's when u is null) order line whose key, or whose refund's key, has the value. */
    private JsonObject[] orderLine(JsonObject u, String key, String value) {
        for (JsonElement e : orders)
            if (u == null || uid(u).equals(s(e.getAsJsonObject(), "owner")))
                for (JsonObject d : lines(e.getAsJsonObject()))
                    if (value != null && (value.equals(s(d, key)) || value.equals(s(child(d, "edsRefund"), key))))
                        return new JsonObject[]{e.getAsJsonObject(), d};
        return null;
    }

    /** Tabs: "0" unpaid, "1" to ship, "2" shipped, "3" done, "4" closed, "99" all. */
    private static boolean inTab(JsonObject o, String tab) {
        int status = n(o, "status"), settle = n(o, "settleStatus");
        if ("0".equals(tab)) return status == 0 && settle == 0;
        if ("1".equals(tab)) return status == 1 || status == 0 && settle == 1;
        return !has(tab) || "99".equals(tab) || String.valueOf(status).equals(tab);
    }

    private Object change(Req r, String action) {
        JsonObject u = me(r), o = order(u, r.arg("id"));
        if (o == null) return msg(410, "订单不存在");
        int status = n(o, "status"), settle = n(o, "settleStatus");
        if (action.equals("alipay") || action.equals("cancel") ? status != 0 || settle != 0 : action.equals("receipt") ? status != 2
                : action.equals("delete") ? status != 3 && status != 4 : action.equals("remind") && status > 1) return msg(409, "订单状态已改变");
        double total = -n(o, "subtract");
        for (JsonObject d : lines(o)) {
            JsonObject p = productById(s(child(d, "productDetail"), "productId"));
            total += n(d, "count") * d(d, "productPrice");
            if (action.equals("cancel") && p != null) set(p, "stock", n(p, "stock") + n(d, "count"));
            if (action.equals("cart")) set(line(u, s(child(d, "productDetail"), "productId")), "productQty",
                    n(line(u, s(child(d, "productDetail"), "productId")), "productQty") + n(d, "count"));
        }
        switch (action) {
            case "alipay":
                return set(ok("ok"), "payUrl", "partner=\"shop-standin\"&out_trade_no=\"" + s(o, "ordersCode") + "\"&subject=\"订单"
                        + s(o, "ordersCode") + "\"&total_fee=\"" + String.format("%.2f", total) + "\"");
            case "cancel":
                set(o, "status", 4, "isCheckState", 4, "closeDate", now());
                return ok("订单已取消");
            case "receipt":
                set(o, "status", 3, "completionDate", now());
                return ok("已确认收货");
            case "delete":
                orders.remove(o);
                return ok("订单已删除");
            case "remind":
                set(o, "fhtxStatus", 1);
                return ok("已提醒卖家发货");
            default:
                return ok("已加入购物车");
        }
    }

    private Object applyRefund(Req r) {
        JsonObject[] found = orderLine(me(r), "orderdetailId", r.s("orderDetailId"));
        if (found == null) return msg(410, "订单商品不存在");
        JsonObject o = found[0], d = found[1], old = child(d, "edsRefund"), p = child(d, "productDetail");
        if (old != null && n(old, "status") != 2) return msg(409, "已申请过退款");
        if (n(o, "settleStatus") != 1 || n(o, "status") == 4) return msg(409, "订单状态已改变");
        String id = id("R");
        set(d, "orderDetailState", 1, "edsRefund", obj("refundId", id, "refundCode", "T" + s(o, "ordersCode") + id, "refundType", 1,
                "refundReason", r.s("refundReason"), "refundRemark", r.s("refundRemark"), "refundMoney", n(d, "count") * d(d, "productPrice"),
                "applyDate", now(), "modifyDate", now(), "orderId", s(o, "ordersId"), "orderDetailId", s(d, "orderdetailId"), "productId",
                s(p, "productId"), "productQty", n(d, "count"), "status", 1, "userId", uid(me(r)), "dayNum", 6, "brandName", s(p, "brandName")));
        return ok("退款申请已提交");
    }

    // ---------------------------------------------------------------- design

    private List<JsonElement> scenes(JsonObject q) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : backgrounds) {
            boolean ok = true;
            for (String k : new String[]{"typeName", "styleName", "spaceName"}) ok &= !has(s(q, k)) || oneOf(s(q, k), s(e.getAsJsonObject(), k));
            if (ok) out.add(set(e.getAsJsonObject().deepCopy(), "invitationId", "", "addDate", 0, "status", 1));
        }
        return out;
    }

    private JsonObject scheme(Req r) {
        JsonObject s = find(schemes, "schemeId", r.arg("id"));
        if (s == null) throw new Raw(200, JSON, json(msg(410, "方案不存在")));
        return s;
    }

    /** A scheme of this user, or null. */
    private JsonObject own(Req r, String schemeId) {
        JsonObject s = find(schemes, "schemeId", schemeId);
        return s != null && uid(me(r)).equals(s(s, "owner")) ? s : null;
    }

    private Object saveScheme(Req r, boolean modify) {
        JsonObject s = modify ? own(r, r.s("schemeId")) : obj("schemeId", id("S"), "owner", uid(me(r)), "invitationId", uid(me(r)),
                "addDate", now(), "status", 1, "shareTimes", 0);
        if (s == null) return msg(410, "方案不存在");
        if (!modify) schemes.add(s);
        for (String k : SCHEME) if (r.p.has(k) && !r.p.get(k).isJsonNull()) s.add(k, r.p.get(k));
        return set(ok("保存成功"), "schemeId", s(s, "schemeId"), "currentInvitationId", uid(me(r)), "imgPath", s(s, "imgPath"));
    }

    private List<JsonElement> schemesOut(List<JsonObject> list, JsonObject viewer) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject s : list) out.add(scheme(s, viewer));
        return out;
    }

    /** A scheme as DesignListModel and PlazaListMode read it: author, counters, products, comments (isDelete 1 on those the viewer may delete). */
    private JsonObject scheme(JsonObject s, JsonObject viewer) {
        JsonObject o = s.deepCopy(), author = find(users, "invitationId", s(s, "owner"));
        JsonArray products = new JsonArray(), topics = new JsonArray();
        for (String id : nz(s(s, "productId")).split(",")) if (productById(id.trim()) != null) products.add(product(productById(id.trim()), viewer));
        for (JsonElement e : list(s, "topics")) {
            JsonArray replies = new JsonArray();
            for (JsonElement x : list(e.getAsJsonObject(), "remarkList")) replies.add(person(x.getAsJsonObject().deepCopy()));
            String by = s(e.getAsJsonObject(), "invitationId");
            boolean mine = viewer != null && (uid(viewer).equals(by) || uid(viewer).equals(s(s, "owner")));
            topics.add(set(person(e.getAsJsonObject().deepCopy()), "remarkList", replies, "isDelete", mine ? 1 : 0));
        }
        String img = s(s, "imgPath"); // a path under the picture host, as the app saves it, is served from here
        return set(o, "imgPath", img == null || img.contains("://") ? img : url() + "/" + img, "likes", null, "topics", null, "owner", null,
                "author", s(author, "trueName"), "headImage", s(author, "headImage"),
                "company", s(dealer, "dealerCompany"), "currentInvitationId", viewer == null ? "" : uid(viewer), "likeTimes",
                list(s, "likes").size(), "isAleadyLike", viewer != null && list(s, "likes").contains(new JsonPrimitive(uid(viewer))) ? 1 : 0,
                "remarkTimes", topics.size(), "productDetails", products, "topicList", topics, "isShareToGround", n(s, "isShareToGround"));
    }

    private JsonObject person(JsonObject o) {
        JsonObject u = find(users, "invitationId", s(o, "invitationId"));
        return set(o, "trueName", s(u, "trueName"), "headImage", s(u, "headImage"));
    }

    private JsonObject[] topic(String topicId) {
        for (JsonElement e : schemes)
            if (find(list(e.getAsJsonObject(), "topics"), "topicId", topicId) != null)
                return new JsonObject[]{e.getAsJsonObject(), find(list(e.getAsJsonObject(), "topics"), "topicId", topicId)};
        return new JsonObject[2];
    }

    /**
     * Schemes by a DesignRequestBody (isShareToGround 1: public ones, 0: the user's own; space and style as comma lists, author, dateRange
     * such as ">,1 WEEK"; sortFlag 0 likes, 1 comments, 2 shares, else newest first) or, for the user's own list, by
     * spaceName, styleName and dateType (1 to 4: a week, a month, three months, older).
     */
    private List<JsonObject> plaza(Req r, boolean body) {
        boolean own = !body || n(r.p, "isShareToGround", 1) == 0;
        int dateType = n(r.p, "dateType");
        String range = body ? nz(r.s("dateRange")) : dateType >= 1 && dateType <= 4 ? RANGES[dateType] : "";
        String space = r.s(body ? "space" : "spaceName"), style = r.s(body ? "style" : "styleName"), sort = nz(r.s("sortFlag"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : reversed(schemes)) {
            boolean ok = own ? uid(me(r)).equals(s(s, "owner")) : n(s, "isShareToGround") == 1;
            ok &= (!has(space) || oneOf(space, s(s, "space"))) && (!has(style) || oneOf(style, s(s, "style")));
            ok &= !has(r.s("author")) || nz(s(find(users, "invitationId", s(s, "owner")), "trueName")).contains(r.s("author"));
            if (range.length() > 2) {
                Calendar c = Calendar.getInstance();
                c.add(range.endsWith("WEEK") ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, '0' - range.charAt(2));
                ok &= range.startsWith(">") == s.get("addDate").getAsLong() > c.getTimeInMillis();
            }
            if (ok) out.add(s);
        }
        if (sort.matches("[012]")) out.sort(Comparator.comparingInt(s -> -(sort.equals("0") ? list(s, "likes").size()
                : sort.equals("1") ? list(s, "topics").size() : n(s, "shareTimes"))));
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Object result;
            synchronized (this) {
                result = dispatch(ex);
            }
            out = result instanceof Raw ? (Raw) result : new Raw(200, JSON, json(result == null ? JsonNull.INSTANCE : result));
        } catch (Raw raw) {
            out = raw;
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(200, JSON, json(msg(500, "服务器出错：" + e)));
        }
        if (out.type != null) ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.bytes.length == 0 ? -1 : out.bytes.length);
        if (out.bytes.length > 0) ex.getResponseBody().write(out.bytes);
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String query = ex.getRequestURI().getRawQuery(), type = ex.getRequestHeaders().getFirst("Content-Type");
        if (query != null) for (String kv : query.split("&"))
            r.p.addProperty(decode(kv.replaceFirst("=.*", "")), kv.contains("=") ? decode(kv.substring(kv.indexOf('=') + 1)) : "");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            try {
                for (Map.Entry<String, JsonElement> m : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    r.p.add(m.getKey(), m.getValue());
            } catch (RuntimeException notAJsonObject) {
                // such a body carries no parameters
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth != null ? auth.replaceFirst("(?i)^bearer\\s+", "").trim() : r.s("access_token");
        r.user = r.token == null ? null : tokens.get(r.token);
        String[] seg = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
        for (Object[] route : routes) {
            String[] pattern = (String[]) route[1];
            if (!route[0].equals(r.method) || pattern.length != seg.length) continue;
            boolean ok = true;
            r.args.clear();
            for (int i = 0; i < seg.length && ok; i++)
                if (pattern[i].startsWith("{")) r.args.put(pattern[i].replaceAll("[{}]", ""), decode(seg[i]));
                else ok = pattern[i].equals(seg[i]);
            if (ok) return ((Handler) route[2]).handle(r);
        }
        return msg(404, "没有这个接口：" + r.method + " " + ex.getRequestURI().getPath());
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, sep, 0), head, next; at >= 0; at = next) {
            head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            next = head < 0 ? -1 : indexOf(body, sep, head + 4);
            if (next < 0) break;
            String headers = new String(body, at, head - at, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) r.files.put(name.group(1), data);
            else r.p.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
        }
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

    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s, "UTF-8");
    }

    /** Keeps an uploaded part and gives the URL it is served back at; without the part, the request fails. */
    private String store(Req r, String part) {
        byte[] data = r.files.get(part);
        if (data == null || data.length == 0) throw new Raw(200, JSON, json(msg(400, "没有收到图片")));
        String name = id("F") + (data[0] == (byte) 0x89 ? ".png" : data[0] == (byte) 0xff ? ".jpg" : ".bin");
        files.put(name, data);
        return url() + "/files/" + name;
    }

    // ---------------------------------------------------------------- pictures

    private static String pic(String name) {
        return "$BASE/img/" + String.format("%06x", name.hashCode() & 0xffffff) + ".png";
    }

    private static String colour(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\..*$", "");
        return name.matches("[0-9a-fA-F]{6}") ? name : String.format("%06x", name.hashCode() & 0xffffff);
    }

    /** A 96×96 PNG of one colour: the name's RRGGBB, or one taken from the name. */
    private byte[] picture(String name) throws IOException {
        if (pictures.containsKey(name)) return pictures.get(name);
        int rgb = Integer.parseInt(colour(name), 16), size = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int i = 0; i < size * (size * 3 + 1); i++) raw.write(i % (size * 3 + 1) == 0 ? 0 : rgb >> (16 - 8 * ((i % (size * 3 + 1) - 1) % 3)));
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(z)) {
            raw.writeTo(deflate);
        }
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        pictures.put(name, out.toByteArray());
        return out.toByteArray();
    }

    /**
     * The page-to-picture service (webimg?size=Wpx*Hpx&url=…): a picture it draws of the product page that url names,
     * …/goods/drop/[simple/|code/]dealerCode/productId. The page: the dealer's colour on top, the product's picture and
     * the QR code of its detail page; simple: the picture alone; code: the QR code alone.
     */
    private Object pagePicture(Req r) throws Exception {
        Matcher m = Pattern.compile("^(\\w+://[^/]+)/goods/drop/(simple/|code/)?([^/]+)/([^/?#]+)$").matcher(nz(r.s("url")));
        JsonObject p = m.find() ? productById(m.group(4)) : null;
        if (p == null) return new Raw(404, "text/plain", new byte[0]);
        String[] size = nz(r.s("size")).replace("px", "").split("\\*");
        int w = size.length == 2 ? Integer.parseInt(size[0]) : 360, h = size.length == 2 ? Integer.parseInt(size[1]) : 640;
        BitMatrix qr = new QRCodeWriter().encode(m.group(1) + "/goods/detail?productId=" + m.group(4) + "&invitation=" + m.group(3),
                BarcodeFormat.QR_CODE, 0, 0);
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        String page = nz(m.group(2));
        if (page.equals("code/")) {
            draw(g, qr, 0, 0, Math.min(w, h));
        } else {
            g.setColor(new Color(Integer.parseInt(colour(s(dealer, "logoPath")), 16)));
            if (page.isEmpty()) g.fillRect(0, 0, w, h / 10);
            g.setColor(new Color(Integer.parseInt(colour(s(p, "path")), 16)));
            g.fillRect(w / 10, h / 8, w * 8 / 10, Math.min(w * 8 / 10, h / 2));
            if (page.isEmpty()) draw(g, qr, w / 3, h * 5 / 8 + h / 32, Math.min(w / 3, h / 4));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    /** Black modules of the QR code, scaled to fit a square of the side at x, y. */
    private static void draw(Graphics2D g, BitMatrix qr, int x, int y, int side) {
        int cell = Math.max(1, side / qr.getWidth());
        g.setColor(Color.BLACK);
        for (int i = 0; i < qr.getWidth(); i++)
            for (int j = 0; j < qr.getHeight(); j++) if (qr.get(i, j)) g.fillRect(x + i * cell, y + j * cell, cell, cell);
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- JSON helpers

    private byte[] json(Object o) {
        return gson.toJson(o).replace("$BASE", url()).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject msg(int status, String message) {
        return obj("status", status, "message", message);
    }

    private static JsonObject ok(String message) {
        return msg(200, message);
    }

    /** A JSON object from key, value pairs (String, Number, Boolean, JsonElement; null leaves the key out). */
    private static JsonObject obj(Object... kv) {
        return set(new JsonObject(), kv);
    }

    private static JsonObject set(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) o.remove((String) kv[i]);
            else o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static JsonArray put(Map<String, JsonArray> map, String key) {
        map.put(key, new JsonArray());
        return map.get(key);
    }

    private static JsonObject child(JsonObject o, String key) {
        return o != null && o.get(key) != null && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(JsonObject o, String k, int... otherwise) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NullPointerException | NumberFormatException e) {
            return otherwise.length > 0 ? otherwise[0] : 0;
        }
    }

    private static double d(JsonObject o, String k) {
        return has(s(o, k)) ? Double.parseDouble(s(o, k)) : 0;
    }

    private static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (value != null) for (JsonElement e : a) if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private static boolean remove(JsonArray a, String key, String value) {
        return a.remove(find(a, key, value));
    }

    private static JsonArray list(JsonObject owner, String key) {
        if (!(owner.get(key) instanceof JsonArray)) owner.add(key, new JsonArray());
        return owner.getAsJsonArray(key);
    }

    private static List<JsonObject> reversed(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(0, e.getAsJsonObject());
        return out;
    }

    /** One page: pageNumber, pageIndex or begin (from 1) and rowsPerPage, pageSize or size. */
    private static JsonArray page(Req r, List<? extends JsonElement> all) {
        int page = n(r.p, "pageNumber", n(r.p, "pageIndex", n(r.p, "begin", 1))), size = n(r.p, "rowsPerPage", n(r.p, "pageSize", n(r.p, "size", 20)));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    private static String uid(JsonObject u) {
        return s(u, "invitationId");
    }

    private String id(String prefix) {
        return prefix + (++ids);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
