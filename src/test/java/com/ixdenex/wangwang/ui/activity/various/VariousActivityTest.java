package com.ixdenex.wangwang.ui.activity.various;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.response.data.Desk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The orders of desk B1: an after-meal order (isAfterMeal 1) waits for confirmation; once confirmed it awaits checkout.
 * Orders hung up on B1 come first, and can be deleted from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class VariousActivityTest {

    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
        CacheData.HangUpOrders.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void confirmGuestOrder() throws Exception {
        RecyclerView list = openDeskWithOneGuestOrder();
        TextView state = list.getChildAt(0).findViewById(R.id.state_tv);
        assertEquals("待确定", state.getText().toString());

        list.getChildAt(0).findViewById(R.id.confirm_btn).performClick();     // order/affirmOrderMains, mainState 8
        Backend.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return "待结账".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.state_tv)).getText());
        });
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_layout).getVisibility());
    }

    /** Refusing the desk's only order reloads an empty list, which leaves no order on screen. */
    @Test
    public void refuseLastGuestOrder() throws Exception {
        RecyclerView list = openDeskWithOneGuestOrder();
        list.getChildAt(0).findViewById(R.id.cancel_btn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.clear_tv).performClick();   // order/affirmOrderMains, mainState 9
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Deleting the first of two orders hung up on B1 leaves the second on screen, and that one can be deleted too. */
    @Test
    public void deleteHangUpOrders() throws Exception {
        HangUpOrder first = new HangUpOrder(new java.util.ArrayList<>(), new Desk("B1"), 1767139200000L);
        HangUpOrder second = new HangUpOrder(new java.util.ArrayList<>(), new Desk("B1"), 1767139260000L);
        CacheData.HangUpOrders.add(first);
        CacheData.HangUpOrders.add(second);
        RecyclerView list = openDesk(2);

        list.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals(java.util.Collections.singletonList(second), CacheData.HangUpOrders);
        assertEquals(com.calrovel.util.DateUtils.formatDateTime(second.getCreateTime(), "yyyy/MM/dd HH:mm"), ((TextView) list.getChildAt(0).findViewById(R.id.order_time_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        layout(list);
        assertEquals(0, list.getChildCount());
        assertEquals(0, CacheData.HangUpOrders.size());
    }

    /** An order chosen for payment stays the chosen one when a hang-up order above it is deleted. */
    @Test
    public void choiceKeptWhenAHangUpOrderIsDeleted() throws Exception {
        CacheData.HangUpOrders.add(new HangUpOrder(new java.util.ArrayList<>(), new Desk("B1"), 1767139200000L));
        for (int i = 0; i < 2; i++) {
            backend.call("order/addOrderMain?mainDeskId=3&mainGuests=2&mainDesk=B1&isAfterMeal=0&foodDetails="
                    + java.net.URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8"));
        }
        RecyclerView list = openDesk(3);
        String chosen = ((TextView) list.getChildAt(1).findViewById(R.id.order_tv)).getText().toString();
        list.getChildAt(1).findViewById(R.id.LL_choose_order).performClick();
        list.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        layout(list);

        ((VariousActivity) list.getContext()).findViewById(R.id.btn_pay).performClick();
        Intent merge = org.robolectric.Shadows.shadowOf((VariousActivity) list.getContext()).getNextStartedActivity();
        java.util.List<?> orders = (java.util.List<?>) merge.getExtras().getSerializable("orderMains");
        assertEquals(1, orders.size());
        assertEquals(chosen, "订单号 : " + ((com.ixdenex.wangwang.response.bean.OrderMain) orders.get(0)).getOrderNo());
    }

    /** Desk B1's list once it holds that many rows, laid out. */
    private RecyclerView openDesk(int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VariousActivity.class).putExtra("id", 3).putExtra("name", "B1");
        VariousActivity various = Robolectric.buildActivity(VariousActivity.class, intent).setup().get();
        RecyclerView list = various.recyclerview;
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /** Desk B1 with one guest order waiting to be confirmed, its list laid out. */
    private RecyclerView openDeskWithOneGuestOrder() throws Exception {
        backend.call("order/addOrderMain?mainDeskId=3&mainGuests=2&mainDesk=B1&isAfterMeal=1&foodDetails="
                + java.net.URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8"));
        return openDesk(1);
    }
}
