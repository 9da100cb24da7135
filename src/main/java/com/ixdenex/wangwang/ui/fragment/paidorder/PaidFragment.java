/*
 * Shows a pull-to-refresh list of paid orders in pages of five, requested through PaidPresent and
 * delivered back to setData. A search mode, entered from the search dialog, replaces the paged
 * list with a single unpaged result. A pull-down, an updateUi event or a new load ends search
 * mode. mPageIndex, is_search_data and the stored search terms are shared by the refresh
 * callbacks, sort changes and setData. They decide whether a result replaces the list, is
 * appended, or rolls the page back. The host activity must be a FormActivity.
 */
package com.ixdenex.wangwang.ui.fragment.paidorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FormAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseFragment;
import com.ixdenex.wangwang.dialog.SearchDialog;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class PaidFragment extends BaseFragment implements PaidContract.View {

    @BindView(R.id.paid_LV)
    PullToRefreshListView mListView;
    private FormAdapter adapter;
    private List<OrderMain> orderMains = new ArrayList<>();
    /**
     * Orders requested per page. Page indexes start at 1.
     */
    private static final int PAGE_SIZE = 5;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private int sortType = 1 ;
    /**
     * Keeps the refresh-success message from showing on the very first load of page 1.
     */
    private boolean isFirstEnter = true;
    /**
     * Current page. Pull-up advances it before requesting, and setData steps it back when that
     * page comes back empty.
     */
    private int mPageIndex = 1;
    public boolean is_search_data = false;
    private int searchType = 1;
    private String searchValue = "";
    @Inject
    PaidPresent present;
    private Gson gson = new Gson();
    private Timer mTimer;

    public static PaidFragment newInstance() {

        Bundle args = new Bundle();

        PaidFragment fragment = new PaidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDagger() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_paid;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Lets the @Subscribe methods below receive sort and update events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initView();
        // The cast requires a FormActivity host. Its sortType replaces the default of 1 before the
        // first load.
        sortType = ((FormActivity)getActivity()).sortType;
        adapter = new FormAdapter(getActivity(), orderMains, R.layout.pay_list_view_item);
        adapter.setListener(new FormAdapter.FormAdapterListener() {
            @Override
            public void startDetailActivity(OrderMain bean) {
                Bundle bundle = new Bundle();
                bundle.putString("fromActivity","FormActivity");
                bundle.putString("orderNo",bean.getOrderNo());
                bundle.putBoolean("isPaidOrder",true);
                startActivity(FormDetailActivity.class,bundle);
            }

            @Override
            public void confirmOrder(OrderMain bean) {

            }

            @Override
            public void cancelOrder(OrderMain bean) {

            }
        });
        mListView.setAdapter(adapter);

        getOrders(sortType,mPageIndex,PULL_DOWN);
    }

    private void initView(){
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.my_foot_view,null));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                mPageIndex = 1;
                getOrders(sortType, mPageIndex, PULL_DOWN);
                is_search_data = false;
                EventBus.getDefault().post(new Event.updatePoint());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Search results are unpaged. In search mode, pull-up sends no request; it only
                // ends the refresh after a 1000 ms delay.
                if (!is_search_data) {
                    mPageIndex++;
                    getOrders(sortType, mPageIndex, PULL_UP);
                } else {
                    TimerTask tt = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the list update is
                            // posted back to the view's thread.
                            refreshView.post(()->{
                                mListView.onRefreshComplete();
                                showMessage(App.getStr(R.string.load_all),3);
                            });
                        }
                    };
                    // One Timer is created lazily and reused by later pull-ups. onDestroyView
                    // cancels it.
                    if (mTimer == null) {
                        mTimer = new Timer();
                    }
                    mTimer.schedule(tt, 1000);
                }
            }
        });
    }

    private void getOrders(int sortType,int index,int freshType){
        // The result arrives later in setData. The Subscription is kept in the subscription field
        // inherited from BaseFragment.
        subscription = present.findOrders(index, PAGE_SIZE, sortType);
    }

    @Override
    public void setData(List<OrderMain> data) {
        // Non-empty data replaces the list on page 1 and is appended on later pages. Empty or null
        // data on a later page means no more orders. For example, pulling up from page 2 requests
        // page 3, which comes back empty, so mPageIndex returns to 2 and the next pull-up retries
        // page 3.
        if (data!=null&&data.size()>0){
            if (mPageIndex==1){
                orderMains.clear();
                if (!isFirstEnter) {
                    showMessage(App.getStr(R.string.refresh_success),2);
                    adapter.orderMains.clear();
                } else {
                    isFirstEnter = false;
                }
                adapter.clear();
            }
            adapter.addAll(data);
        }else {
            if (mPageIndex != 1) {
                showMessage(App.getStr(R.string.load_all),2);
                mPageIndex--;
            } else {
                adapter.clear();
                showMessage(App.getStr(R.string.no_data),2);
            }
        }
        // Runs on every path, so the refresh indicator always stops.
        mListView.onRefreshComplete();
    }

    /**
     * Reloads page 1 with a new sort, rerunning the stored search when in search mode. sort
     * applies to this request only and is not saved in sortType.
     */
    public void order(int sort) {
        mPageIndex = 1;
        if (is_search_data) {
            search(searchValue, searchType, sort);
        } else {
            getOrders(sort,mPageIndex ,PULL_DOWN);
        }
    }

    public void showDialog(){
        SearchDialog searchDialog = new SearchDialog(getActivity(),true);
        searchDialog.setTypeListener((content, type) -> {
            search(content,type,sortType);
        });
        searchDialog.show();
    }

    private void search(String s,int type,int sortType) {
        // Setting the flag stops pull-up paging. Resetting mPageIndex makes setData treat the
        // result as page 1 and replace the list.
        is_search_data = true;
        searchType = type;
        searchValue = s;
        mPageIndex = 1;
        subscription = present.searchOrders(sortType, type, s);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setSortType(Event.sendSortType sortType){
        this.sortType = sortType.sortType;     //取出其参数
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateUi(Event.updateUi message) {
        // Leaves search mode and reloads page 1 with the stored sort type.
        mPageIndex = 1;
        getOrders(sortType, mPageIndex, PULL_DOWN);
        is_search_data = false;
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps a pending delayed task from touching the list after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        present.detachView();
        EventBus.getDefault().unregister(this);
    }
}
