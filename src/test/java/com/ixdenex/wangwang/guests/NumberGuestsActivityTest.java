/*
 * Starts NumberGuestsActivity with a desk in its bundle and reads its rv_outnumber, bt_confirm and
 * et_outnumber fields directly. It checks the started intents in order: none while the field is
 * empty, then ConfirmOrderActivity with 6 guests after tapping grid position 5, then 20 after
 * typing. Each next intent carries the guests count and the same desk under the "bundle" extra.
 */
package com.ixdenex.wangwang.guests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guest count: 16 choices on the grid, or a typed number; nothing goes on without one. */
@RunWith(RobolectricTestRunner.class)
public class NumberGuestsActivityTest {

    @Test
    public void pickedOrTypedCountGoesToConfirm() throws Exception {
        Desk desk = new Desk("A1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("desk", desk);
        // The screen reads the desk from the "desk" entry of the "bundle" extra, and passes it on
        // the same way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberGuestsActivity.class).putExtra("bundle", bundle);
        NumberGuestsActivity activity = Robolectric.buildActivity(NumberGuestsActivity.class, intent).setup().get();
        RecyclerView grid = activity.rv_outnumber;
        assertEquals(16, grid.getAdapter().getItemCount());

        activity.bt_confirm.performClick();                      // empty field: stays here
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Measuring and laying out the grid creates its view holders, so
        // findViewHolderForAdapterPosition(5) is not null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Position 5 is the sixth choice; the intent carries 6, one more than the position.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent it returns, so the later call sees only the
        // start that follows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getBundleExtra("bundle").getInt("guests"));
        assertEquals("A1", ((Desk) next.getBundleExtra("bundle").getSerializable("desk")).getDeskName());

        // The typed 20 is beyond the 16 grid choices, so the count comes from the field and not
        // from the grid.
        activity.et_outnumber.setText("20");
        Thread.sleep(600);                                       // the button takes one click per 500 ms
        activity.bt_confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getInt("guests"));
    }
}
