/*
 * Drives the order-confirmation screen against a local backend. setUp starts the backend and puts
 * one dish into the shared food cache. openPricedCart opens the screen for desk id 1 with two
 * guests and waits until the total reads 65.00, and each test starts from that priced screen. The
 * first test adds a remark through the dialog, confirms, and reads the stored order back from the
 * backend. The second points the app's base URL at a local server that answers every path with a
 * 502 HTML page, and checks that the confirm button is disabled while sending and enabled again
 * after the failure.
 */
package com.ixdenex.wangwang.ui.activity.confirmorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrovel.net.UrlConstants;
import com.calrovel.util.App;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.response.entity.FoodGarnishEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Confirm and submit an order: the stand-in prices the cart (each dish with its choices), then the order is created on desk A1 with the remark added. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    /**
     * JUnit builds a fresh instance for each test, so each test starts and stops its own backend.
     */
    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
        // The cache is static and shared, so it is emptied first. The screen then sees exactly
        // this one dish, which both the 65.00 total and row 0 of the list depend on.
        CacheData.FOODS.clear();
        FoodBean food = new FoodBean();
        food.setId(1L);
        food.setFoodName("宫保鸡丁");
        food.setFoodType(1);
        food.setUnitType(1);
        food.setUnitName("份");
        food.setSpecificationType(1);
        food.setPresentPrice(28);
        food.setSelectCount(2);
        // One selected garnish priced 2.0, which supplies the +2 per portion in the total.
        food.setSelectFoodGarnishList(Collections.singletonList(new FoodGarnishEntity(null, 101L, null, null, 1L, "加花生", 2.0, true)));
        food.setSelectFoodCategory("少辣");
        food.getCalculatePrice();
        food.setFoodStr(0);
        CacheData.FOODS.add(food);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void cartIsPricedAndSubmittedWithRemark() throws Exception {
        ConfirmOrderActivity activity = openPricedCart();
        // The dish shows its garnish and its remark once each.
        ListView dishes = activity.findViewById(R.id.lv_foodlist);
        // The row is built straight from the adapter rather than read from the list, so it exists
        // without measuring or laying out the ListView.
        View dish = dishes.getAdapter().getView(0, null, dishes);
        assertEquals("加花生 少辣", ((TextView) dish.findViewById(R.id.tv_remark)).getText().toString());

        activity.findViewById(R.id.tv_right).performClick();                   // "add remark"
        // Runs the posted main-thread work so the remark dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.search_ET)).setText("少辣");
        remark.findViewById(R.id.rtv_ok).performClick();
        // The label is read from the string resource, so the check holds in any locale; the typed
        // text follows it directly.
        assertEquals(App.getStr(R.string.order_remark) + "少辣", ((TextView) activity.findViewById(R.id.tv_order_remark)).getText().toString());

        activity.findViewById(R.id.btn_confirm).performClick();
        // The order is created by a background request, so this waits until the backend lists
        // exactly one order for desk id 1. A failing call is rethrown as an AssertionError
        // carrying its cause.
        Backend.waitFor(() -> {
            try {
                return backend.call("order/findOrderByDeskId?mainDeskId=1").getJSONArray("data").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONArray orders = backend.call("order/findOrderByDeskId?mainDeskId=1").getJSONArray("data");
        JSONObject order = orders.getJSONObject(0);
        // Guests come from the "guests" extra, and the money must equal the 65.00 the screen
        // showed before confirming.
        assertEquals(2, order.getIntValue("mainGuests"));
        assertEquals(65.0, order.getDoubleValue("mainMoney"), 0.001);
        assertEquals("少辣", order.getString("mainRemark"));
    }

    /** A gateway's error page instead of the server's answer: the order can be sent again. */
    @Test
    public void errorPageLetsTheOrderBeSentAgain() throws Exception {
        ConfirmOrderActivity activity = openPricedCart();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        try {
            // Set only after the cart was priced, so the pricing request still went to the backend
            // and only the confirm request meets the error page.
            UrlConstants.DOMAIN = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/";
            View confirm = activity.findViewById(R.id.btn_confirm);
            confirm.performClick();
            // Checked right after the click: the button is off while the request is out, and the
            // wait below needs it on again once the 502 page has been handled.
            assertFalse(confirm.isEnabled());
            Backend.waitFor(confirm::isEnabled);
        } finally {
            // Stops the gateway even when an assertion failed, so its port is released.
            gateway.stop(0);
        }
    }

    /** Desk A1, two guests, the cart priced: 2 x (28 + garnish 2) + 2 guests x meal fee 2 + service fee 1. */
    private static ConfirmOrderActivity openPricedCart() throws Exception {
        // Id 1 is the desk id the first test later queries orders by.
        Desk desk = new Desk("A1");
        desk.setId(1L);
        Bundle bundle = new Bundle();
        bundle.putSerializable("desk", desk);
        bundle.putInt("guests", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("bundle", bundle);
        // setup() runs the create, start and resume steps, which sends the pricing request.
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.tv_totalmoney);
        // Matching on the text's ending lets any label or currency sign before the number vary. A
        // priced total is the precondition for both tests.
        Backend.waitFor(() -> total.getText().toString().endsWith("65.00"));
        return activity;
    }
}
