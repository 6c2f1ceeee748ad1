/*
 * Stand-in for the app's own API server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that answers the paths in AppConstants from data kept in
 * memory. Tests start it with ApiServer.start(json, 0); the README's start command starts it with
 * stubs/server/sample-data.json. Every reply is {"resultCode":1|0,"resultMsg":...,"data":...}.
 *
 * The data file, one user who owns the addresses, cards, orders, collections and records:
 * {"user": {"userId":"10001","nickName":"..","accessToken":"..","balance":1000.0,
 *           "payPassword":"123456"}  (plain in the file, "" = none set; kept in memory as its
 *                                     md5 in lowercase hex, the form the app sends)
 *  "categories": [{"id":1,"name":".."}],
 *  "goods": [{"id":1,"categoryId":1,"name","image","images":[url,..],"price","discountPrice",
 *             "deliveryFee","stock","sold","detailContent":"<html>"}],
 *  "addresses": [{"id":"1","name","phone","province","city","district","provinceId","cityId",
 *                 "districtId","address","isDefault":0|1}],
 *  "banks": [{"id":"1","bank","idcard","type":1 debit|2 credit}],
 *  "orders": [{"id":"1","orderId":"<order number>","status":-1 cancelled|0 unpaid|1 paid|2 shipped
 *              |3 finished,"goodsId","goodsName","image","price","quantity","amount","deliveryFee",
 *              "name","phone","province","city","district","address",
 *              "createTime","payTime","deliveryTime","finishTime"}]  (seconds, 0 = not reached)
 *  "redPackets": [{"id":"1","userId":"<sender>","userName","greetings","money","count","sendTime",
 *                  "receivers":[{"id":"1","userId","userName","money","time"}]}],
 *  "collections": [{"emojiId","type":5 text|1 images|4 audio|2 video|3 file,"msg",
 *                   "url" (images: comma-separated),"fileName","fileLength","fileSize",
 *                   "collectContent","createTime"}],
 *  "records": [{"id":"1","type":1 top-up|2 withdrawal|3 order payment,"money","desc","time"}]}
 * Times are in seconds. Ids are numbers (strings where the app reads strings); a new one is the
 * largest so far + 1. A missing list counts as empty.
 */
package com.sk.weichat.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request goes through serve, which looks up the handler by its path. Holding the lock on the
 * one data object parsed at construction, it gathers the query and form parameters, checks the
 * access token and the time/secret signature headers, and runs the handler; a Refused exception
 * becomes resultCode 0 with its message. Handlers change that object in memory only, nothing is
 * written back to the file, and getData hands out the same object. An unknown path gets the same
 * JSON reply shape but HTTP 404; every other reply is 200, whether refused or not.
 */
public class ApiServer {

    /** One endpoint: reads the request's parameters and returns the reply's data. */
    interface Handler {
        Object handle(Map<String, String> p) throws Refused;
    }

    /** A refused request: resultCode 0 with this message and null data. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private static final String[] ADDRESS_FIELDS = {"name", "phone", "province", "city", "district", "address"};
    private static final String[] ORDER_TIMES = {"createTime", "payTime", "deliveryTime", "finishTime"};

    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> okMessages = new HashMap<>();

    private ApiServer(String json, int port) throws IOException {
        data = JSON.parseObject(json);
        JSONObject user = user();
        String payPassword = user.getString("payPassword");
        user.put("payPassword", payPassword == null || payPassword.isEmpty() ? "" : md5(payPassword));
        addShopRoutes();
        addWalletRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static ApiServer start(String json, int port) throws IOException {
        ApiServer api = new ApiServer(json, port);
        api.server.start();
        return api;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The live data; handlers change it under its lock. */
    public JSONObject getData() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void route(String path, String okMessage, Handler handler) {
        routes.put(path, handler);
        okMessages.put(path, okMessage);
    }

    private void addShopRoutes() {
        route("/shop/category/list", p -> all("categories"));
        route("/shop/goods/list", p -> {
            String categoryId = str(p, "categoryId");
            String name = str(p, "name");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : all("goods")) {
                JSONObject category = find("categories", "id", g.getString("categoryId"));
                boolean named = g.getString("name").contains(name)
                        || category != null && name.equals(category.getString("name"));
                if ((categoryId.isEmpty() || categoryId.equals(g.getString("categoryId"))) && named) {
                    found.add(g);
                }
            }
            return page(found, p);
        });
        route("/shop/goods/details", p -> need(find("goods", "id", str(p, "id")), "商品不存在"));

