/*
 * Checks the AA split screen and one cash share against a fresh backend order on desk A1. The test
 * builds the split screen with the order's ids, an 11.0 amount and two guests. It tries 31 payers,
 * which starts nothing, then 3 payers, and follows the started share screen. A cash screen is then
 * built with the share's extras and its exact-amount key pressed, after which the backend's split
 * info is read back. okKey finds that key by its label.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.ui.activity.fenbi.FenBiSuccessActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** AA split of an 11.00 order among 3: 3.67 each on screen, at most 30 payers, then one share paid in cash. */
@RunWith(RobolectricTestRunner.class)
public class AaPayActivityTest {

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
    public void splitAndPayOneShare() throws Exception {
        // Created on the backend so that the ids passed below name a real order the split can be
        // recorded against.
        JSONObject order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", order.getLongValue("id"));
        bundle.putString("outTradeNo", order.getString("outTradeNo"));
        bundle.putString("orderNo", order.getString("orderNo"));
        bundle.putDouble("payMoney", 11.0);
        bundle.putInt("mainGuests", 2);
        bundle.putString("fromActivity", "PayWayActivity");
        AaPayActivity aa = Robolectric.buildActivity(AaPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AaPayActivity.class).putExtras(bundle)).setup().get();
        // 11.0 over the 2 guests passed in gives 5.5, shown with no trailing zero.
        assertEquals("¥5.5", aa.tv_average_money.getText().toString());

        aa.et_person_number.setText("31");
        // Idling lets the text change reach the screen's listener before the click.
        shadowOf(Looper.getMainLooper()).idle();
        aa.tv_confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 31 is over the limit of 30, so no screen is queued.
        assertNull(shadowOf(aa).getNextStartedActivity());             // more than 30 payers refused

        aa.et_person_number.setText("3");
        shadowOf(Looper.getMainLooper()).idle();
        // 11 / 3 = 3.666…, rounded to 3.67 for display.
        assertEquals("¥3.67", aa.tv_average_money.getText().toString());
        Thread.sleep(600);                                               // one click per 500 ms
        aa.tv_confirm.performClick();
        Backend.waitFor(() -> shadowOf(aa).peekNextStartedActivity() != null);
        Intent share = shadowOf(aa).getNextStartedActivity();
        assertEquals(FenBiPayWayActivity.class.getName(), share.getComponent().getClassName());
        // The tag marks the share screen as an AA split; the cash screen below is given the same
        // tag.
        assertEquals("AaTag", share.getStringExtra("tag"));
        FenBiPayWayActivity shareScreen = Robolectric.buildActivity(FenBiPayWayActivity.class, share).setup().get();
        // Truncated to 3.66 for each of the first two payers, so the last carries 3.68 and the
        // three add up to 11.00.
        Backend.waitFor(() -> "¥3.66".equals(((android.widget.TextView) shareScreen.findViewById(com.ixdenex.wangwang.R.id.tv_current_money)).getText().toString()));   // 11.00 / 3, rest on the last

        // one share in cash
        Bundle cash = new Bundle();
        // The share amount is passed as text matching the share screen, and the full 11.0 is
        // passed separately as mainMoney.
        cash.putString("payMoney", "3.66");
        cash.putString("orderNo", order.getString("orderNo"));
        cash.putString("outTradeNo", order.getString("outTradeNo"));
        cash.putLong("orderId", order.getLongValue("id"));
        cash.putString("tag", "AaTag");
        cash.putString("fromActivity", "PayWayActivity");
        cash.putDouble("mainMoney", 11.0);
        PayCashierActivity pay = Robolectric.buildActivity(PayCashierActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayCashierActivity.class).putExtras(cash)).setup().get();
        okKey(pay.getWindow().getDecorView()).performClick();            // "完成" on the pad: the exact share
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // A paid share that still leaves money unpaid leads to the success screen rather than the
        // overview.
        assertEquals(FenBiSuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        JSONObject info = backend.call("order/getFenBiOrderInfo?mainId=" + order.getLongValue("id")).getJSONObject("data");
        // 11.00 − 3.66 = 7.34 remains unpaid after the one share.
        assertEquals(7.34, info.getDoubleValue("unpaidMoney"), 0.001);
        assertEquals(1, info.getIntValue("fenBiStatus"));
    }

    /**
     * The same depth-first search by label as in the split-flow test; it returns null if no such
     * button exists.
     */
    private static android.view.View okKey(android.view.View v) {
        if (v instanceof android.widget.Button && "完成".contentEquals(((android.widget.Button) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View b = okKey(((android.view.ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
