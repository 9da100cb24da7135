/*
 * Shows a takeaway screen with a titled toolbar, four selectable tabs and a pull-to-refresh list.
 * Dagger injects the presenter, the activity attaches itself as the presenter's view, and it
 * detaches on destroy. Setup runs in a fixed order: first the title and search icon, then the
 * refresh listeners and list footer, then the adapter with twenty rows. A pull in either direction
 * posts a delayed message to a shared Handler, which ends the refresh. Tab clicks go through
 * doclick to select, which highlights one tab and its underline.
 */
package com.ixdenex.wangwang.ui.activity.takeaway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.TakeawayAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.ui.activity.takeawaysearch.TakeawaySearchActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TakeawayActivity extends BaseActivity implements TakeawayContract.View,TakeawayAdapter.ConfirmListener{
    @BindView(R.id.left_IV)
    ImageView leftIV;
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.right_IV)
    ImageView rightIV;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.lv)
    PullToRefreshListView lv;

    @Inject
    TakeawayPresenter presenter;
    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,TakeawayActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.takeaway_layout;
    }

    @Override
    protected void injectDagger() {
        // Injection must come first, because attachView is called on the injected presenter field,
        // which is null until then.
        activityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed refresh messages, so handleMessage cannot reach the list after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void initViewsAndEvents() {
        // initEvent runs before initData, so the footer view is already on the list when the
        // adapter is set.
        init();
        initEvent();
        initData();
    }

    private void init(){
        centerTV.setText("线上外卖服务");
        rightIV.setImageDrawable(getResources().getDrawable(R.mipmap.searcher));
        rightIV.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // The rows are the strings "0" to "19", passed to the adapter with its row layout and this
        // activity as the listener.
        List<String> list = new ArrayList<>();
        for (int i = 0;i<20;i++){
            list.add(""+i);
        }
        TakeawayAdapter adapter = new TakeawayAdapter(this,list,R.layout.takeaway_adapter_layout);
        lv.setAdapter(adapter);
    }

    private void initEvent(){
        // BOTH enables pull-down and pull-up, and each goes to the matching OnRefreshListener2
        // callback.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.getRefreshableView().addFooterView(LayoutInflater.from(this).inflate(R.layout.my_foot_view,null));
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both directions post the same message 0 after 2000 ms. The handler then only
                // ends the refresh, so the list contents never change.
                handler.sendEmptyMessageDelayed(0,2000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(0,2000);
            }
        });
    }
    /**
     * Any message, whatever its what value, ends the list's refresh animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lv.onRefreshComplete();
        }
    };

    /**
     * Resets all four tabs to the D505050 color with hidden underlines, then highlights one. For
     * example, position 2 colors tv3 F74D47 and shows line3. A position outside 0 to 3 leaves
     * every tab unhighlighted.
     */
    public void select(int position){
        tv1.setTextColor(getResources().getColor(R.color.D505050));
        tv2.setTextColor(getResources().getColor(R.color.D505050));
        tv3.setTextColor(getResources().getColor(R.color.D505050));
        tv4.setTextColor(getResources().getColor(R.color.D505050));
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        switch (position){
            case 0 :
                tv1.setTextColor(getResources().getColor(R.color.F74D47));
                line1.setVisibility(View.VISIBLE);
                break;
            case 1 :
                tv2.setTextColor(getResources().getColor(R.color.F74D47));
                line2.setVisibility(View.VISIBLE);
                break;
            case 2 :
                tv3.setTextColor(getResources().getColor(R.color.F74D47));
                line3.setVisibility(View.VISIBLE);
                break;
            case 3 :
                tv4.setTextColor(getResources().getColor(R.color.F74D47));
                line4.setVisibility(View.VISIBLE);

                break;
        }

    }
    /**
     * The four layout ids map to tab positions 0 to 3. left_IV closes the screen and right_IV
     * opens the search screen.
     */
    @OnClick({R.id.left_IV,R.id.right_IV,R.id.layout1,R.id.layout2,R.id.layout3,R.id.layout4})
    public void doclick(View view) {
        switch (view.getId()) {
            case R.id.right_IV:
                TakeawaySearchActivity.startActivity(this);
                break;
            case R.id.left_IV:
                finish();
                break;
            case R.id.layout1:
                select(0);
                break;
            case R.id.layout2:
                select(1);
                break;
            case R.id.layout3:
                select(2);
                break;
            case R.id.layout4:
                select(3);
                break;
        }
    }

    @Override
    public void onConfirmListener() {
    }
}
