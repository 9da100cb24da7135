/*
 * Lists on-account orders page by page and lets the user open one in OrderActivity. Pulling down
 * sets mPageIndex to 1 and reloads. Pulling up requests the next page through getOrders, which
 * rolls the index back when a page is empty or fails. A search from the dialog switches to search
 * mode, replacing the list with the results of searchOrders. In search mode pulling up does not
 * page: a timer ends the refresh after one second and shows a tip. Pulling down leaves search
 * mode.
 */
package com.ixdenex.wangwang.ui.activity.addorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.SearchDialog;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class AddOrderActivity extends BaseActivity {
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.right_IV)
    ImageView right_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.not_paid_LV)
    PullToRefreshListView mListView;
    @BindView(R.id.empty_data_ll)
    LinearLayout empty_data_ll;

    @Inject
    Api api;

    private AddOrderAdapter adapter;
    /**
     * payType and notPayType are both passed to findOrders; search sends only notPayType.
     */
    private int payType = 1;//付款状态
    private int notPayType = 2;//挂账状态
    private int searchType = 1;//查找类型
    private String searchValue = "";//查找内容
    /**
     * Sort order sent with both requests; it stays 1 here and is also forwarded to search.
     */
    private int sortType = 1;//排序类型
    /**
     * 1-based page number, raised before a load-more request and lowered again when that page
     * comes back empty or fails, so the next pull retries it.
     */
    private int mPageIndex = 1;
    private static final int PAGE_SIZE = 6;
    private List<OrderMain> orderMains = new ArrayList<>();
    /**
     * Set by search and cleared by pull-down; while true, pull-up does not request more pages.
     */
    private boolean isSearch = false;
    /**
     * Created on the first search-mode pull-up, reused for later ones, and cancelled in onDestroy
     * so no task runs after the activity is gone.
     */
    private Timer mTimer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_order;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }


    @Override
    protected void initViewsAndEvents() {
        eventClick(left_IV).subscribe(aVoid -> finish());
        center_TV.setText(App.getStr(R.string.main_add));
        center_TV.setVisibility(View.VISIBLE);
        right_IV.setVisibility(View.VISIBLE);
        right_IV.setImageResource(R.mipmap.searcher);
        eventClick(right_IV).subscribe(aVoid -> {
            SearchDialog searchDialog = new SearchDialog(this, true);
            // The dialog returns the typed content and the search type; the current sortType is
            // added.
            searchDialog.setTypeListener((content, type) -> search(content, type, sortType));
            searchDialog.show();
        });

        // BOTH enables pull-down refresh and pull-up load-more on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isSearch = false;
                mPageIndex = 1;
                getOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isSearch) {
                    mPageIndex++;
                    getOrders();
                } else {
                    // TimerTask runs on a timer thread, so UI work is posted to the view. The
                    // one-second delay keeps the refresh indicator visible before it closes.
                    TimerTask task = new TimerTask() {
                        public void run() {
                            refreshView.post(() -> {
                                mListView.onRefreshComplete();
                                showMessage(App.getStr(R.string.main_tip1), 3.0);
                            });
                        }
                    };
                    if (mTimer == null) {
                        mTimer = new Timer();
                    }
                    mTimer.schedule(task, 1000);
                }
            }
        });

        adapter = new AddOrderAdapter(this, orderMains, R.layout.adapter_add_order_item);
        mListView.setAdapter(adapter);
        getOrders();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * @param searchValue 搜索内容
     * @param type        搜索类型
     * @param sortType    搜索排序类型
     */
    private void search(String searchValue, int type, int sortType) {
        this.searchType = type;
        this.searchValue = searchValue;
        isSearch = true;
        mPageIndex = 1;
        // Search always asks for page 1 and replaces the adapter contents, emptying the list on
        // error or failure. It does not call onRefreshComplete, because it starts from the dialog,
        // not from a pull.
        subscription = api.searchOrders(1, notPayType, sortType, type, searchValue, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> mainList) {
                adapter.clear();
                if (mainList == null || mainList.isEmpty()) {
                    showMessage(App.getStr(R.string.main_tip2), 2.0);
                } else {
                    adapter.addAll(mainList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                adapter.clear();
            }

            @Override
            public void onFail(BaseResponse err) {
                super.onFail(err);
                adapter.clear();
            }
        });
    }

    /**
     * Loads page mPageIndex with PAGE_SIZE rows and ends the pull animation on every outcome. For
     * example, an empty page 3 shows a "no more" tip and sets the index back to 2. An empty page 1
     * shows the empty-data layout instead.
     */
    private void getOrders() {
        subscription = api.findOrders(payType, notPayType, sortType, mPageIndex, PAGE_SIZE, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> mainList) {
                empty_data_ll.setVisibility(View.GONE);
                if (mainList == null || mainList.isEmpty()) {
                    if (mPageIndex != 1) {
                        showMessage(App.getStr(R.string.main_tip1), 2.0);
                        mPageIndex--;
                    } else {
                        empty_data_ll.setVisibility(View.VISIBLE);
                        showMessage(App.getStr(R.string.main_tip2), 2.0);
                    }
                } else {
                    // Page 1 clears the old rows so a refresh replaces the list; later pages are
                    // appended.
                    if (mPageIndex == 1) {
                        adapter.clear();
                    }
                    adapter.addAll(mainList);
                }
                mListView.onRefreshComplete();
            }

            @Override
            public void onFail(BaseResponse err) {
                super.onFail(err);
                if (mPageIndex != 1) {
                    mPageIndex--;
                }
                mListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mPageIndex != 1) {
                    mPageIndex--;
                }
                mListView.onRefreshComplete();
            }
        });
    }

    class AddOrderAdapter extends SuperAdapter<OrderMain> {

        public AddOrderAdapter(Context context, List<OrderMain> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        protected void onBind(int viewType, BaseViewHolder holder, int position, final OrderMain orderMain) {
            String mainDesk = orderMain.getMainDesk();
            if (TextUtils.isEmpty(mainDesk)) {
                holder.setText(R.id.table_tv, App.getStr(R.string.main_add_text1));
            } else {
                holder.setText(R.id.table_tv, App.getStr(R.string.main_add_text2) + mainDesk);
            }
            holder.setText(R.id.money_tv, App.getStr(R.string.main_add_text3) + orderMain.getMainMoney());
            holder.setText(R.id.order_number_tv, App.getStr(R.string.order_no) + orderMain.getTailNo());
            // createAt is converted with Long.valueOf and shown to the minute.
            holder.setText(R.id.time_tv, App.getStr(R.string.main_add_text4) + DateUtils.format(Long.valueOf(orderMain.getCreateAt()), "yyyy-MM-dd HH:mm"));
            // Each row opens OrderActivity with its own OrderMain.
            eventClick(holder.getItemView()).subscribe(aVoid -> OrderActivity.startActivity(AddOrderActivity.this, null, null, orderMain, false));
        }
    }
}
