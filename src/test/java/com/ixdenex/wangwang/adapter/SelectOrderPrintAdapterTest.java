/*
 * Robolectric tests for choosing which dishes of an order to print again. setUp builds a two-dish
 * list in a SelectOrderPrintAdapter and hands the adapter an outside select-all CheckBox. It then
 * subscribes adapter.selectAll to that box's checked changes through RxBinding, so the box and the
 * adapter drive each other. The tests click or touch rows, idle the main looper, and read
 * adapter.getSelectedList(). One covers select-all after a partial choice; the other covers a real
 * touch landing on the name CheckBox inside a row.
 */
package com.ixdenex.wangwang.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.calrovel.base.s;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Choosing the dishes of an order to print again: the rows and the select-all box. */
@RunWith(RobolectricTestRunner.class)
public class SelectOrderPrintAdapterTest {

    private Activity activity;
    private SelectOrderPrintAdapter adapter;
    private CheckBox selectAll;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        s.Ext.init(activity.getApplication());
        List<OrderDetail> dishes = new ArrayList<>();
        for (String name : new String[]{"米饭", "宫保鸡丁"}) {
            OrderDetail d = new OrderDetail();
            d.setFoodName(name);
            d.setDetailCount(1);
            dishes.add(d);
        }
        adapter = new SelectOrderPrintAdapter(activity, dishes, R.layout.item_issue_detail);
        selectAll = new CheckBox(activity);
        // The adapter receives the box before the subscription below, so selectAll already has a
        // box to work with when it first runs.
        adapter.setCbSelectAll(selectAll);
        // RxBinding's checkedChanges emits the current state on subscribe, so selectAll(false)
        // runs once here before any rows exist.
        RxCompoundButton.checkedChanges(selectAll).subscribe(adapter::selectAll);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        LinearLayout root = new LinearLayout(activity);
        // A height of 800 fits both rows, so child indexes match adapter positions.
        root.addView(list, 480, 800);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectAllAfterATapThatLeavesTheBoxChecksEveryRow() {
        list.getChildAt(0).performClick();          // one dish of two: the box stays unchecked
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getSelectedList().size());
        // Clicking toggles the unchecked box to checked, which emits true into adapter.selectAll.
        selectAll.performClick();                   // then select all
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(selectAll.isChecked());
        // Two and not three shows that the row chosen before is not added a second time.
        assertEquals(2, adapter.getSelectedList().size());
    }

    @Test
    public void touchingTheDishNameChoosesTheDish() {
        View row = list.getChildAt(0);
        // The dish name view is a CheckBox, so tapping the name itself toggles the choice.
        CheckBox name = row.findViewById(R.id.tv_good_name);
        // The centre of the name view, found from its left and top plus half its width and height.
        float x = name.getLeft() + name.getWidth() / 2f, y = name.getTop() + name.getHeight() / 2f;
        // A real down and up touch, 10 ms apart and dispatched through the row, rather than
        // performClick. This lets the event reach whatever child lies under the point.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adapter.getSelectedList().size());
        // The row is fetched again after idling because rebinding may have refreshed its views.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.tv_good_name)).isChecked());
    }
}
