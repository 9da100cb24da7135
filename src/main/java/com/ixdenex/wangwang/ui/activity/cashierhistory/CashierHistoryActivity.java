/*
 * Shows the cashier history list, ten rows per page, within a date range that defaults to the
 * whole current day. Requests go through historyPresent, which answers in getOrderCollectCallBack
 * with the page number that was asked for; page 1 replaces the adapter's rows and later pages are
 * appended. Pull-down resets to page 1, pull-up asks for the next page, and a getChoiceTime event
 * from EventBus sets a new range and reloads from page 1. The presenter and the EventBus
 * registration are both released in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.cashierhistory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.CashierHistoryAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.HistoryCollectBean;
import com.ixdenex.wangwang.response.data.HistoryCollectData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.SelectTimeActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * @function: 历史记录主界面
 */

public class CashierHistoryActivity extends BaseActivity implements CashierHistoryContact.View {


    @BindView(R.id.tv_time)
    TextView tv_time;
    @Inject
    CashierHistoryPresent historyPresent;
    @BindView(R.id.rv_cashier)
    RecyclerView rv_cashier;
    @BindView(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView mPullRefreshScrollView;
    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * 1-based page index of the last request; pull-up raises it before asking, and the callback
     * lowers it again when that page fails or comes back empty.
     */
    private int currentpage = 1;
    /**
     * Page size sent with every request.
     */
    private int rowcount = 10;
    private String startTime;
    private String endTime;
    private List<HistoryCollectBean> historyDatas;
    private CashierHistoryAdapter historyAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cashier_history;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // The view must be attached before the first request, since the presenter's callback
        // reports to it.
        historyPresent.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // Registration is paired with unregister in onDestroy so getDateForChoice stops receiving
        // events once the screen is gone.
        EventBus.getDefault().register(this);
        tv_title.setText(App.getStr(R.string.cashier_history_title));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(App.getStr(R.string.cashier_history_filtrate));

        historyDatas = new ArrayList<>();
        eventClick(iv_back).subscribe(o -> close());

        //筛选点击时间
        eventClick(tv_right).subscribe(aVoid -> startActivity(SelectTimeActivity.class));

        //给recycleview上拉加载下拉刷新设置监听
        setOnRefresh();
        //设置recycleview
        rv_cashier.setNestedScrollingEnabled(false);
        rv_cashier.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new CashierHistoryAdapter(this, historyDatas, R.layout.item_rv_cashier_history);
        rv_cashier.setAdapter(historyAdapter);

        // Default range is the current day in "yyyy-MM-dd HH:mm:ss" form, from 00:00:00 to
        // 23:59:59.
        startTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 00:00:00";
        endTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59:59";
        //初始化数据
        getHistoryDataFromService();
    }


    //向服务器请求数据
    private void getHistoryDataFromService() {
        // The returned Subscription is kept in the inherited subscription field.
        subscription = historyPresent.getOrderCollectMoneyListPage(currentpage, rowcount, startTime, endTime);
    }

    //上拉加载下拉刷新
    private void setOnRefresh() {
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String label = android.text.format.DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
                //更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Going back to page 1 makes the callback clear the list before adding the new
                // rows.
                currentpage = 1;
                getHistoryDataFromService();
            }

            //上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: with page 2 loaded, this asks for page 3; if page 3 is empty the
                // callback sets currentpage back to 2, so the next pull-up asks for page 3 again.
                currentpage++;
                getHistoryDataFromService();
            }
        });
    }

    /**
     * A chosen range replaces the default one, is shown in tv_time as "start - end", and reloads
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getDateForChoice(Event.getChoiceTime date){
        startTime = date.startTime;
        endTime = date.endTime;
        tv_time.setText(startTime + " - " + endTime);
        currentpage = 1;
        getHistoryDataFromService();
    }

    @Override
    public void getOrderCollectCallBack(HistoryCollectData collectData, int pageIndex) {
        // A null result is treated as a failed request.
        if (collectData == null) {
            showMessage(App.getStr(R.string.main_tip2), 3.0);
            // A failed later page undoes the increment from pull-up, while a failed first page
            // empties the list.
            if (pageIndex != 1) {
                currentpage--;
            } else {
                historyAdapter.clear();
            }
            // The refresh indicator is finished on every path, failure included.
            mPullRefreshScrollView.onRefreshComplete();
        } else {
            List<HistoryCollectBean> dtos = collectData.getOrderCollectMoneyModelList();
            if (dtos != null && dtos.size() > 0) {
                //如果只获取了一页的数据则需要将集合里面的数据清空
                if (pageIndex == 1) {
                    // A first page always replaces the previous rows, even when it is empty.
                    historyAdapter.clear();
                }
                historyAdapter.addAll(dtos);
            } else {
                //如果没加载到更多数据则显示提示语
                if (pageIndex != 1) {
                    // An empty later page means there is nothing more to load.
                    showMessage(App.getStr(R.string.main_tip1),2.0);
                    currentpage--;
                } else {
                    historyAdapter.clear();
                    showMessage(App.getStr(R.string.main_tip2), 3.0);
                }
            }
            mPullRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaching clears the presenter's view reference.
        historyPresent.detachView();
    }
}
