/*
 * Opens ModifyDialog for a dish of 3 portions and collects what its listener hands back. It
 * presses return-plus and present-plus once each, then confirms. It checks the handed-back dish
 * for a count of 1 and a remark naming both steps, and checks that the passed-in detail still
 * holds 3.
 */
package com.ixdenex.wangwang.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Changing one dish of an order: the return and present steppers, then ok. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDialogTest {

    @Test
    public void confirmHandsBackTheChangedDish() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetail detail = new OrderDetail();
        detail.setFoodName("宫保鸡丁");
        detail.setDetailCount(3);
        detail.setTotalPrice(84);
        detail.setUnitType(1);
        ModifyDialog dialog = new ModifyDialog(activity, detail);
        List<OrderDetail> handedBack = new ArrayList<>();
        // The method reference adds each dish the dialog hands back to the list, so the list size
        // counts the callbacks.
        dialog.setLinstener(handedBack::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The views are read from the window of the most recently shown dialog.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        root.findViewById(R.id.return_plus_iv).performClick();      // one returned
        root.findViewById(R.id.present_plus_iv).performClick();     // one presented
        root.findViewById(R.id.confirm_btn).performClick();

        // Confirm calls the listener exactly once.
        assertEquals(1, handedBack.size());
        // Three portions, minus one returned and one presented, leaves 3 - 1 - 1 = 1.
        assertEquals(1.0, handedBack.get(0).getDetailCount(), 0.001);
        assertEquals("已赠1份\n已退1份", handedBack.get(0).getDetailRemark());
        assertEquals(3.0, detail.getDetailCount(), 0.001);          // the caller's own dish is untouched
    }
}
