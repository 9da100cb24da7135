package com.ixdenex.stubs.server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The rules of the backend stand-in that the app's jobs rest on. */
public class BackendServerTest {

    private final BackendServer server = new BackendServer();
    private String cd;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        String token = call("POST", "login/login?userName=1001&password=123456&deviceId=POS-0001", null)
                .getJSONObject("data").getString("token");
        cd = "token=" + token + "&deviceId=POS-0001&restaurantId=21&userId=31&merchantId=11";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginChecksPasswordDeviceAndToken() throws Exception {
        assertEquals(20001, call("POST", "login/login?userName=1001&password=x&deviceId=POS-0001", null).getIntValue("code"));
        JSONObject noDevice = call("POST", "login/login?userName=1001&password=123456&deviceId=NEW-1", null);
        assertEquals(20006, noDevice.getIntValue("code"));
        assertEquals(true, noDevice.getString("msg").contains("设备不存在"));
        // the menu download right after login may carry the old token; other calls may not
        assertEquals(0, call("POST", "%20food/queryFoodList?token=old&deviceId=POS-0001", null).getIntValue("code"));
        assertEquals(10003, call("POST", "food/getFoodTypeList?token=old&deviceId=POS-0001", null).getIntValue("code"));
        assertEquals(0, call("POST", "food/getFoodTypeList?" + cd, null).getIntValue("code"));
        assertEquals(10003, call("POST", "%20food/queryFoodList?token=old&deviceId=POS-0001", null).getIntValue("code"));
    }

    @Test
    public void orderIsPricedFromTheMenu() throws Exception {
        // 2 x (28 + garnish 2), large noodles 24, large tea 15 + pearls 2, set 58; 2 guests x 2 meal fee; fee 1
        String foods = "1,2,,宫保鸡丁,28.0,1,份,,1,0,0,,101,2.0,加花生|2,1,,牛肉面,24.0,3,碗,,1,0,202,大份,,0,"
                + "|3,1,,奶茶,15.0,1,杯,,1,0,0,,102,2.0,珍珠|6,1,,双人套餐,58.0,1,份,,1,0,0,,,0,402=少冰";
        JSONObject d = call("POST", "order/countMoney", form(foods, 2)).getJSONObject("data");
        assertEquals(159.0, d.getDoubleValue("allMoney"), 0.001);
        assertEquals(4.0, d.getDoubleValue("mealFee"), 0.001);
        JSONObject bad = call("POST", "order/countMoney", form("3,1,,奶茶,9.0,1,杯,,1,0,0,,,0,", 1));
        assertEquals(false, bad.getBooleanValue("success"));
        assertEquals(false, call("POST", "order/countMoney", form("8,1,,红烧肉,38.0,1,份,,1,0,0,,,0,", 1)).getBooleanValue("success"));
    }

    @Test
    public void payChangesOrderAndDeskStatus() throws Exception {
        JSONObject o = newOrder(1, "7,3,,米饭,2.0,1,碗,,1,0,0,,,0,");
        assertEquals(3, deskStatus(1));
        JSONObject pay = call("POST", "cashPay/cashPayment?outTradeNo=" + o.getString("outTradeNo") + "&fbMoney=0.0&paidUpAmount=20&" + cd, null);
        assertEquals(0, pay.getIntValue("code"));
        JSONObject paid = call("POST", "order/findOrder?sortType=0&orderNo=" + o.getString("orderNo") + "&" + cd, null)
                .getJSONObject("data").getJSONObject("orderMainGiftReturnModel");
        assertEquals(2, paid.getIntValue("mainStatus"));
        assertEquals(11.0, paid.getDoubleValue("realMoney"), 0.001);       // rice 3 x 2 + 2 guests x 2 + fee 1
        assertEquals(4, deskStatus(1));
        call("GET", "desk/clear?mainDeskId=1&" + cd, null);
        assertEquals(0, deskStatus(1));
    }

    @Test
    public void queueNumbersCountUp() throws Exception {
        assertEquals(1, call("POST", "lineup/add?deskTypeId=1&" + cd, null).getJSONObject("data").getIntValue("num"));
        assertEquals(2, call("POST", "lineup/add?deskTypeId=1&" + cd, null).getJSONObject("data").getIntValue("num"));
        JSONObject after = call("POST", "lineup/sub?deskTypeId=1&ipass=false&num=1&" + cd, null).getJSONObject("data");
        assertEquals(2, after.getJSONObject("main").getIntValue("1"));
        assertEquals("2", call("POST", "lineup/ask?deskTypeId=1&" + cd, null).getString("data"));
        call("POST", "lineup/clear?" + cd, null);
        assertEquals(1, call("POST", "lineup/add?deskTypeId=1&" + cd, null).getJSONObject("data").getIntValue("num"));
    }

    @Test
    public void summaryAddsUpStoredOrders() throws Exception {
        JSONObject a = newOrder(1, "1,1,,宫保鸡丁,28.0,1,份,,1,0,0,,,0,");
        newOrder(3, "7,1,,米饭,2.0,1,碗,,1,0,0,,,0,");
        call("POST", "order/updateOrderStatus?payOrderType=1&payType=wx&outTradeNo=" + a.getString("outTradeNo") + "&" + cd, null);
        JSONObject s = call("POST", "order/orderSummaryNew?cashierId=31&startDateStr=2000-01-01%2000:00"
                + "&endDateStr=2999-01-01%2000:00&orderSourceStr=1,2,3&" + cd, null).getJSONObject("data");
        assertEquals(2, s.getIntValue("orderTotalCount"));
        assertEquals(33.0 + 7.0, s.getDoubleValue("orderTotalAmount"), 0.001);
        assertEquals(33.0, s.getDoubleValue("weChatPayAmount"), 0.001);
        assertEquals(7.0, s.getDoubleValue("orderUnpaidAmount"), 0.001);
    }

    private JSONObject newOrder(int desk, String foods) throws Exception {
        String body = form(foods, 2) + "&isAfterMeal=0&mainDesk=D&mainDeskId=" + desk + "&orderType=1&unitType=0";
        return call("POST", "order/addOrderMain", body).getJSONObject("data").getJSONObject("orderMainModel");
    }

    private int deskStatus(int id) throws Exception {
        for (Object o : call("GET", "desk/searchDesk?" + cd, null).getJSONObject("data").getJSONArray("desks")) {
            if (((JSONObject) o).getIntValue("id") == id) return ((JSONObject) o).getIntValue("status");
        }
        return -1;
    }

    private String form(String foods, int guests) throws Exception {
        return "foodDetails=" + URLEncoder.encode(foods, "UTF-8") + "&mainGuests=" + guests + "&" + cd;
    }

    private JSONObject call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
    }
}
