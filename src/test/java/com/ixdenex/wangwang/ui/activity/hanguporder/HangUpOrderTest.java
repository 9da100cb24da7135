/*
 * Walks a cart through the hang-up cycle using the static lists in CacheData: FOODS holds the
 * current cart and HangUpOrders the parked carts, both cleared in setup because static state
 * persists between tests. The test fills FOODS and taps the hang-up button on desk A1's order
 * screen. It checks the parked entry and that destroying the screen empties the cart. It then
 * resumes the cart through HangUpOrderActivity.continueOrder, posts ClearHangUpOrder with a
 * resumed order screen alive, and expects no parked cart to remain.
 */
package com.ixdenex.wangwang.ui.activity.hanguporder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/** Hang up a cart on desk A1, resume it from the hang-up list, and drop it once the order is sent. */
@RunWith(RobolectricTestRunner.class)
public class HangUpOrderTest {

    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
        CacheData.FOODS.clear();
        CacheData.HangUpOrders.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void hangUpResumeAndClear() throws Exception {
        Desk desk = new Desk("A1");
        desk.setId(1L);
        Bundle bundle = new Bundle();
        bundle.putSerializable("desk", desk);
        // The desk travels as a Serializable under key desk inside a Bundle passed as extra
        // bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("bundle", bundle);
        ActivityController<OrderActivity> order = Robolectric.buildActivity(OrderActivity.class, intent).setup();
        FoodBean food = new FoodBean();
        food.setId(7L);
        food.setFoodName("米饭");
        food.setFoodType(1);
        food.setUnitType(1);
        food.setPresentPrice(2);
        food.setSelectCount(3);
        // The cart is filled directly in CacheData rather than through the menu: 3 of dish 7 at 2
        // each.
        CacheData.FOODS.add(food);
        order.get().findViewById(com.ixdenex.wangwang.R.id.hang_up_order_bt).performClick();
        // Runs queued main-thread work so the hang-up is stored before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CacheData.HangUpOrders.size());
        HangUpOrder parked = CacheData.HangUpOrders.get(0);
        assertEquals("A1", parked.getDesk().getDeskName());
        assertEquals(1, parked.getFoods().size());
        // Destroying the order screen must empty FOODS, while the parked copy stays in
        // HangUpOrders.
        order.destroy();
        assertEquals(0, CacheData.FOODS.size());

        HangUpOrderActivity list = Robolectric.buildActivity(HangUpOrderActivity.class).setup().get();
        // Resuming refills FOODS from the parked cart and starts the order screen with the parked
        // entry under hangUpOrder.
        list.continueOrder(parked);
        assertEquals(1, CacheData.FOODS.size());
        Intent resume = shadowOf(list).getNextStartedActivity();
        Bundle extras = resume.getBundleExtra("bundle");
        assertNotNull(extras.getSerializable("hangUpOrder"));

        OrderActivity resumed = Robolectric.buildActivity(OrderActivity.class, resume).setup().get();
        // sending the order (ConfirmOrderActivity) posts ClearHangUpOrder: the parked cart goes away
        EventBus.getDefault().post(new Event.ClearHangUpOrder());
        // Runs the main looper so the event's effects apply before the parked list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CacheData.HangUpOrders.size());
    }
}
