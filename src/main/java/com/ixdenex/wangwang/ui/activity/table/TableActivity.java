/*
 * Shows desks in a four-column grid, filters them by the typed text and pages through them 24 at a
 * time when the user pulls up. On start it asks the presenter for unpaid desk names;
 * getNotPayDeskCallBack then loads every stored desk from the local database, builds the adapter
 * with the first page and installs the pull-up listener. The refresh icon fetches desks from the
 * server, and setDeskData replaces the stored desks on a background thread before rebuilding the
 * lists on the UI thread. allDesks, currentDesks and currentPage are shared by the text watcher,
 * the pull-up handler and both presenter callbacks.
 */
package com.ixdenex.wangwang.ui.activity.table;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.L;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.TableAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.db.DeskDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TableActivity extends BaseActivity implements TableContract.View, TableAdapter.OnTableItemClick {
    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.right_IV)
    ImageView iv_right;
    @BindView(R.id.et_table)
    AutoCompleteTextView et_table;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.rv_table)
    RecyclerView rv_table;
    @BindView(R.id.pt_table)
    PullToRefreshScrollView mPullRefreshScrollView;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    /**
     * Every desk last loaded from the database or the server; reloads assign a new list rather
     * than changing this one.
     */
    private List<Desk> allDesks;
    /**
     * Desks matching the current filter text, or allDesks itself when the text is empty; the
     * adapter always shows a leading slice of this list.
     */
    private List<Desk> currentDesks;
    /**
     * How many pages of currentDesks the adapter already holds; each rebuild of the list sets it
     * back to 1.
     */
    private int currentPage = 1;
    /**
     * Page length for the first page and for each pull-up load.
     */
    private int pageSize = 24;
    @Inject
    TablePresent present;
    private Gson gson = new Gson();
    private TableAdapter tableAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_table;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // The presenter holds this view until onDestroy detaches it, and its network callbacks
        // call back into it.
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // Only pulling from the bottom is enabled, so only the pull-up handler in setOnRefresh
        // ever runs.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        if (Share.get().getLanguage().equals("en")) {
            findViewById(R.id.tv_1).setVisibility(View.GONE);
        }
        tv_title.setText(App.getStr(R.string.table_hint));
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.refresh_40x34);
        eventClick(iv_back).subscribe(aVoid -> closeWithInputMethod());
        allDesks = new ArrayList<>();
        currentDesks = new ArrayList<>();
        rv_table.setNestedScrollingEnabled(false);
        rv_table.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is only built in the callback of this request, which is why the empty-text
        // branch below checks tableAdapter for null.
        subscription = present.getNotPayDesk();
        RxTextView.afterTextChangeEvents(et_table).subscribe(textView -> {
            String s = textView.view().getText().toString().trim();
            // Any text change restarts paging, because currentDesks is replaced and the adapter
            // gets its first page again.
            currentPage = 1;
            if (!s.isEmpty()) {
                currentDesks = getFilterDesks(s, allDesks);
                resetAdapter(s);
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                if (tableAdapter != null) {
                    currentDesks = allDesks;
                    resetAdapter("");
                }
                iv_delete.setVisibility(View.GONE);
            }
        });
        // Clearing the text fires the watcher above, which puts back the full desk list.
        eventClick(bt_confirm).subscribe(aVoid -> {
            InputMethodUtils.hide(this, et_table);
            et_table.setText("");
        });
        eventClick(iv_delete).subscribe(aVoid -> et_table.setText(""));
        // The response arrives in setDeskData, which rewrites the stored desks and the shown list.
        eventClick(iv_right).subscribe(aVoid -> subscription = present.getDeskList(1, 16));
    }

    private void setOnRefresh() {
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With 50 desks and pageSize 24, size is 50/24 = 2 plus 1 for the remainder, so 3.
                // Pulling to page 2 appends items 24 to 47 and page 3 appends 48 and 49. A fourth
                // pull gives 4 > 3, so the counter is stepped back and the "all loaded" message is
                // shown.
                currentPage += 1;
                List<Desk> desks = currentDesks;
                if (desks.size() > 0) {
                    int size;
                    if (desks.size() % pageSize > 0)
                        size = desks.size() / pageSize + 1;
                    else
                        size = desks.size() / pageSize;
                    if (currentPage < size)
                        tableAdapter.addAll(desks.subList((currentPage - 1) * pageSize, currentPage * pageSize));
                    else if (currentPage == size)
                        tableAdapter.addAll(desks.subList((currentPage - 1) * pageSize, desks.size()));
                    else {
                        currentPage--;
                        showMessage(App.getStr(R.string.load_all), 3.0);
                    }
                } else {
                    // No desks to page, so the increment is undone and the next pull tries the
                    // same page again.
                    currentPage--;
                    showMessage(App.getStr(R.string.not_get_desk_num), 3.0);
                }
                // Stops the pull animation whichever branch ran.
                mPullRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this activity.
        present.detachView();
    }

    @Override
    public void setDeskData(List<Desk> desks) {
        // A null or empty response changes nothing: the stored desks and the shown list stay as
        // they were.
        if (desks != null && desks.size() > 0) {
            // The database work runs on a new thread, away from the UI thread.
            Observable.just(desks)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribe(desks1 -> {
                        DeskDao deskDbDao = DBManager.get().getDaoSession().getDeskDao();
                        // Stored desks are removed before the new ones are saved, so the table
                        // holds only this response; getNotPayDeskCallBack reads its desks from
                        // this table.
                        deskDbDao.deleteAll();
                        List<Desk> desk = new ArrayList<>();
                        for (Desk ds : desks1) {
                            desk.add(ds);
                            deskDbDao.save(ds);
                        }
                        // The lists, the page counter and the adapter are updated on the UI
                        // thread, keeping the typed filter.
                        runOnUiThread(() -> {
                            currentPage = 1;
                            allDesks = desk;
                            String s = et_table.getText().toString().trim();
                            currentDesks = s.isEmpty() ? desk : getFilterDesks(s, desk);
                            if (tableAdapter != null)
                                resetAdapter(s);
                        });
                    });
        }
    }

    @Override
    public void getNotPayDeskCallBack(List<String> desks) {
        // Both fields point to the same list until a filter gives currentDesks its own list.
        currentDesks = allDesks = DBManager.get().getDaoSession().getDeskDao().queryBuilder().list();
        // desks holds the unpaid desk names, or null when the presenter reports a failure or
        // error; the adapter is built either way.
        if (desks != null) {
            // Only the first pageSize desks are shown; subList is a view backed by currentDesks,
            // not a copy.
            tableAdapter = new TableAdapter(this, currentDesks.size() > pageSize ? currentDesks.subList(0, pageSize) : currentDesks, R.layout.activity_table_item, desks);
        } else {
            tableAdapter = new TableAdapter(this, currentDesks.size() > pageSize ? currentDesks.subList(0, pageSize) : currentDesks, R.layout.activity_table_item, null);
        }
        tableAdapter.setOnTableItemClick(this);
        rv_table.setAdapter(tableAdapter);
        // Pull-up paging is only installed once an adapter exists to add pages to.
        setOnRefresh();
    }

    /**
     * Sets the text the adapter uses, then shows the first page of currentDesks; the replace runs
     * through runOnUiThread so it also works when called from the background save in setDeskData.
     */
    private void resetAdapter(String prefixString) {
        tableAdapter.setPrefixString(prefixString);
        runOnUiThread(() -> {
            if (currentDesks.size() > pageSize)
                tableAdapter.replaceAll(currentDesks.subList(0, pageSize));
            else
                tableAdapter.replaceAll(currentDesks);
        });
    }

    // Desks whose name contains the text; names starting with it are listed first.
    private ArrayList<Desk> getFilterDesks(String prefixString, List<Desk> datas) {
        ArrayList<Desk> desks = new ArrayList<>();
        List<Desk> data = new ArrayList<>();
        data.addAll(datas);
        for (Desk desk : data) {
            if (desk.getDeskName().contains(prefixString))
                desks.add(desk);
        }
        // With zero or one match there is nothing to order. For the text "1" and names "A1", "12",
        // "B10", all three match and the result becomes "12", "A1", "B10".
        if (desks.size() > 1) {
            data.clear();
            data.addAll(desks);
            desks = new ArrayList<>();
            for (Desk desk : data) {
                if (desk.getDeskName().startsWith(prefixString))
                    desks.add(desk);
            }
            for (Desk desk : data) {
                if (!desk.getDeskName().startsWith(prefixString)) {
                    if (desk.getDeskName().contains(prefixString))
                        desks.add(desk);
                }
            }
            L.d(desks.toString());
        }
        return desks;
    }

    @Override
    public void onTableItemClick(Desk desk) {
        // A tap on any desk opens the order screen for that desk.
        OrderActivity.startActivity(this, desk, null, null, false);
    }
}
