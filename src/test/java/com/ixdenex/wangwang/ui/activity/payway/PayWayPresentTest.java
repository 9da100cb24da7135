/*
 * Exercises PayWayPresent's pay calls against a Backend that is started before each test and
 * stopped after it. The presenter's view is a dynamic proxy: it appends each callback to calls as
 * its name, or as name and first argument, appends the raw argument array to args, and returns
 * null to every call. setUp also places one order and keeps its outTradeNo for the pay calls. Each
 * test starts a presenter call, polls Backend.waitFor until the expected callback is recorded,
 * then asserts on calls or asks the backend what it stored.
 */
package com.ixdenex.wangwang.ui.activity.payway;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.net.Api;
import com.ixdenex.wangwang.data.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/** Answer codes of the pay calls: expired code (41119), the fuiou channel, the member card's refusals (41120/41121). */
@RunWith(RobolectricTestRunner.class)
public class PayWayPresentTest {

    private final Backend backend = new Backend();
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private PayWayPresent present;
    private String outTradeNo;

    @Before
    public void setUp() throws Exception {
        backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        present = new PayWayPresent(activity);
        // Requests go out through an Api built on a plain OkHttpClient, set before the view is
        // attached and before any presenter call.
        present.api = new Api(new OkHttpClient(), activity);
        present.attachView((PayWayContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PayWayContract.View.class}, (proxy, method, args) -> {
                    // Proxy passes null for no-argument methods, so sweepcodeFail() is kept as
                    // "sweepcodeFail" and showMessage("x") as "showMessage:x".
                    calls.add(method.getName() + (args == null || args.length == 0 ? "" : ":" + args[0]));
                    this.args.add(args);
                    return null;
                }));
        JSONObject order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=1&mainDesk=A1&foodDetails="
                + URLEncoder.encode("1,20,,宫保鸡丁,28.0,1,份,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        outTradeNo = order.getString("outTradeNo");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void expiredCodeFailsAndFuiouPays() throws Exception {
        present.sweepcodeFromService("13X4567890", outTradeNo, "1", "微信扫码支付-订单收银", "0");
        Backend.waitFor(() -> calls.contains("sweepcodeFail"));
        assertEquals("showMessage:二维码已过期，请用户在微信上刷新后再试", calls.get(0));

        calls.clear();
        present.fyWxSaoOrderPay("134567890", outTradeNo, "1", "微信扫码支付-订单收银", "0");
        Backend.waitFor(() -> calls.contains("GunPaySuccess"));
        // fy/save answering SUCCESS for this order checks that the payment is known to the
        // backend, beyond the view callback.
        assertEquals("SUCCESS", backend.call("second/manager/usercenter/fy/save?outTradeNo=" + outTradeNo + "&orderType=WECHAT").getString("data"));
    }

    @Test
    public void otherRefusalFailsTheScan() throws Exception {
        present.sweepcodeFromService("12", outTradeNo, "1", "微信扫码支付-订单收银", "0");     // 2001: not a payment code
        Backend.waitFor(() -> calls.contains("sweepcodeFail"));
    }

    @Test
    public void memberCardRefusals() throws Exception {
        present.qyCardPayToService(1, "VIP001", "C-not-issued", outTradeNo, "1", null, "x");      // pay no. never handed out
        // Waits for any callback, then checks only the last one, so messages shown before the
        // refusal do not matter.
        Backend.waitFor(() -> !calls.isEmpty());
        assertEquals("qyCardPayFailCallBack:41120", calls.get(calls.size() - 1));

        calls.clear();
        present.qyCardGet(PayByCodeTest.aes("VIP001|1", "PLACEHOLDER_KEY2"), 0);
        Backend.waitFor(() -> !calls.isEmpty());
        assertEquals("qyCardGetCallBack:VIP001", calls.get(calls.size() - 1));
        // args is appended in the same proxy call as calls, so its last entry belongs to the
        // qyCardGetCallBack asserted just above.
        String payNo = (String) args.get(args.size() - 1)[1];                                // decrypted pay no.
        calls.clear();
        present.qyCardPayToService(1, "VIP001", payNo, outTradeNo, "1", null, "x");           // 563.00 x 0.95 > balance 500
        Backend.waitFor(() -> !calls.isEmpty());
        assertEquals("qyCardPayFailCallBack:41121", calls.get(calls.size() - 1));
    }}
