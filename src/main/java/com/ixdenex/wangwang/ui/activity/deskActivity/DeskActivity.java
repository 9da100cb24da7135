/*
 * Shows a restaurant's desks as a three-column grid under a horizontal strip of area tabs,
 * filtered by status tabs and a search box. Every filter change calls search, which asks
 * DeskPresenter to query the server. The presenter hands the result back through setDesk, which
 * merges in the locally cached hang-up orders, filters by the isAll and isHangUp flags, rebuilds
 * the grid and refreshes the per-status counts. The fields state, deskType and deskAreaId hold the
 * current query and are reused by every later search, including the one in onResume and the area
 * tab clicks. Tapping a desk opens a different screen depending on its status; a pending-payment
 * desk first fetches its orders and the flow finishes in showOrder.
 */
package com.ixdenex.wangwang.ui.activity.deskActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.DeskTableAdapter;
import com.ixdenex.wangwang.adapter.DeskTitleAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean1.DeskArea;
import com.ixdenex.wangwang.response.bean1.DeskList;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailActivity;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;
import com.ixdenex.wangwang.ui.activity.paydetail.PayDetailActivity;
import com.ixdenex.wangwang.ui.activity.various.VariousActivity;
import com.ixdenex.wangwang.utils.KeyUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class DeskActivity extends BaseActivity implements DeskContract.DeskView {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.title_recyclerview)
    RecyclerView titleRecyclerview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.all_btn)
    Button allBtn;
    @BindView(R.id.spare_btn)
    Button spareBtn;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.bill_btn)
    Button billBtn;
    @BindView(R.id.clear_btn)
    Button clearBtn;

    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.spare_tv)
    TextView spareTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.bill_tv)
    TextView billTv;
    @BindView(R.id.clear_tv)
    TextView clearTv;
    /**
     * Filled by Dagger through DeskActivity_MembersInjector, so it must stay non-private; it is
     * null until injectDagger has run.
     */
    @Inject
    DeskPresenter presenter;

    private DeskTableAdapter adapter;
    private Gson gson = new Gson();
    /**
     * changeBtn only ever sets -1, 0, 3 or 4; the confirm tab sends -1 and narrows the list to
     * statuses 1 and 2 in setDesk instead.
     */
    private int state = -1;//状态,桌台状态：-1 全部，0.空闲，1.待确认，2.挂单，3.待结账，4.待清台
    /**
     * Holds the trimmed search box text; it only changes when a search is submitted, not while
     * typing.
     */
    private String deskType = ""; //桌台号
    /**
     * -1 matches the 全部 tab that setArea puts in front of the server's areas.
     */
    private int deskAreaId = -1; //区域id

    /**
     * Client-side filter flags read by setDesk: isHangUp keeps only statuses 1 and 2, isAll keeps
     * every desk, and with both false hang-up desks (status 2) are dropped. changeBtn clears both
     * before setting at most one.
     */
    private boolean isHangUp = false;
    private boolean isAll = false;
    /**
     * Remembered with deskId when a pending-payment desk is tapped, so showOrder, which runs after
     * the order request returns, can open VariousActivity for that desk.
     */
    private String deskName;
    private int deskId = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.desk_layout;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        presenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Back closes the screen, the search label submits the search box text, and the five status
     * buttons map to changeBtn positions 0 to 4.
     */
    @OnClick({R.id.back_layout, R.id.search_tv, R.id.all_btn, R.id.spare_btn, R.id.confirm_btn, R.id.bill_btn, R.id.clear_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout://返回
                finish();
                break;
            case R.id.search_tv://搜索
                // Only the text changes here; the current status and area stay, and the keyboard
                // is hidden after the request is started.
                deskType = searchEt.getText().toString().trim();
                search(state, deskType, deskAreaId);
                KeyUtils.hideKeyboard(searchEt);
                break;
            case R.id.all_btn:
                changeBtn(0);
                break;
            case R.id.spare_btn:
                changeBtn(1);
                break;
            case R.id.confirm_btn:
                changeBtn(2);
                break;
            case R.id.bill_btn:
                changeBtn(3);
                break;
            case R.id.clear_btn:
                changeBtn(4);
                break;
            default:
                break;
        }
    }

    /**
     * Selects status tab position (0 all, 1 free, 2 pending confirm, 3 pending payment, 4 pending
     * clear) and immediately re-queries with the current search text and area. For example
     * position 3 sets state 3 with both flags false, so setDesk keeps every returned desk except
     * ones overridden to status 2 by a cached hang-up order.
     */
    public void changeBtn(int position) {
        // Every button is reset to its unselected drawable and dark text first, so only the chosen
        // one ends up highlighted.
        allBtn.setBackground(getResources().getDrawable(R.drawable.all_btn1));
        spareBtn.setBackground(getResources().getDrawable(R.drawable.gery_btn1));
        confirmBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn1));
        billBtn.setBackground(getResources().getDrawable(R.drawable.yellow_btn1));
        clearBtn.setBackground(getResources().getDrawable(R.drawable.purple_btn1));
        allBtn.setTextColor(getResources().getColor(R.color.D505050));
        spareBtn.setTextColor(getResources().getColor(R.color.D505050));
        confirmBtn.setTextColor(getResources().getColor(R.color.D505050));
        billBtn.setTextColor(getResources().getColor(R.color.D505050));
        clearBtn.setTextColor(getResources().getColor(R.color.D505050));
        // Both flags are cleared before the switch so a previous tab's filter cannot carry over
        // into the new one.
        isHangUp = false;
        isAll = false;
        switch (position) {
            case 0:
                state = -1;
                allBtn.setBackground(getResources().getDrawable(R.drawable.all_btn));
                allBtn.setTextColor(getResources().getColor(R.color.FFFFFF));
                isAll = true;
                break;
            case 1:
                state = 0;
                spareBtn.setBackground(getResources().getDrawable(R.drawable.gery_btn));
                spareBtn.setTextColor(getResources().getColor(R.color.FFFFFF));
                break;
            // Pending confirm asks for all states (-1) and sets isHangUp, because setDesk then
            // keeps statuses 1 and 2 together, and status 2 can come from the local hang-up cache
            // rather than the server.
            case 2:
                state = -1;
                confirmBtn.setBackground(getResources().getDrawable(R.drawable.blue_btn));
                confirmBtn.setTextColor(getResources().getColor(R.color.FFFFFF));
                isHangUp = true;
                break;
            case 3:
                state = 3;
                billBtn.setBackground(getResources().getDrawable(R.drawable.yellow_btn));
                billBtn.setTextColor(getResources().getColor(R.color.FFFFFF));
                break;
            case 4:
                state = 4;
                clearBtn.setBackground(getResources().getDrawable(R.drawable.purple_btn));
                clearBtn.setTextColor(getResources().getColor(R.color.FFFFFF));
                break;
            default:
                break;
        }
        search(state, deskType, deskAreaId);
    }

    @Override
    protected void initViewsAndEvents() {
        init();
        initEvent();
        initData();
    }

    private void init() {
        searchTv.setText(App.getStr(R.string.search));
        searchEt.setHint(App.getStr(R.string.hint));
        allBtn.setText(App.getStr(R.string.all3));
        spareBtn.setText(App.getStr(R.string.spare));
        confirmBtn.setText(App.getStr(R.string.confirm));
        billBtn.setText(App.getStr(R.string.payment));
        clearBtn.setText(App.getStr(R.string.clear));

        // A clear setting of 1 hides both the clear-table button and its count label.
        if (Share.get().getClear() == 1) {
            clearBtn.setVisibility(View.GONE);
            clearTv.setVisibility(View.GONE);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
            clearTv.setVisibility(View.VISIBLE);
        }
        // Starts with the all tab's filter, matching the initial state of -1.
        isAll = true;
    }

    private void initEvent() {
        // Pressing the keyboard's search action does the same as tapping the search label;
        // returning true consumes the action, and any other action falls through to default
        // handling.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    deskType = searchEt.getText().toString().trim();
                    search(state, deskType, deskAreaId);
                    KeyUtils.hideKeyboard(searchEt);
                    return true;
                }
                return false;
            }
        });
    }

    //deskList刷新
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateUi(Event.updateUi message) {
        // Refreshes with all states, no name and all areas, but leaves state, deskType, deskAreaId
        // and the tab flags untouched, so setDesk still applies the current tab's local filter and
        // the next onResume or tab click goes back to the stored query.
        search(-1, "", -1);
    }

    private void initData() {
        presenter.getArea();
    }

    private void search(int state, String name, int id) {
        presenter.searchDesk(state, name, id);
    }

    /**
     * Fills the count labels beneath the tabs, each as count(percent). Cached hang-up orders are
     * added to both the total and the pending-confirm count.
     */
    private void updatePercent(DeskList deskList) {
        List<HangUpOrder> hangUpOrders = CacheData.HangUpOrders;
        int size = hangUpOrders.size();
        // Example: a server total of 10 and 2 cached hang-up orders give 12; 3 free desks pass 3 *
        // 100 / 12 = 25.0 to changePercent, and 1 desk waiting verification shows 1 + 2 = 3 with
        // 25.0 as well.
        int total = deskList.getTotal() + size;
        allTv.setText(total + "");
        // The cast makes this a float division, so a total of zero yields NaN or Infinity instead
        // of an ArithmeticException.
        spareTv.setText(deskList.getLeisure() + "(" + NumberFormat.changePercent((float) (deskList.getLeisure() * 100) / total) + ")");
        confirmTv.setText(deskList.getWaitVerify() + size + "(" + NumberFormat.changePercent((float) ((deskList.getWaitVerify() + size) * 100) / total) + ")");
        billTv.setText(deskList.getWaitPay() + "(" + NumberFormat.changePercent((float) (deskList.getWaitPay() * 100) / total) + ")");
        clearTv.setText(deskList.getWaitClear() + "(" + NumberFormat.changePercent((float) (deskList.getWaitClear() * 100) / total) + ")");
    }

    /**
     * Builds a fresh horizontal area tab strip each time setArea delivers areas; a tap stores the
     * area id and re-queries with the current status and search text.
     */
    private void createTitleBar(List<DeskArea> arrays) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerview.setLayoutManager(manager);
        DeskTitleAdapter adapter = new DeskTitleAdapter(this, arrays);
        titleRecyclerview.setAdapter(adapter);
        adapter.setListener(new DeskTitleAdapter.clickListener() {
            @Override
            public void onClickListener(int id) {
                deskAreaId = id;
                presenter.searchDesk(state, deskType, deskAreaId);
            }
        });
    }

    /**
     * Creates a new adapter on each setDesk call rather than updating the previous one.
     */
    private void createTable(List<DeskList.DesksBean> desks) {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(manager);
        adapter = new DeskTableAdapter(this, desks);
        recyclerview.setAdapter(adapter);

        adapter.setonItemClickListener(new DeskTableAdapter.onItemClickListener() {
            @Override
            public void setOnItemClick(int position, int state) {
                // Dispatches on the status the adapter reports for the tapped desk: free desks
                // open a new order, pending-confirm and hang-up desks open VariousActivity,
                // pending-payment desks first load their orders, and pending-clear desks open
                // PayDetailActivity; any other status does nothing.
                switch (state) {
                    case 0://空闲
                        OrderActivity.startActivity(DeskActivity.this, changeDesk(desks, position), null, null, false);
                        break;
                    case 1://待确认
                        VariousActivity.startActivity(DeskActivity.this, desks.get(position).getId(), desks.get(position).getDeskName());
                        break;
                    case 2://挂单
                        VariousActivity.startActivity(DeskActivity.this, desks.get(position).getId(), desks.get(position).getDeskName());
                        break;
                    case 3://待结账
                        // Stored before the request because showOrder only receives the order list
                        // and needs these if it falls back to VariousActivity.
                        deskId = desks.get(position).getId();
                        deskName = desks.get(position).getDeskName();
                        presenter.getOrder(desks.get(position).getId());
                        break;
                    case 4://待清台
                        PayDetailActivity.startActivity(DeskActivity.this, desks.get(position).getId());
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding right after super.onCreate makes the @BindView fields usable by the code that
        // follows.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the stored query whenever the screen returns to the foreground, so status
        // changes made in the screens opened from here appear on return.
        search(state, deskType, deskAreaId);
    }

    /**
     * Copies the tapped desk into the Desk object OrderActivity expects, adding merchant and
     * restaurant ids from Share; the int id goes through a string to become a long.
     */
    public Desk changeDesk(List<DeskList.DesksBean> list, int position) {
        Desk desk = new Desk();
        desk.setId(Long.parseLong(list.get(position).getId() + ""));
        desk.setDeskName(list.get(position).getDeskName());
        desk.setStatus(list.get(position).getStatus());
        desk.setDeskTypeId(list.get(position).getDeskTypeId());
        desk.setDeskType(list.get(position).getDeskType());
        desk.setMerchantId(Integer.valueOf(Share.get().getMerchantId()));
        desk.setRestaurantId(Share.get().getRestaurantId());
        return desk;
    }

    @Override
    public void setArea(DeskArea[] response) {
        List<DeskArea> templist = new ArrayList<>();
        // Prepends a pseudo-area with id -1, the same value deskAreaId uses for no area filter, so
        // the first tab shows all areas.
        DeskArea area = new DeskArea();
        area.setId(-1);
        area.setName("全部");
        templist.add(area);
        List<DeskArea> areaList = Arrays.asList(response);
        templist.addAll(areaList);
        createTitleBar(templist);
    }

    @Override
    public void setDesk(DeskList response) {
        // Marks each returned desk whose id matches a cached hang-up order as status 2, then keeps
        // desks according to the tab flags. Example with both flags false: desks with statuses 0,
        // 1 and a hang-up override become a list of the first two. The status change is written
        // into the response's own beans.
        List<HangUpOrder> hangUpOrders = CacheData.HangUpOrders;

        List<DeskList.DesksBean> temp = new ArrayList<>();
        for (DeskList.DesksBean desksBean : response.getDesks()) {

            // Stops at the first match; each desk is checked against the cached orders, so the
            // cost grows with desks times orders.
            for (HangUpOrder hangUpOrder : hangUpOrders) {
                if (hangUpOrder.getDesk().getId() == desksBean.getId()) {
                    desksBean.setStatus(2);
                    break;
                }
            }

            if (isHangUp) {//待确认
                if (desksBean.getStatus() == 1 || desksBean.getStatus() == 2) {//待确认或挂单
                    temp.add(desksBean);
                }
            } else {

                if (isAll) {//全部

                    temp.add(desksBean);

                } else {

                    // With neither flag set, hang-up desks are hidden even if their server status
                    // matched the requested state.
                    if (desksBean.getStatus() != 2) {//不是挂单，则添加

                        temp.add(desksBean);
                    }

                }


            }
        }


        // The counts come from the server totals in the response plus the cache size, not from the
        // filtered list.
        createTable(temp);
        updatePercent(response);
    }

    @Override
    public void showOrder(List<OrderMain> response) {
        // Exactly one order opens its detail directly; zero or several orders fall back to
        // VariousActivity using the deskId and deskName saved on tap.
        if (response.size() == 1) {
            Intent intent = new Intent(this, FormDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("mainStatus", response.get(0).getMainStatus());
            bundle.putString("orderNo", response.get(0).getOrderNo());
            //区分待结账/已结账
            if (response.get(0).getMainStatus() == 2) {//已支付
                bundle.putBoolean("isPaidOrder", true);
            } else if (response.get(0).getMainStatus() == 1) {//待支付
                bundle.putBoolean("isPaidOrder", false);
            }
            bundle.putString("fromActivity", "ConfirmOrderActivity");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            VariousActivity.startActivity(this, deskId, deskName);
        }
    }

}
