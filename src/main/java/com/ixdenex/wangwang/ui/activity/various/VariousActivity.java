/*
 * Shows the orders for one desk, taken from the id and name in the launching intent, merging
 * locally cached hang-up orders for that desk with the orders the presenter loads. The presenter
 * answers through the view methods, and the adapter calls back through CancelListener to cancel,
 * confirm, print or check payment for single orders. Orders selected for merged payment are summed
 * in isShow and passed to the merged-form detail screen. A RefreshFormList event on EventBus
 * reloads the desk, with registration in injectDagger and unregistration in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.various;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.widget.FilterEditText;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.VariousAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.formlist.mergeForm.MergeFormDetailActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VariousActivity extends BaseActivity implements VariousContract.VariousView,VariousAdapter.CancelListener{
    /**
     * Stays 0 when the intent has no extras.
     */
    private int deskId;
    @Inject
    VariousPresent present;
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private Gson gson = new Gson();
    private VariousAdapter adapter;
    private StringBuilder builder;
    private AidlPrinter printerDev;
    private IPrintManager mPrintManager;
    private String deskName = "";
    /**
     * The copy stored by CancelAuth or canOrderPay; authSuccess and showOrder(boolean) act on it
     * later.
     */
    private OrderMain orderMain;
    /**
     * Rebuilt from scratch in each isShow call and sent on as "totalMoney" when paying.
     */
    private double totalMoney = 0;

    @BindView(R.id.ll_bottom_np)
    LinearLayout llBottomNp;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    /**
     * The extras keys "id" and "name" must match the keys read in init.
     */
    public static void startActivity(Context context, int deskId,String name) {
        Intent intent = new Intent(context, VariousActivity.class);
        intent.putExtra("id", deskId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the reload can start straight away for the current desk.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.RefreshFormList refresh) {
        present.getOrder(deskId);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.various_layout;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        present.attachView(this);
        // Registered together with attaching the presenter; onDestroy undoes both.
        EventBus.getDefault().register(this);
    }

    @OnClick(value = {R.id.left_IV, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_IV:
                finish();
                break;
            case R.id.btn_pay:
                // The adapter exists only after showOrder or showFail has called
                // initData.
                List<OrderMain> orderMainList = adapter.mergeList();
                if (orderMainList == null || orderMainList.size() == 0){
                    Toast.makeText(this, "请选择支付订单", Toast.LENGTH_SHORT).show();
                }else {
                    // Joins the ids with commas and adds none after the last: ids 12, 15 and 20
                    // give "12,15,20".
                    builder = new StringBuilder();
                    for (int i = 0; i < orderMainList.size(); i++) {
                        if (i == orderMainList.size() - 1) {
                            builder.append(orderMainList.get(i).getId());
                        } else {
                            builder.append(orderMainList.get(i).getId() + ",");
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("orderIdMerge",builder.toString());
                    bundle.putDouble("totalMoney",totalMoney);
                    // The cast succeeds only if the list returned by mergeList implements
                    // Serializable.
                    bundle.putSerializable("orderMains", (Serializable) orderMainList);
                    bundle.putString("fromActivity","FormActivity");
                    startActivity(MergeFormDetailActivity.class, bundle);
                }

                break;
        }
    }


    @Override
    protected void initViewsAndEvents() {
        init();
        initEvent();
    }

    private void init() {
        // Without extras, deskId stays 0 and deskName keeps its initial value.
        if (getIntent().getExtras() != null) {
            deskId = getIntent().getExtras().getInt("id");
            deskName = getIntent().getExtras().getString("name");
        }
        centerTV.setText(deskName);
        // The load runs in the background, and its result comes back through showOrder or
        // showFail.
        present.getOrder(deskId);
    }

    /**
     * Each call creates a new layout manager and adapter, so any reload discards the previous
     * adapter and the state it held.
     */
    private void initData(List<OrderMain> list) {
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mgr);
        adapter = new VariousAdapter(this, list);
        recyclerview.setAdapter(adapter);
        adapter.setCancelListener(this);
    }
    /**
     * Filters the global CacheData.HangUpOrders by an exact desk-name match and returns the
     * matches in a new list; a null deskName matches nothing, because equals(null) is false.
     */
    public List<OrderMain> mergeList(String deskName) {
        List<HangUpOrder> hangUpOrderList = CacheData.HangUpOrders;
        List<OrderMain> mainList = new ArrayList<>();
        for (HangUpOrder order : hangUpOrderList) {
            if (order.getDesk().getDeskName().equals(deskName)) {
                // The flag is set on the cached object itself, so it stays set in CacheData after
                // this call.
                order.setHangUp(true);
                mainList.add(order);
            }
        }
        return mainList;
    }
    private void initEvent() {

    }
    /**
     * Asks for an account and password. If either field is empty, a toast is shown and the dialog
     * stays open; otherwise the presenter's auth request is sent and the dialog closes, and the
     * result arrives through authSuccess.
     */
    public void createAuthorityDialog(final Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shift_validate, null, false);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView rtv_cancel = (TextView) view.findViewById(R.id.rtv_cancel);
        TextView rtv_ok = (TextView) view.findViewById(R.id.rtv_ok);
        final FilterEditText et_user = (FilterEditText) view.findViewById(R.id.et_user);
        final FilterEditText et_pwd = (FilterEditText) view.findViewById(R.id.et_pwd);
        tv_title.setText(title);
        rtv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_user.getText().toString().equals("") || et_pwd.getText().toString().equals("")) {
                    Toast.makeText(context, "账号密码不能空", Toast.LENGTH_SHORT).show();
                }else {
                    present.auth(et_user.getText().toString(),et_pwd.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        rtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.detachView();
        EventBus.getDefault().unregister(this);
    }


    public void print(OrderMain data) {
        // When the expense-print setting is on, this speaks one prompt and prints the order
        // locally the configured number of times; otherwise it speaks the other prompt. The
        // restaurant printer request below runs in both cases.
        if (Share.get().getExpensePrint()) {
            MscManager.getInstance().speech(App.getStr(R.string.form_speech1));
            mPrintManager = new PrintManagerImpl(this, printerDev);
            mPrintManager.printOrder(this, false, data, Share.get().getPrintTimes());
        } else {
            MscManager.getInstance().speech(App.getStr(R.string.form_speech2));
        }
        subscription = present.getRestaurantPrinterList(EthernetOrderMain.gerOrderMain(data), 0);
        // Reuses the manager from an earlier call. A no-argument one is made only if expense
        // printing has never run in this activity.
        if (mPrintManager == null) {
            mPrintManager = new PrintManagerImpl();
        }
        mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(data), 0, true);
    }

    @Override
    public void showOrder(List<OrderMain> orderMainList) {
        // A null or empty result still rebuilds the list, from the hang-up orders alone.
        // Hang-up orders come first, with the loaded orders appended after them.
        List<OrderMain> templist = mergeList(deskName);
        if (orderMainList != null) {
            templist.addAll(orderMainList);
        }
        initData(templist);
    }

    @Override
    public void showFail() {
        List<OrderMain> templist = mergeList(deskName);
        initData(templist);
    }


    @Override
    public void authSuccess(String name) {
        // Cancels the order copied in CancelAuth, with the authorising account's name as the
        // canceller and the current staff number.
        present.cancelOrder(orderMain.getId(),name,Share.get().getStaffNo());
    }

    @Override
    public void update() {
        present.getOrder(deskId);
    }



    @Override
    public void showOrder(boolean canShow) {
        // canShow comes from the canPay check started in canOrderPay; when true, the pay screen
        // receives the copy stored there.
        if (canShow) {
            Intent intent = new Intent(this, PayWayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderMain", orderMain);
            bundle.putString("fromActivity", "FormDetailActivity");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(this, "账单被锁定", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CancelAuth(OrderMain main) {
        // Kept as a copy so the cancel that follows authorisation acts on this snapshot.
        orderMain = (OrderMain) CopyObjectUtil.copy(main);
        createAuthorityDialog(this, "请登录店长账号授权");
    }

    @Override
    public void CancelOrder(OrderMain main) {
        // A direct cancel uses the logged-in user's name instead of an authorising account.
        present.cancelOrder(main.getId(),Share.get().getUserName(),Share.get().getStaffNo());
    }

    @Override
    public void updateOrder(OrderMain main) {
        present.updateOrderRead(String.valueOf(main.getId()));
    }

    @Override
    public void cancelFinish(OrderMain main) {
        MscManager.getInstance().speech(App.getStr(R.string.order_cancle));
        present.getOrder(deskId);
    }

    @Override
    public void CancelH5Order(OrderMain main) {
        present.cancelH5Order(main);
    }

    @Override
    public void confirmOrder(OrderMain main) {
        // The confirm request is sent and printing starts, then the item's status and
        // kitchen-printed flag change locally and the list redraws, without waiting for the
        // server.
        present.affirmOrder(main);
        print(main);
        main.setMainStatus(8);
        main.setKitchenHasPrinted(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void canOrderPay(OrderMain main, String fromactivity) {
        orderMain = (OrderMain) CopyObjectUtil.copy(main);
        present.canPay(main.getId());
    }

    @Override
    public void isShow(List<OrderMain> list) {
        // Reset first so repeated calls do not add to an earlier total.
        totalMoney = 0;
        // With no selection, the bottom bar is hidden and moneyTv keeps its old text.
        if (list == null || list.size() == 0) {
            llBottomNp.setVisibility(View.GONE);
        } else {
            llBottomNp.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Adding through BigDecimal built from Double.toString avoids binary rounding: 0.1
                // plus 0.2 gives 0.3, not 0.30000000000000004.
                BigDecimal decimal1 = new BigDecimal(Double.toString(totalMoney));
                BigDecimal decimal2 = new BigDecimal(Double.toString(list.get(i).getMainMoney()));
                totalMoney = decimal1.add(decimal2).doubleValue();
            }
            // Shown with the double's own formatting, so 12.5 appears as "12.5".
            moneyTv.setText(totalMoney + "");
        }
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            // On RemoteException the trace is logged and printerDev keeps its earlier value.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
