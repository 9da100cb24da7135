package com.ixdenex.wangwang.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.calrovel.base.s;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Choosing the dishes of an order to print again: the rows and the select-all box. */
@RunWith(RobolectricTestRunner.class)
public class SelectOrderPrintAdapterTest {

    @Test
    public void selectAllAfterATapThatLeavesTheBoxChecksEveryRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        s.Ext.init(activity.getApplication());
        List<OrderDetail> dishes = new ArrayList<>();
        for (String name : new String[]{"米饭", "宫保鸡丁"}) {
            OrderDetail d = new OrderDetail();
            d.setFoodName(name);
            d.setDetailCount(1);
            dishes.add(d);
        }
        SelectOrderPrintAdapter adapter = new SelectOrderPrintAdapter(activity, dishes, R.layout.item_issue_detail);
        CheckBox selectAll = new CheckBox(activity);
        adapter.setCbSelectAll(selectAll);
        RxCompoundButton.checkedChanges(selectAll).subscribe(adapter::selectAll);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, 480, 800);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).performClick();          // one dish of two: the box stays unchecked
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getSelectedList().size());
        selectAll.performClick();                   // then select all
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(selectAll.isChecked());
        assertEquals(2, adapter.getSelectedList().size());
    }
}
