/*
 * Drives the share-payment presenter against a local backend and checks which view callback each
 * scan-pay answer leads to. Setup starts the backend and gives the presenter an Api on a plain
 * OkHttpClient. It attaches a proxy view that logs every call into calls and creates a one-dish
 * order, whose outTradeNo and id the test reuses. Between requests the test clears the log and
 * waits for it to fill before asserting.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapayway;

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

/** Answers to a scanned customer code while paying a share: 49996 and 41110 mean "customer still confirming". */
@RunWith(RobolectricTestRunner.class)
public class FenBiPayWayPresentTest {

    private final Backend backend = new Backend();
    /**
     * Each entry is the view method's name, followed by ':' and its first argument when it has
     * one, so a callback given the order's outTradeNo is logged as "sweepcodeing:" plus that
     * number.
     */
    private final List<String> calls = new ArrayList<>();
    private FenBiPayWayPresent present;
    private JSONObject order;

    @Before
    public void setUp() throws Exception {
        backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        present = new FenBiPayWayPresent(activity);
        present.api = new Api(new OkHttpClient(), activity);
        present.attachView((FenBiPayWayContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FenBiPayWayContract.View.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null || args.length == 0 ? "" : ":" + args[0]));
                    return null;
                }));
        // The order is created at the backend, not through the presenter, so the test starts from
        // an existing unpaid order with a real outTradeNo and id.
        order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=1&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pendingCodesKeepPolling() throws Exception {
        String outTradeNo = order.getString("outTradeNo");
        present.wxSaoOrderPay("P123456", outTradeNo, "1", "微信扫码支付-订单收银", "0");
        // Two entries are awaited because gunPaying is logged first and the outcome follows once
        // the backend answers.
        Backend.waitFor(() -> calls.size() >= 2);
        assertEquals("gunPaying", calls.get(0));
        assertEquals("GunPayWaitting:" + order.getIntValue("id"), calls.get(1));        // 49996

        // Cleared so that index 0 is the first callback of the next request.
        calls.clear();
        present.sweepcodeFromService("P123456", outTradeNo, "1", "微信扫码支付-订单收银", "0");
        Backend.waitFor(() -> !calls.isEmpty());
        assertEquals("sweepcodeing:" + outTradeNo, calls.get(0));                         // 41110

        calls.clear();
        // Same order, amount and title as the previous request; only the auth code changes, and
        // that alone turns the callback into sweepcodeFail.
        present.sweepcodeFromService("12", outTradeNo, "1", "微信扫码支付-订单收银", "0");
        Backend.waitFor(() -> !calls.isEmpty());
        assertEquals("sweepcodeFail", calls.get(0));                                     // other refusals
    }
}
