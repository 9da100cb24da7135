/*
 * Robolectric tests of PayWayActivity on an 11.00 order for two guests, run against a Backend
 * started before and stopped after each test. open creates the order, passes it in the bundle and
 * returns the set-up controller, so a test can also drive pause and resume. One test rounds the
 * bill off through a manager sign-in dialog and checks that cash then asks for the rest. The other
 * checks that PayWay leaves the EventBus while the split screen is open and rejoins it on resume.
 */
package com.ixdenex.wangwang.ui.activity.payway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayActivity;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

/** Rounding off (抹零) an 11.00 order: above the restaurant's free rounding (0) a manager signs in; cash then asks for the rest. */
@RunWith(RobolectricTestRunner.class)
public class PayWayActivityTest {

    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ActivityController<PayWayActivity> open() throws Exception {
        JSONObject o = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        // Jackson reads the server's JSON into OrderMain so that it can go in the bundle as a
        // Serializable.
        OrderMain order = new ObjectMapper().readValue(o.toJSONString(), OrderMain.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "ConfirmOrderActivity");
        bundle.putSerializable("orderMain", order);
        return Robolectric.buildActivity(PayWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayWayActivity.class).putExtras(bundle)).setup();
    }

    @Test
    public void roundingNeedsManagerThenCash() throws Exception {
        PayWayActivity pay = open().get();
        Backend.waitFor(() -> true);
        assertEquals(true, pay.tv_money_pay.getText().toString().endsWith("11.00"));

        // The first click opens the rounding field for editing, and the second click, after
        // typing, submits it.
        pay.rtv_edit_sure.performClick();                                // edit the rounding
        shadowOf(Looper.getMainLooper()).idle();
        pay.et_money_clear.setText("10.5");
        // A real-time pause before the second click on the same button.
        Thread.sleep(600);
        pay.rtv_edit_sure.performClick();                                // 10.50 > 0: manager sign-in
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the manager sign-in, and its user and password fields are filled
        // before rtv_ok is pressed.
        Dialog auth = ShadowDialog.getLatestDialog();
        ((EditText) auth.findViewById(R.id.et_user)).setText("8888");
        ((EditText) auth.findViewById(R.id.et_pwd)).setText("admin888");
        auth.findViewById(R.id.rtv_ok).performClick();
        // Once the manager is accepted, 11.00 - 10.50 leaves 0.50 due.
        Backend.waitFor(() -> pay.tv_money_pay.getText().toString().endsWith("0.50"));

        Thread.sleep(600);
        pay.rrl_xjpay.performClick();                                    // cash: the server prices the rounding
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayCashierActivity.class.getName(), next.getComponent().getClassName());
        // Cash receives the 0.50 left after rounding.
        assertEquals("0.50", next.getStringExtra("payMoney"));
    }

    /** While a split screen is open this screen must not take the POS/scan events as well. */
    @Test
    public void splitScreenTakesTheEvents() throws Exception {
        // The controller is kept so the test can pause and resume the same activity.
        ActivityController<PayWayActivity> controller = open();
        PayWayActivity pay = controller.get();
        pay.ll_aa.performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(AaPayActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // After starting AaPayActivity, PayWay is off the EventBus, so it does not take the split
        // screen's events.
        assertEquals(false, EventBus.getDefault().isRegistered(pay));
        // Pausing and then resuming, as on return from the split screen, registers PayWay on the
        // EventBus again.
        controller.pause().resume();
        assertEquals(true, EventBus.getDefault().isRegistered(pay));
    }
}
