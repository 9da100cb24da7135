/*
 * Tests the two paid-order screens with a real, already paid order. setUp creates a one-dish order
 * on desk A1 and pays it in cash with 100. It also selects the Sunmi P1 terminal with statement
 * printing on, and swaps the computation scheduler for a test clock that moves only when told.
 * Each test opens a screen through open(), which packs the order's ids and a fixed 59.00 amount
 * into the extras, then reads printed lines through paper(). paper() returns only what was printed
 * after the index held in printed. tearDown resets the scheduler hooks before stopping the
 * backend.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.sunmi.impl.V1Printer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The paid screens print the receipt on the terminal (a Sunmi P1 printer here), offer the invoice QR and return by themselves. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPayActivityTest {

    private final Backend backend = new Backend();
    private JSONObject order;
    /**
     * Timed work on the computation scheduler, such as the return countdown, waits for
     * advanceTimeBy on this clock instead of real seconds.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        backend.start();
        // Installed before any screen is built, so any computation scheduler a screen asks for is
        // this clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        Share.get().saveManufacturer(PosType.SHANG_MI_P1.getPosType());
        Share.get().saveStatementPrint(true);
        // The printer's paper list outlives a test, so its current length marks where this test's
        // output begins.
        printed = V1Printer.paper().size();
        order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=1&mainDesk=A1&foodDetails="
                + URLEncoder.encode("1,2,,宫保鸡丁,28.0,1,份,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        // Paid before any screen opens, since both screens show an order that is already paid.
        backend.call("cashPay/cashPayment?outTradeNo=" + order.getString("outTradeNo") + "&paidUpAmount=100");
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> cls, CardPayData payData) {
        // Defaults the origin to the confirm-order screen; the order-list test passes its own.
        return open(cls, payData, "ConfirmOrderActivity");
    }

    private <T extends Activity> T open(Class<T> cls, CardPayData payData, String fromActivity) {
        Bundle b = new Bundle();
        b.putString("money", "59.00");
        b.putLong("orderId", order.getLongValue("id"));
        b.putString("orderNo", order.getString("orderNo"));
        b.putString("outTradeNo", order.getString("outTradeNo"));
        b.putString("fromActivity", fromActivity);
        b.putSerializable("payData", payData);
        // putExtras copies the bundle's entries into the intent itself rather than nesting the
        // bundle under a key.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(b)).setup().get();
    }

    /**
     * Index into the printer's paper list. receiptInvoiceAndReturn moves it forward so later
     * checks see only the invoice output.
     */
    private int printed;

    /** What the terminal printed since the last look. */
    private String paper() {
        return String.join("\n", V1Printer.paper().subList(printed, V1Printer.paper().size()));
    }

    @Test
    public void receiptInvoiceAndReturn() throws Exception {
        ConfirmPayActivity paid = open(ConfirmPayActivity.class, null);
        // The receipt prints asynchronously, so the test waits for the dish line before checking
        // the header.
        Backend.waitFor(() -> paper().contains("宫保鸡丁"));
        assertTrue(paper(), paper().contains("测试餐厅"));

        paid.findViewById(R.id.rtv_print_bill).performClick();           // invoice: electronic
        shadowOf(Looper.getMainLooper()).idle();
        // Reset after the invoice dialog opens, so the QR check below cannot match anything
        // printed with the receipt.
        printed = V1Printer.paper().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.ele_rv).performClick();
        // The QR content must be the backend's invoice page for this order number, built on the
        // server's base URL.
        Backend.waitFor(() -> paper().contains("[qr " + backend.server.getUrl() + "invoice/page?orderNo=" + order.getString("orderNo")));
        ShadowDialog.getLatestDialog().dismiss();

        // Six seconds on the test clock covers the five-second countdown. Idling the looper then
        // runs the finish it posts.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);                        // counts down 5 s, then returns
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paid.isFinishing());
    }

    @Test
    public void paidFromTheOrderListGoesBackToIt() throws Exception {
        FormActivity list = Robolectric.buildActivity(FormActivity.class).setup().get();
        ConfirmPayActivity paid = open(ConfirmPayActivity.class, null, "FormActivity");
        // The top-left back image. Coming from the order list, the paid screen only finishes and
        // leaves the list running.
        paid.findViewById(R.id.left_IV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paid.isFinishing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void memberCardPaidScreen() throws Exception {
        CardPayData data = new CardPayData();
        // 2.95 + 56.05 = 59.00, the amount open() passes, so the screen shows the card split of
        // that same total.
        data.setMembershipDiscount(2.95);
        data.setMembershipPayMoney(56.05);
        ConfirmPay2Activity paid = open(ConfirmPay2Activity.class, data);
        assertTrue(((TextView) paid.findViewById(R.id.tv_discount_money)).getText().toString().startsWith("2.95"));
        assertTrue(((TextView) paid.findViewById(R.id.tv_money_pay)).getText().toString().startsWith("56.05"));
        Backend.waitFor(() -> paper().contains("宫保鸡丁"));
    }
}
