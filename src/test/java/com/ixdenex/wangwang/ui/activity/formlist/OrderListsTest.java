/*
 * Robolectric tests of the order list tabs, merging, order modification, the per-desk order screen
 * and the home badge, all against a local backend. Tests create orders with order/addOrderMain,
 * drive screens by tapping rows and views found by their text, and check results on screen or by
 * querying the backend's desk lists. They rely on desk 2 already holding one guest order when the
 * backend starts: several tests read it as that desk's first entry, and the home badge counts it
 * alone.
 */
package com.ixdenex.wangwang.ui.activity.formlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.ordering.Ordering;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormActivity;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;
import com.ixdenex.wangwang.ui.activity.various.VariousActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** Order lists (unpaid / paid tabs), merging orders, modifying an order, all orders of a desk. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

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

    /** A POS order (isAfterMeal 0) or a guest order awaiting confirmation (isAfterMeal 1). */
    private JSONObject order(int deskId, String desk, int afterMeal) throws Exception {
        // Returns the created order model, which carries id, orderNo and outTradeNo for later
        // calls.
        return backend.call("order/addOrderMain?mainGuests=2&isAfterMeal=" + afterMeal + "&mainDeskId=" + deskId
                + "&mainDesk=" + desk + "&foodDetails=" + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8"))
                .getJSONObject("data").getJSONObject("orderMainModel");
    }

    /**
     * Searches desk 2 only; -1 means the order is no longer listed there, which is how a refused
     * order is seen leaving the desk.
     */
    private int status(long id) {
        try {
            for (Object o : backend.call("order/findOrderByDeskId?mainDeskId=2").getJSONArray("data"))
                if (((JSONObject) o).getLongValue("id") == id) return ((JSONObject) o).getIntValue("mainStatus");
        } catch (Exception e) {
            // Rethrown as AssertionError so a backend failure fails the test while the method
            // declares no checked exception.
            throw new AssertionError(e);
        }
        return -1;
    }

    /** How many views under root show text. */
    private static int shown(View root, String text) {
        // Counts this view only if it is a TextView with exactly this text and is currently shown,
        // so hidden rows do not count.
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown() ? 1 : 0;
        // Recurses into a ViewGroup's children; for any other view the loop condition fails at
        // once.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            n += shown(((android.view.ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void badgesConfirmCancelAndPaidTab() throws Exception {
        // The guest order already on desk 2 before the test creates anything.
        long guest = backend.call("order/findOrderByDeskId?mainDeskId=2").getJSONArray("data").getJSONObject(0).getLongValue("id");
        // A second guest order on the same desk; the first 确认 tap must confirm this one.
        long second = order(2, "A2", 1).getLongValue("id");
        FormActivity forms = Robolectric.buildActivity(FormActivity.class).setup().get();
        View screen = forms.getWindow().getDecorView();
        TextView badge = forms.findViewById(R.id.rtv_not_pay_form_count);
        Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "确认") != null; });
        Ordering.tap(screen, "确认");                                      // the newest guest order first
        // Checked at the backend: the second order's status must reach 8.
        Backend.waitFor(() -> status(second) == 8);
        Backend.waitFor(() -> { Ordering.layout(screen); return shown(screen, "拒绝") == 1; });   // the list reloaded: the guest's order alone waits
        Ordering.tap(screen, "拒绝");
        // Confirms the refusal in the custom dialog.
        Ordering.dialog(CustomDialog.class).findViewById(R.id.ok_BT).performClick();
        Backend.waitFor(() -> status(guest) == -1);                          // refused: off the desk

        String no = order(1, "A1", 0).getString("orderNo");
        // The order number itself is passed as outTradeNo here.
        backend.call("cashPay/cashPayment?outTradeNo=" + no + "&paidUpAmount=20");
        // Switches to the paid tab, where the paid order's number must appear.
        forms.findViewById(R.id.rtv_pay).performClick();
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, no) != null; });
    }

    @Test
    public void selectTwoAndMerge() throws Exception {
        String first = order(1, "A1", 0).getString("orderNo");
        order(3, "B1", 0);
        FormActivity forms = Robolectric.buildActivity(FormActivity.class).setup().get();
        View screen = forms.getWindow().getDecorView();
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "B1") != null; });
        // Ticks the choose box on both rows; the bottom bar then appears with their sum.
        Ordering.row(screen, "A1").findViewById(R.id.LL_choose_order).performClick();
        Ordering.row(screen, "B1").findViewById(R.id.LL_choose_order).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, forms.findViewById(R.id.ll_bottom_np).getVisibility());
        // Two one-dish orders at 11 each give 22.00; the desk screen below shows a single such
        // order as 11.0.
        assertEquals("22.00", ((TextView) forms.findViewById(R.id.tv_bottom_money_np)).getText().toString());
        forms.findViewById(R.id.btn_bottom_np).performClick();
        // The bottom button only starts MergeFormDetailActivity, which the test then builds from
        // that intent.
        Intent merge = shadowOf(forms).getNextStartedActivity();
        assertEquals(MergeFormDetailActivity.class.getName(), merge.getComponent().getClassName());

        MergeFormDetailActivity detail = Robolectric.buildActivity(MergeFormDetailActivity.class, merge).setup().get();
        detail.findViewById(R.id.btn_bottom_mfd).performClick();
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog && d.isShowing()));
        // After the merge, desk 1's first order must keep A1's order number.
        JSONObject merged = backend.call("order/findOrderByDeskId?mainDeskId=1").getJSONArray("data").getJSONObject(0);
        assertEquals(first, merged.getString("orderNo"));
        assertEquals(4, merged.getIntValue("mainGuests"));                // B1's guests moved in
        Ordering.dialog(CustomDialog.class).findViewById(R.id.ok_BT).performClick();
        // OK on the result dialog leads on to payment.
        assertEquals(PayWayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modifyGuestOrder() throws Exception {
        JSONObject guest = backend.call("order/findOrderByDeskId?mainDeskId=2").getJSONArray("data").getJSONObject(0);
        FormActivity forms = Robolectric.buildActivity(FormActivity.class).setup().get();
        View screen = forms.getWindow().getDecorView();
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "A2") != null; });
        Ordering.tap(screen, "A2");                                          // a guest order opens for editing
        ModifyFormActivity modify = Robolectric.buildActivity(ModifyFormActivity.class,
                shadowOf(forms).getNextStartedActivity()).setup().get();
        View page = modify.getWindow().getDecorView();
        modify.findViewById(R.id.confirm_H5_button).performClick();          // the fish is not weighed yet
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The status is still 1, so nothing was saved.
        assertEquals(1, guest(backend).getIntValue("mainStatus"));

        // Tapping the fish's count opens the weighing dialog, where 1.5 is entered.
        Ordering.row(page, "清蒸鲈鱼").findViewById(R.id.count_tv).performClick();
        android.app.Dialog weigh = Ordering.dialog(com.ixdenex.wangwang.dialog.WeighingDialog.class);
        ((TextView) weigh.findViewById(R.id.et_weighing)).setText("1.5");
        weigh.findViewById(R.id.btn_weighing_ok).performClick();
        Ordering.row(page, "宫保鸡丁").findViewById(R.id.rtv_delete).performClick();   // return the one portion
        modify.findViewById(R.id.ll_modify_guest).performClick();
        // Picks 4 guests in the guest-count dialog.
        Ordering.tap(Ordering.dialog(com.ixdenex.wangwang.dialog.WinsDialog.class).getWindow().getDecorView(), "4");
        Thread.sleep(600);                                                   // eventClick drops taps within 500 ms
        modify.findViewById(R.id.confirm_H5_button).performClick();
        Backend.waitFor(() -> guest(backend).getIntValue("mainStatus") == 8);
        JSONObject o = guest(backend);
        assertEquals(4, o.getIntValue("mainGuests"));
        assertEquals(90.0 + 4 * 2 + 1, o.getDoubleValue("mainMoney"), 0.001);   // 1.5 jin x 60, meal fee, service fee
    }

    /** A POS order with a dish returned, return printing on and no local printer yet: the save still closes the screen. */
    @Test
    public void modifyPosOrderReturnsADishAndCloses() throws Exception {
        com.calrovel.share.Share.get().saveReturnPrint(true);
        // Two identical 米饭 lines, so one can be deleted and one stays.
        JSONObject pos = backend.call("order/addOrderMain?mainGuests=2&isAfterMeal=0&mainDeskId=1&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,|7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8"))
                .getJSONObject("data").getJSONObject("orderMainModel");
        // Jackson maps the backend's order JSON into the OrderMain bean the screen reads from its
        // data extra.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifyFormActivity.class)
                .putExtra("data", new com.fasterxml.jackson.databind.ObjectMapper().readValue(pos.toJSONString(), com.ixdenex.wangwang.response.bean.OrderMain.class));
        ModifyFormActivity modify = Robolectric.buildActivity(ModifyFormActivity.class, i).setup().get();
        Ordering.row(modify.getWindow().getDecorView(), "米饭").findViewById(R.id.rtv_delete).performClick();
        modify.findViewById(R.id.confirm_order_confirm_button).performClick();
        // Passes once saving finishes the activity.
        Backend.waitFor(modify::isFinishing);
    }

    /** A dish priced at sale time (unit type 4) takes its garnish once, also after one of its 3 portions is returned. */
    @Test
    public void returnAPortionOfADishPricedAtSaleTime() throws Exception {
        JSONObject pos = backend.call("order/addOrderMain?mainGuests=2&isAfterMeal=0&mainDeskId=1&mainDesk=A1&foodDetails="
                + URLEncoder.encode("5,3,,时价海鲜,0,4,份,,1,0,0,,,0,", "UTF-8"))
                .getJSONObject("data").getJSONObject("orderMainModel");
        // The garnish of 3.0 is set only in this JSON, before it becomes the screen's extra.
        pos.getJSONArray("orderDetailModelList").getJSONObject(0).put("foodGarnishMoney", 3.0);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifyFormActivity.class)
                .putExtra("data", new com.fasterxml.jackson.databind.ObjectMapper().readValue(pos.toJSONString(), com.ixdenex.wangwang.response.bean.OrderMain.class));
        View page = Robolectric.buildActivity(ModifyFormActivity.class, i).setup().get().getWindow().getDecorView();
        Ordering.row(page, "时价海鲜").findViewById(R.id.price_tv).performClick();
        android.app.Dialog price = Ordering.dialog(com.ixdenex.wangwang.dialog.WeighingDialog.class);
        ((TextView) price.findViewById(R.id.et_weighing)).setText("50");
        price.findViewById(R.id.btn_weighing_ok).performClick();
        // 3 portions at 50 plus the single garnish of 3 give 153.00.
        assertEquals("153.00", ((TextView) Ordering.row(page, "时价海鲜").findViewById(R.id.price_tv)).getText().toString());

        Ordering.row(page, "时价海鲜").findViewById(R.id.rtv_delete).performClick();
        // After one portion is returned, 2 at 50 plus the same single garnish give 103.00.
        assertEquals("103.00", ((TextView) Ordering.row(page, "时价海鲜").findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void allOrdersOfOneDesk() throws Exception {
        String pos = order(2, "A2", 0).getString("orderNo");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VariousActivity.class)
                .putExtra("id", 2).putExtra("name", "A2");
        VariousActivity desk = Robolectric.buildActivity(VariousActivity.class, i).setup().get();
        View page = desk.getWindow().getDecorView();
        Backend.waitFor(() -> { Ordering.layout(page); return Ordering.withText(page, "确认订单") != null; });
        Ordering.tap(page, "确认订单");                                        // the guest order
        Backend.waitFor(() -> guest(backend).getIntValue("mainStatus") == 8);
        // The POS order's row is found by its 订单号 label.
        Ordering.row(page, "订单号 : " + pos).findViewById(R.id.LL_choose_order).performClick();
        assertEquals(View.VISIBLE, desk.findViewById(R.id.ll_bottom_np).getVisibility());
        // One selected one-dish order: 11.0, without the two decimals the list screen shows.
        assertEquals("11.0", ((TextView) desk.findViewById(R.id.money_tv)).getText().toString());
        desk.findViewById(R.id.btn_pay).performClick();
        assertEquals(MergeFormDetailActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home page's order badge: the guest order waiting at start counts once, not as both "to confirm" and "unconfirmed". */
    @Test
    public void homeBadgeCountsEachOrderOnce() throws Exception {
        com.ixdenex.wangwang.ui.activity.main.MainActivity home =
                Robolectric.buildActivity(com.ixdenex.wangwang.ui.activity.main.MainActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.rtv_form_count);
        Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // No order is created in this test, so the seeded guest order is the only one to count.
        assertEquals("1", badge.getText().toString());
    }

    /**
     * Desk 2's first order, which in these tests is the seeded guest order; failures become an
     * AssertionError as in status.
     */
    private static JSONObject guest(Backend backend) {
        try {
            return backend.call("order/findOrderByDeskId?mainDeskId=2").getJSONArray("data").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
