/*
 * A single Robolectric test of taking a queue number on the small-table row, with a Backend server
 * started before it and stopped after. It waits until the adapter has both desk types and its
 * queue state, lays out the RecyclerView itself so rows exist, taps take-number, polls the wait
 * count, and finally checks the last text spoken.
 */
package com.ixdenex.wangwang.ui.activity.list;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.manage.MscManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Queue tickets: taking a number for the small tables announces "A1" and shows one guest waiting. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void takeANumber() throws Exception {
        ListActivity queue = Robolectric.buildActivity(ListActivity.class).setup().get();
        // The activity's RecyclerView field is read directly, not looked up by id.
        RecyclerView rows = queue.list_RV;
        // the queue's state (lineup/getAll) is asked once the desk types are in; the stand-in answers concurrently
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2
                && org.robolectric.util.ReflectionHelpers.getField(rows.getAdapter(), "line") != null);
        // A RecyclerView creates child views only in a layout pass, so without this getChildAt(0)
        // has no row to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("小桌", ((TextView) rows.getChildAt(0).findViewById(R.id.table_TV)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.get_TV_BT).performClick();            // lineup/add
        Backend.waitFor(() -> {
            // The layout is repeated inside the poll because the row is rebound after the add, and
            // only a new pass shows the new wait text.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return "1人等待".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.wait_TV)).getText());
        });
        List<String> spoken = MscManager.getInstance().getmTts().getSpokenTexts();
        // The newest spoken entry is the announcement for the ticket just taken.
        assertEquals("取号成功，小桌，A1号", spoken.get(spoken.size() - 1));
    }
}
