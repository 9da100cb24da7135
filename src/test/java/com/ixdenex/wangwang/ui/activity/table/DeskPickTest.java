/*
 * Drives the desk grid and the pay-detail screen against a local Backend that is started for each
 * test, with Ordering reset first. Orders and payments go straight to the backend through call.
 * The screens are then built and polled with Backend.waitFor until their adapters settle. They are
 * laid out so that cell can find rows by desk name. The assertions check label visibility, the
 * intent started when a desk is picked, and the backend's own count after a desk is cleared.
 */
package com.ixdenex.wangwang.ui.activity.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.ordering.Ordering;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;
import com.ixdenex.wangwang.ui.activity.paydetail.PayDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** Picking a desk from the local desk table, and clearing a paid desk. */
@RunWith(RobolectricTestRunner.class)
public class DeskPickTest {

    /**
     * Started in setUp and stopped in tearDown around every test.
     */
    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
        Ordering.fresh();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Places one order on desk A1 (id 1, two guests) and returns the order number read from
     * data.orderMainModel.orderNo; clearPaidDesk pays against that number.
     */
    private String orderOnA1() throws Exception {
        return backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data")
                .getJSONObject("orderMainModel").getString("orderNo");
    }

    @Test
    public void refreshFilterMarkAndPick() throws Exception {
        orderOnA1();
        TableActivity table = Robolectric.buildActivity(TableActivity.class).setup().get();
        // Waits for the adapter to exist, since calling getItemCount on a missing adapter would
        // throw.
        Backend.waitFor(() -> table.rv_table.getAdapter() != null);
        assertEquals(0, table.rv_table.getAdapter().getItemCount());     // nothing stored yet
        table.iv_right.performClick();                                     // refresh: desks from the server
        // The refresh brings back three desks; the filter typed below cuts them to one.
        Backend.waitFor(() -> table.rv_table.getAdapter().getItemCount() == 3);
        // Rows exist as children only after layout; without it cell finds nothing and returns
        // null.
        Ordering.layout(table.rv_table);
        assertEquals(View.VISIBLE, cell(table.rv_table, "A1").findViewById(R.id.clv_label).getVisibility()); // unpaid
        assertEquals(View.GONE, cell(table.rv_table, "B1").findViewById(R.id.clv_label).getVisibility());

        table.et_table.setText("B");
        Backend.waitFor(() -> table.rv_table.getAdapter().getItemCount() == 1);
        Ordering.layout(table.rv_table);
        cell(table.rv_table, "B1").performClick();
        Intent order = shadowOf(table).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The picked desk travels as a Serializable under "desk" inside the "bundle" extra.
        assertEquals("B1", ((Desk) order.getBundleExtra("bundle").getSerializable("desk")).getDeskName());
    }

    /** A refresh answered while a filter is typed keeps the grid filtered. */
    @Test
    public void refreshKeepsTypedFilter() throws Exception {
        TableActivity table = Robolectric.buildActivity(TableActivity.class).setup().get();
        Backend.waitFor(() -> table.rv_table.getAdapter() != null);
        table.et_table.setText("B");
        table.iv_right.performClick();                                     // refresh: desks from the server
        // Waiting for any rows rather than exactly one means an unfiltered refresh of three desks
        // fails the next assert instead of timing out.
        Backend.waitFor(() -> table.rv_table.getAdapter().getItemCount() > 0);
        assertEquals(1, table.rv_table.getAdapter().getItemCount());
        Ordering.layout(table.rv_table);
        assertNotNull(cell(table.rv_table, "B1"));
    }

    @Test
    public void clearPaidDesk() throws Exception {
        String no = orderOnA1();
        // Pays the order in cash so that the pay-detail list for area 1 shows one row.
        backend.call("cashPay/cashPayment?outTradeNo=" + no + "&paidUpAmount=20");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayDetailActivity.class).putExtra("areaId", 1);
        PayDetailActivity pay = Robolectric.buildActivity(PayDetailActivity.class, i).setup().get();
        RecyclerView list = pay.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        pay.findViewById(R.id.clear_tv).performClick();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm button in the dialog reuses the id clear_tv, so it is looked up in the
        // dialog's decor view, not in the activity.
        dialog.findViewById(R.id.clear_tv).performClick();
        Backend.waitFor(pay::isFinishing);
        // Confirms the clearing on the server's waitClear count, not on the screen.
        assertEquals(0, backend.call("desk/searchDesk?status=0").getJSONObject("data").getIntValue("waitClear"));
    }

    /**
     * Scans only the children currently attached to the grid and matches the rtv_table text by
     * content; returns null when no laid-out row carries that name.
     */
    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.rtv_table);
            if (name.contentEquals(t.getText())) return grid.getChildAt(i);
        }
        return null;
    }
}