        route("/shop/order/create", p -> {
            JSONObject goods = need(find("goods", "id", str(p, "goodsId")), "商品不存在");
            int quantity = intOf(p, "quantity");
            if (quantity < 1) {
                throw new Refused("购买数量不正确");
            }
            if (quantity > goods.getIntValue("stock")) {
                throw new Refused("库存不足");
            }
            String id = nextId("orders");
            JSONObject order = new JSONObject();
            order.put("id", id);
            order.put("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
            order.put("status", 0);
            order.put("goodsId", goods.getIntValue("id"));
            order.put("goodsName", goods.getString("name"));
            order.put("image", goods.getString("image"));
            order.put("price", goods.getDoubleValue("discountPrice"));
            order.put("quantity", quantity);
            order.put("deliveryFee", goods.getDoubleValue("deliveryFee"));
            order.put("amount", round(goods.getDoubleValue("discountPrice") * quantity + goods.getDoubleValue("deliveryFee")));
            for (String key : ADDRESS_FIELDS) {
                order.put(key, str(p, key));
            }
            for (String key : ORDER_TIMES) {
                order.put(key, 0L);
            }
            order.put("createTime", now());
            list("orders").add(order);
            JSONObject created = new JSONObject();
            created.put("id", id);
            return created;
        });
        route("/shop/order/pay", p -> {
            JSONObject order = order(p);
            if (order.getIntValue("status") != 0) {
                throw new Refused("订单不是待付款状态");
            }
            double amount = order.getDoubleValue("amount");
            spend(p, amount);
            order.put("status", 1);
            order.put("payTime", now());
            addRecord(3, amount, "订单支付 " + order.getString("orderId"));
            return null;
        });
        route("/shop/order/cancel", p -> {
            JSONObject order = order(p);
            if (order.getIntValue("status") != 0) {
                throw new Refused("只能取消待付款的订单");
            }
            order.put("status", -1);
            return null;
        });
        route("/shop/order/confirm", p -> {
            JSONObject order = order(p);
            if (order.getIntValue("status") != 2) {
                throw new Refused("订单还未发货");
            }
            order.put("status", 3);
            order.put("finishTime", now());
            return null;
        });
        route("/shop/order/list", p -> {
            String status = str(p, "status");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : all("orders")) {
                if (status.isEmpty() || status.equals(order.getString("status"))) {
                    found.add(order);
                }
            }
            return page(newestFirst(found, "createTime"), p);
        });
        route("/shop/order/details", p -> {
            JSONObject details = new JSONObject(new HashMap<>(order(p)));
            for (String key : ORDER_TIMES) {
                details.put(key, String.valueOf(details.getLongValue(key)));
            }
            details.put("amount", details.getDoubleValue("amount"));
            details.put("deliveryFee", details.getDoubleValue("deliveryFee"));
            return details;
        });

