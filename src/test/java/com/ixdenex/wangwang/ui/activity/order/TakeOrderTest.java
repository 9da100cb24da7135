/*
 * Robolectric tests of taking orders from the locally loaded menu. Each test starts a Backend
 * server, runs Ordering.fresh(), and loads menu and desks through a TableActivity, so order
 * screens can list dishes. Dishes the waiter picks collect in CacheData.FOODS, which tests read to
 * confirm a selection, and desk 1's order line count read from the server shows whether a
 * submission was kept or refused. Screens built from intents that earlier screens started carry
 * the same extras the app passes.
 */
package com.ixdenex.wangwang.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.ordering.Ordering;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.ui.activity.addorder.AddOrderActivity;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity;
import com.ixdenex.wangwang.ui.activity.searchfood.SearchFoodActivity;
import com.ixdenex.wangwang.ui.activity.table.TableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Taking an order from the local menu: by food type, by quick search, and adding dishes to an order. */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest {

    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
        Ordering.fresh();
        // Every test reads dishes, so the menu is loaded before each one.
        Ordering.loadMenuAndDesks(Robolectric.buildActivity(TableActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Desk B1 with id 3, serialised under "desk". It is passed nested under "bundle" to the order
     * screens and as top-level extras to the search screen.
     */
    private static Bundle deskB1() {
        Desk desk = new Desk("B1");
        desk.setId(3L);
        Bundle bundle = new Bundle();
        bundle.putSerializable("desk", desk);
        return bundle;
    }

    @Test
    public void dishesByFoodType() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("bundle", deskB1());
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, i).setup().get();
        View screen = order.getWindow().getDecorView();
        Backend.waitFor(() -> Ordering.withText(screen, "宫保鸡丁") != null);   // first type: 热菜
        // 热菜, 主食, 饮品, and the set meals' type that the screen adds itself: once
        assertEquals(4, ((android.widget.ListView) order.findViewById(R.id.order_left_list_view)).getAdapter().getCount());
        // Tapping a sold-out dish must leave the latest dialog as the same object, which shows
        // that no dialog was opened.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        Ordering.tap(screen, "红烧肉");                                          // sold out: no dialog
        assertSame(before, ShadowDialog.getLatestDialog());
        Ordering.tap(screen, "主食");
        Ordering.tap(screen, "米饭");
        // Confirming the remark dialog is what puts the dish into CacheData.FOODS.
        Ordering.dialog(com.ixdenex.wangwang.dialog.FoodRemarkDialog.class).findViewById(R.id.rtv_ok).performClick();
        Backend.waitFor(() -> CacheData.FOODS.size() == 1);
        assertEquals("米饭", CacheData.FOODS.get(0).getFoodName());
        Ordering.layout(screen);
        // After a layout pass, the bottom counter shows the one dish picked.
        assertEquals("1", ((TextView) order.findViewById(R.id.bottom_count_TV)).getText().toString());
        Ordering.tap(screen, order.getString(R.string.package_type));          // the set meals are listed there
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "双人套餐") != null; });
        // With the guest switch on, the order button starts the guest-count screen and does not
        // submit.
        com.calrovel.share.Share.get().savePersonSwitch(1);                      // guests are counted first
        order.findViewById(R.id.btn_order_bottom).performClick();
        assertEquals(com.ixdenex.wangwang.guests.NumberGuestsActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickSearchByInitialsOrName() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchFoodActivity.class).putExtras(deskB1());
        SearchFoodActivity search = Robolectric.buildActivity(SearchFoodActivity.class, i).setup().get();
        ViewGroup results = search.findViewById(R.id.wrap_view);
        ((TextView) search.findViewById(R.id.center_ET)).setText("m");         // 米饭 mf before 牛肉面 nrm
        assertEquals("米饭", name(results, 0));
        assertEquals("牛肉面", name(results, 1));
        // Only those two dishes match "m".
        assertEquals(2, results.getChildCount());
        ((TextView) search.findViewById(R.id.center_ET)).setText("鸡");
        // One dish matches "鸡".
        assertEquals(1, results.getChildCount());
        Ordering.tap(search.getWindow().getDecorView(), "宫保鸡丁");
        Ordering.dialog(com.ixdenex.wangwang.dialog.FoodRemarkDialog.class).findViewById(R.id.rtv_ok).performClick();
        Backend.waitFor(() -> CacheData.FOODS.size() == 1);
        assertEquals("宫保鸡丁", CacheData.FOODS.get(0).getFoodName());
    }

    @Test
    public void addDishesToAnOrder() throws Exception {
        // Two existing orders: desk 1 (A1) and desk 3 (B1), each with one line.
        backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + java.net.URLEncoder.encode("1,1,,宫保鸡丁,28.0,1,份,,1,0,0,,,0,", "UTF-8"));
        backend.call("order/addOrderMain?mainDeskId=3&mainGuests=2&mainDesk=B1&foodDetails="
                + java.net.URLEncoder.encode("7,1,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8"));
        AddOrderActivity list = Robolectric.buildActivity(AddOrderActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "桌号：B1") != null; });
        list.findViewById(R.id.right_IV).performClick();                     // search by desk
        android.app.Dialog search = Ordering.dialog(com.ixdenex.wangwang.dialog.SearchDialog.class);
        ((TextView) search.findViewById(R.id.search_ET)).setText("A1");
        search.findViewById(R.id.ok_BT).performClick();
        // Searching A1 filters the list, so B1's row disappears.
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "桌号：B1") == null; });
        Ordering.tap(screen, "桌号：A1");
        // Tapping A1 starts the order screen, which is built from that intent so it knows which
        // order to add to.
        Intent more = shadowOf(list).getNextStartedActivity();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, more).setup().get();
        View orderScreen = order.getWindow().getDecorView();
        Backend.waitFor(() -> Ordering.withText(orderScreen, "主食") != null);
        Ordering.tap(orderScreen, "主食");
        Ordering.tap(orderScreen, "米饭");
        Ordering.dialog(com.ixdenex.wangwang.dialog.FoodRemarkDialog.class).findViewById(R.id.rtv_ok).performClick();
        Backend.waitFor(() -> CacheData.FOODS.size() == 1);
        order.findViewById(R.id.btn_order_bottom).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent confirm = shadowOf(order).getNextStartedActivity();
        ConfirmOrderActivity submit = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        // The total covers only the added dish, 2.00, and is polled because it is filled in
        // asynchronously.
        Backend.waitFor(() -> ((TextView) submit.findViewById(R.id.tv_totalmoney)).getText().toString().endsWith("2.00"));
        submit.findViewById(R.id.btn_confirm).performClick();
        // Desk 1's order grows from one line to two.
        Backend.waitFor(() -> lines(backend) == 2);
    }

    @Test
    public void orderBeingPaidTakesNoDishes() throws Exception {
        com.alibaba.fastjson.JSONObject o = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + java.net.URLEncoder.encode("1,1,,宫保鸡丁,28.0,1,份,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        backend.call("wechat/wechatPay/brushCard?authCode=P1234567&fbMoney=0&outTradeNo=" + o.getString("outTradeNo")); // customer still paying
        // Food 7 is loaded from the local database and put into CacheData.FOODS directly, skipping
        // the menu screen.
        com.ixdenex.wangwang.response.bean.FoodBean rice = com.ixdenex.wangwang.manage.DBManager.get().getDaoSession()
                .getFoodBeanDao().load(7L);
        rice.setSelectCount(1);
        rice.getCalculatePrice();
        rice.setFoodStr(1);
        CacheData.FOODS.add(rice);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("bundle", deskB1());
        // The created order, converted from JSON to OrderMain, is added to the same bundle so the
        // confirm screen adds to that order and does not make a new one.
        i.getBundleExtra("bundle").putSerializable("orderMain", com.alibaba.fastjson.JSON.toJavaObject(o,
                com.ixdenex.wangwang.response.bean.OrderMain.class));
        ConfirmOrderActivity submit = Robolectric.buildActivity(ConfirmOrderActivity.class, i).setup().get();
        Backend.waitFor(() -> ((TextView) submit.findViewById(R.id.tv_totalmoney)).getText().toString().endsWith("2.00"));
        submit.findViewById(R.id.btn_confirm).performClick();
        // The server refuses the addition, and the toast is polled because it comes from the
        // reply.
        Backend.waitFor(() -> "订单已锁定".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The refused submission leaves desk 1's order with its single original line.
        assertEquals(1, lines(backend));
    }

    /**
     * Line count of desk 1's first order on the server; failures become AssertionError so it works
     * inside waitFor lambdas.
     */
    private static int lines(Backend backend) {
        try {
            return backend.call("order/findOrderByDeskId?mainDeskId=1").getJSONArray("data").getJSONObject(0)
                    .getJSONArray("orderDetailModelList").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String name(ViewGroup results, int i) {
        // The dish name is the wrap_text_view1 text of the i-th result view.
        return ((TextView) results.getChildAt(i).findViewById(R.id.wrap_text_view1)).getText().toString();
    }
}
