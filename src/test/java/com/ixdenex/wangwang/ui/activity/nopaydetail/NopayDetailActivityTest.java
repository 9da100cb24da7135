/*
 * One Robolectric test of the unpaid order detail screen against a Backend server started before
 * it. The screen is built with no extras and must list five lines. Cancel opens a sign-in dialog,
 * and after the credentials are accepted the cancel-reason fragment, tagged "NopayDetailActivity",
 * must appear. Teardown unregisters the activity from the default EventBus, which is process-wide
 * and would otherwise keep it across tests.
 */
package com.ixdenex.wangwang.ui.activity.nopaydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

/** Unpaid order detail: its lines are listed; cancelling asks for a staff sign-in before the reason. */
@RunWith(RobolectricTestRunner.class)
public class NopayDetailActivityTest {

    private final Backend backend = new Backend();
    /**
     * Kept in a field so teardown can reach the activity the test built.
     */
    private NopayDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        // Unregistering comes before stopping the server, and only when the test got far enough to
        // register the activity.
        if (detail != null && EventBus.getDefault().isRegistered(detail)) EventBus.getDefault().unregister(detail);
        backend.stop();
    }

    @Test
    public void cancelNeedsSignIn() throws Exception {
        detail = Robolectric.buildActivity(NopayDetailActivity.class).setup().get();
        assertEquals(5, ((ListView) detail.findViewById(R.id.lv)).getAdapter().getCount());

        detail.findViewById(R.id.cancel_tv).performClick();
        // Idling the main looper lets the sign-in dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog auth = ShadowDialog.getLatestDialog();
        ((EditText) auth.findViewById(R.id.et_user)).setText("8888");
        ((EditText) auth.findViewById(R.id.et_pwd)).setText("admin888");
        auth.findViewById(R.id.rtv_ok).performClick();
        // The fragment appears only after the server accepts the sign-in, so it is polled.
        Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("NopayDetailActivity") != null);
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("NopayDetailActivity"));   // the cancel reason
    }
}
