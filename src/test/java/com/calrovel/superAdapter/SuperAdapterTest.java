package com.calrovel.superAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.ixdenex.wangwang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rows are bound through onBind(viewType, holder, position, item); list changes and row clicks. */
@RunWith(RobolectricTestRunner.class)
public class SuperAdapterTest {

    private static class NameAdapter extends SuperAdapter<String> {
        NameAdapter(Activity activity, List<String> list) {
            super(activity, list, R.layout.package_rcv_item);
        }

        @Override
        public void onBind(int viewType, BaseViewHolder holder, int position, String item) {
            holder.setText(R.id.tv_food_name, position + ":" + item);
        }
    }

    private static RecyclerView parent(Activity activity) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        return rv;
    }

    private static String bind(Activity activity, SuperAdapter<?> adapter, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent(activity), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.getView(R.id.tv_food_name)).getText().toString();
    }

    @Test
    public void bindsRowsAndFollowsListChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> cards = new ArrayList<>(Arrays.asList("a", "b"));
        NameAdapter adapter = new NameAdapter(activity, cards);
        assertEquals(2, adapter.getItemCount());
        assertEquals("1:b", bind(activity, adapter, 1));

        // The caller's own list handed back keeps its rows (MerchantNumActivity's card cycle).
        cards.add(cards.remove(0));
        adapter.replaceAll(cards);
        assertSame(cards, adapter.getAllData());
        assertEquals(Arrays.asList("b", "a"), adapter.getAllData());
        assertEquals("0:b", bind(activity, adapter, 0));

        adapter.replaceAll(Arrays.asList("x", "y", "z"));
        adapter.remove(0);
        assertEquals(2, adapter.getItemCount());
        assertEquals("1:z", bind(activity, adapter, 1));
    }

    @Test
    public void rowClickReportsTypeAndPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NameAdapter adapter = new NameAdapter(activity, Arrays.asList("a", "b", "c"));
        int[] clicked = {-1, -1};
        adapter.setOnItemClickListener((itemView, viewType, position) -> {
            clicked[0] = viewType;
            clicked[1] = position;
        });
        BaseViewHolder holder = adapter.onCreateViewHolder(parent(activity), 0);
        adapter.onBindViewHolder(holder, 2);
        holder.getItemView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, clicked[0]);
        assertEquals(2, clicked[1]);
    }

    @Test
    public void listAdapterReusesTheRowHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.calrovel.superAdapter.list.SuperAdapter<String> adapter =
                new com.calrovel.superAdapter.list.SuperAdapter<String>(activity, new ArrayList<>(Arrays.asList("a", "b")), R.layout.package_rcv_item) {
                    @Override
                    protected void onBind(int viewType, com.calrovel.superAdapter.list.BaseViewHolder holder, int position, String item) {
                        holder.setText(R.id.tv_food_name, item);
                    }
                };
        View first = adapter.getView(0, null, new FrameLayout(activity));
        View again = adapter.getView(1, first, new FrameLayout(activity));
        assertSame(first, again);
        assertEquals("b", ((TextView) again.findViewById(R.id.tv_food_name)).getText().toString());
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
