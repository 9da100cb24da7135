/*
 * Shows the unpaid orders as a paged pull-to-refresh list, and lets the user open, confirm,
 * cancel, search, re-sort and merge-pay them. Requests go through the injected presenter, which
 * answers through setData, affirmFinish and cancelFinish. mPageIndex and is_search_data are shared
 * by the refresh listeners, those callbacks and the EventBus handlers, and they decide whether a
 * result replaces or extends the list. initDagger must attach the presenter before
 * initViewsAndEvents sends the first page request. onDestroy detaches the presenter and
 * unregisters from EventBus.
 */
package com.ixdenex.wangwang.ui.fragment.notpaidorder;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FormAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseFragment;
import com.ixdenex.wangwang.dialog.SearchDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailActivity;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class NotPaidFragment extends BaseFragment implements NotPaidContract.View {
    private static final int PULL_DOWN = 0x01;
    private static final int PULL_UP = 0x02;
    /**
     * Number of orders asked for per page, so page 3 asks the server for the third batch of five.
     */
    private static final int PAGE_SIZE = 5;

    @BindView(R.id.not_paid_LV)
    PullToRefreshListView mListView;
    private FormAdapter adapter;
    /**
     * Handed to the adapter when it is built; a page-1 result clears it before new rows are added.
     */
    private List<OrderMain> orderMains = new ArrayList<OrderMain>();//全部或者搜索订单

    /**
     * Orders currently ticked for combined payment, rebuilt by showBottom from each ShowBottom
     * event and passed on by the bottom button.
     */
    private List<OrderMain> orderMainMerge = new ArrayList<OrderMain>();
    /**
     * True while the list shows search results; search is not paged, so pull-up then only shows
     * the load-all message. Pull-down, cancelFinish and updateUi set it back to false.
     */
    public boolean is_search_data = false;
    /**
     * Server sort order: copied from FormActivity, fixed to 1 for the cashier and replaced by
     * sendSortType events.
     */
    private int sortType = 0;
    @Inject
    NotPaidPresent present;

    @BindView(R.id.ll_bottom_np)
    LinearLayout ll_bottom_np;
    @BindView(R.id.tv_bottom_money_np)
    TextView tv_bottom_money_np;
    @BindView(R.id.btn_bottom_np)
    Button btn_bottom_np;

    private String fromActivity;
    private boolean isFirstEnter = true;
    /**
     * One-based page of the latest list request; setData treats 1 as "replace the list" and steps
     * back when a later page comes back empty.
     */
    private int mPageIndex = 1;
    /**
     * Comma-joined ids of the ticked orders, for example "12,15".
     */
    private String orderIdMerge = "";
    private double totalMoney = 0;
    /**
     * Last search type and text, kept so that order() can repeat the search with a new sort.
     */
    private int searchType = 1;
    private String searchValue = "";
    /**
     * Sent with every fetch: 1 when hosted by FormActivity, 2 when hosted by CashierActivity.
     */
    private int notPayType = 1;
    private Gson gson = new Gson();

    /**
     * The bundle is attached before it is filled; the fragment keeps a reference to the same
     * Bundle object, so the later putString still reaches getArguments().
     */
    public static NotPaidFragment newInstance(String fromActivity) {
        Bundle args = new Bundle();
        NotPaidFragment fragment = new NotPaidFragment();
        fragment.setArguments(args);
        args.putString("fromActivity", fromActivity);
        return fragment;
    }

    @Override
    protected void initDagger() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        present.attachView(this);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_not_paid;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below run only
        // between those two calls.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            fromActivity = getArguments().getString("fromActivity", "");
            // Any other host name leaves the defaults sortType 0 and notPayType 1.
            switch (fromActivity) {
                case "FormActivity":// 表单Fragment
                    sortType = ((FormActivity) getActivity()).sortType;
                    notPayType = 1;
                    break;
                case "CashierActivity"://收银台未支付订单Fragment
                    sortType = 1;
                    notPayType = 2;
                    break;
            }
        }
        initView();
        adapter = new FormAdapter(getActivity(), orderMains, R.layout.pay_list_view_item);
        adapter.setListener(new FormAdapter.FormAdapterListener() {
            @Override
            public void startDetailActivity(OrderMain orderMain) {
                Bundle bundle = new Bundle();
                // An order with main status 1 and the after-meal flag 1 opens the edit screen with
                // the whole order. Every other order opens the detail screen by order number and
                // status.
                if (orderMain.getMainStatus() == 1 && orderMain.isIsAfterMeal() == 1) {
                    bundle.putSerializable("data", orderMain);
                    startActivity(ModifyFormActivity.class, bundle);
                } else {
                    bundle.putInt("mainStatus", orderMain.getMainStatus());
                    bundle.putString("orderNo", orderMain.getOrderNo());
                    bundle.putString("fromActivity", fromActivity);
                    startActivity(FormDetailActivity.class, bundle);
                }
            }

            @Override
            public void confirmOrder(OrderMain orderMain) {
                // Unit type 2 is not confirmed on the server: it shows an error message and opens
                // the edit screen instead.
                if (orderMain.getUnitType() == 2) {
                    showMessage(App.getStr(R.string.food_info_err), 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", orderMain);
                    startActivity(ModifyFormActivity.class, bundle);
                } else {
                    subscription = present.affirmOrder(orderMain);
                }
            }

            @Override
            public void cancelOrder(OrderMain orderMain) {
                subscription = present.cancelOrder(orderMain);
            }
        });
        mListView.setAdapter(adapter);
        // With exactly one ticked order, the button opens the plain detail screen. Otherwise it
        // opens the merge screen with the joined ids, the total and the ticked list.
        eventClick(btn_bottom_np).subscribe(aVoid -> {
            if (orderMainMerge.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderMainMerge.get(0).getOrderNo());
                bundle.putString("fromActivity", fromActivity);
                startActivity(FormDetailActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orderIdMerge", orderIdMerge);
                bundle.putDouble("totalMoney", totalMoney);
                bundle.putSerializable("orderMains", (Serializable) orderMainMerge);
                bundle.putString("fromActivity", fromActivity);
                startActivity(MergeFormDetailActivity.class, bundle);
            }
        });
        // Loads the first page as soon as the views are ready.
        getOrders(sortType, mPageIndex, PULL_DOWN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        present.detachView();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getRefreshableView().addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.my_foot_view, null));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, leaves search mode and asks for the unread counts
                // to be refreshed.
                mPageIndex = 1;
                getOrders(sortType, mPageIndex, PULL_DOWN);
                is_search_data = false;
                updateFormCount();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                if (!is_search_data) {
                    mPageIndex++;
                    getOrders(sortType, mPageIndex, PULL_UP);
                } else {
                    // In search mode there is no next page. A one-shot Timer waits one second,
                    // cancels itself so its thread ends, and posts to the UI thread to stop the
                    // refresh spinner and show the load-all message.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            refreshView.post(() -> {
                                mListView.onRefreshComplete();
                                showMessage(App.getStr(R.string.load_all), 3);
                            });
                        }
                    };
                    timer.schedule(task, 1000);
                }
            }
        });
    }

    /**
     * Uses the sortType parameter, not the field, so order() can request a new sort without
     * storing it.
     */
    private void getOrders(int sortType, int pageIndex, int freshType) {
        subscription = present.findOrders(notPayType, pageIndex, PAGE_SIZE, sortType);
    }


    @Override
    public void setData(List<OrderMain> data) {
        Log.e("yza", "未支付订单   " + gson.toJson(data));
        // With data on page 1, the list is cleared and scrolled to the top. Only later page-1
        // loads show the refresh-success message; the first load is silent. Pages after 1 are
        // appended.
        if (data != null && data.size() > 0) {
            if (mPageIndex == 1) {
                orderMains.clear();
                if (!isFirstEnter) {
                    showMessage(App.getStr(R.string.refresh_success), 2);
                    adapter.orderMains.clear();
                } else {
                    isFirstEnter = false;
                }
                adapter.clear();
                mListView.getRefreshableView().setSelection(0);
            }
            adapter.addAll(data);
        } else {
            // An empty page after 1 steps the index back: if page 3 is empty, mPageIndex returns
            // to 2 and the next pull-up asks for page 3 again. An empty page 1 clears the list and
            // shows no-data.
            if (mPageIndex != 1) {
                showMessage(App.getStr(R.string.load_all), 2);
                mPageIndex--;
            } else {
                adapter.clear();
                showMessage(App.getStr(R.string.no_data), 2);
            }
        }
        // Every page-1 result hides the merge bar and zeroes totalMoney. orderIdMerge and
        // orderMainMerge keep their old values until the next ShowBottom event.
        if (mPageIndex == 1) {
            ll_bottom_np.setVisibility(View.GONE);
            totalMoney = 0;
        }
        // Runs on every path, including failures, because the presenter reports errors as
        // setData(null); this is what stops the refresh animation.
        mListView.onRefreshComplete();
    }

    @Override
    public void affirmFinish(OrderMain orderMain) {
        // Printing is handed to the host activity only if it implements FragmentPrintListener;
        // otherwise nothing is printed.
        print(orderMain);
        // Finds the confirmed order by id and marks the first match as status 8 and
        // kitchen-printed, then redraws the list and marks the order read on the server.
        for (OrderMain data : adapter.getAllData()) {
            if (data.getId() == orderMain.getId()) {
                data.setMainStatus(8);
                data.setKitchenHasPrinted(true);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        present.updateOrderRead(String.valueOf(orderMain.getId()));
    }

    private void print(OrderMain data) {
        if (getActivity() instanceof FragmentPrintListener) {
            ((FragmentPrintListener) getActivity()).print(data);
        }
    }

    @Override
    public void cancelFinish(OrderMain orderMain) {
        // After a cancel, the list reloads from page 1 in normal mode, a spoken notice plays, and
        // the order is marked read.
        mPageIndex = 1;
        MscManager.getInstance().speech(App.getStr(R.string.order_cancle));
        getOrders(sortType, mPageIndex, PULL_DOWN);
        is_search_data = false;
        present.updateOrderRead(String.valueOf(orderMain.getId()));
    }

    /**
     * Repeats the current mode, search or full list, with the new sort; the sortType field itself
     * is not changed here.
     */
    public void order(int sort) {
        mPageIndex = 1;
        if (is_search_data) {
            search(searchValue, searchType, sort);
        } else {
            getOrders(sort, mPageIndex, PULL_DOWN);
        }
    }

    public void showDialog() {
        SearchDialog dialog = new SearchDialog(getActivity(), true);
        // Searches from the dialog use the current sortType.
        dialog.setTypeListener((content, type) -> search(content, type, sortType));
        dialog.show();
    }

    /**
     * Stores the query so order() can replay it, and sets the page to 1 so that setData replaces
     * the list with the results.
     */
    private void search(String content, int type, int sortType) {
        searchType = type;
        searchValue = content;
        is_search_data = true;
        mPageIndex = 1;
        subscription = present.searchOrders(notPayType, sortType, type, content);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showBottom(Event.ShowBottom data) {
        // An empty selection only hides the bar. Otherwise the total, the id string and the merge
        // list are rebuilt from scratch.
        if (data.isShow.size() == 0) {
            ll_bottom_np.setVisibility(View.GONE);
        } else {
            totalMoney = 0;
            double totalMoneyTemp = 0;
            orderIdMerge = "";
            orderMainMerge.clear();
            for (OrderMain item : data.isShow) {
                totalMoneyTemp = totalMoneyTemp + item.getMainMoney();
                orderIdMerge = orderIdMerge + item.getId() + ",";
            }
            // Drops the trailing comma: ids 12 and 15 give "12,15," and then "12,15".
            if (orderIdMerge.length() > 0) {
                orderIdMerge = orderIdMerge.substring(0, orderIdMerge.length() - 1);
            }
            for (int i = 0; i < data.isShow.size(); i++) {
                orderMainMerge.add(data.isShow.get(i));
            }
            totalMoney = totalMoneyTemp;
            tv_bottom_money_np.setText(NumberFormat.dTs(totalMoney));
            ll_bottom_np.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.RefreshFormList refresh) {
        // Reloads page 1 but, unlike updateUi, leaves is_search_data as it is.
        mPageIndex = 1;
        getOrders(sortType, 1, PULL_DOWN);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setSortType(Event.sendSortType send) {
        // Stores the sort for the next fetch only; it does not reload the list.
        sortType = send.sortType;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateUi(Event.updateUi message) {
        mPageIndex = 1;
        getOrders(sortType, mPageIndex, PULL_DOWN);
        is_search_data = false;
    }

    @Override
    public void updateFormCount() {
        // Tells other subscribers to refresh their unread red-dot counts.
        EventBus.getDefault().post(new Event.updatePoint());
    }

    /**
     * The host activity implements this to print orders after they are confirmed.
     */
    public interface FragmentPrintListener {
        void print(OrderMain mainModel);
    }
}
