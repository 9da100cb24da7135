/*
 * Stand-in for the app's backend (restaurant POS server): the in-memory data and the rules
 * behind BackendServer. Data is loaded at start from backend-data.json (merchant, restaurant,
 * staff, devices, menu, desks, printers, FAQ, prices, coupons, members, vouchers); orders,
 * payments, queue numbers and service calls live in memory until the server stops.
 * Outside parties are only played, plainly: Meituan's authorisation of a device for a merchant
 * is the data's meituanMerchants list (no sign-in of Meituan's own), and the paying guest is
 * whoever opens a pay/confirm link. There is no push channel: a push the app expects (106, 107)
 * comes from whoever plays the push server.
 */
package com.ixdenex.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Restaurant data and rules; every public method is called with the store's lock held. */
class BackendStore {

    /** A refused request: the server answers {code, success:false, msg, data}. */
    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(String msg) {
            this(1, msg, null);
        }
    }

    static final int UNPAID = 1, PAID = 2, CANCELLED = 4, REFUNDED = 5, AFFIRMED = 8, PART_PAID = 10;

    final JSONObject restaurant, merchant;
    final JSONArray staff, devices, foodTypes, foods, deskAreas, deskTypes, desks, printers,
            faq, prices, coupons, members, vouchers, mtCoupons, qrcodes, serviceLogs, regions,
            payDetails, pointsAccounts, meituanMerchants;
    final JSONObject data;
    final Map<String, JSONObject> sessions = new HashMap<>();        // token -> staff
    final Map<String, String> deviceSessions = new HashMap<>();      // deviceId -> token not used yet
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> freeBills = new ArrayList<>();            // free-amount checkouts
    final List<JSONObject> payments = new ArrayList<>();             // every money movement
    final List<JSONObject> vipRecords = new ArrayList<>();
    final Map<String, JSONObject> pendingScans = new HashMap<>();    // outTradeNo -> pending scan pay
    final java.util.Set<String> fuiouTrades = new java.util.HashSet<>();   // outTradeNos paid through the Fuiou channel (fypay/...)
    final Map<String, JSONObject> pendingRecharges = new HashMap<>(); // outTradeNo -> renewal waiting for its QR to be paid
    final Map<Integer, Integer> queueLast = new HashMap<>();
    final Map<Integer, List<Integer>> queueWaiting = new HashMap<>();
    String printerHost;
    private int seq = 1000;

    BackendStore(String json) {
        data = JSON.parseObject(json);
        restaurant = data.getJSONObject("restaurant");
        merchant = data.getJSONObject("merchant");
        staff = arr("staff");
        devices = arr("devices");
        foodTypes = arr("foodTypes");
        foods = arr("foods");
        deskAreas = arr("deskAreas");
        deskTypes = arr("deskTypes");
        desks = arr("desks");
        printers = arr("printers");
        faq = arr("faq");
        prices = arr("prices");
        coupons = arr("coupons");
        members = arr("members");
        vouchers = arr("vouchers");
        mtCoupons = arr("mtCoupons");
        qrcodes = arr("qrcodes");
        serviceLogs = arr("serviceLogs");
        regions = arr("regions");
        payDetails = arr("payDetails");
        pointsAccounts = arr("pointsAccounts");
        meituanMerchants = arr("meituanMerchants");
        // The service is paid until _daysLeft days after the start.
        restaurant.put("expriedDate", new SimpleDateFormat("yyyy-MM-dd").format(
                System.currentTimeMillis() + restaurant.getLongValue("_daysLeft") * 86400000L));
        restaurant.remove("_daysLeft");
        // Guest service calls waiting at start were made _minutesAgo before it.
        for (Object o : serviceLogs) {
            JSONObject log = (JSONObject) o;
            log.put("callTime", System.currentTimeMillis() - log.getLongValue("_minutesAgo") * 60000L);
        }
        // Guest orders waiting at start (placed by the guests' ordering page, confirmed on the POS).
        for (Object o : arr("guestOrders")) {
            JSONObject g = (JSONObject) o;
            JSONObject order = newOrder(null, g.getString("foodDetails"), g.getIntValue("mainDeskId"),
                    g.getIntValue("mainGuests"), g.getString("mainRemark"), 1, 0, 1, g.getString("mainSource"));
            order.put("_source", 2);
            order.put("_read", false);
        }
    }

    private JSONArray arr(String key) {
        JSONArray a = data.getJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    // ---------------------------------------------------------------- helpers

    static double r2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject byId(JSONArray list, long id) {
        for (Object o : list) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A copy without the store's own keys (those starting with '_'). */
    static JSONObject pub(JSONObject o) {
        JSONObject c = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                c.put(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject c = new JSONObject(true);
        for (String k : keys) {
            if (o.containsKey(k)) {
                c.put(k, o.get(k));
            }
        }
        return c;
    }

    /** Pay method group from the app's payType text: cash, wechat, ali, card, member, other. */
    static String group(String payType) {
        String t = payType == null ? "" : payType.toLowerCase();
        if (t.contains("cash") || t.contains("现金") || t.contains("xinjin")) return "cash";
        if (t.contains("wx") || t.contains("wechat") || t.contains("微信")) return "wechat";
        if (t.contains("al") || t.contains("支付宝")) return "ali";
        if (t.contains("member") || t.contains("vip") || t.contains("会员")) return "member";
        if (t.contains("card") || t.contains("yl") || t.contains("银联") || t.contains("刷卡")) return "card";
        if (t.contains("ltf") || t.contains("积分")) return "ltf";
        return "other";
    }

    static int wayNo(String group) {
        switch (group) {
            case "cash": return 1;
            case "wechat": return 2;
            case "ali": return 3;
            case "card": return 4;
            case "member": return 5;
            default: return 6;
        }
    }

    // ---------------------------------------------------------------- login and sessions

    JSONObject staffByNo(String staffNo) {
        for (Object o : staff) {
            JSONObject s = (JSONObject) o;
            if (s.getString("staffNo").equals(staffNo)) {
                return s;
            }
        }
        return null;
    }

    JSONObject device(String deviceId) {
        for (Object o : devices) {
            if (((JSONObject) o).getString("deviceId").equals(deviceId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Days of service left (restaurant.expriedDate, yyyy-MM-dd, inclusive). */
    int daysLeft() {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd").parse(restaurant.getString("expriedDate")).getTime();
            return (int) Math.floor((end + 86400000L - System.currentTimeMillis()) / 86400000.0);
        } catch (Exception e) {
            return 0;
        }
    }

    JSONObject login(String userName, String password, String deviceId, String simulateLogin) {
        JSONObject s = staffByNo(userName);
        if (s == null || !s.getString("password").equals(password)) {
            throw new Fail(20001, "用户名或密码错误", null);
        }
        boolean imitate = "1".equals(simulateLogin);
        if (imitate != s.getBooleanValue("_imitate")) {
            throw new Fail(20001, "用户名或密码错误", null);
        }
        JSONObject dev = device(deviceId);
        if (!imitate && dev == null) {
            throw new Fail(20006, "设备不存在：" + deviceId, null);
        }
        JSONObject loginData = loginData(s, dev, deviceId);
        if (daysLeft() <= 0) {
            loginData.remove("token");
            throw new Fail(20666, "商户剩余使用次数为0", loginData);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        deviceSessions.put(deviceId, token);
        loginData.put("token", token);
        return loginData;
    }

    private JSONObject loginData(JSONObject s, JSONObject dev, String deviceId) {
        JSONObject r = pub(restaurant);
        r.remove("expriedDate");
        return obj("token", "",
                "restaurantModel", r,
                "restaurantStaffModel", obj("id", s.get("id"), "userName", s.get("userName"), "staffNo", s.get("staffNo"),
                        "restaurantStaffName", s.get("restaurantStaffName"), "restaurantStaffRole", s.get("restaurantStaffRole"),
                        "restaurantId", restaurant.get("id"), "merchantId", merchant.get("id")),
                "restaurantDeviceModel", obj("deviceId", deviceId, "merchantId", merchant.get("id"), "restaurantId", restaurant.get("id"),
                        "heiziMerchantId", dev == null ? "" : dev.getString("heiziMerchantId"),
                        "terminalId", dev == null ? "" : dev.getString("terminalId")),
                "merchantModel", pick(merchant, "id", "merchantNo", "payPos", "posIsvGift"),
                "mtAuthToken", "",
                "isDisplayRecharge", data.getIntValue("isDisplayRecharge"),
                "openDeskManage", data.getIntValue("openDeskManage"),
                "openAutoClear", data.getIntValue("openAutoClear"),
                "deskOrderManage", data.getIntValue("deskOrderManage"),
                "pictures", new JSONArray(), "appletPictures", new JSONArray(), "loadingPictures", new JSONArray(),
                "showYeahQrcode", 0);
    }

    /**
     * The staff behind a call. Only a known token passes, with one exception: the app downloads
     * the menu and desks (food/queryFoodList, desk/searchDeskList) right after login, before it
     * stores the new token, so those two accept the device's new session until its token is used.
     */
    JSONObject session(String token, String deviceId, boolean download) {
        String fresh = deviceId == null ? null : deviceSessions.get(deviceId);
        if (token != null && sessions.containsKey(token)) {
            if (token.equals(fresh)) {
                deviceSessions.remove(deviceId);
            }
            return sessions.get(token);
        }
        if (download && fresh != null) {
            return sessions.get(fresh);
        }
        throw new Fail(10003, "登录已失效，请重新登录", null);
    }

    void logout(String token) {
        sessions.remove(token);
    }

    JSONObject imitateAccount(String deviceId) {
        for (Object o : staff) {
            JSONObject s = (JSONObject) o;
            if (s.getBooleanValue("_imitate")) {
                return obj("staffNo", s.get("staffNo"), "password", s.get("password"));
            }
        }
        throw new Fail("暂无体验账号");
    }

    void changePassword(String staffNo, String oldPwd, String newPwd) {
        JSONObject s = staffByNo(staffNo);
        if (s == null || !s.getString("password").equals(oldPwd)) {
            throw new Fail("原密码错误");
        }
        if (newPwd == null || newPwd.length() < 6) {
            throw new Fail("新密码至少6位");
        }
        s.put("password", newPwd);
    }

    // ---------------------------------------------------------------- registration

    final Map<String, String> smsCodes = new HashMap<>();          // phone -> code "sent" (printed)
    final List<String> verifiedPhones = new ArrayList<>();         // merchant phones whose code was checked
    final List<JSONObject> expanders = new ArrayList<>();
    final List<JSONObject> merchants = new ArrayList<>();           // registered merchants: name, kind (1 chain, 2 store), business type

    /** sms/sendSmsCode: no SMS gateway here, the code is printed on the stand-in's console. */
    void sendSmsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号码格式错误");
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("backend stand-in: SMS code for " + phone + ": " + code);
    }

    void checkSmsCode(String phone, int code) {
        String sent = smsCodes.get(phone);
        if (sent == null || Integer.parseInt(sent) != code) throw new Fail("验证码错误");
    }

    /** A new account: a number of its own and a random 6-digit password. */
    private JSONObject newAccount(String name, String role) {
        int id = 0;
        for (Object o : staff) id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        String no = String.valueOf(2000 + id);
        String pwd = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        JSONObject s = obj("id", id + 1, "staffNo", no, "userName", no, "password", pwd,
                "restaurantStaffName", name, "restaurantStaffRole", role);
        return s;
    }

    /** expander/registerExpander: a promoter with a checked SMS code. */
    JSONObject registerExpander(String phone, int code, String name, String agentId, int areaId, String address) {
        checkSmsCode(phone, code);
        if (isBlank(name) || isBlank(agentId) || areaId <= 0 || isBlank(address)) throw new Fail("请填写完整的推广员信息");
        JSONObject e = newAccount(name, "expander");
        expanders.add(e);
        smsCodes.remove(phone);
        return obj("accountNumer", e.get("staffNo"), "password", e.get("password"), "synch", false);
    }

    /** merchant/registerMerchant: the phone's code was checked at step 1; the manager account serves this device. */
    JSONObject registerMerchant(String phone, String merchantName, String contact, int areaId, String deviceId, int synchTakeOut,
                                int merchantType, int businessType) {
        if (!verifiedPhones.contains(phone)) throw new Fail("请先验证手机号码");
        if (isBlank(merchantName) || isBlank(contact) || areaId <= 0) throw new Fail("请填写完整的商户信息");
        JSONObject s = newAccount(contact, "manager");
        staff.add(s);
        merchants.add(obj("merchantName", merchantName, "merchantType", merchantType, "businessType", businessType,
                "staffNo", s.get("staffNo")));
        verifiedPhones.remove(phone);
        if (!isBlank(deviceId) && device(deviceId) == null) devices.add(obj("deviceId", deviceId, "heiziMerchantId", "", "terminalId", ""));
        return obj("accountNumer", s.get("staffNo"), "password", s.get("password"), "synch", synchTakeOut == 1);
    }

    /**
     * merchant/getMeituranMerchantInfo on a Meituan terminal: 1 Meituan holds the merchant's
     * authorised details for this device (userInfoStr, committed by empowerRegisterMerchant),
     * 3 no authorisation, the merchant registers by the POS's own screens. Meituan's side
     * (its authorisation of a device) is played by the data's meituanMerchants list.
     */
    JSONObject meituanMerchantInfo(String deviceId) {
        JSONObject m = meituanMerchant(deviceId);
        return m == null ? obj("type", 3, "userInfoStr", "") : obj("type", 1, "userInfoStr", pub(m).toJSONString());
    }

    private JSONObject meituanMerchant(String deviceId) {
        for (Object o : meituanMerchants) {
            JSONObject m = (JSONObject) o;
            if (m.getString("deviceId").equals(deviceId) && !m.getBooleanValue("_registered")) return m;
        }
        return null;
    }

    /** merchant/empowerRegisterMerchant: the device's Meituan-authorised details become a merchant with a manager account. */
    JSONObject empowerRegister(String deviceId, String merchantInfo, int synchTakeOut) {
        JSONObject m = meituanMerchant(deviceId);
        JSONObject sent = merchantInfo == null || merchantInfo.isEmpty() ? null : JSON.parseObject(merchantInfo);
        if (m == null || sent == null || !m.getString("merchantName").equals(sent.getString("merchantName"))) {
            throw new Fail("美团授权信息不符");
        }
        JSONObject s = newAccount(m.getString("merchantContact"), "manager");
        staff.add(s);
        m.put("_registered", true);
        if (device(deviceId) == null) devices.add(obj("deviceId", deviceId, "heiziMerchantId", "", "terminalId", ""));
        return obj("accountNumer", s.get("staffNo"), "password", s.get("password"), "synch", synchTakeOut == 1);
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** Staff check by password (shift handover, and the supervisor checks of cancel/refund/clear). */
    JSONObject validateShift(String userName, String password) {
        JSONObject s = staffByNo(userName);
        if (s == null || !s.getString("password").equals(password)) {
            throw new Fail("账号或密码错误");
        }
        // The last handed-over shift (editShiftTime); 0 when none, the app then starts at 00:00 today.
        return obj("shiftBeginTime", restaurant.getLongValue("shiftBeginTime"), "shiftEndTime", restaurant.getLongValue("shiftEndTime"),
                "restaurantStaffName", s.getString("restaurantStaffName"));
    }

    // ---------------------------------------------------------------- menu

    JSONObject food(long id) {
        return byId(foods, id);
    }

    String foodTypeName(int foodTypeId) {
        JSONObject t = byId(foodTypes, foodTypeId);
        return t == null ? "" : t.getString("foodTypeName");
    }

    /** Prices one line of the app's foodDetails (FoodBean.setFoodStr layout) from the menu. */
    JSONObject priceLine(String line) {
        String[] f = line.split(",", -1);
        if (f.length < 14) {
            throw new Fail("菜品数据格式错误");
        }
        JSONObject food = food(Long.parseLong(f[0].trim()));
        if (food == null) {
            throw new Fail("菜品不存在：" + f[3]);
        }
        if (food.getBooleanValue("isClear")) {
            throw new Fail("菜品已沽清：" + food.getString("foodName"));
        }
        double count = Double.parseDouble(f[1]);
        double sentPrice = f[4].isEmpty() ? 0 : Double.parseDouble(f[4]);
        int unitType = food.getIntValue("unitType");
        // garnishes: ids in field 12, priced from the dish's own garnish list
        double garnish = 0;
        StringBuilder gNames = new StringBuilder();
        if (!f[12].isEmpty()) {
            for (String gid : f[12].split("-")) {
                JSONObject g = byId(food.getJSONArray("foodGarnishModelList"), Long.parseLong(gid));
                if (g == null) {
                    throw new Fail("配菜不存在：" + gid);
                }
                garnish += g.getDoubleValue("garnishPrice");
                gNames.append(gNames.length() > 0 ? "-" : "").append(g.getString("garnishName"));
            }
        }
        double unit;
        double total;
        String specName = "";
        long specId = 0;
        if (food.getIntValue("foodType") == 2) {
            unit = food.getDoubleValue("presentPrice");
            total = unit * count;
        } else if (unitType == 3) {
            specId = Long.parseLong(f[10].isEmpty() ? "0" : f[10]);
            JSONObject spec = byId(food.getJSONArray("foodSpecModelList"), specId);
            if (spec == null) {
                throw new Fail("请选择份例：" + food.getString("foodName"));
            }
            unit = spec.getDoubleValue("specPrice");
            specName = spec.getString("specName");
            total = (unit + garnish) * count;
        } else if (unitType == 2) {
            unit = food.getDoubleValue("presentPrice");
            total = unit * count + garnish;
        } else if (unitType == 4) {
            unit = sentPrice;                       // current price entered on the POS
            total = unit * count + garnish;
        } else {
            unit = food.getDoubleValue("presentPrice");
            if (food.getIntValue("specificationType") == 2) {
                JSONObject match = null;
                for (Object o : food.getJSONArray("foodSpecificationList")) {
                    if (Math.abs(((JSONObject) o).getDoubleValue("specificationPrice") - sentPrice) < 0.005) {
                        match = (JSONObject) o;
                    }
                }
                if (match == null) {
                    throw new Fail("规格价格不符：" + food.getString("foodName"));
                }
                unit = match.getDoubleValue("specificationPrice");
                specName = match.getString("specificationName");
            }
            total = (unit + garnish) * count;
        }
        JSONArray parts = new JSONArray();
        if (food.getIntValue("foodType") == 2 && food.getJSONArray("foodPackageInfoModelList") != null) {
            Map<String, String> remarks = new HashMap<>();
            String rem = f.length > 14 ? f[14] : "";
            for (String r : rem.split("-")) {
                int eq = r.indexOf('=');
                if (eq > 0) {
                    remarks.put(r.substring(0, eq), r.substring(eq + 1));
                }
            }
            for (Object o : food.getJSONArray("foodPackageInfoModelList")) {
                JSONObject p = (JSONObject) ((JSONObject) o).clone();
                p.put("detailRemark", remarks.containsKey(p.getString("id")) ? remarks.get(p.getString("id")) : "");
                parts.add(p);
            }
        }
        return obj("id", 0, "orderMainId", 0, "foodId", food.getLongValue("id"), "foodName", food.getString("foodName"),
                "foodType", food.getIntValue("foodType"), "foodTypeId", food.getIntValue("foodTypeId"),
                "foodTypeName", foodTypeName(food.getIntValue("foodTypeId")),
                "detailCount", count, "unitPrice", r2(unit), "totalPrice", r2(total),
                "unitType", unitType, "unitName", food.getString("unitName"),
                "foodCategory", f[2], "detailRemark", f[2],
                "foodSpecId", specId, "foodSpecName", specName,
                "foodGarnishIds", f[12], "foodGarnishName", gNames.toString(), "foodGarnishMoney", r2(garnish),
                "addState", 0, "deleteCount", 0, "hasPrint", false,
                "hasDiscount", food.getBooleanValue("hasDiscount"), "hasReduction", food.getBooleanValue("hasReduction"),
                "orderPackageInfos", parts);
    }

    List<JSONObject> priceAll(String foodDetails) {
        List<JSONObject> list = new ArrayList<>();
        if (foodDetails != null) {
            for (String line : foodDetails.split("\\|")) {
                if (!line.trim().isEmpty()) {
                    list.add(priceLine(line));
                }
            }
        }
        return list;
    }

    double mealFee(int guests) {
        return restaurant.getIntValue("personSwitch") == 1 ? r2(restaurant.getDoubleValue("mealFee") * guests) : 0;
    }

    /** order/countMoney: what the new order would cost. */
    JSONObject countMoney(String foodDetails, int guests) {
        List<JSONObject> lines = priceAll(foodDetails);
        double all = 0;
        for (JSONObject d : lines) {
            all += d.getDoubleValue("totalPrice");
        }
        return obj("allMoney", r2(all), "commissionFee", restaurant.getDoubleValue("commissionFee"),
                "commissionFeeRule", restaurant.getIntValue("commissionFeeRule"), "discountMoney", 0.0,
                "mealFee", mealFee(guests), "reductionMoney", 0.0, "orderDetailModelList", lines);
    }

    // ---------------------------------------------------------------- desks

    JSONObject desk(long id) {
        return byId(desks, id);
    }

    /** 0 free, 1 guest order to confirm, 3 waiting for payment, 4 paid and waiting to be cleared. */
    int deskStatus(long deskId) {
        int status = 0;
        for (JSONObject o : orders) {
            if (o.getLongValue("mainDeskId") != deskId || o.getBooleanValue("_cleared")) {
                continue;
            }
            int ms = o.getIntValue("mainStatus");
            if (o.getIntValue("isAfterMeal") == 1 && ms == UNPAID) {
                return 1;
            }
            if (ms == UNPAID || ms == PART_PAID || ms == AFFIRMED) {
                status = 3;
            } else if (ms == PAID && status == 0) {
                status = 4;
            }
        }
        return status;
    }

    static String statusName(int status) {
        return status == 0 ? "空闲" : status == 1 ? "待确认" : status == 3 ? "待结账" : status == 4 ? "待清台" : "";
    }

    List<JSONObject> deskOrders(long deskId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            int ms = o.getIntValue("mainStatus");
            if (o.getLongValue("mainDeskId") == deskId && !o.getBooleanValue("_cleared") && ms != CANCELLED && !o.getBooleanValue("_merged")) {
                list.add(orderView(o));
            }
        }
        return list;
    }

    JSONObject deskList(int status, String deskType, int areaId) {
        int[] n = new int[5];
        JSONArray out = new JSONArray();
        for (Object d0 : desks) {
            JSONObject d = (JSONObject) d0;
            JSONObject type = byId(deskTypes, d.getIntValue("deskTypeId"));
            String typeName = type == null ? "" : type.getString("deskTypeName");
            if (areaId > 0 && d.getIntValue("deskAreaId") != areaId) continue;
            if (deskType != null && !deskType.isEmpty() && !typeName.contains(deskType) && !d.getString("deskName").contains(deskType)) continue;
            int st = deskStatus(d.getLongValue("id"));
            n[st]++;
            if (status >= 0 && st != status) continue;
            double amount = 0;
            for (JSONObject o : orders) {
                if (o.getLongValue("mainDeskId") == d.getLongValue("id") && !o.getBooleanValue("_cleared")
                        && (o.getIntValue("mainStatus") == UNPAID || o.getIntValue("mainStatus") == PART_PAID || o.getIntValue("mainStatus") == AFFIRMED)) {
                    amount += o.getDoubleValue("mainMoney");
                }
            }
            int calls = 0;
            for (Object l : serviceLogs) {
                if (((JSONObject) l).getLongValue("_deskId") == d.getLongValue("id") && ((JSONObject) l).getIntValue("restaurantServerLogStatus") == 1) calls++;
            }
            out.add(obj("id", d.getIntValue("id"), "deskName", d.getString("deskName"), "deskTypeId", d.getIntValue("deskTypeId"),
                    "deskType", typeName, "status", st, "statusName", statusName(st),
                    "minAmount", new BigDecimal(d.getString("minAmount") == null ? "0" : d.getString("minAmount")),
                    "amount", BigDecimal.valueOf(r2(amount)), "serverId", 0, "serverTag", calls));
        }
        return obj("total", desks.size(), "pendOrder", 0, "waitPay", n[3], "waitVerify", n[1], "waitClear", n[4],
                "leisure", n[0], "desks", out);
    }

    JSONObject deskModels(int pageIndex, int pageSize) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < desks.size() && (pageSize <= 0 || i < from + pageSize); i++) {
            JSONObject d = desks.getJSONObject(i);
            JSONObject type = byId(deskTypes, d.getIntValue("deskTypeId"));
            out.add(obj("id", d.getLongValue("id"), "deskName", d.get("deskName"), "deskType", type == null ? "" : type.get("deskTypeName"),
                    "deskTypeId", d.get("deskTypeId"), "deskDetail", d.getString("deskDetail"), "status", deskStatus(d.getLongValue("id")),
                    "merchantId", merchant.get("id"), "restaurantId", restaurant.get("id"),
                    "restaurantName", restaurant.get("restaurantName"), "createAt", 0L, "updateAt", 0L));
        }
        return obj("deskModelList", out);
    }

    /** desk/clear: the paid orders on the desk are put away; unpaid ones keep the desk. */
    List<JSONObject> clearDesk(long deskId) {
        for (JSONObject o : orders) {
            if (o.getLongValue("mainDeskId") == deskId && !o.getBooleanValue("_cleared")
                    && (o.getIntValue("mainStatus") == UNPAID || o.getIntValue("mainStatus") == PART_PAID || o.getIntValue("mainStatus") == AFFIRMED)) {
                throw new Fail("该餐台还有未结账订单");
            }
        }
        for (JSONObject o : orders) {
            if (o.getLongValue("mainDeskId") == deskId) {
                o.put("_cleared", true);
            }
        }
        return deskOrders(deskId);
    }

    List<String> notPayDesks() {
        List<String> out = new ArrayList<>();
        for (Object d : desks) {
            if (deskStatus(((JSONObject) d).getLongValue("id")) == 3) out.add(((JSONObject) d).getString("deskName"));
        }
        return out;
    }

    // ---------------------------------------------------------------- queue numbers

    JSONObject lineData(int num, int deskTypeId) {
        Map<String, Integer> main = new LinkedHashMap<>();
        Map<String, List<Integer>> details = new LinkedHashMap<>();
        for (Map.Entry<Integer, List<Integer>> e : queueWaiting.entrySet()) {
            details.put(String.valueOf(e.getKey()), e.getValue());
            if (!e.getValue().isEmpty()) main.put(String.valueOf(e.getKey()), e.getValue().get(0));
        }
        List<Integer> w = queueWaiting.get(deskTypeId);
        return obj("num", num, "count", w == null ? 0 : Math.max(0, w.size() - 1), "main", main, "details", details);
    }

    JSONObject queueAdd(int deskTypeId) {
        if (byId(deskTypes, deskTypeId) == null) throw new Fail("桌台类型不存在");
        int num = (queueLast.containsKey(deskTypeId) ? queueLast.get(deskTypeId) : 0) + 1;
        queueLast.put(deskTypeId, num);
        if (!queueWaiting.containsKey(deskTypeId)) queueWaiting.put(deskTypeId, new ArrayList<Integer>());
        queueWaiting.get(deskTypeId).add(num);
        return lineData(num, deskTypeId);
    }

    /** lineup/sub: the given number (or the head) leaves the queue, seated or passed. */
    JSONObject queueSub(int deskTypeId, String num) {
        List<Integer> w = queueWaiting.get(deskTypeId);
        if (w == null || w.isEmpty()) throw new Fail("当前无人排队");
        Integer n = num == null || num.isEmpty() ? w.get(0) : Integer.valueOf(num.replaceAll("\\D", ""));
        if (!w.remove(n)) throw new Fail("号码不在队列中");
        return lineData(n, deskTypeId);
    }

    String queueAsk(int deskTypeId) {
        List<Integer> w = queueWaiting.get(deskTypeId);
        return w == null || w.isEmpty() ? "" : String.valueOf(w.get(0));
    }

    void queueClear() {
        queueLast.clear();
        queueWaiting.clear();
    }

    // ---------------------------------------------------------------- orders

    JSONObject order(long id) {
        for (JSONObject o : orders) {
            if (o.getLongValue("id") == id) return o;
        }
        throw new Fail("订单不存在");
    }

    JSONObject orderByNo(String no) {
        for (JSONObject o : orders) {
            if (o.getString("orderNo").equals(no) || o.getString("outTradeNo").equals(no)) return o;
        }
        return null;
    }

    JSONObject freeBill(String no) {
        for (JSONObject b : freeBills) {
            if (b.getString("orderNo").equals(no)) return b;
        }
        return null;
    }

    JSONObject newOrder(JSONObject who, String foodDetails, long deskId, int guests, String remark,
                        int orderType, int unitType, int isAfterMeal, String source) {
        JSONObject desk = desk(deskId);
        if (deskId > 0 && desk == null) throw new Fail("餐台不存在");
        List<JSONObject> lines = priceAll(foodDetails);
        if (lines.isEmpty()) throw new Fail("请选择菜品");
        long now = System.currentTimeMillis();
        int id = ++seq;
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id;
        JSONObject o = obj("id", id, "createAt", now, "updateAt", now, "orderNo", no, "outTradeNo", no,
                "tailNo", no.substring(no.length() - 4), "mainDesk", desk == null ? "" : desk.getString("deskName"),
                "mainDeskId", deskId, "mainGuests", guests, "mainRemark", remark == null ? "" : remark,
                "mainSource", source == null ? "" : source, "orderType", orderType, "unitType", unitType,
                "isAfterMeal", isAfterMeal, "mainStatus", UNPAID,
                "merchantId", merchant.getIntValue("id"), "restaurantId", restaurant.getIntValue("id"),
                "restaurantName", restaurant.getString("restaurantName"),
                "createrId", who == null ? 0 : who.getIntValue("id"),
                "createrName", who == null ? "" : who.getString("restaurantStaffName"),
                "mealFee", mealFee(guests), "commissionFee", restaurant.getDoubleValue("commissionFee"),
                "commissionFeeRule", restaurant.getIntValue("commissionFeeRule"),
                "discountsTotal", 0.0, "clearMoney", 0.0, "specialMoney", 0.0, "realMoney", 0.0, "payType", "", "payTime", 0L,
                "fenBiType", 0, "reverseNumber", 0);
        o.put("_details", new ArrayList<JSONObject>());
        o.put("_source", 1);
        o.put("_read", true);
        addLines(o, lines, 0);
        orders.add(o);
        return o;
    }

    private void addLines(JSONObject o, List<JSONObject> lines, int addState) {
        @SuppressWarnings("unchecked")
        List<JSONObject> details = (List<JSONObject>) o.get("_details");
        for (JSONObject d : lines) {
            d.put("id", ++seq);
            d.put("orderMainId", o.getIntValue("id"));
            d.put("addState", addState);
            details.add(d);
        }
        reprice(o);
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> details(JSONObject o) {
        return (List<JSONObject>) o.get("_details");
    }

    /** Money of an order from its lines, fees, discounts and payments so far. */
    void reprice(JSONObject o) {
        double food = 0, count = 0;
        for (JSONObject d : details(o)) {
            if (d.getDoubleValue("detailCount") > 0) {
                d.put("totalPrice", r2(d.getDoubleValue("unitPrice") * d.getDoubleValue("detailCount")
                        + d.getDoubleValue("foodGarnishMoney") * (d.getIntValue("unitType") == 2 || d.getIntValue("unitType") == 4 ? 1 : d.getDoubleValue("detailCount"))));
                food += d.getDoubleValue("totalPrice");
                count += d.getDoubleValue("detailCount");
            }
        }
        double original = r2(food + o.getDoubleValue("mealFee") + o.getDoubleValue("commissionFee"));
        o.put("foodCountTotal", (int) Math.ceil(count));
        o.put("originalMoney", original);
        o.put("mainMoney", r2(Math.max(0, original - o.getDoubleValue("discountsTotal"))));
        o.put("reversePayMoney", paidOn(o.getString("orderNo")));
        o.put("updateAt", System.currentTimeMillis());
    }

    double paidOn(String orderNo) {
        double sum = 0;
        for (JSONObject p : payments) {
            if (p.getString("orderNo").equals(orderNo)) sum += p.getDoubleValue("payMoney");
        }
        return r2(sum);
    }

    JSONObject orderView(JSONObject o) {
        JSONObject v = pub(o);
        v.put("orderDetailModelList", details(o));
        JSONArray ways = new JSONArray();
        JSONObject last = null;
        double cashHanded = 0;
        for (JSONObject p : payments) {
            if (p.getString("orderNo").equals(o.getString("orderNo"))) {
                ways.add(obj("payWay", wayNo(p.getString("group")), "payMoney", p.getDoubleValue("payMoney"),
                        "payTime", p.getLongValue("payTime"), "payType", p.getIntValue("payOrderType")));
                last = p;
                if ("cash".equals(p.getString("group"))) cashHanded += p.getDoubleValue("received");
            }
        }
        v.put("payWayVos", ways);
        v.put("payWayDetail", payWayDetail(o.getString("orderNo")));
        if (last != null) {
            // how the order was paid, by name (the detail screen shows payType; reverse checkout picks its route by payBank)
            v.put("payType", payName(last.getString("group")));
            v.put("payBank", last.containsKey("bank") ? last.getString("bank") : payName(last.getString("group")));
            v.put("paidUpAmount", r2(cashHanded));
        }
        return v;
    }

    static String payName(String group) {
        switch (group) {
            case "cash": return "现金支付";
            case "wechat": return "微信支付";
            case "ali": return "支付宝支付";
            case "card": return "刷卡支付";
            case "member": return "会员卡支付";
            case "ltf": return "微信会员支付";
            default: return "其他支付";
        }
    }

    JSONArray payWayDetail(String orderNo) {
        JSONArray out = new JSONArray();
        for (JSONObject p : payments) {
            if (p.getString("orderNo").equals(orderNo)) {
                out.add(obj("payWay", payName(p.getString("group")), "payMoney", p.getDoubleValue("payMoney"), "oddChange", p.getDoubleValue("oddChange")));
            }
        }
        return out;
    }

    JSONObject addDetails(JSONObject who, String foodDetails, long orderId, String remark) {
        JSONObject o = order(orderId);
        requireOpen(o);
        addLines(o, priceAll(foodDetails), 1);
        if (remark != null && !remark.isEmpty()) o.put("mainRemark", remark);
        return obj("orderMainModel", orderView(o));
    }

    private static void requireOpen(JSONObject o) {
        int ms = o.getIntValue("mainStatus");
        if (ms == PAID || ms == REFUNDED) throw new Fail("订单已支付");
        if (ms == CANCELLED || o.getBooleanValue("_merged")) throw new Fail("订单已取消");
    }

    /** Dishes taken back: "detailId-count,detailId-count". */
    private List<JSONObject> returnLines(JSONObject o, String spec) {
        List<JSONObject> out = new ArrayList<>();
        if (spec == null || spec.isEmpty()) return out;
        for (String part : spec.split(",")) {
            String[] kv = part.split("-");
            JSONObject d = null;
            for (JSONObject x : details(o)) {
                if (x.getLongValue("id") == Long.parseLong(kv[0])) d = x;
            }
            if (d == null) throw new Fail("菜品明细不存在：" + kv[0]);
            double n = Math.min(Double.parseDouble(kv[1]), d.getDoubleValue("detailCount"));
            d.put("detailCount", d.getDoubleValue("detailCount") - n);
            d.put("deleteCount", d.getDoubleValue("deleteCount") + n);
            if (d.getDoubleValue("detailCount") <= 0) {
                d.put("addState", 2);
                d.put("totalPrice", 0.0);
            }
            JSONObject r = (JSONObject) d.clone();
            r.put("detailCount", n);
            out.add(r);
        }
        return out;
    }

    /** "detailId-value,..." applied to detailCount (weighed dishes) or unitPrice (current price). */
    private void setLines(JSONObject o, String spec, String key) {
        if (spec == null || spec.isEmpty()) return;
        for (String part : spec.split(",")) {
            int dash = part.indexOf('-');
            for (JSONObject d : details(o)) {
                if (d.getLongValue("id") == Long.parseLong(part.substring(0, dash))) {
                    d.put(key, Double.parseDouble(part.substring(dash + 1)));
                }
            }
        }
    }

    /** order/returnOrderDetails and order/affirmOrderMains (mainState 8 confirm, 9 refuse). */
    JSONObject changeOrder(JSONObject who, long orderId, String addFoods, String returns, String weights,
                           String currentPrices, int mainState, int guests, long deskId, String remark) {
        JSONObject o = order(orderId);
        requireOpen(o);
        List<JSONObject> added = priceAll(addFoods);
        if (mainState == 9) {
            o.put("mainStatus", CANCELLED);
            o.put("isAfterMeal", 1);
            o.put("_read", true);
            return obj("orderMainModel", orderView(o), "addOrderDetailList", new JSONArray(), "returnOrderDetailList", new JSONArray());
        }
        List<JSONObject> returned = returnLines(o, returns);
        setLines(o, weights, "detailCount");
        setLines(o, currentPrices, "unitPrice");
        addLines(o, added, 1);
        if (mainState == 8) {
            if (o.getIntValue("isAfterMeal") == 1 && o.getIntValue("mainStatus") == UNPAID) o.put("mainStatus", AFFIRMED);
            o.put("_read", true);
        }
        if (guests > 0 && guests != o.getIntValue("mainGuests")) {
            o.put("mainGuests", guests);
            o.put("mealFee", mealFee(guests));
        }
        if (deskId > 0 && deskId != o.getLongValue("mainDeskId")) {
            JSONObject d = desk(deskId);
            if (d == null) throw new Fail("餐台不存在");
            o.put("mainDeskId", deskId);
            o.put("mainDesk", d.getString("deskName"));
        }
        if (remark != null && !remark.isEmpty()) o.put("mainRemark", remark);
        reprice(o);
        return obj("orderMainModel", orderView(o), "addOrderDetailList", added, "returnOrderDetailList", returned);
    }

    JSONObject cancelOrder(long orderId, String reason) {
        JSONObject o = order(orderId);
        requireOpen(o);
        if (paidOn(o.getString("orderNo")) > 0) throw new Fail("订单已部分支付，不能取消");
        o.put("mainStatus", CANCELLED);
        o.put("_cancelReason", reason);
        return orderView(o);
    }

    /** order/mergeOrderMain: the later orders' lines move into the first one. */
    JSONObject mergeOrders(String ids) {
        String[] parts = ids.split(",");
        if (parts.length < 2) throw new Fail("请选择至少两个订单");
        JSONObject first = order(Long.parseLong(parts[0].trim()));
        requireOpen(first);
        for (int i = 1; i < parts.length; i++) {
            JSONObject o = order(Long.parseLong(parts[i].trim()));
            requireOpen(o);
            if (paidOn(o.getString("orderNo")) > 0) throw new Fail("订单已部分支付，不能并单");
        }
        for (int i = 1; i < parts.length; i++) {
            JSONObject o = order(Long.parseLong(parts[i].trim()));
            for (JSONObject d : details(o)) {
                d.put("orderMainId", first.getIntValue("id"));
                details(first).add(d);
            }
            details(o).clear();
            first.put("mainGuests", first.getIntValue("mainGuests") + o.getIntValue("mainGuests"));
            first.put("mealFee", r2(first.getDoubleValue("mealFee") + o.getDoubleValue("mealFee")));
            o.put("_merged", true);
            o.put("unitType", 2);
            o.put("mainStatus", CANCELLED);
        }
        first.put("unitType", 2);
        reprice(first);
        return obj("orderMainModel", orderView(first));
    }

    List<JSONObject> findOrders(int payType, int sortType, String search, int pageIndex, int pageSize) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            int ms = o.getIntValue("mainStatus");
            boolean paid = ms == PAID || ms == REFUNDED;
            boolean open = ms == UNPAID || ms == PART_PAID || ms == AFFIRMED;
            if (payType == 1 ? !open : payType == 2 ? !paid : ms == CANCELLED) continue;
            if (search != null && !search.isEmpty() && !o.getString("orderNo").contains(search)
                    && !o.getString("mainDesk").contains(search) && !o.getString("tailNo").contains(search)) continue;
            list.add(o);
        }
        if (sortType != 2) Collections.reverse(list);      // newest first unless sortType 2
        List<JSONObject> out = new ArrayList<>();
        int from = pageSize > 0 ? Math.max(0, (pageIndex - 1) * pageSize) : 0;
        for (int i = from; i < list.size() && (pageSize <= 0 || i < from + pageSize); i++) {
            out.add(orderView(list.get(i)));
        }
        return out;
    }

    /**
     * order/getNotReadOrderInfo: unread guest orders that wait for the POS's confirmation
     * (OrderNeedConfirmNumber), unread open orders that need none (OrderNoConfirmNumber, with
     * their ids for order/updateOrderRead) and unread paid ones. Each order counts once; the
     * screens add the numbers up.
     */
    JSONObject unread() {
        StringBuilder paidIds = new StringBuilder(), openIds = new StringBuilder();
        int paid = 0, confirm = 0, open = 0;
        for (JSONObject o : orders) {
            if (o.getBooleanValue("_read")) continue;
            int ms = o.getIntValue("mainStatus");
            if (ms == PAID) {
                paid++;
                paidIds.append(paidIds.length() > 0 ? "," : "").append(o.getIntValue("id"));
            } else if (o.getIntValue("isAfterMeal") == 1 && ms == UNPAID) {
                confirm++;
            } else if (ms == UNPAID || ms == PART_PAID || ms == AFFIRMED) {
                open++;
                openIds.append(openIds.length() > 0 ? "," : "").append(o.getIntValue("id"));
            }
        }
        return obj("paidOrderIds", paidIds.toString(), "OrderNeedConfirmNumber", confirm, "OrderNoConfirmNumber", open,
                "OrderNoConfirmNumberIds", openIds.toString(), "paidOrderNumber", paid);
    }

    void markRead(String ids) {
        if (ids == null) return;
        for (String id : ids.split(",")) {
            for (JSONObject o : orders) {
                if (String.valueOf(o.getIntValue("id")).equals(id.trim()) && !(o.getIntValue("isAfterMeal") == 1 && o.getIntValue("mainStatus") == UNPAID)) o.put("_read", true);
            }
        }
    }

    List<JSONObject> callOrders(int sortType) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getIntValue("mainStatus") == PAID && !o.getBooleanValue("_called")) list.add(orderView(o));
        }
        if (sortType == 1) Collections.reverse(list);
        return list;
    }

    // ---------------------------------------------------------------- discounts and payment

    /** order/giftReturnValuation(s/New): coupons, wiped amount; orderSource 1 = free-amount bill, 2 = fixed-amount bill (ChargeRegularFragment). */
    JSONObject valuation(JSONObject who, boolean store, String clearMoney, String giftIds, int orderSource,
                         String originalMoney, String noDiscountMoney, String outTradeNo, String remark) {
        double clear = parse(clearMoney);
        if (orderSource == 1 || orderSource == 2) {
            double original = parse(originalMoney);
            if (original <= 0) throw new Fail("请输入金额");
            double discount = r2(clear + couponDiscount(giftIds, original - parse(noDiscountMoney), new JSONArray()));
            JSONObject b = freeBill(outTradeNo);
            if (b == null) {
                int id = ++seq;
                b = obj("id", id, "orderNo", "F" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + id,
                        "status", UNPAID, "createAt", System.currentTimeMillis(), "cashierId", who.getIntValue("id"), "orderSource", orderSource);
                if (store) freeBills.add(b);
            }
            b.put("originalMoney", r2(original));
            b.put("discountMoney", discount);
            b.put("payMoney", r2(Math.max(0, original - discount)));
            b.put("collectMoneyRemark", remark);
            b.put("outTradeNo", b.getString("orderNo"));
            return obj("orderMainModel", null, "orderCollectMoneyModel",
                    pick(b, "id", "orderNo", "outTradeNo", "payMoney", "originalMoney", "discountMoney"));
        }
        JSONObject o = orderByNo(outTradeNo);
        if (o == null) throw new Fail("订单不存在");
        requireOpen(o);
        JSONArray taken = new JSONArray();
        double discount = r2(clear + couponDiscount(giftIds, o.getDoubleValue("originalMoney") - parse(noDiscountMoney), taken));
        double mainMoney = r2(Math.max(0, o.getDoubleValue("originalMoney") - discount));
        if (store) {
            o.put("discountsTotal", discount);
            o.put("clearMoney", clear);
            o.put("specialMoney", r2(discount - clear));
            if (clear > 0) taken.add(obj("preferentialId", 0, "preferentialName", "抹零", "preferentialMoney", clear, "preferentialType", 2));
            o.put("preferentialList", taken);
            reprice(o);
        }
        JSONObject m = obj("id", o.getLongValue("id"), "orderNo", o.get("orderNo"), "outTradeNo", o.get("outTradeNo"),
                "mainMoney", mainMoney, "payMoney", r2(mainMoney - paidOn(o.getString("orderNo"))),
                "originalMoney", o.get("originalMoney"), "specialMoney", r2(discount - clear),
                "reversePayMoney", paidOn(o.getString("orderNo")), "discountMoney", discount);
        return obj("orderMainModel", m, "orderCollectMoneyModel", m);
    }

    static double parse(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Coupons (giftType 1: spend fullMoney get retMoney off; 2: retMoney = discount rate in tenths); each one taken is added to taken. */
    double couponDiscount(String ids, double base, JSONArray taken) {
        double off = 0;
        if (ids == null || ids.isEmpty() || ids.startsWith("-")) return 0;
        for (String id : ids.split(",")) {
            JSONObject c = byId(coupons, Long.parseLong(id.trim()));
            if (c == null) throw new Fail("优惠不存在：" + id);
            if (base < c.getDoubleValue("fullMoney")) throw new Fail("未达到使用门槛：" + c.getString("giftReturnName"));
            double one = r2(c.getIntValue("giftType") == 2 ? base * (1 - c.getDoubleValue("retMoney") / 10) : c.getDoubleValue("retMoney"));
            off += one;
            taken.add(obj("preferentialId", c.getLongValue("id"), "preferentialName", c.getString("giftReturnName"),
                    "preferentialMoney", one, "preferentialType", 2));
        }
        return r2(Math.min(off, base));
    }

    List<JSONObject> usableCoupons(double amount) {
        List<JSONObject> out = new ArrayList<>();
        for (Object c : coupons) {
            if (((JSONObject) c).getDoubleValue("fullMoney") <= amount) out.add(pub((JSONObject) c));
        }
        return out;
    }

    /** Amount still owed on an order or free-amount bill. */
    double due(String outTradeNo) {
        JSONObject o = orderByNo(outTradeNo);
        if (o != null) return r2(o.getDoubleValue("mainMoney") - paidOn(o.getString("orderNo")));
        JSONObject b = freeBill(outTradeNo);
        if (b != null) return r2(b.getDoubleValue("payMoney") - paidOn(b.getString("orderNo")));
        throw new Fail("订单不存在");
    }

    /**
     * Takes a payment on an order or free-amount bill. fbMoney > 0 pays one part of a split bill;
     * otherwise the whole amount due is paid. Returns the payment record.
     */
    JSONObject pay(JSONObject who, String outTradeNo, String payType, double fbMoney, double handed) {
        JSONObject o = orderByNo(outTradeNo);
        JSONObject b = o == null ? freeBill(outTradeNo) : null;
        if (o == null && b == null) throw new Fail("订单不存在");
        JSONObject target = o != null ? o : b;
        int st = target.getIntValue(o != null ? "mainStatus" : "status");
        if (st == PAID || st == REFUNDED) throw new Fail("订单已支付");
        if (st == CANCELLED || target.getBooleanValue("_merged")) throw new Fail("订单已取消");
        double due = due(outTradeNo);
        double amount = fbMoney > 0 ? Math.min(fbMoney, due) : due;
        long now = System.currentTimeMillis();
        JSONObject p = obj("orderNo", target.getString("orderNo"), "payType", payType, "group", group(payType),
                "payMoney", r2(amount), "payTime", now, "payOrderType", o != null ? 1 : 2,
                "cashierId", who == null ? 0 : who.getIntValue("id"),
                "cashierName", who == null ? "" : who.getString("restaurantStaffName"),
                "oddChange", handed > amount ? r2(handed - amount) : 0.0, "received", handed > 0 ? r2(handed) : r2(amount));
        if (fuiouTrades.contains(outTradeNo)) p.put("bank", "富友支付");
        payments.add(p);
        boolean done = due - amount < 0.005;
        target.put(o != null ? "mainStatus" : "status", done ? PAID : PART_PAID);
        target.put("payType", payType);
        target.put("payTime", now);
        target.put("cashierId", p.get("cashierId"));
        target.put("cashierName", p.get("cashierName"));
        target.put("realMoney", paidOn(target.getString("orderNo")));
        target.put("receivedMoney", p.get("received"));
        target.put("oddChange", p.get("oddChange"));
        if (o != null) {
            o.put("_read", true);
            reprice(o);
        }
        return p;
    }

    int payStatus(String outTradeNo) {
        JSONObject o = orderByNo(outTradeNo);
        // the 49996 answer hands the app the order id, which wechatBrushPay/callBack then polls with
        if (o == null && outTradeNo != null && outTradeNo.matches("\\d{1,9}")) o = order(Long.parseLong(outTradeNo));
        JSONObject t = o != null ? o : freeBill(outTradeNo);
        if (t == null) throw new Fail("订单不存在");
        return t.getIntValue(o != null ? "mainStatus" : "status");
    }

    /** A scan pay on a customer's code: a code holding "P" waits for the customer (49996). */
    void scanPay(JSONObject who, String authCode, String outTradeNo, String payType, double fbMoney) {
        if (authCode == null || authCode.length() < 6) throw new Fail(2001, "非法二维码", null);
        // a code holding "X" stands for one the customer let expire
        if (authCode.contains("X")) throw new Fail(41119, "付款码已过期", null);
        if (payStatus(outTradeNo) == PAID) throw new Fail("订单已支付");
        if (authCode.contains("P")) {
            pendingScans.put(outTradeNo, obj("payType", payType, "fbMoney", fbMoney, "who", who, "guest", true));
            JSONObject o = orderByNo(outTradeNo);
            throw new Fail(49996, "等待用户输入密码", o != null ? String.valueOf(o.getIntValue("id")) : outTradeNo);
        }
        pay(who, outTradeNo, payType, fbMoney, 0);
    }

    /**
     * The customer confirms a pending scan, a shown QR code or a service renewal's QR code
     * (GET /pay/confirm); wakes the queries waiting on it. Returns the payment's status.
     */
    int customerPaid(String outTradeNo) {
        JSONObject r = pendingRecharges.remove(outTradeNo);
        if (r != null) {
            rechargePaid(r);
        }
        JSONObject p = pendingScans.remove(outTradeNo);
        if (p != null) {
            pay(p.getJSONObject("who"), outTradeNo, p.getString("payType"), p.getDoubleValue("fbMoney"), 0);
            notifyAll();
        }
        for (Object d : payDetails) {
            if (((JSONObject) d).getString("outTradeNo").equals(outTradeNo)) return PAID;
        }
        return payStatus(outTradeNo);
    }

    /** How long a pay query waits for the guest who still enters a password. */
    static final long GUEST_WAIT_MS = 15000;

    /**
     * A pay server's query on a scan that waits for the guest's password (49996 / 41110) answers
     * once the guest has confirmed, or unpaid after GUEST_WAIT_MS. outTradeNo may be the order id
     * that the 49996 answer handed out. Called with the store's lock held; waiting releases it.
     */
    void awaitGuest(String outTradeNo) {
        JSONObject o = orderByNo(outTradeNo);
        if (o == null && outTradeNo != null && outTradeNo.matches("\\d{1,9}")) {
            for (JSONObject x : orders) if (x.getLongValue("id") == Long.parseLong(outTradeNo)) o = x;
        }
        String key = o != null ? o.getString("outTradeNo") : outTradeNo;
        long end = System.currentTimeMillis() + GUEST_WAIT_MS;
        try {
            for (long left = GUEST_WAIT_MS; left > 0 && pendingScans.containsKey(key) && pendingScans.get(key).getBooleanValue("guest");
                 left = end - System.currentTimeMillis()) {
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A QR code to show: the content is the customer's confirm link; it is pending until scanned. */
    String qrPay(JSONObject who, String outTradeNo, String payType, double fbMoney, String base) {
        if (payStatus(outTradeNo) == PAID) throw new Fail("订单已支付");
        pendingScans.put(outTradeNo, obj("payType", payType, "fbMoney", fbMoney, "who", who));
        return base + "pay/confirm?outTradeNo=" + outTradeNo;
    }

    /** Split bill (order/setFenBiType): fenBiType 2 = AA by fenBiNumber parts, 1 = free amounts (number 0). */
    void setFenBi(long mainId, String outTradeNo, int fenBiType, int number) {
        JSONObject o = mainId > 0 ? order(mainId) : orderByNo(outTradeNo);
        if (o == null) throw new Fail("订单不存在");
        requireOpen(o);
        if (fenBiType == 2 && number < 2) throw new Fail("分笔数量至少为2");
        o.put("fenBiType", fenBiType);
        o.put("_fenBiNumber", number);
    }

    JSONObject fenBiInfo(long mainId, String outTradeNo) {
        JSONObject o = mainId > 0 ? order(mainId) : orderByNo(outTradeNo);
        if (o == null) throw new Fail("订单不存在");
        int n = Math.max(1, o.getIntValue("_fenBiNumber"));
        double main = o.getDoubleValue("mainMoney");
        double paid = paidOn(o.getString("orderNo"));
        int parts = 0;
        for (JSONObject p : payments) if (p.getString("orderNo").equals(o.getString("orderNo"))) parts++;
        double current = parts >= n - 1 ? r2(main - paid) : r2(Math.min(main - paid, Math.floor(main / n * 100) / 100));
        return obj("id", o.getLongValue("id"), "fenBiStatus", fenBiStatus(o, null), "mainMoney", main, "fenBiNumber", n,
                "currentPayMoney", current, "unpaidMoney", r2(main - paid), "payWayVos", orderView(o).get("payWayVos"));
    }

    /**
     * order/getFenBiOrderStatus before a share is paid: 2 the order is paid, 1 payMoney is more
     * than what is left (cash then pays the rest and gives change), 0 the share may be paid.
     * Without payMoney (order/getFenBiOrderInfo) 1 means part of the order is paid.
     */
    int fenBiStatus(JSONObject o, String payMoney) {
        if (o.getIntValue("mainStatus") == PAID) return 2;
        if (payMoney == null) return paidOn(o.getString("orderNo")) > 0 ? 1 : 0;
        return parse(payMoney) - due(o.getString("orderNo")) > 0.005 ? 1 : 0;
    }

    /**
     * order/cancelPaidOrder (reverse checkout): a paid order opens again for changes. What was paid stays on it
     * (reversePayMoney); settling it again takes or gives back only the difference.
     */
    void refund(JSONObject who, String authUser, String orderNo, String reason) {
        JSONObject o = orderByNo(orderNo);
        if (o == null) {
            try {
                o = order(Long.parseLong(orderNo));
            } catch (NumberFormatException e) {
                throw new Fail("订单不存在");
            }
        }
        if (o.getIntValue("mainStatus") != PAID) throw new Fail("订单未支付，不能反结账");
        if (who != null && staffByNo(authUser) == null && byId(staff, (long) parse(authUser)) == null) throw new Fail("授权人不存在");
        o.put("mainStatus", o.getIntValue("isAfterMeal") == 1 ? AFFIRMED : UNPAID);
        o.put("reverseNumber", o.getIntValue("reverseNumber") + 1);
        o.put("_reverseReason", reason);
        reprice(o);
    }

    JSONObject collect(String orderNo) {
        JSONObject o = orderByNo(orderNo);
        JSONObject t = o != null ? o : freeBill(orderNo);
        if (t == null) throw new Fail("订单不存在");
        double cash = 0, wx = 0, ali = 0, card = 0, odd = 0;
        JSONArray ways = new JSONArray();
        for (JSONObject p : payments) {
            if (!p.getString("orderNo").equals(t.getString("orderNo"))) continue;
            String g = p.getString("group");
            double m = p.getDoubleValue("payMoney");
            if (g.equals("cash")) cash += m;
            if (g.equals("wechat")) wx += m;
            if (g.equals("ali")) ali += m;
            if (g.equals("card")) card += m;
            odd += p.getDoubleValue("oddChange");
        }
        double original = t.getDoubleValue("originalMoney");
        double pay = paidOn(t.getString("orderNo"));
        return obj("orderCollectMoneyModel", obj("id", t.getIntValue("id"), "orderNo", t.getString("orderNo"),
                "status", o != null ? t.getIntValue("mainStatus") : t.getIntValue("status"),
                "restaurantId", restaurant.get("id"), "restaurantName", restaurant.get("restaurantName"),
                "payType", t.getString("payType"), "originalMoney", original, "discountMoney", r2(original - (o != null ? t.getDoubleValue("mainMoney") : t.getDoubleValue("payMoney"))),
                "payMoney", pay, "cashierId", t.getIntValue("cashierId"), "cashierName", t.getString("cashierName"),
                "payTime", t.getLongValue("payTime"), "totalMoney", original, "paidMoney", pay,
                "unpaidMoney", r2(due(t.getString("orderNo"))), "aliMoney", r2(ali), "weChatMoney", r2(wx),
                "cardMoney", r2(card), "cashMoney", r2(cash), "cashPayMoney", r2(cash), "realMoney", pay, "oddChange", r2(odd),
                "payWayDetail", payWayDetail(t.getString("orderNo"))));
    }

    List<JSONObject> history(int pageIndex, int pageSize, long from, long to) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = payments.size() - 1; i >= 0; i--) {
            JSONObject p = payments.get(i);
            if (p.getLongValue("payTime") < from || p.getLongValue("payTime") > to) continue;
            list.add(obj("payMoney", p.getDoubleValue("payMoney"), "payType", payName(p.getString("group")),
                    "payTime", String.valueOf(p.getLongValue("payTime")), "payNo", p.getString("orderNo")));
        }
        int start = Math.max(0, (pageIndex - 1) * pageSize);
        return pageSize <= 0 ? list : list.subList(Math.min(start, list.size()), Math.min(start + pageSize, list.size()));
    }

    /** An end time given to the minute ("yyyy-MM-dd HH:mm", as the shift summaries send it) includes that minute. */
    static long endTime(String s) {
        long t = time(s, Long.MAX_VALUE);
        return s != null && s.trim().length() == 16 && t != Long.MAX_VALUE ? t + 59999 : t;
    }

    static long time(String s, long dflt) {
        if (s == null || s.isEmpty()) return dflt;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(s).getTime();
            } catch (Exception ignored) {
                // next form
            }
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- summaries

    /** Every figure of order/orderSummaryNew that the app reads (OrderSummaryData); the summary answers each, zero or not. */
    private static final String[] SUMMARY_FIGURES = {"totalCount", "paidCount", "unpaidCount", "peopleCount",
            "perCustomerTransaction", "avgMoney", "totalAmount", "paidAmount", "receiptedAmount", "totalDiscountAmount",
            "unpaidAmount", "cardPayAmount", "cashPayAmount", "weChatPayAmount", "ltfPayAmount", "aliPayAmount",
            "petCardPayAmount", "cunPiaoPayAmount", "posPayAmount", "hdPayAmount", "freeOfAmount", "cloudPayAmount",
            "weChatPayRecordAmount", "aliPayRecordAmount", "mtdpRecordAmount", "memberRecordAmount", "hdRecordAmount",
            "voucherRecordAmount", "monthlyRecordAmount", "freeRecordAmount", "unionpayCardRecordAmount",
            "refundRecordAmount", "otherRecordAmount", "orderAllOrderAmount", "orderAllOrderCount", "orderTotalCount",
            "orderPaidCount", "orderUnpaidCount", "orderTotalAmount", "orderPaidAmount", "orderReceiptedAmount",
            "orderTotalDiscountAmount", "orderMarkdownAmount", "orderDiscountAmount", "orderCouponAmount",
            "orderMemberDiscountAmount", "orderMemberCardAmount", "orderClearMoney", "orderComplimentaryAmount",
            "orderUnpaidAmount", "orderMealFee", "orderServiceFee", "orderPackChargeMoney", "orderFoodAmount",
            "orderKoubeiSpecialMoney", "orderFoodCount", "orderAbrogateAmount", "orderComplimentaryCount",
            "orderPerCustomerTransaction", "orderPeopleCount", "orderAvgMoney", "freeTotalCount", "freePaidCount",
            "freeTotalAmount", "freePaidAmount", "freeReceiptedAmount", "freeTotalDiscountAmount", "freeMarkdownAmount",
            "freeDiscountAmount", "quotaTotalCount", "quotaPaidCount", "quotaTotalAmount", "quotaPaidAmount",
            "quotaReceiptedAmount", "quotaTotalDiscountAmount", "quotaMarkdownAmount", "quotaDiscountAmount"};

    /** order/orderSummaryNew: totals of the stored orders, bills and payments in the window. */
    JSONObject summary(int cashierId, long from, long to, String sources) {
        Map<String, BigDecimal> t = new LinkedHashMap<>();
        for (String k : SUMMARY_FIGURES) add(t, k, 0);
        Map<String, JSONObject> foodRows = new LinkedHashMap<>();
        int people = 0;
        for (JSONObject o : orders) {
            int ms = o.getIntValue("mainStatus");
            if (o.getLongValue("createAt") < from || o.getLongValue("createAt") > to || o.getBooleanValue("_merged")) continue;
            // orderSourceStr names cashier kinds (GatherActivity.splitPrint): 1 free amount, 2 fixed amount, 3 orders.
            if (sources != null && !sources.isEmpty() && !("," + sources + ",").contains(",3,")) continue;
            int owner = ms == PAID || ms == REFUNDED ? o.getIntValue("cashierId") : o.getIntValue("createrId");
            if (cashierId > 0 && owner != cashierId) continue;
            if (ms == CANCELLED) {
                add(t, "orderAbrogateAmount", o.getDoubleValue("originalMoney"));
                continue;
            }
            add(t, "orderTotalCount", 1);
            add(t, "orderTotalAmount", o.getDoubleValue("originalMoney"));
            add(t, "orderFoodAmount", o.getDoubleValue("originalMoney") - o.getDoubleValue("mealFee") - o.getDoubleValue("commissionFee"));
            add(t, "orderFoodCount", o.getIntValue("foodCountTotal"));
            add(t, "orderMealFee", o.getDoubleValue("mealFee"));
            add(t, "orderServiceFee", o.getDoubleValue("commissionFee"));
            people += o.getIntValue("mainGuests");
            if (ms == PAID || ms == REFUNDED) {
                add(t, "orderPaidCount", 1);
                add(t, "orderPaidAmount", o.getDoubleValue("mainMoney"));
                add(t, "orderReceiptedAmount", ms == PAID ? o.getDoubleValue("mainMoney") : 0);
                add(t, "orderTotalDiscountAmount", o.getDoubleValue("discountsTotal"));
                add(t, "orderClearMoney", o.getDoubleValue("clearMoney"));
                // the coupons taken: spend-and-save ones (giftType 1) and discount rates (2), both on the whole order
                JSONArray taken = o.getJSONArray("preferentialList");
                for (int i = 0; taken != null && i < taken.size(); i++) {
                    JSONObject c = byId(coupons, taken.getJSONObject(i).getLongValue("preferentialId"));
                    if (c != null) add(t, c.getIntValue("giftType") == 2 ? "orderDiscountAmount" : "orderMarkdownAmount",
                            taken.getJSONObject(i).getDoubleValue("preferentialMoney"));
                }
            } else {
                add(t, "orderUnpaidCount", 1);
                add(t, "orderUnpaidAmount", o.getDoubleValue("mainMoney") - paidOn(o.getString("orderNo")));
            }
            for (JSONObject d : details(o)) {
                if (d.getDoubleValue("detailCount") <= 0) continue;
                String type = d.getString("foodTypeName");
                JSONObject row = foodRows.get(type);
                if (row == null) {
                    row = obj("foodTypeName", type, "totalCount", BigDecimal.ZERO, "totalAmount", BigDecimal.ZERO);
                    foodRows.put(type, row);
                }
                row.put("totalCount", ((BigDecimal) row.get("totalCount")).add(BigDecimal.valueOf(d.getDoubleValue("detailCount"))));
                row.put("totalAmount", ((BigDecimal) row.get("totalAmount")).add(BigDecimal.valueOf(d.getDoubleValue("totalPrice"))));
            }
        }
        for (JSONObject b : freeBills) {
            if (b.getLongValue("createAt") < from || b.getLongValue("createAt") > to || b.getIntValue("status") == UNPAID) continue;
            if (cashierId > 0 && b.getIntValue("cashierId") != cashierId) continue;
            // a fixed-amount bill (orderSource 2) counts as quota, a free-amount one (1) as free
            int source = b.getIntValue("orderSource") == 2 ? 2 : 1;
            if (sources != null && !sources.isEmpty() && !("," + sources + ",").contains("," + source + ",")) continue;
            String kind = source == 2 ? "quota" : "free";
            add(t, kind + "TotalCount", 1);
            add(t, kind + "TotalAmount", b.getDoubleValue("originalMoney"));
            add(t, kind + "TotalDiscountAmount", b.getDoubleValue("discountMoney"));
            if (b.getIntValue("status") == PAID) {
                add(t, kind + "PaidCount", 1);
                add(t, kind + "PaidAmount", b.getDoubleValue("payMoney"));
                add(t, kind + "ReceiptedAmount", b.getDoubleValue("payMoney"));
            }
        }
        for (JSONObject p : payments) {
            if (p.getLongValue("payTime") < from || p.getLongValue("payTime") > to) continue;
            if (cashierId > 0 && p.getIntValue("cashierId") != cashierId) continue;
            double m = p.getDoubleValue("payMoney");
            String g = p.getString("group");
            // money given back (settling a reverse-checked order for less) is a payment below zero
            if (m < 0) add(t, "refundRecordAmount", -m);
            add(t, g.equals("cash") ? "cashPayAmount" : g.equals("wechat") ? "weChatPayAmount" : g.equals("ali") ? "aliPayAmount"
                    : g.equals("card") ? "cardPayAmount" : g.equals("member") ? "petCardPayAmount" : g.equals("ltf") ? "ltfPayAmount" : "posPayAmount", m);
            if (g.equals("wechat")) add(t, "weChatPayRecordAmount", m);
            if (g.equals("ali")) add(t, "aliPayRecordAmount", m);
            if (g.equals("member")) add(t, "memberRecordAmount", m);
            if (g.equals("card")) add(t, "unionpayCardRecordAmount", m);
            if (g.equals("other")) add(t, "otherRecordAmount", m);
            add(t, "receiptedAmount", m);
        }
        for (JSONObject v : vipRecords) {
            if (v.getLongValue("createAt") >= from && v.getLongValue("createAt") <= to) add(t, "memberRecordAmount", v.getDoubleValue("amount"));
        }
        for (Object o : vouchers) {
            JSONObject v = (JSONObject) o;
            if (v.getIntValue("status") == 1 && v.getLongValue("updateAt") >= from && v.getLongValue("updateAt") <= to) {
                add(t, "voucherRecordAmount", v.getDoubleValue("offsetPrice"));
            }
        }
        for (Object o : mtCoupons) {
            JSONObject c = (JSONObject) o;
            if (c.getBooleanValue("_used") && c.getLongValue("_usedAt") >= from && c.getLongValue("_usedAt") <= to) {
                add(t, "mtdpRecordAmount", c.getDoubleValue("dealValue") * c.getIntValue("_usedCount"));
            }
        }
        add(t, "orderPeopleCount", people);
        add(t, "peopleCount", people);
        BigDecimal count = get(t, "orderTotalCount").add(get(t, "freeTotalCount")).add(get(t, "quotaTotalCount"));
        add(t, "totalCount", count.doubleValue());
        add(t, "paidCount", get(t, "orderPaidCount").add(get(t, "freePaidCount")).add(get(t, "quotaPaidCount")).doubleValue());
        add(t, "unpaidCount", get(t, "orderUnpaidCount").doubleValue());
        add(t, "totalAmount", get(t, "orderTotalAmount").add(get(t, "freeTotalAmount")).add(get(t, "quotaTotalAmount")).doubleValue());
        add(t, "paidAmount", get(t, "orderPaidAmount").add(get(t, "freePaidAmount")).add(get(t, "quotaPaidAmount")).doubleValue());
        add(t, "unpaidAmount", get(t, "orderUnpaidAmount").doubleValue());
        add(t, "totalDiscountAmount", get(t, "orderTotalDiscountAmount").add(get(t, "freeTotalDiscountAmount"))
                .add(get(t, "quotaTotalDiscountAmount")).doubleValue());
        add(t, "orderAllOrderCount", get(t, "totalCount").doubleValue());
        add(t, "orderAllOrderAmount", get(t, "totalAmount").doubleValue());
        // 客单价 (perCustomerTransaction) is per order, 人均消费 (avgMoney) per guest.
        if (people > 0) {
            add(t, "orderAvgMoney", get(t, "orderPaidAmount").doubleValue() / people);
            add(t, "avgMoney", get(t, "paidAmount").doubleValue() / people);
        }
        if (count.signum() > 0) {
            add(t, "perCustomerTransaction", get(t, "paidAmount").doubleValue() / count.doubleValue());
            add(t, "orderPerCustomerTransaction", get(t, "orderPaidAmount").doubleValue() / count.doubleValue());
        }
        JSONObject out = new JSONObject(true);
        // a zero figure goes out as 0, which the summary screen leaves out (GatherActivity.isShow) and the printers skip
        for (Map.Entry<String, BigDecimal> e : t.entrySet()) out.put(e.getKey(), e.getValue().signum() == 0 ? BigDecimal.ZERO : e.getValue());
        out.put("reportFoodDetailVoList", new ArrayList<>(foodRows.values()));
        JSONObject who = byId(staff, cashierId);
        out.put("userName", who == null ? "" : who.getString("restaurantStaffName"));
        return out;
    }

    private static BigDecimal get(Map<String, BigDecimal> t, String k) {
        return t.containsKey(k) ? t.get(k) : BigDecimal.ZERO;
    }

    /** Adds to a total: counts (keys ending in "Count") stay whole numbers, money has two decimals. */
    private static void add(Map<String, BigDecimal> t, String k, double v) {
        t.put(k, get(t, k).add(BigDecimal.valueOf(v)).setScale(k.endsWith("Count") ? 0 : 2, RoundingMode.HALF_UP));
    }

    // ---------------------------------------------------------------- service subscription

    /** system/surplusLife: days of service left, the expiry, and the service package last paid for (null when none). */
    JSONObject surplusLife() {
        JSONObject last = payDetails.isEmpty() ? null : payDetails.getJSONObject(payDetails.size() - 1);
        return obj("today", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()),
                "day", Math.max(0, daysLeft()), "expriedDate", restaurant.getString("expriedDate"),
                "restaurantPayDetailModel", last == null ? null
                        : pick(last, "restaurantPayType", "invoicePackageType", "invoiceMoney", "invoiceExperidDate", "invoiceDetailList"));
    }

    /**
     * pay/recharge/ali and pay/recharge/wechat: a renewal by one of the price list's plans
     * (the app sends the plan's id as rechargeMonth) at the plan's price. The answer is the QR
     * content, the payer's confirm link; the service is extended only once it is paid.
     */
    String recharge(JSONObject who, String orderType, double originalMoney, double presentMoney, String planId, String base) {
        JSONObject plan = byId(prices, (long) parse(planId));
        if (plan == null) throw new Fail("续费套餐不存在");
        if (Math.abs(presentMoney - plan.getDoubleValue("price")) > 0.005 || originalMoney < presentMoney) throw new Fail("金额错误");
        String no = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + (++seq);
        pendingRecharges.put(no, obj("outTradeNo", no, "orderType", orderType, "plan", plan, "originalMoney", originalMoney,
                "presentMoney", presentMoney, "userId", who.getLongValue("id"), "userName", who.getString("restaurantStaffName")));
        return base + "pay/confirm?outTradeNo=" + no;
    }

    /** A paid renewal: the expiry moves on by the plan's months and the payment is kept in the renewal history. */
    private void rechargePaid(JSONObject r) {
        JSONObject plan = r.getJSONObject("plan");
        Calendar end = Calendar.getInstance();
        long now = end.getTimeInMillis();
        try {
            long expiry = new SimpleDateFormat("yyyy-MM-dd").parse(restaurant.getString("expriedDate")).getTime();
            if (expiry > now) end.setTimeInMillis(expiry);
        } catch (java.text.ParseException e) {
            // no expiry yet: the service runs from today
        }
        end.add(Calendar.MONTH, plan.getIntValue("rechargeMonth"));
        String expires = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
        restaurant.put("expriedDate", expires);
        payDetails.add(obj("id", ++seq, "createAt", now, "updateAt", now, "outTradeNo", r.get("outTradeNo"),
                "orderType", r.get("orderType"), "originalMoney", r.get("originalMoney"), "presentMoney", r.get("presentMoney"),
                "rechargeMonth", plan.getIntValue("rechargeMonth"), "paySuccessTime", now, "restaurantPayDetailStatus", PAID,
                "restaurantPayType", 0, "invoicePackageType", plan.getString("priceName"), "invoiceMoney", r.get("presentMoney"),
                "invoiceExperidDate", end.getTimeInMillis(),
                "invoiceDetailList", java.util.Arrays.asList(plan.getString("priceName") + String.format(" %.2f元", r.getDoubleValue("presentMoney")), "服务到期 " + expires),
                "merchantId", merchant.get("id"), "merchantName", merchant.get("merchantName"),
                "restaurantId", restaurant.get("id"), "restaurantName", restaurant.get("restaurantName"),
                "userId", r.get("userId"), "userName", r.get("userName")));
    }

    /** manager/usercenter/ltfpay: the points account behind the code pays what is left on the order. */
    void pointsPay(String outTradeNo, String payAuthCode) {
        JSONObject account = null;
        for (Object o : pointsAccounts) {
            if (((JSONObject) o).getString("payCode").equals(payAuthCode)) account = (JSONObject) o;
        }
        if (account == null) throw new Fail("积分码无效");
        double due = due(outTradeNo);
        if (account.getDoubleValue("balance") < due) throw new Fail("积分余额不足");
        pay(null, outTradeNo, "ltf", 0, 0);
        account.put("balance", r2(account.getDoubleValue("balance") - due));
    }

    // ---------------------------------------------------------------- members, vouchers, service

    JSONObject member(String key) {
        for (Object o : members) {
            JSONObject m = (JSONObject) o;
            if (key != null && (key.equals(m.getString("vipId")) || key.equals(m.getString("payCode")) || key.equals(m.getString("wxPhone")))) return m;
        }
        throw new Fail("会员不存在");
    }

    /** /user/vip/pos/deduct: the member pays from the stored balance (with the member discount). */
    int vipDeduct(String key, double amount, boolean discount) {
        JSONObject m = member(key);
        if (amount <= 0) throw new Fail("金额错误");
        double pay = discount ? r2(amount * m.getDoubleValue("discount") / 10) : amount;
        if (m.getDoubleValue("balance") < pay) throw new Fail("会员余额不足");
        m.put("balance", r2(m.getDoubleValue("balance") - pay));
        int id = ++seq;
        vipRecords.add(obj("id", id, "mainRestaurantId", restaurant.get("id"), "linkName", m.get("linkName"),
                "serialNo", "V" + id, "amount", BigDecimal.valueOf(pay), "status", 1, "type", 1, "posNo", "",
                "posType", "POS", "vipId", m.get("vipId"), "wxPhone", m.get("wxPhone"), "vipDiscount", discount,
                "userId", m.get("vipId"), "createAt", System.currentTimeMillis(), "createBy", 0,
                "updateAt", System.currentTimeMillis(), "updateBy", ""));
        return id;
    }

    JSONObject voucherDeduct(String key) {
        for (Object o : vouchers) {
            JSONObject v = (JSONObject) o;
            if (v.getString("voucherKey").equals(key) || v.getString("voucherNo").equals(key)) {
                if (v.getIntValue("status") != 0) throw new Fail("券已使用");
                v.put("status", 1);
                v.put("updateAt", System.currentTimeMillis());
                return v;
            }
        }
        throw new Fail("券不存在");
    }

    JSONObject mtCoupon(String code) {
        for (Object o : mtCoupons) {
            if (((JSONObject) o).getString("couponCode").equals(code)) return (JSONObject) o;
        }
        throw new Fail("券码无效");
    }
}
