/*
 * Lets the user pick a guest count for a table order, either by tapping one of sixteen numbered
 * cells or by typing a number and pressing confirm. The desk and order come in through the launch
 * intent's bundle, which startActivity builds and initData reads. They are passed unchanged to
 * ConfirmOrderActivity together with the chosen count. Before that screen starts, each pick is
 * also posted on the default EventBus as an OrderConfrimGuests event, so other listeners get the
 * same count.
 */
package com.ixdenex.wangwang.guests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.share.Share;
import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NumberGuestsActivity extends BaseActivity {
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.et_outnumber)
    AutoCompleteTextView et_outnumber;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.rv_outnumber)
    RecyclerView rv_outnumber;
    /**
     * Holds the values 1 to 16, filled by initData; the adapter in initView is built over this
     * list, so initData must run first.
     */
    private List<Integer> dataGuests = new ArrayList<>();
    /**
     * Both this field and orderMain stay null when the intent has no "bundle" extra, and are then
     * forwarded to ConfirmOrderActivity as null.
     */
    private Desk desk;
    private OrderMain orderMain;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_number_guests;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Only the language setting "en" hides the view tv_1; any other language keeps it visible.
        if (Share.get().getLanguage().equals("en")) {
            findViewById(R.id.tv_1).setVisibility(View.GONE);
        }
        // initData must come before initView because the adapter reads dataGuests and the click
        // handlers forward desk and orderMain.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            desk = (Desk) bundle.getSerializable("desk");
            orderMain = (OrderMain) bundle.getSerializable("orderMain");
        }
        for (int i = 1; i <= 16; i++) {
            dataGuests.add(i);
        }
    }

    private void initView() {
        eventClick(left_IV).subscribe(o -> closeWithInputMethod());
        center_TV.setText(App.getStr(R.string.person_num2));

        // Four columns, so the sixteen counts form four rows of four.
        rv_outnumber.setLayoutManager(new GridLayoutManager(this, 4));
        SuperAdapter<Integer> superAdapter = new SuperAdapter<Integer>(this, dataGuests, R.layout.activity_guests_item) {
            @Override
            public void onBind(int viewType, BaseViewHolder holder, final int position, final Integer item) {
                holder.setText(R.id.rt_number, item + "");
                // A tapped cell posts and forwards its own value; for example, the cell showing 6
                // sends 6 both in the event and to the confirm screen.
                eventClick(holder.getItemView()).subscribe(o -> {
                    EventBus.getDefault().post(new Event.OrderConfrimGuests(item));
                    ConfirmOrderActivity.startActivity(NumberGuestsActivity.this, item, desk, orderMain);
                });
            }
        };
        rv_outnumber.setAdapter(superAdapter);
        eventClick(bt_confirm).subscribe(o -> {
            // Empty input shows the person_not_null2 message and stops there; otherwise the typed
            // text is parsed twice, once for the event and once for the confirm screen.
            if (TextUtils.isEmpty(et_outnumber.getText().toString())) {
                showMessage(App.getStr(R.string.person_not_null2), 2);
            } else {
                EventBus.getDefault().post(new Event.OrderConfrimGuests(Integer.valueOf(et_outnumber.getText().toString())));
                ConfirmOrderActivity.startActivity(this, Integer.valueOf(et_outnumber.getText().toString()), desk, orderMain);
            }
        });
    }

    public static void startActivity(Context context, Desk desk, OrderMain orderMain) {
        Intent intent = new Intent(context, NumberGuestsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("desk", desk);
        bundle.putSerializable("orderMain", orderMain);
        intent.putExtra("bundle", bundle);
        // REORDER_TO_FRONT brings an already running instance of this activity to the front
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
