/*
 * Stand-in for the app's backend: a small HTTP/1.1 server on 127.0.0.1 answering every path the
 * app's jobs call, with the {code, success, msg, data} envelope. It reads request lines as the
 * app's OkHttp writes them, braces and quotes of JSON query values included, which the JDK's
 * com.sun.net.httpserver refuses (400). Data and rules are in BackendStore; the start data comes
 * from backend-data.json.
 *
 * Layout: UrlConstants.DOMAIN = http://127.0.0.1:PORT/ and SECOND_DOMAIN = http://127.0.0.1:PORT/second/.
 * SECOND_DOMAIN paths written with a leading "/" (user/vip/pos/..., voucheractivity/pos/...,
 * manager/usercenter/fy/...) arrive at the host root; the two relative ones arrive as
 * /second/manager/usercenter/ltfpay[/query]. The "second/" prefix is dropped before routing, and
 * no SECOND_DOMAIN path equals a DOMAIN path, so both reach one table.
 */
package com.ixdenex.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** Paths the app calls without a token (no commonData), and the customer/pay-page paths. */
    private static final Set<String> NO_TOKEN = new HashSet<>(Arrays.asList(
            "", "login/login", "sms/sendSmsCode", "sms/verificationSmsCode", "expander/registerExpander",
            "merchant/registerMerchant", "merchant/unwrapImitateDeviceInfo", "merchant/unwrapDeviceInfo",
            "merchant/merchantImitateLogin", "login/changePassword", "order/getNotReadOrderInfo",
            "order/updateOrderRead", "order/manualOperationPrint", "order/getOrderCollectMoneyListPage",
            "card/get", "wechat/wechatBrushPay/callBack", "order/orderIsPay", "invoice/apply",
            "merchant/pricePayInfo", "meituanAuth/couponAmount", "meituanAuth/querySignKey",
            "meituanAuth/cancelCoupon", "meituanAuth/validateCoupon", "meituanAuth/authorityValidate",
            "system/listFaq", "system/infoFaq", "system/indexFaq", "qrcode/searchQrcodeList",
            "statistics/registerPage", "restaurant/getposqrcode", "pay/confirm",
            "regionController/searchProvinceList", "regionController/searchCityList", // registration runs before any login
            "merchant/getMeituranMerchantInfo", "merchant/empowerRegisterMerchant",
            "user/vip/pos/deduct", "user/vip/pos/list", "user/vip/pos/select", "user/vip/pos/statistics",
            "voucheractivity/pos/deduct", "voucheractivity/pos/list", "voucheractivity/pos/statistics",
            "manager/usercenter/fy/refund", "manager/usercenter/fy/query", "manager/usercenter/fy/save",
            "manager/usercenter/ltfpay", "manager/usercenter/ltfpay/query"));

    private final String dataJson;
    private ServerSocket socket;
    private ExecutorService threads;
    private final Set<Socket> open = java.util.Collections.synchronizedSet(new HashSet<Socket>());
    private BackendStore store;

    /** Uses the data file backend-data.json (system property backend.data, classpath, or stubs/). */
    public BackendServer() {
        this(null);
    }

    public BackendServer(String dataJson) {
        this.dataJson = dataJson;
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in: DOMAIN=" + s.getUrl() + "  SECOND_DOMAIN=" + s.getUrl() + "second/");
        Thread.currentThread().join();      // serves until stopped (its own threads are daemons)
    }

    public synchronized void start(int port) throws IOException {
        store = new BackendStore(dataJson != null ? dataJson : loadData());
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        // a thread per connection: a pay query waiting on the guest must not hold up the guest's own answer
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend stand-in");
            t.setDaemon(true);
            return t;
        });
        ServerSocket listening = socket;
        threads.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket connection = listening.accept();
                    threads.execute(() -> connection(connection));
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    return;
                }
            }
        });
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        if (threads != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed already
            }
            threads.shutdownNow();
            threads = null;
            synchronized (open) {
                for (Socket c : open) {
                    try {
                        c.close();          // a client keeping the connection must not reach this server's data again
                    } catch (IOException ignored) {
                        // closed already
                    }
                }
            }
        }
    }

    /** Points every network printer (deviceEn) at this host, e.g. "127.0.0.1". */
    public void setPrinterHost(String host) {
        synchronized (store) {
            store.printerHost = host;
        }
    }

    static String loadData() throws IOException {
        String prop = System.getProperty("backend.data");
        if (prop != null) {
            return new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
        }
        InputStream in = BackendServer.class.getResourceAsStream("backend-data.json");
        if (in != null) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
        File f = new File("stubs/com/ixdenex/stubs/server/backend-data.json");
        if (!f.exists()) {
            f = new File("/work/main/" + f.getPath());
        }
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- transport

    /** Query and form parameters; a repeated key keeps its first value. */
    static class Params {
        final Map<String, String> map = new HashMap<>();

        void parse(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!map.containsKey(k)) map.put(k, v);
            }
        }

        String s(String k) {
            return map.get(k);
        }

        String s(String k, String dflt) {
            String v = map.get(k);
            return v == null ? dflt : v;
        }

        int i(String k) {
            return (int) d(k);
        }

        long l(String k) {
            return (long) d(k);
        }

        double d(String k) {
            return BackendStore.parse(map.get(k));
        }
    }

    /** One connection: its requests one after another (keep-alive) until the client closes it. */
    private void connection(Socket connection) {
        open.add(connection);
        try (Socket c = connection) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            for (String line; (line = readLine(in)) != null; ) {
                if (line.isEmpty()) continue;
                // Only a request line with fewer than two parts is rejected. The method and the
                // version are never read, so every method reaches serve with the same target, and
                // an HTTP/1.0 request still gets an HTTP/1.1 status line.
                String[] request = line.split(" ");                      // method, target, version
                Map<String, String> headers = new HashMap<>();
                // Header names are lower-cased and a repeated header keeps only its last value. No
                // Host header is required, while the HTTP/1.1 standard has servers answer 400 to a
                // request without one.
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                // The body length comes only from Content-Length. A request sent with
                // Transfer-Encoding: chunked is read as having no body, and its chunk lines are
                // then read as the next request line, whereas an HTTP/1.1 server must decode
                // chunked bodies. A Content-Length that is not a whole number throws
                // NumberFormatException, which ends the connection without any reply, where HTTP
                // servers answer 400.
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                for (int n = 0, r; n < body.length; n += r) {
                    if ((r = in.read(body, n, body.length - n)) < 0) return;
                }
                Reply reply = request.length < 2 ? new Reply(400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8))
                        : serve(request[1], headers.get("content-type"), body);
                out.write(("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : reply.status == 404 ? " Not Found" : " Bad Request")
                        + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + reply.bytes.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(reply.bytes);
                out.flush();
                // Only an explicit Connection: close header ends the connection after the reply.
                // An HTTP/1.0 request without keep-alive keeps its connection open here, unlike
                // HTTP servers, which close such connections by default.
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        } finally {
            open.remove(connection);
        }
    }

    /** A line of the request head without its CR LF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) return line.size() == 0 ? null : line.toString("ISO-8859-1");
            if (b != '\r') line.write(b);
        }
        return line.toString("ISO-8859-1");
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        Reply(int status, String json) {
            this(status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private Reply serve(String target, String type, byte[] raw) throws IOException {
        String body;
        try {
            int q = target.indexOf('?');
            Params p = new Params();
            p.parse(q < 0 ? null : target.substring(q + 1));
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.parse(new String(raw, StandardCharsets.UTF_8));
            }
            // URLDecoder follows form-encoding rules, so a "+" in the path turns into a space,
            // while in a URL path "+" is a literal character. A malformed percent escape throws
            // IllegalArgumentException, which becomes the code-500 envelope at the catch below
            // instead of an HTTP 400.
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8").trim();
            path = path.replaceAll("^/+", "").trim();
            if (path.startsWith("second/")) path = path.substring(7);
            if (path.startsWith("download/")) { // an update package (apkLink of updateLogs)
                return apk(path.substring(9));
            }
            synchronized (store) {                                       // the answer is written while no other request changes the data
                try {
                    JSONObject who = NO_TOKEN.contains(path) ? null : store.session(p.s("token"), p.s("deviceId"),
                            path.equals("food/queryFoodList") || path.equals("desk/searchDeskList"));
                    Object result = route(path, p, who);
                    body = result instanceof Raw ? ((Raw) result).json : envelope(0, true, "成功", result);
                } catch (BackendStore.Fail f) {
                    body = envelope(f.code, false, f.getMessage(), f.data);
                }
            }
        } catch (NotFound nf) {
            return new Reply(404, "{\"code\":404,\"success\":false,\"msg\":\"no such path\"}");
        } catch (RuntimeException e) {
            body = envelope(500, false, "参数错误：" + e, null);
        }
        return new Reply(200, body);
    }

    /** The update package: a zip (as an APK is) holding one entry naming the version. */
    private static Reply apk(String name) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(buf)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("stand-in-update.txt"));
            zip.write(("update package " + name).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Reply(200, "application/vnd.android.package-archive", buf.toByteArray());
    }

    static String envelope(int code, boolean success, String msg, Object data) {
        JSONObject o = BackendStore.obj("code", code, "success", success, "msg", msg);
        o.put("data", data);
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }

    /** A whole response that is not an envelope (voucher list). */
    static class Raw {
        final String json;

        Raw(Object o) {
            json = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
        }
    }

    static class NotFound extends RuntimeException {
    }

    // ---------------------------------------------------------------- routes

    private Object route(String path, Params p, JSONObject who) {
        BackendStore st = store;
        String base = getUrl();
        switch (path.startsWith("regionController/") ? "regionController" : path) {
            // login, device and merchant
            case "login/login":
                return st.login(p.s("userName"), p.s("password"), p.s("deviceId"), p.s("simulateLogin"));
            case "login/loginOut":
                st.logout(p.s("token"));
                return null;
            case "login/changePassword":
                st.changePassword(p.s("staffNo"), p.s("oldPwd"), p.s("newPwd"));
                return null;
            case "merchant/merchantImitateLogin":
                return st.imitateAccount(p.s("deviceId"));
            case "merchant/unwrapImitateDeviceInfo":
            case "merchant/unwrapDeviceInfo": {
                JSONObject dev = st.device(p.s("deviceId"));
                if (dev == null && path.contains("Imitate")) return null; // a new device: nothing to unbind, registration may go on
                if (dev == null) throw new BackendStore.Fail("设备未绑定");
                if (path.contains("Imitate") && !dev.getBooleanValue("imitate")) throw new BackendStore.Fail("该设备已绑定正式商户");
                st.devices.remove(dev);
                st.deviceSessions.remove(p.s("deviceId"));
                return null;
            }
            case "restaurantDevice/updateHzMerchantId": {
                JSONObject dev = st.device(p.s("deviceId"));
                if (dev == null) throw new BackendStore.Fail("设备不存在");
                dev.put("heiziMerchantId", p.s("heiziMerchantId"));
                return null;
            }
            case "restaurantSet/updateRestaurantInfoSet":
                st.restaurant.put("consumptionQrcodeState", p.i("consumptionQrcodeState"));
                return null;
            case "merchant/getMeituranMerchantInfo":
                return st.meituanMerchantInfo(p.s("deviceId"));
            case "sms/sendSmsCode":
                st.sendSmsCode(p.s("phone"));
                return null;
            case "sms/verificationSmsCode":
                st.checkSmsCode(p.s("phone"), p.i("smsCode"));
                st.verifiedPhones.add(p.s("phone"));
                return null;
            case "expander/registerExpander":
                return st.registerExpander(p.s("expanderPhone"), p.i("identifyingCode"), p.s("expanderName"), p.s("agentId"),
                        p.i("areaId"), p.s("detailAddress"));
            case "merchant/registerMerchant":
                return st.registerMerchant(p.s("merchantPhone"), p.s("merchantName"), p.s("merchantContact"), p.i("areaId"),
                        p.s("deviceId"), p.i("synchTakeOut"), p.i("merchantType"), p.i("businessType"));
            case "merchant/empowerRegisterMerchant":
                return st.empowerRegister(p.s("deviceId"), p.s("merchantInfo"), p.i("synchTakeOut"));
            case "regionController": {
                JSONArray out = new JSONArray();
                // The province list is always the top level (the app sends the chosen province as parentId).
                int parent = path.endsWith("searchProvinceList") ? 0 : p.i("parentId");
                for (Object o : st.regions) {
                    if (((JSONObject) o).getIntValue("parentId") == parent) out.add(o);
                }
                return BackendStore.obj("regionModel", p.i("parentId"), "regionVOList", out);
            }
            case "system/validateShift":
                return st.validateShift(p.s("userName"), p.s("password"));
            case "system/editShiftTime":
                st.restaurant.put("shiftBeginTime", p.l("shiftBeginTime"));
                st.restaurant.put("shiftEndTime", p.l("shiftEndTime"));
                return null;
            case "system/surplusLife":
                return st.surplusLife();

            // menu
            case "food/queryFoodList":
                return BackendStore.obj("foodFoodModelList", st.foods);
            case "food/queryOneFood": {
                JSONObject f = st.food(p.l("foodId"));
                if (f == null) throw new BackendStore.Fail("菜品不存在");
                return BackendStore.obj("foodFoodModel", f);
            }
            case "food/getFoodTypeList": {
                // set meals (foodType 2, type id 0) are a category the app adds itself (OrderActivity.setFoodTypeList)
                JSONArray out = new JSONArray();
                for (Object o : st.foodTypes) if (((JSONObject) o).getIntValue("foodType") != 2) out.add(o);
                return BackendStore.obj("foodTypeModelList", out);
            }
            case "food/getFoodList": {
                JSONArray out = new JSONArray();
                for (Object o : st.foods) {
                    JSONObject f = (JSONObject) o;
                    if ((p.i("foodTypeId") <= 0 || f.getIntValue("foodTypeId") == p.i("foodTypeId"))
                            && (p.i("foodType") <= 0 || f.getIntValue("foodType") == p.i("foodType"))) out.add(f);
                }
                return BackendStore.obj("foodFoodModelList", out);
            }
            case "food/clearFood": {
                JSONObject f = st.food(p.l("foodId"));
                if (f == null) throw new BackendStore.Fail("菜品不存在");
                f.put("isClear", Boolean.parseBoolean(p.s("isClear")));
                return null;
            }

            // desks, queue, service calls
            case "desk/searchDeskList":
                return st.deskModels(p.i("pageIndex"), p.i("pageSize"));
            case "desk/searchDesk":
                return st.deskList(p.map.containsKey("status") ? p.i("status") : -1, p.s("deskType"),
                        p.map.containsKey("deskAreaId") ? p.i("deskAreaId") : -1);
            case "desk/searchDeskArea": {
                JSONArray out = new JSONArray();
                for (Object o : st.deskAreas) out.add(BackendStore.pick((JSONObject) o, "id", "name"));
                return out;
            }
            case "deskType/searchDeskTypeList":
                return BackendStore.obj("deskTypeModelList", st.deskTypes);
            case "desk/clear":
                return st.clearDesk(p.l("mainDeskId"));
            case "order/findOrderByDeskId":
                return st.deskOrders(p.l("mainDeskId"));
            case "order/getNotPayDesk":
                return st.notPayDesks();
            case "lineup/add":
                return st.queueAdd(p.i("deskTypeId"));
            case "lineup/sub":
                return st.queueSub(p.i("deskTypeId"), p.s("num"));
            case "lineup/ask":
                return st.queueAsk(p.i("deskTypeId"));
            case "lineup/clear":
                st.queueClear();
                return null;
            case "lineup/getAll":
                return st.lineData(0, 0);
            case "restaurantServerLog/elstatServerLog": {
                int n = 0;
                for (Object o : st.serviceLogs) if (((JSONObject) o).getIntValue("restaurantServerLogStatus") == 1) n++;  // 1 waiting, 2 served (ServiceMessageActivity)
                return BackendStore.obj("serverCount", n);
            }
            case "restaurantServerLog/getServerLogList": {
                JSONArray out = new JSONArray();
                int from = Math.max(0, (p.i("pageIndex") - 1) * p.i("pageSize"));
                for (int i = from; i < st.serviceLogs.size() && (p.i("pageSize") <= 0 || i < from + p.i("pageSize")); i++) {
                    out.add(BackendStore.pub(st.serviceLogs.getJSONObject(i)));
                }
                return BackendStore.obj("listModel", out);
            }
            case "restaurantServer/confirmServer": {
                JSONObject log = BackendStore.byId(st.serviceLogs, p.l("id"));
                if (log == null) throw new BackendStore.Fail("服务不存在");
                log.put("restaurantServerLogStatus", 2);
                log.put("restaurantStaffId", who.getIntValue("id"));
                log.put("serviceTime", System.currentTimeMillis());
                return null;
            }

            // orders
            case "order/countMoney":
            case "order/calculatedTotalPrice":
                return st.countMoney(p.s("foodDetails"), p.i("mainGuests"));
            case "order/addOrderMain":
                return BackendStore.obj("orderMainModel", st.orderView(st.newOrder(who, p.s("foodDetails"), p.l("mainDeskId"),
                        p.i("mainGuests"), p.s("mainRemark"), p.map.containsKey("orderType") ? p.i("orderType") : 1,
                        p.i("unitType"), p.map.containsKey("isAfterMeal") ? p.i("isAfterMeal") : 0, p.s("mainSource"))));
            case "order/addOrderDetail":
                return st.addDetails(who, p.s("foodDetails"), p.l("orderMainId"), p.s("mainRemark"));
            case "order/affirmOrderMains":
                return st.changeOrder(who, p.l("orderMainId"), p.s("foodDetails"), p.s("orderDetailIds"),
                        p.s("detailsStr"), p.s("currentStr"), p.i("mainState"), p.i("mainGuests"), p.l("mainDeskId"), null);
            case "order/returnOrderDetails":
                return st.changeOrder(who, p.l("orderMainId"), p.s("foodDetails"), p.s("orderDetailIds"), null, null, 0,
                        p.i("mainGuests"), p.l("mainDeskId"), p.s("mainRemark"));
            case "order/cancelOrder":
                return st.cancelOrder(p.l("mainId"), p.s("cancelReason"));
            case "order/mergeOrderMain":
                return st.mergeOrders(p.s("orderMainIds", ""));
            case "order/getOrderMainList":
                return st.findOrders(p.i("payType"), p.i("sortType"), null, p.i("pageIndex"), p.i("pageSize"));
            case "order/searchOrderMainList":
                return st.findOrders(p.i("payType"), p.i("sortType"), p.s("searchValue", ""), 1, 0);
            case "order/findOrder":
            case "order/getOrderMainInfo":
            case "order/getWebAddDetailInfo": {
                JSONObject o = st.orderByNo(p.s(path.equals("order/findOrder") ? "orderNo" : "outTradeNo", ""));
                if (o == null) throw new BackendStore.Fail("订单不存在");
                if (path.equals("order/findOrder")) return BackendStore.obj("orderMainGiftReturnModel", st.orderView(o));
                JSONObject v = st.orderView(o);
                String ids = p.s("orderDetailIds");
                if (ids != null && !ids.isEmpty()) {
                    List<Object> only = new ArrayList<>();
                    for (JSONObject d : BackendStore.details(o)) {
                        if (("," + ids + ",").contains("," + d.getLongValue("id") + ",")) only.add(d);
                    }
                    v.put("orderDetailModelList", only);
                }
                return BackendStore.obj("isPrint", st.printers.isEmpty() ? 0 : 1, "orderMainModel", v);
            }
            case "order/getNotReadOrderInfo":
                return st.unread();
            case "order/updateOrderRead":
                st.markRead(p.s("orderIds"));
                return null;
            case "order/callOrder/list":
                return st.callOrders(p.i("sortType"));
            case "order/modify/callOrder":
                st.order(p.l("orderMainId")).put("_called", true);
                return null;
            case "order/manualOperationPrint":
                if (st.orderByNo(p.s("orderNo", "")) == null) throw new BackendStore.Fail("订单不存在");
                return null;

            // discounts and payments
            case "order/canToPay": {
                JSONObject o = st.order(p.l("orderId"));
                if (o.getIntValue("mainStatus") == BackendStore.PAID) throw new BackendStore.Fail("订单已支付");
                if (o.getIntValue("isAfterMeal") == 1 && o.getIntValue("mainStatus") == BackendStore.UNPAID) throw new BackendStore.Fail("订单待确认");
                return null;
            }
            case "order/orderPayStatus":
                // 1 = a payment is under way (a scan pay waiting for the customer), 0 = free to edit, cancel, pay
                return BackendStore.obj("status", st.pendingScans.containsKey(st.order(p.l("orderId")).getString("orderNo")) ? 1 : 0);
            case "order/payEnd":
                return st.orderView(st.order(p.l("orderId")));
            case "order/queryAllGiftReturn":
                return st.usableCoupons(p.d("amountSpread"));
            case "order/queryGiftReturn":
                return BackendStore.obj("orderGiftReturnModels", st.usableCoupons(p.d("amountSpread")));
            case "order/giftReturnValuations":
            case "order/giftReturnValuationNew":
            case "order/beforeGiftReturnValuationNew":
                return st.valuation(who, !path.startsWith("order/before"), p.s("clearMoney"),
                        p.s(path.endsWith("s") ? "giftReturnId" : "giftReturnIds"), p.i("orderSource"), p.s("originalMoney"),
                        p.s("noDiscountMoney"), p.s("outTradeNo"), p.s("collectMoneyRemark"));
            case "cashPay/cashPayment":
                st.pay(who, p.s("outTradeNo"), "cash", p.d("fbMoney"), p.d("paidUpAmount"));
                return null;
            case "order/updateOrderStatus":
                st.pay(who, p.s("outTradeNo"), p.s("payType"), 0, 0);
                return null;
            case "allPosPay/callBack":
                st.pay(who, p.s("outTradeNo"), p.s("payType"), p.d("fbMoney"), 0);
                return null;
            case "allPosPay/posPay": {
                // the terminal is handed the amount in fen and the trade's time; its result comes back on allPosPay/callBack
                double due = st.due(p.s("outTradeNo"));
                JSONObject o = st.orderByNo(p.s("outTradeNo"));
                JSONObject target = o != null ? o : st.freeBill(p.s("outTradeNo"));
                long now = System.currentTimeMillis();
                long money = Math.round((p.d("fbMoney") > 0 ? Math.min(p.d("fbMoney"), due) : due) * 100);
                // the cash box takes the trade under the box merchant's number, signed with the merchant's MD5 key (HeZiInitManager.mMD5Key)
                String transactionId = "HZ" + p.s("outTradeNo") + "-" + now;
                return BackendStore.obj("orderId", target.getLongValue("id"), "outTradeNo", p.s("outTradeNo"),
                        "money", money, "orderTime", String.valueOf(now), "orderInfo", o != null ? o.getString("mainDesk") + " " : "",
                        "callBackUrl", base + "allPosPay/callBack",
                        "heziPayVo", "hezi".equals(p.s("channel")) ? BackendStore.obj("transactionId", transactionId,
                                "partnerId", p.s("heiziMerchantId"), "partnerUserId", who.getString("staffNo"), "cutOffTime", "",
                                "callBackUrl", base + "allPosPay/callBack",
                                "sign", md5("amount=" + money + "&orderNo=" + p.s("outTradeNo") + "&transactionId=" + transactionId
                                        + "&key=YOUR_MD5_KEY")) : null,
                        "lakalaPayVo", BackendStore.obj("orderTimeStamp", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(now),
                                "orderMain", o != null ? BackendStore.pick(o, "id", "orderNo", "mainDesk", "mainMoney") : null,
                                "orderDetails", o != null ? BackendStore.details(o) : new JSONArray(),
                                "orderCollectMoneyModel", st.collect(p.s("outTradeNo")).get("orderCollectMoneyModel")));
            }
            case "wechat/wechatPay/brushCard":
                st.scanPay(who, p.s("authCode"), p.s("outTradeNo"), "wechat", p.d("fbMoney"));
                return null;
            case "pay/ali/brushCard":
                st.scanPay(who, p.s("authCode"), p.s("outTradeNo"), "ali", p.d("fbMoney"));
                return null;
            case "industrial/pos/sweepcode":
            case "fypay/pos/ali":
            case "fypay/pos/wechat": {
                String kind = path.endsWith("ali") || "ALIPAY".equals(p.s("orderType")) ? "ali" : "wechat";
                if (path.startsWith("fypay")) st.fuiouTrades.add(p.s("outTradeNo"));
                try {
                    st.scanPay(who, p.s("authCode"), p.s("outTradeNo"), kind, p.d("fbMoney"));
                } catch (BackendStore.Fail f) {
                    if (f.code == 49996 && path.startsWith("industrial")) {
                        throw new BackendStore.Fail(41110, f.getMessage(), BackendStore.obj("outTradeNo", p.s("outTradeNo")));
                    }
                    throw f;
                }
                return path.startsWith("industrial") ? BackendStore.obj("outTradeNo", p.s("outTradeNo"))
                        : BackendStore.obj("orderType", p.s("orderType"), "outTradeNo", p.s("outTradeNo"));
            }
            case "wechat/wechatBrushPay/callBack":
            case "order/orderIsPay":
            case "industrial/pos/queryorder":
            case "fypay/pos/fyQueryOrder":
                st.awaitGuest(p.s("outTradeNo"));
                if (st.payStatus(p.s("outTradeNo")) != BackendStore.PAID) throw new BackendStore.Fail(20005, "订单未支付", null);
                return path.contains("pos/") ? BackendStore.obj("outTradeNo", p.s("outTradeNo")) : null;
            case "pay/ali/sweep":
            case "wechat/wechatPay/sweep":
            case "pay/unionPay/sweep":
                return st.qrPay(who, p.s("outTradeNo"), path.startsWith("pay/ali") ? "ali" : path.startsWith("wechat") ? "wechat" : "card",
                        p.d("fbMoney"), base);
            case "industrial/pos/ali":
            case "industrial/pos/wechat":
                return BackendStore.obj("code_url", st.qrPay(who, p.s("outTradeNo"), path.endsWith("ali") ? "ali" : "wechat", p.d("fbMoney"), base),
                        "need_query", "Y", "err_msg", "", "outTradeNo", p.s("outTradeNo"));
            case "fypay/pos/mchAliCode":
            case "fypay/pos/mchWxCode":
                st.fuiouTrades.add(p.s("outTradeNo"));
                return BackendStore.obj("qr_code", st.qrPay(who, p.s("outTradeNo"), path.contains("Ali") ? "ali" : "wechat", p.d("fbMoney"), base),
                        "outTradeNo", p.s("outTradeNo"), "orderType", p.s("orderType"), "result_code", "000000", "result_msg", "SUCCESS");
            case "pay/confirm":
                return BackendStore.obj("status", st.customerPaid(p.s("outTradeNo")));
            case "card/get": {
                // the card's one-time pay no. goes out AES-encrypted (key 2); card/pay must bring it back under key 1
                JSONObject m = st.member(p.s("vipId"));
                m.put("_payNo", "C" + System.nanoTime());
                return BackendStore.obj("vipCardNo", m.get("vipId"), "vipCardPayNo", aes(Cipher.ENCRYPT_MODE, m.getString("_payNo"), "PLACEHOLDER_KEY2"));
            }
            case "card/pay": {
                JSONObject m = st.member(p.s("vipCardNo"));
                String payNo = m.getString("_payNo");
                if (payNo == null || !payNo.equals(aes(Cipher.DECRYPT_MODE, p.s("vipCardPayNo", ""), "PLACEHOLDER_KEY1"))) {
                    throw new BackendStore.Fail(41120, "会员卡支付码无效", null);
                }
                m.remove("_payNo");
                double due = st.due(p.s("outTradeNo"));
                double pay = BackendStore.r2(due * m.getDoubleValue("discount") / 10);
                if (m.getDoubleValue("balance") < pay) throw new BackendStore.Fail(41121, "会员余额不足", null);
                m.put("balance", BackendStore.r2(m.getDoubleValue("balance") - pay));
                st.pay(who, p.s("outTradeNo"), "member", 0, 0);
                return BackendStore.obj("membershipDiscount", BackendStore.r2(due - pay), "membershipPayMoney", pay);
            }
            case "order/setFenBiType":
                st.setFenBi(p.l("mainId"), p.s("outTradeNo"), p.i("fenBiType"), p.i("fenBiNumber"));
                return null;
            case "order/getFenBiOrderInfo":
                return st.fenBiInfo(p.l("mainId"), p.s("outTradeNo"));
            case "order/getFenBiOrderStatus": {
                JSONObject o = p.l("mainId") > 0 ? st.order(p.l("mainId")) : st.orderByNo(p.s("outTradeNo"));
                if (o == null) throw new BackendStore.Fail("订单不存在");
                return BackendStore.obj("fenBiStatus", st.fenBiStatus(o, p.s("payMoney")));
            }
            case "order/saveFenBiOrderInfo":
                st.pay(who, p.s("outTradeNo"), String.valueOf(p.i("payType")), p.d("payMoney"), 0);
                return null;
            case "order/cancelPaidOrder":
                st.refund(who, p.s("authUserId"), p.s("orderNo"), p.s("reason"));
                return null;
            case "order/findOrderCollect":
                return st.collect(p.s("orderNo"));
            case "order/getOrderCollectMoneyListPage":
                return BackendStore.obj("orderCollectMoneyModelList", st.history(p.i("pageIndex"), p.i("pageSize"),
                        BackendStore.time(p.s("startTime"), 0), BackendStore.time(p.s("endTime"), Long.MAX_VALUE)));
            case "order/orderSummaryNew":
                return st.summary(p.i("cashierId"), BackendStore.time(p.s("startDateStr"), 0),
                        BackendStore.endTime(p.s("endDateStr")), p.s("orderSourceStr"));
            case "manager/usercenter/ltfpay/query": {
                double sum = 0;
                long from = BackendStore.time(p.s("startDateStr"), 0), to = BackendStore.endTime(p.s("endDateStr"));
                for (JSONObject pay : st.payments) {
                    if ("ltf".equals(pay.getString("group")) && pay.getLongValue("payTime") >= from && pay.getLongValue("payTime") <= to) sum += pay.getDoubleValue("payMoney");
                }
                return BackendStore.obj("amount", BigDecimal.valueOf(BackendStore.r2(sum)));
            }
            case "manager/usercenter/ltfpay":
                st.pointsPay(p.s("outTradeNo"), p.s("payAuthCode"));
                return "SUCCESS";
            case "manager/usercenter/fy/save":
            case "manager/usercenter/fy/query":
                return st.payStatus(p.s(path.endsWith("save") ? "outTradeNo" : "orderId")) == BackendStore.PAID ? "SUCCESS" : "NOTPAY";
            case "manager/usercenter/fy/refund": {
                // the detail screen sends the order's id (FormDetailActivity: fyRefund("" + data.getId()))
                JSONObject o = st.order(p.l("orderId"));
                if (o.getIntValue("mainStatus") != BackendStore.PAID) throw new BackendStore.Fail("订单未支付，不能退款");
                st.refund(null, null, o.getString("orderNo"), "fy refund");
                return "SUCCESS";
            }

            // members, vouchers, Meituan coupons
            case "user/vip/pos/deduct":
                return st.vipDeduct(p.s("key1"), p.d("amount"), Boolean.parseBoolean(p.s("payDiscount")));
            case "user/vip/pos/list":
            case "user/vip/pos/statistics": {
                double sum = 0;
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject v : st.vipRecords) {
                    list.add(v);
                    sum += v.getDoubleValue("amount");
                }
                return path.endsWith("list") ? page(list, p) : BigDecimal.valueOf(BackendStore.r2(sum));
            }
            case "user/vip/pos/select":
                for (JSONObject v : st.vipRecords) if (String.valueOf(v.get("id")).equals(p.s("id"))) return v.getIntValue("status");
                throw new BackendStore.Fail("记录不存在");
            case "voucheractivity/pos/deduct":
                return st.voucherDeduct(p.s("voucherKey"));
            case "voucheractivity/pos/list":
            case "voucheractivity/pos/statistics": {
                double sum = 0;
                List<JSONObject> used = new ArrayList<>();
                for (Object o : st.vouchers) {
                    if (((JSONObject) o).getIntValue("status") == 1) {
                        used.add((JSONObject) o);
                        sum += ((JSONObject) o).getDoubleValue("offsetPrice");
                    }
                }
                if (path.endsWith("statistics")) return BigDecimal.valueOf(sum);
                int size = Math.max(1, p.i("pageSize"));
                List<JSONObject> rows = page(used, p);
                int pages = (used.size() + size - 1) / size;
                return new Raw(BackendStore.obj("code", 0, "msg", "成功", "data", rows, "pageNum", p.i("pageNum"), "pageSize", size,
                        "size", rows.size(), "pages", pages, "total", used.size(), "firstPage", p.i("pageNum") <= 1,
                        "lastPage", p.i("pageNum") >= pages, "hasNextPage", p.i("pageNum") < pages, "hasPreviousPage", p.i("pageNum") > 1));
            }
            case "meituanAuth/couponAmount":
                return BackendStore.pub(st.mtCoupon(p.s("couponCode")));
            case "meituanAuth/validateCoupon": {
                JSONObject c = st.mtCoupon(p.s("couponCode"));
                if (c.getBooleanValue("_used")) throw new BackendStore.Fail("券码已使用");
                if (p.i("count") > c.getIntValue("count")) throw new BackendStore.Fail("券码数量不足");
                c.put("_used", true);
                c.put("_usedAt", System.currentTimeMillis());
                c.put("_usedCount", Math.max(1, p.i("count")));
                return BackendStore.obj("couponCodes", Arrays.asList(p.s("couponCode")), "dealTitle", c.get("dealTitle"));
            }
            case "meituanAuth/cancelCoupon": {
                JSONObject c = st.mtCoupon(p.s("couponCode"));
                if (!c.getBooleanValue("_used")) throw new BackendStore.Fail("券码未验证");
                c.put("_used", false);
                return null;
            }
            case "meituanAuth/querySignKey":
                return st.data.getString("signKey");
            case "meituanAuth/authorityValidate":
                return null;

            // printing, QR codes, invoices
            case "restaurantPrinter/getRestaurantPrinterList": {
                JSONArray out = new JSONArray();
                for (Object o : st.printers) {
                    JSONObject pr = (JSONObject) ((JSONObject) o).clone();
                    if (st.printerHost != null) pr.put("deviceEn", st.printerHost);
                    out.add(pr);
                }
                return out;
            }
            case "qrcode/searchQrcodeList":
                return BackendStore.obj("modelList", st.qrcodes);
            case "qrcodePrint/addQrcodePrintRecord":
                JSONObject qr = BackendStore.byId(st.qrcodes, p.l("qrcodeId"));
                if (qr == null) throw new BackendStore.Fail("二维码不存在");
                qr.put("printCount", qr.getIntValue("printCount") + 1);
                return null;
            case "invoice/apply":
                return base + "invoice/page?restaurantId=" + p.s("restaurantId");
            case "invoice/getPagerInvoiceUrl":
            case "invoice/getElectronicInvoiceUrl": {
                if (st.orderByNo(p.s("orderNo", "")) == null && st.freeBill(p.s("orderNo", "")) == null) throw new BackendStore.Fail("订单不存在");
                return BackendStore.obj("invoiceUrl", base + "invoice/page?orderNo=" + p.s("orderNo"));
            }
            case "restaurant/getposqrcode":
                return BackendStore.obj("qrCodeUrl", base + "applet/order?restaurantId=" + p.s("restaurantId"));

            // service subscription, system, help
            case "price/getPriceList":
                return st.prices;
            case "merchant/pricePayInfo": {
                if (!String.valueOf(st.merchant.get("id")).equals(p.s("id"))) throw new BackendStore.Fail("商户不存在");
                JSONArray acts = st.data.getJSONArray("priceActs");
                return BackendStore.obj("actStatus", !acts.isEmpty(), "normalStatus", !st.prices.isEmpty(), "act", acts);
            }
            case "restaurantPayDetail/searchRestaurantPayDetailList": {
                List<JSONObject> newestFirst = new ArrayList<>();
                for (Object o : st.payDetails) newestFirst.add(0, (JSONObject) o);
                return BackendStore.obj("restaurantPayDetailModelList", page(newestFirst, p));
            }
            case "pay/recharge/ali":
            case "pay/recharge/wechat":
                return st.recharge(who, p.s("orderType"), p.d("originalMoney"), p.d("presentMoney"), p.s("rechargeMonth"), base);
            case "system/listFaq":
            case "system/indexFaq": {
                List<JSONObject> list = new ArrayList<>();
                for (Object o : st.faq) {
                    JSONObject f = (JSONObject) o;
                    if (p.s("typeId") == null || p.s("typeId").isEmpty() || f.getIntValue("typeId") == p.i("typeId")) {
                        list.add(BackendStore.pick(f, "id", "title", "typeId"));
                    }
                }
                if (path.endsWith("indexFaq")) {
                    p.map.put("pageNum", p.s("page"));
                    return page(list, p);
                }
                return list;
            }
            case "system/infoFaq": {
                JSONObject f = BackendStore.byId(st.faq, p.l("id"));
                if (f == null) throw new BackendStore.Fail("问题不存在");
                return BackendStore.pick(f, "title", "content");
            }
            case "system/feedBack":
                if (p.s("feedBackContent", "").trim().isEmpty()) throw new BackendStore.Fail("请输入反馈内容");
                st.data.getJSONArray("feedback").add(p.s("feedBackContent"));
                return null;
            case "updateLog/getUpdateLogList":
                return withApkLinks(st.data.getJSONArray("updateLogs"), base);
            case "updateLog/getUpdateLogVersion": {
                JSONArray logs = withApkLinks(st.data.getJSONArray("updateLogs"), base);
                JSONObject last = logs.isEmpty() ? null : logs.getJSONObject(logs.size() - 1);
                // The app sends its versionCode (e.g. 81); entries carry versionCode beside versionNumber.
                if (last == null || last.getIntValue("versionCode") <= p.i("eqVersionNumber")) {
                    throw new BackendStore.Fail(20005, "已是最新版本", null);
                }
                return last;
            }
            case "statistics/registerPage":
                return null;
            case "":
                return new Raw("backend stand-in");
            default:
                throw new NotFound();
        }
    }

    /** Update entries with a relative apkLink ("download/...") pointing at this server. */
    private static JSONArray withApkLinks(JSONArray logs, String base) {
        JSONArray out = new JSONArray();
        for (Object o : logs) {
            JSONObject e = (JSONObject) ((JSONObject) o).clone();
            String link = e.getString("apkLink");
            if (link != null && link.startsWith("download/")) e.put("apkLink", base + link);
            out.add(e);
        }
        return out;
    }

    /** pageNum/pageIndex + pageSize paging of a list. */
    private static List<JSONObject> page(List<JSONObject> list, Params p) {
        int size = p.i("pageSize");
        int num = Math.max(1, p.map.containsKey("pageNum") ? p.i("pageNum") : p.i("pageIndex"));
        if (size <= 0) return list;
        int from = Math.min(list.size(), (num - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The MD5 digest of the text, in hex. */
    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5 with the app's member-card keys (the app's PayWayPresent uses the same keys and IV); null on failure. */
    static String aes(int mode, String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec("PLACEHOLDER_IV16".getBytes(StandardCharsets.UTF_8)));
            return mode == Cipher.ENCRYPT_MODE ? java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                    : new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
