/*
 * Shows the orders fetched for one area and lets the user clear them or open the ordering screen.
 * startActivity puts the area id in the intent, and init reads it back and asks the injected
 * presenter to load orders. The presenter answers through showClearDesk, which builds a Desk from
 * the first order and fills the RecyclerView. The clear button opens a confirmation dialog whose
 * confirm action asks the presenter to clear, and the presenter's clear callback closes the
 * screen. The presenter is attached in injectDagger and detached in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.paydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.PayDetailAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;

import java.util.List;

import javax.inject.Inject;

public class PayDetailActivity extends BaseActivity implements PayDetailContract.View {

    @BindView(R.id.left_IV)
    ImageView leftIV;
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Area id taken from the launch intent and used both to load and to clear orders; it stays 0
     * when the intent is null.
     */
    private int areaId;

    private Gson gson = new Gson();
    /**
     * Built in showClearDesk from the first order's main desk, and null until a non-empty list
     * arrives.
     */
    private Desk desk;

    @Inject
    PayDetailPresent present;

    private OrderMain orderMain;
    /**
     * The "areaId" key written here is the one init reads, so the two must stay the same.
     */
    public static void startActivity(Context context, int areaId) {
        Intent intent = new Intent();
        intent.setClass(context, PayDetailActivity.class);
        intent.putExtra("areaId", areaId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.paydetail_layout;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // Attaching gives the presenter's network callbacks a view to call showClearDesk and clear
        // on; detachView in onDestroy undoes it.
        present.attachView(this);
    }

    @OnClick({R.id.left_IV, R.id.order_tv,R.id.clear_tv})
    public void doclick(View view) {
        switch (view.getId()) {
            case R.id.left_IV:
                finish();
                break;
            case R.id.clear_tv:
                showDialog();
                break;
            case R.id.order_tv:
                // desk is passed as it is, so it is null if no load has returned or the load
                // returned no orders.
                OrderActivity.startActivity(this, desk,null,null,false);
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        init();
        initEvent();
    }


    /**
     * Each call sets a new vertical layout manager and a new adapter over the given list,
     * replacing any earlier ones.
     */
    private void initData(List<OrderMain> list) {
        //初始化recycleview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerview.setLayoutManager(linearLayoutManager);
        PayDetailAdapter payDetailAdapter = new PayDetailAdapter(this, list);
        recyclerview.setAdapter(payDetailAdapter);

    }

    private void initEvent() {


    }

    private void init() {
        if (getIntent() != null) {
            areaId = getIntent().getExtras().getInt("areaId");
        }
        centerTV.setText("已支付订单明细");
        // Starts an asynchronous load, and the result arrives later through showClearDesk.
        present.getClearDesk(areaId);
    }

    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.tableclear_layout, null, false);
        // Confirm asks the presenter to clear by area id and then dismisses the dialog; cancel
        // only dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        TextView cancel = view.findViewById(R.id.cancel_tv);
        TextView clear_tv = view.findViewById(R.id.clear_tv);
        clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                present.clearOrder(areaId);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Gives the dialog window a fixed width from the x640 dimension resource and full height.
        dialog.getWindow().setLayout(mContext.getResources().getDimensionPixelSize(R.dimen.x640), WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the doclick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void showClearDesk(List<OrderMain> orderMainList) {
        // Null and empty lists are handled the same way: a short toast, with no desk and no list
        // set. Otherwise a list of three orders, for example, still yields one Desk built from
        // element 0, while all three orders are shown.
        if (orderMainList==null||orderMainList.size()==0){
            Toast.makeText(this,"没有数据",Toast.LENGTH_SHORT).show();
        }else {
            orderMain = orderMainList.get(0);
            desk = new Desk();
            desk.setId(orderMainList.get(0).getMainDeskId());
            desk.setDeskName(orderMainList.get(0).getMainDesk());
            initData(orderMainList);
        }
    }

    @Override
    public void clear() {
        Toast.makeText(this,"清桌成功",Toast.LENGTH_SHORT).show();
        // Clearing is done, so the screen closes after the toast.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter's reference to this view as the activity is destroyed.
        present.detachView();

    }
}
