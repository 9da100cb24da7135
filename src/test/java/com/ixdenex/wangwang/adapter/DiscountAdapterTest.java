/*
 * Robolectric tests that put a coupon adapter into a RecyclerView inside a real Activity, click
 * rows, and read the row views again. Each test follows the same order. It calls s.Ext.init with
 * the application before building the adapter. It attaches the list to a sized parent so rows are
 * laid out, and idles the main looper after setup and after each click so pending layout and
 * rebinding finish before the asserts. The first test checks that only one coupon carries the
 * check mark. The second checks the expand and collapse row of a dish-discount coupon.
 */
package com.ixdenex.wangwang.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.base.s;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.GiftReturnBean;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnFoodModel;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnNewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Choosing one gift coupon of a list: only the chosen row carries the check mark; a dish coupon's dish list unfolds. */
@RunWith(RobolectricTestRunner.class)
public class DiscountAdapterTest {

    @Test
    public void choosingAnotherCouponMovesTheCheckMark() {
        // setup() moves the Activity through create, start and resume, so it has a window that
        // setContentView can fill.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        s.Ext.init(activity.getApplication());
        List<GiftReturnBean> coupons = new ArrayList<>();
        // Two coupons with ids 1 and 2; the name suffix and retMoney are 5 * id, so 5 for the
        // first and 10 for the second.
        for (int id = 1; id <= 2; id++) {
            GiftReturnBean coupon = new GiftReturnBean();
            coupon.setId(id);
            coupon.setGiftReturnName("满50减" + (5 * id));
            coupon.setGiftType(1);
            coupon.setFullMoney(50);
            coupon.setRetMoney(5 * id);
            // A fixed end time in epoch milliseconds, the same for both coupons.
            coupon.setEndTime(1767139200000L);
            coupons.add(coupon);
        }
        // The assertion below expects row 0 to be marked, so this 1 selects coupon id 1, not the
        // 0-based position 1, which would be coupon 2.
        DiscountAdapter adapter = new DiscountAdapter(activity, coupons, R.layout.item_rv_discount, 1);   // coupon 1 chosen
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        LinearLayout root = new LinearLayout(activity);
        // RecyclerView only creates children for rows that fit, so this 480 x 1600 parent leaves
        // room for every row and getChildAt(i) matches adapter position i.
        root.addView(list, 480, 1600);
        activity.setContentView(root);
        // Without this idle the layout pass has not run and the list has no children to query.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_has_choosed).getVisibility());

        list.getChildAt(1).performClick();          // the user takes coupon 2 instead
        shadowOf(Looper.getMainLooper()).idle();

        // The previously chosen row hides its mark with GONE, not INVISIBLE, and the clicked row
        // now shows it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_has_choosed).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_has_choosed).getVisibility());
    }

    /** A dish coupon of 6 dishes shows 4 and the "more" row; each tap on that row shows all 6 or 4 again, with its label telling the next step. */
    @Test
    public void moreDishesRowShowsEveryDish() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        s.Ext.init(activity.getApplication());
        List<OrderGiftReturnFoodModel> dishes = new ArrayList<>();
        // Six dishes, which is two more than the four shown before expanding, so exactly two rows
        // can appear and disappear.
        for (int i = 1; i <= 6; i++) {
            OrderGiftReturnFoodModel dish = new OrderGiftReturnFoodModel();
            dish.setFoodName("菜" + i);
            dish.setDiscountRate(85);
            dishes.add(dish);
        }
        OrderGiftReturnNewModel coupon = new OrderGiftReturnNewModel();
        coupon.setStatus(1);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new FoodDiscountAdapter(activity, dishes, R.layout.item_rv_discount_food, coupon));
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, 480, 1600);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // Four dish rows plus the toggle row, so the toggle sits at child index 4.
        assertEquals(5, list.getChildCount());

        list.getChildAt(4).performClick();          // "查看更多菜品"
        shadowOf(Looper.getMainLooper()).idle();
        // After expanding there are six dish rows, so the toggle has moved down to index 6.
        list.getChildAt(6).performClick();          // "收起"
        shadowOf(Looper.getMainLooper()).idle();
        // Collapsing returns to five children, and the toggle label resets to the expand text.
        assertEquals(5, list.getChildCount());
        assertEquals("查看更多菜品", ((TextView) list.getChildAt(4).findViewById(R.id.tv_expand)).getText().toString());
        // Expanding a second time shows that the toggle keeps working after a collapse, not only
        // on the first tap.
        list.getChildAt(4).performClick();          // "查看更多菜品" again
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, list.getChildCount());
        // The two new rows, at indexes 4 and 5, hold dishes 5 and 6 in list order, ahead of the
        // toggle row.
        assertEquals("菜5", ((TextView) list.getChildAt(4).findViewById(R.id.tv_food_name)).getText().toString());
        assertEquals("菜6", ((TextView) list.getChildAt(5).findViewById(R.id.tv_food_name)).getText().toString());
        assertEquals("收起", ((TextView) list.getChildAt(6).findViewById(R.id.tv_expand)).getText().toString());
    }
}
