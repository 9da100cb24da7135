/*
 * Shows a paged, pull-to-refresh list of service-call log entries and lets staff confirm each open
 * call. initViewsAndEvents builds the adapter over logBeanList, sends pull-down to a reload of
 * page 1 and pull-up to the next page, and then makes the first request. getData replaces or
 * appends rows depending on pageNo. The field pageNo is shared state: the refresh listener moves
 * it before each request, and the response callbacks move it back when a later page is empty or
 * fails. Confirming a row calls the API and, on success, marks the item locally so the list
 * redraws it as done.
 */
package com.ixdenex.wangwang.ui.activity.servicemessage;

import android.content.Context;
import android.widget.ImageView;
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
import com.ixdenex.wangwang.response.bean.ServiceLogBean;
import com.ixdenex.wangwang.response.data.ServiceLogData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 请求服务公告栏
 */

public class ServiceMessageActivity extends BaseActivity {

    private ServerListAdapter adapter;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.message_LV)
    PullToRefreshListView message_LV;

    @Inject
    Api api;

    /**
     * One-based page index sent with every request; it is changed before the request starts, so
     * the callbacks see the page that was asked for.
     */
    private int pageNo = 1;
    private static final int PAGE_SIZE = 10;
    private List<ServiceLogBean> logBeanList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_message;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        center_TV.setText(R.string.call_list);
        eventClick(left_IV)
                .subscribe(aVoid -> finish());


        adapter = new ServerListAdapter(this, logBeanList, R.layout.item_server_list);
        // BOTH turns on the pull-down and pull-up gestures, and each one goes to the listener
        // below.
        message_LV.setMode(PullToRefreshBase.Mode.BOTH);
        message_LV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                getData();
            }
        });
        message_LV.setAdapter(adapter);
        // Loads page 1 as soon as the screen opens, without waiting for a gesture.
        getData();
    }

    /**
     * Requests page pageNo with PAGE_SIZE entries and keeps the request handle in subscription.
     */
    private void getData() {
        subscription = api.getServerLogList(pageNo, PAGE_SIZE, new HttpOnNextListener2<ServiceLogData>() {
            @Override
            public void onNext(ServiceLogData response) {
                // An empty or null result on a later page means the end was reached. For example,
                // after a pull-up from page 3 to page 4 that returns no rows, pageNo goes back to
                // 3, so the next pull-up asks for page 4 again. On page 1 it means there is no
                // data at all, so the old rows are removed.
                if (response == null || response.getListModel().isEmpty()) {
                    if (pageNo != 1) {
                        showMessage(App.getStr(R.string.load_all), 2);
                        pageNo--;
                    } else {
                        adapter.clear();
                        showMessage(App.getStr(R.string.no_data), 2);
                    }
                } else {
                    // Page 1 replaces the list, as in a pull-down refresh; any later page is
                    // appended.
                    if (pageNo == 1) {
                        adapter.clear();
                    }
                    adapter.addAll(response.getListModel());
                }
                // Ends the refresh indicator in every branch; otherwise the pull header or footer
                // would stay on screen.
                message_LV.onRefreshComplete();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                super.onFail(errResponse);
                // Undoes the increment from onPullUpToRefresh so the failed page can be asked for
                // again; page 1 is never lowered.
                if (pageNo != 1) {
                    pageNo--;
                }
                message_LV.onRefreshComplete();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (pageNo != 1) {
                    pageNo--;
                }
                message_LV.onRefreshComplete();
            }
        });
    }

    private class ServerListAdapter extends SuperAdapter<ServiceLogBean> {

        public ServerListAdapter(Context context, List<ServiceLogBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        protected void onBind(int viewType, BaseViewHolder holder, int position, final ServiceLogBean item) {
            holder.setText(R.id.tv_time, DateUtils.format(item.getCallTime()));
            holder.setText(R.id.tv_server_content, "        " + item.getRestaurantServerLogMessage());
            TextView tv_confirm = holder.getView(R.id.tv_confirm);
            // Starts from disabled with the done text, and only status 1 turns it into an active
            // confirm button. The default is set on every bind because a reused row may still show
            // another item's state.
            tv_confirm.setEnabled(false);
            tv_confirm.setText(R.string.server_btn_ok);
            if (item.getRestaurantServerLogStatus() == 1) {
                tv_confirm.setEnabled(true);
                tv_confirm.setText(R.string.server_btn);
            }

            eventClick(tv_confirm)
                    .subscribe(
                            aVoid ->
                                    subscription = api.confirmServer(item.getId(),
                                            response -> {
                                                showMessage(App.getStr(R.string.confirm_success), 2);
                                                // Sets status 2 locally instead of reloading, so the
                                                // redraw shows this row's button disabled with the
                                                // done text.
                                                item.setRestaurantServerLogStatus(2);
                                                adapter.notifyDataSetChanged();
                                            }));
        }
    }

}
