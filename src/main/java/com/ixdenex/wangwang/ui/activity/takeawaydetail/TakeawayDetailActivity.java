/*
 * Shows the detail screen of a takeaway order. startActivity opens it, injectDagger injects the
 * presenter and attaches this view to it, and onDestroy detaches it again. initViewsAndEvents
 * fills the bound views with fixed labels and empty amounts and gives the item list its adapter.
 * ButterKnife binds the annotated fields in onCreate and sends clicks on the four views named in
 * the OnClick annotation to doclick. There the back icon finishes the screen, and the open label
 * flips isOpen and passes the new state to the adapter.
 */
package com.ixdenex.wangwang.ui.activity.takeawaydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.TakeawayDetailAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TakeawayDetailActivity extends BaseActivity implements TakeawayDetailContract.View{

    /**
     * Builds an explicit intent with no extras, so every caller gets the same screen content. No
     * new-task flag is added, so the context passed in should be an Activity.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, TakeawayDetailActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.left_IV)
    ImageView leftIV;
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.finish_tv)
    TextView finishTv;
    @BindView(R.id.tail_tv)
    TextView tailTv;
    @BindView(R.id.remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.lv)
    NoScrollListview lv;
    @BindView(R.id.open_tv)
    TextView openTv;
    @BindView(R.id.package_tv)
    TextView packageTv;
    @BindView(R.id.dispatch_tv)
    TextView dispatchTv;
    @BindView(R.id.order_tv)
    TextView orderTv;
    @BindView(R.id.reduct_tv)
    TextView reductTv;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.income_tv)
    TextView incomeTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.receive_tv)
    TextView receiveTv;
    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.dispatchfinish_tv)
    TextView dispatchfinishTv;
    @BindView(R.id.ordertime_layout)
    LinearLayout ordertimeLayout;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Package-private rather than private because the members injector assigns it directly. It
     * stays null until activityComponent().inject(this) runs in injectDagger.
     */
    @Inject
    TakeawayDetailPresenter present;
    /**
     * Created in init and used by doclick to expand or collapse the rows, so a click on the open
     * label relies on init having run.
     */
    private TakeawayDetailAdapter adapter;
    /**
     * Expanded state of the item list. It starts collapsed, and both the open label text and the
     * adapter's open flag follow it.
     */
    private boolean isOpen = false;
    @Override
    protected int getContentViewId() {
        return R.layout.takeawaydetail_layout;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // Must come after inject, because present is null until injection assigns it.
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // init sets the title, the right-hand label, the list adapter and the order fields before
        // initEvent runs.
        init();
        initEvent();
    }

    private void init(){
        centerTV.setText("外卖订单详情");
        tvRight.setText("下一单");
        tvRight.setVisibility(View.VISIBLE);

        List<String> list = new ArrayList<>();
        for (int i=0;i<10;i++){
            list.add(""+i);
        }
        adapter = new TakeawayDetailAdapter(this,list);
        lv.setAdapter(adapter);

        timeTv.setText("下单时间 : ");
        typeTv.setText("饿了吗");
        typeTv.setBackground(getResources().getDrawable(R.drawable.takeaway_red));
        finishTv.setText("完成时间 : ");
        finishTv.setVisibility(View.VISIBLE);
        tailTv.setText("0001(外)");
        packageTv.setText("¥ ");
        dispatchTv.setText("¥ ");
        orderTv.setText("¥ ");
        reductTv.setText("¥ ");
        payTv.setText("¥ ");
        incomeTv.setText("¥ ");
        distanceTv.setText("距离 : ");
        nameTv.setText("");
        phoneTv.setText("");
        addressTv.setText("");
        // The order-time block is made visible here, while its three time fields are set to empty
        // text below.
        ordertimeLayout.setVisibility(View.VISIBLE);
        receiveTv.setText("");
        startTv.setText("");
        dispatchfinishTv.setText("");

    }
    private void initEvent(){

    }
    @OnClick({R.id.left_IV, R.id.open_tv, R.id.cancel_tv, R.id.confirm_tv})
    public void doclick(View v){
        // Branches on the clicked view's id. Ids without a case of their own reach default and
        // change nothing.
        switch (v.getId()){
            case R.id.left_IV:
                finish();
                break;
            case R.id.open_tv:
                // Flips the flag and sets the matching label. On the first tap isOpen goes from
                // false to true and the label shows the hide text.
                if(isOpen){
                    isOpen = false;
                    openTv.setText("点击展开");
                }else{
                    isOpen = true;
                    openTv.setText("点击隐藏");
                }
                // Receives the value after the flip, so the first tap calls adapter.open(true) and
                // the second calls adapter.open(false).
                adapter.open(isOpen);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference, so it no longer points at the finished activity.
        present.detachView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up each annotated id in this activity's window, so the layout must already
        // be set when this runs. Any required id that is missing throws.
        ButterKnife.bind(this);
    }
}
