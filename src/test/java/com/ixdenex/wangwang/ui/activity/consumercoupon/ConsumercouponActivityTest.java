/*
 * Exercises the write-off screen for member deductions and vouchers against the local backend. The
 * amount is typed on its keypad and a mode button starts the scanner screen. ScanPicture feeds
 * that scanner a code, and the result screen is built from the intent it leads to. started() waits
 * for each started intent and checks it in turn. The records screen then shows the resulting
 * total. A second test closes a result screen early and checks that its countdown starts nothing
 * afterwards.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckResultActivity;
import com.ixdenex.wangwang.ui.activity.chekvoucher.CheckVouchersActivity;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordActivity;
import com.ixdenex.wangwang.ui.activity.qrcode.ScanPicture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/** Member deduction and voucher write-off by the customer's code, then the records and totals. */
@RunWith(RobolectricTestRunner.class)
public class ConsumercouponActivityTest {

    private final Backend backend = new Backend();
    /**
     * Built in setUp. tearDown unregisters it from the static default EventBus if it registered
     * itself, so a destroyed screen is not kept across tests.
     */
    private ConsumercouponActivity off;

    @Before
    public void setUp() throws Exception {
        backend.start();
        off = Robolectric.buildActivity(ConsumercouponActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(off)) EventBus.getDefault().unregister(off);
        backend.stop();
    }

    private Intent started(Activity a, Class<?> cls) throws InterruptedException {
        // A start can follow a network reply, so this waits until an intent is queued.
        // getNextStartedActivity then takes that intent off the queue, so the next call sees the
        // one after it.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** CheckVouchersActivity's camera is shown the code; the screen closes and the deduction is sent. */
    private CheckResultActivity scan(int modeButton, String code) throws Exception {
        // Clears pending main-thread work first, so the mode-button click is not dropped by the
        // one-click-per-frame limit after an earlier click.
        shadowOf(Looper.getMainLooper()).idle();
        off.findViewById(modeButton).performClick();
        Intent scanner = started(off, CheckVouchersActivity.class);
        ScanPicture.show(CheckVouchersActivity.class, scanner, code);
        // The result screen is started by the write-off screen, not by the scanner, so its intent
        // is taken from off.
        return Robolectric.buildActivity(CheckResultActivity.class, started(off, CheckResultActivity.class)).setup().get();
    }

    @Test
    public void memberAndVoucherThenRecords() throws Exception {
        // Keys 3 then 0 enter 30, checked as ￥30 below.
        off.findViewById(R.id.tvKey3).performClick();
        shadowOf(Looper.getMainLooper()).idle();                           // ButterKnife lets one click through per frame
        off.findViewById(R.id.tvKey0).performClick();
        assertEquals("￥30", ((TextView) off.findViewById(R.id.tvMoney)).getText().toString());
        ((android.widget.CheckBox) off.findViewById(R.id.tbOff)).setChecked(true);   // member price
        CheckResultActivity member = scan(R.id.tvMember, "MC123456");
        Backend.waitFor(() -> "消费确认成功!".equals(((TextView) member.findViewById(R.id.tvState)).getText().toString()));

        CheckResultActivity voucher = scan(R.id.tvTicket, "VK123456");
        // The voucher name and count lead the result text; what follows them is not checked.
        assertTrue(((TextView) voucher.findViewById(R.id.tvResult)).getText().toString().startsWith("20元代金券x1"));

        shadowOf(Looper.getMainLooper()).idle();
        // The records button in the title bar. The idle before it lets this click through after
        // the earlier ones.
        off.findViewById(R.id.tv_right).performClick();
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, started(off, RecordActivity.class)).setup().get();
        TextView total = records.findViewById(R.id.tvTotal);
        // 30 × 0.95 = 28.5. The wait covers the records loading after the screen opens.
        Backend.waitFor(() -> total.getText().toString().contains("28.5"));     // 30.00 at the member rate 9.5
    }

    /** Back home on the write-off result before its countdown ends: the records screen does not open later. */
    @Test
    public void closedResultDoesNotOpenTheRecords() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("member", false);
        bundle.putString("name", "20元代金券");
        // Built directly with a voucher name and the member flag off, without going through a
        // scan.
        ActivityController<CheckResultActivity> result = Robolectric.buildActivity(CheckResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckResultActivity.class).putExtras(bundle)).setup();
        result.get().findViewById(R.id.tvBackHome).performClick();
        // Destroyed after the back-home click, the state in which a pending countdown could still
        // fire.
        result.pause().stop().destroy();
        // 100 × 50 ms gives 5 s of real time, with the looper idled at each step so any delayed
        // task posted by the countdown gets to run.
        for (int i = 0; i < 100; i++) {                                     // the countdown of 3 would act after 4 s
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Nothing queued means neither the countdown nor the click started another screen.
        assertNull(shadowOf(result.get()).getNextStartedActivity());
    }
}