        route("/shop/address/list", p -> page(all("addresses"), p));
        route("/shop/address/save", p -> saveAddress(p, false));
        route("/shop/address/update", p -> saveAddress(p, true));
        route("/shop/address/delete", p -> {
            list("addresses").remove(need(find("addresses", "id", str(p, "id")), "地址不存在"));
            return null;
        });
    }

    private void addWalletRoutes() {
        route("/user/bank/list", p -> page(all("banks"), p));
        route("/user/bank/add", "添加成功", p -> {
            if (str(p, "idcard").isEmpty()) {
                throw new Refused("请输入卡号");
            }
            JSONObject card = new JSONObject();
            card.put("id", nextId("banks"));
            card.put("bank", str(p, "bank"));
            card.put("idcard", str(p, "idcard"));
            card.put("type", str(p, "type").isEmpty() ? 1 : intOf(p, "type"));
            list("banks").add(card);
            return card;
        });
        route("/user/bank/delete", "解绑成功", p -> {
            list("banks").remove(need(find("banks", "id", str(p, "id")), "银行卡不存在"));
            return null;
        });
        route("/user/balance", p -> balance());
        route("/user/withdraw", "提现成功", p -> {
            JSONObject card = need(find("banks", "id", str(p, "id")), "银行卡不存在");
            double amount = amount(p);
            spend(p, amount);
            String number = card.getString("idcard");
            addRecord(2, amount, "提现到" + card.getString("bank") + " " + number.substring(Math.max(0, number.length() - 4)));
            return balance();
        });
        route("/user/payPassword/update", "支付密码已设置", p -> {
            String old = user().getString("payPassword");
            if (!old.isEmpty() && !old.equalsIgnoreCase(str(p, "oldPayPassword"))) {
                throw new Refused("原支付密码错误");
            }
            if (str(p, "payPassword").isEmpty()) {
                throw new Refused("请输入新的支付密码");
            }
            user().put("payPassword", str(p, "payPassword").toLowerCase());
            return null;
        });
        route("/user/recharge", "充值成功", p -> {
            double amount = amount(p);
            user().put("balance", round(user().getDoubleValue("balance") + amount));
            addRecord(1, amount, "充值");
            return balance();
        });
        route("/user/consume/list", p -> page(newestFirst(all("records"), "time"), p));

        route("/redPacket/send/list", p -> redList(p, true));
        route("/redPacket/receive/list", p -> redList(p, false));
        route("/redPacket/details", p -> {
            JSONObject packet = new JSONObject(new HashMap<>(need(find("redPackets", "id", str(p, "id")), "红包不存在")));
            Object receivers = packet.remove("receivers");
            JSONObject details = new JSONObject();
            details.put("packet", packet);
            details.put("list", receivers == null ? new JSONArray() : receivers);
            return details;
        });
        route("/user/collection/list", p -> newestFirst(all("collections"), "createTime"));
    }

    /** Without an id it adds an address, with one it changes that address (update needs one). */
    private Object saveAddress(Map<String, String> p, boolean needsId) throws Refused {
        String id = str(p, "id");
        JSONObject address;
        if (id.isEmpty()) {
            if (needsId) {
                throw new Refused("地址不存在");
            }
            address = new JSONObject();
            address.put("id", nextId("addresses"));
            list("addresses").add(address);
        } else {
            address = need(find("addresses", "id", id), "地址不存在");
        }
        for (String key : ADDRESS_FIELDS) {
            address.put(key, str(p, key));
        }
        for (String key : new String[]{"provinceId", "cityId", "districtId"}) {
            address.put(key, intOf(p, key));
        }
        int isDefault = intOf(p, "isDefault") == 1 ? 1 : 0;
        if (isDefault == 1) {
            for (JSONObject other : all("addresses")) {
                other.put("isDefault", 0);
            }
        }
        address.put("isDefault", isDefault);
        return address;
    }

    /** One month (strDate "yyyyMM") of the user's sent or received red packets, newest first. */
    private Object redList(Map<String, String> p, boolean sent) {
        String userId = user().getString("userId");
        String month = str(p, "strDate");
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject packet : all("redPackets")) {
            List<JSONObject> entries = sent ? Collections.singletonList(packet) : asList(packet.getJSONArray("receivers"));
            for (JSONObject entry : entries) {
                long time = entry.getLongValue(sent ? "sendTime" : "time");
                if (userId.equals(entry.getString("userId"))
                        && (month.isEmpty() || month.equals(monthFormat.format(new Date(time * 1000))))) {
                    JSONObject row = new JSONObject();
                    row.put("id", entry.getString("id"));
                    row.put("redId", packet.getString("id"));
                    row.put("time", time);
                    row.put("money", entry.getDoubleValue("money"));
                    rows.add(row);
                }
            }
        }
        double total = 0;
        for (JSONObject row : rows) {
            total += row.getDoubleValue("money");
        }
        JSONObject result = new JSONObject();
        result.put("count", rows.size());
        result.put("total", round(total));
        result.put("data", page(newestFirst(rows, "time"), p).get("pageData"));
        return result;
    }

    /** Checks the pay password (md5 hex) and the balance, then takes the amount. */
    private void spend(Map<String, String> p, double amount) throws Refused {
        JSONObject user = user();
        if (user.getString("payPassword").isEmpty()) {
            throw new Refused("请先设置支付密码");
        }
        if (!user.getString("payPassword").equalsIgnoreCase(str(p, "payPassword"))) {
            throw new Refused("支付密码错误");
        }
        if (user.getDoubleValue("balance") < amount) {
            throw new Refused("余额不足");
        }
        user.put("balance", round(user.getDoubleValue("balance") - amount));
    }

    private void addRecord(int type, double money, String desc) {
        JSONObject record = new JSONObject();
        record.put("id", nextId("records"));
        record.put("type", type);
        record.put("money", money);
        record.put("desc", desc);
        record.put("time", now());
        list("records").add(record);
    }

    private Object balance() {
        JSONObject balance = new JSONObject();
        balance.put("balance", user().getDoubleValue("balance"));
        return balance;
    }

    private double amount(Map<String, String> p) throws Refused {
        try {
            double amount = round(Double.parseDouble(str(p, "amount")));
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("金额不正确");
    }

    private JSONObject order(Map<String, String> p) throws Refused {
        return need(find("orders", "id", str(p, "id")), "订单不存在");
    }

    // ---- the data

    private JSONObject user() {
        return data.getJSONObject("user");
    }

    /** The named list of the data, made empty when the file has none. */
    private JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** A copy of the named list, to filter or sort. */
    private List<JSONObject> all(String name) {
        return asList(data.getJSONArray(name));
    }

    private static List<JSONObject> asList(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String name, String key, String value) {
        for (JSONObject item : all(name)) {
            if (String.valueOf(item.get(key)).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private String nextId(String name) {
        long max = 0;
        for (JSONObject item : all(name)) {
            max = Math.max(max, item.getLongValue("id"));
        }
        return String.valueOf(max + 1);
    }

    private static <T> T need(T found, String message) throws Refused {
        if (found == null) {
            throw new Refused(message);
        }
        return found;
    }

    /** Latest key first; of equal times, the later in the list first. */
    private static List<JSONObject> newestFirst(List<JSONObject> list, String key) {
        Collections.reverse(list);
        list.sort((a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key)));
        return list;
    }

    /** {"pageData": page pageIndex (from 1) of pageSize items, "pageCount"}; no pageSize: one page. */
    private static JSONObject page(List<JSONObject> list, Map<String, String> p) {
        int index = Math.max(1, str(p, "pageIndex").isEmpty() ? 1 : intOf(p, "pageIndex"));
        int size = str(p, "pageSize").isEmpty() ? 0 : intOf(p, "pageSize");
        if (size <= 0) {
            size = Math.max(1, list.size());
        }
        int from = (int) Math.min(list.size(), (long) (index - 1) * size);
        JSONObject page = new JSONObject();
        page.put("pageData", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        page.put("pageCount", (list.size() + size - 1) / size);
        return page;
    }

    private static String str(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    /** The number in the parameter, 0 when it is missing or not a number. */
    private static int intOf(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        String path = exchange.getRequestURI().getPath();
        Handler handler = routes.get(path);
        String body;
        synchronized (data) {
            try {
                if (handler == null) {
                    throw new Refused("没有这个接口: " + path);
                }
                Map<String, String> p = params(exchange);
                checkSignature(p, exchange.getRequestHeaders());
                reply.put("data", handler.handle(p));
                reply.put("resultCode", 1);
                reply.put("resultMsg", okMessages.containsKey(path) ? okMessages.get(path) : "");
            } catch (Refused e) {
                reply.put("data", null);
                reply.put("resultCode", 0);
                reply.put("resultMsg", e.getMessage());
            }
            body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(handler == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The token must be the user's, and secret = md5("im" + time + userId + access_token). */
    private void checkSignature(Map<String, String> p, Headers headers) throws Refused {
        String token = str(p, "access_token");
        if (token.isEmpty() || !token.equals(user().getString("accessToken"))) {
            throw new Refused("登录已失效，请重新登录");
        }
        String time = headers.getFirst("time");
        String secret = headers.getFirst("secret");
        if (time == null || secret == null
                || !secret.equalsIgnoreCase(md5("im" + time + user().getString("userId") + token))) {
            throw new Refused("签名错误");
        }
    }

    /** The query string's and the urlencoded form body's parameters alike. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String encoded, Map<String, String> p) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
