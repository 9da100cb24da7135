/*
 * Drives the hand-typed coupon flow under Robolectric against a local Backend started and stopped
 * around each test. open() builds CheckVouchersActivity2 directly with isCheckVouchers set, and
 * typeCode() fills a fixed code and confirms, after switching to refund first if asked. Each
 * started activity is followed by building it from the captured intent. The check path goes
 * through ConfirmCheckActivity to CheckResultActivity, and the refund path opens
 * RefundVoucherActivity and waits for its status text.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Meituan coupon typed by hand: checked (amount, then validate) and later refunded. */
@RunWith(RobolectricTestRunner.class)
public class MeituanVoucherTest {

    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        // peek waits without consuming; get then removes the intent, so the next wait sees only
        // later starts.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static CheckVouchersActivity2 open() {
        // nothing in the app starts this screen; it is opened the way its bundle key asks for
        return Robolectric.buildActivity(CheckVouchersActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckVouchersActivity2.class).putExtra("isCheckVouchers", true)).setup().get();
    }

    private static CheckVouchersActivity2 typeCode(boolean refund) {
        CheckVouchersActivity2 entry = open();
        if (refund) {
            entry.findViewById(R.id.tv_right).performClick();                  // switch to refund
            // Idling applies the mode switch before the code is typed and confirmed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) entry.findViewById(R.id.et_code)).setText("0123456789");
        entry.findViewById(R.id.rtv_confirm).performClick();
        return entry;
    }

    @Test
    public void untouchedCodeIsRefused() {
        CheckVouchersActivity2 entry = open();
        assertEquals("", ((EditText) entry.findViewById(R.id.et_code)).getText().toString());
        entry.findViewById(R.id.rtv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity started: an empty code stops at the toast, before any request.
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals(App.getStr(R.string.input_voucher), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkThenRefund() throws Exception {
        CheckVouchersActivity2 entry = typeCode(false);
        ConfirmCheckActivity confirm = Robolectric.buildActivity(ConfirmCheckActivity.class, started(entry, ConfirmCheckActivity.class)).setup().get();
        TextView name = confirm.findViewById(R.id.coupon_name);
        // The coupon name appears only once the amount reply has been shown.
        Backend.waitFor(() -> name.getText().length() > 0);                  // couponAmount
        confirm.findViewById(R.id.button_check_ok).performClick();            // validateCoupon
        Intent result = started(confirm, CheckResultActivity.class);
        // The result screen receives the same coupon name as the extra "name".
        assertEquals(name.getText().toString(), result.getStringExtra("name"));

        // A fresh entry screen in refund mode confirms the same code that was just validated.
        CheckVouchersActivity2 back = typeCode(true);
        RefundVoucherActivity refund = Robolectric.buildActivity(RefundVoucherActivity.class, started(back, RefundVoucherActivity.class)).setup().get();
        TextView status = refund.findViewById(R.id.tv_status);                 // cancelCoupon goes out on opening
        // contentEquals compares the label with the view's CharSequence text without converting it
        // first.
        Backend.waitFor(() -> App.getStr(R.string.refund_voucher_success).contentEquals(status.getText()));
    }
}
