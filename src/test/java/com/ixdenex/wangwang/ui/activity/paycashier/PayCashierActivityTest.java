/*
 * Robolectric tests of the cash screen, run against a Backend that is started before each test and
 * stopped after it. Each test adds an 11.00 order on the server, opens PayCashierActivity with
 * that order's numbers in its intent, and types by clicking keypad buttons found by their labels.
 * A refused amount shows as no activity started. An accepted one shows as ConfirmPayActivity
 * started, and in cashPaysTheOrder also as the order's mainStatus turning 2. Submits are throttled
 * to one per two seconds, so the tests sleep in real time between tries.
 */
package com.ixdenex.wangwang.ui.activity.paycashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** Cash for an order: less than due is refused; enough pays the order and shows the change. */
@RunWith(RobolectricTestRunner.class)
public class PayCashierActivityTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own Backend.
     */
    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void cashPaysTheOrder() throws Exception {
        JSONObject order = addOrder();
        PayCashierActivity activity = openCashier(order);

        press(activity, "1");
        press(activity, "0");
        press(activity, "完成");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());          // 10 < 11: refused

        // Without this wait the second 完成 would fall inside the window and nothing would be sent,
        // as quickRetapAfterRefusalStillSubmits shows.
        Thread.sleep(2100);                                                 // one submit per 2 s
        // Two backspaces clear "10", and the keys that follow give 20.5. The change shown is then
        // 20.5 - 11 = 9.50.
        press(activity, "←");
        press(activity, "←");
        press(activity, "2");
        press(activity, "0");
        press(activity, ".");
        press(activity, ".");                                               // a second point is not typed
        press(activity, "5");
        assertEquals(true, activity.tv_change.getText().toString().endsWith("9.50"));
        press(activity, "完成");
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());
        // pay_true carries the cash typed, 20.5, not the 11.00 due.
        assertEquals(20.5, next.getDoubleExtra("pay_true", 0), 0.001);
        JSONObject paid = backend.call("order/findOrder?sortType=0&orderNo=" + order.getString("orderNo"))
                .getJSONObject("data").getJSONObject("orderMainGiftReturnModel");
        assertEquals(2, paid.getIntValue("mainStatus"));
    }

    @Test
    public void quickRetapAfterRefusalStillSubmits() throws Exception {
        PayCashierActivity activity = openCashier(addOrder());

        press(activity, "1");
        press(activity, "完成");                                            // 1 < 11: refused
        press(activity, "2");
        press(activity, "完成");                                            // 12, but within 2 s: not sent
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The display still holds the 12 typed before, so once the window has passed the same tap
        // is sent.
        Thread.sleep(2100);
        press(activity, "完成");                                            // the cashier taps again
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ConfirmPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** rice 3 x 2 + 2 guests x meal fee 2 + service fee 1 = 11 */
    private JSONObject addOrder() throws Exception {
        return backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
    }

    /**
     * payMoney is fixed at 11.00 to match the total of addOrder's food line and fees, and setup()
     * takes the activity through create, start and resume.
     */
    private static PayCashierActivity openCashier(JSONObject order) {
        Bundle bundle = new Bundle();
        bundle.putString("payMoney", "11.00");
        bundle.putString("orderNo", order.getString("orderNo"));
        bundle.putString("outTradeNo", order.getString("outTradeNo"));
        bundle.putLong("orderId", order.getLongValue("id"));
        bundle.putString("fromActivity", "PayWayActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCashierActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(PayCashierActivity.class, intent).setup().get();
    }

    /**
     * Idling the main looper after each click runs whatever the click posted before the next key
     * is pressed. A label with no button gives null, and the click then throws.
     */
    private static void press(PayCashierActivity activity, String key) {
        Button button = find(activity.rl_root, key);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth-first for the first Button whose text equals the label, and
     * returns null if there is none.
     */
    private static Button find(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
