package com.ixdenex.wangwang.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calrovel.base.s;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.GiftReturnBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Choosing one gift coupon of a list: only the chosen row carries the check mark. */
@RunWith(RobolectricTestRunner.class)
public class DiscountAdapterTest {

    @Test
    public void choosingAnotherCouponMovesTheCheckMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        s.Ext.init(activity.getApplication());
        List<GiftReturnBean> coupons = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            GiftReturnBean coupon = new GiftReturnBean();
            coupon.setId(id);
            coupon.setGiftReturnName("满50减" + (5 * id));
            coupon.setGiftType(1);
            coupon.setFullMoney(50);
            coupon.setRetMoney(5 * id);
            coupon.setEndTime(1767139200000L);
            coupons.add(coupon);
        }
        DiscountAdapter adapter = new DiscountAdapter(activity, coupons, R.layout.item_rv_discount, 1);   // coupon 1 chosen
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, 480, 1600);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_has_choosed).getVisibility());

        list.getChildAt(1).performClick();          // the user takes coupon 2 instead
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_has_choosed).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_has_choosed).getVisibility());
    }
}
