/*
 * Checks the desk overview screen against the backend's desks. The test waits for the total of 3,
 * creates an order on A1 through the backend, and posts the update event the screen listens for.
 * It then checks the changed counts. Finally it lays out the grid, taps two tiles, and checks
 * which screen each one starts.
 */
package com.ixdenex.wangwang.ui.activity.deskActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailActivity;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

/** Desk overview: counts by status, an idle desk opens ordering, a desk awaiting payment opens its order. */
@RunWith(RobolectricTestRunner.class)
public class DeskActivityTest {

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
    public void statusCountsAndDeskTaps() throws Exception {
        DeskActivity desks = Robolectric.buildActivity(DeskActivity.class).setup().get();
        // The counters fill in after the desk request returns. With 3 desks in all, 2 spare is 2
        // of 3, or 66.67%.
        Backend.waitFor(() -> "3".equals(desks.allTv.getText().toString()));
        assertEquals("2(66.67%)", desks.spareTv.getText().toString());   // A2 holds a mini-program order

        backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8"));
        // The screen reloads on this event, not by itself, so the counts change only after it is
        // posted.
        EventBus.getDefault().post(new Event.updateUi());                  // as the push after an order
        // One desk to bill out of 3 shows as 1(33.33%), and the spare count drops from 2 to 1.
        Backend.waitFor(() -> desks.billTv.getText().toString().startsWith("1("));
        assertEquals("1(33.33%)", desks.spareTv.getText().toString());

        RecyclerView grid = desks.recyclerview;
        // Without a measure and layout pass the RecyclerView has no child views and tile() would
        // find nothing. The 1080 × 1920 bounds make room for the tiles tapped below.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        tile(grid, "B1").performClick();                                    // idle: take an order there
        // An idle desk starts ordering at once, so no wait is needed here.
        Intent order = shadowOf(desks).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("B1", ((Desk) order.getBundleExtra("bundle").getSerializable("desk")).getDeskName());

        tile(grid, "A1").performClick();                                    // awaiting payment: its one order
        // A desk awaiting payment first looks up its order, so the start only comes after a reply.
        Backend.waitFor(() -> shadowOf(desks).peekNextStartedActivity() != null);
        assertEquals(FormDetailActivity.class.getName(), shadowOf(desks).getNextStartedActivity().getComponent().getClassName());
    }

    private static android.view.View tile(RecyclerView grid, String name) {
        // Searches only the laid-out children, matching the desk name shown on each tile; an
        // absent name fails the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.table_tv);
            if (name.contentEquals(t.getText())) return grid.getChildAt(i);
        }
        throw new AssertionError("no desk " + name);
    }
}
