/*
 * Shows a pending order for confirmation before it is submitted. The cached foods are joined into
 * one pipe-separated string, which is sent to the presenter for pricing, and the priced details
 * fill a list in which package rows nest a non-scrolling list of their contents. If an existing
 * orderMain came in the launch bundle, the screen adds food to that order; otherwise confirming
 * creates a new order. The presenter answers through the View callbacks, and a created order goes
 * to print(), which speaks, prints and, depending on the pay-mode setting, offers or checks
 * payment before opening the payment screen. Guest-count updates arrive over EventBus and re-price
 * the order.
 */
package com.ixdenex.wangwang.ui.activity.confirmorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.manager.AppManager;
import com.calrovel.share.Share;
import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.tencent.stat.StatService;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.dialog.OrderRemarkDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.CalculatedTotalPriceData;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ConfirmOrderActivity extends BaseActivity implements ConfrimOrderContract.View {

    @Inject
    ConfrimOrderPresent present;
    private int orderMainId;
    private String userName;


    /**
     * Packs guests, desk and orderMain into a nested "bundle" extra, which getIntentData reads
     * back; FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of stacking
     * a new one.
     */
    public static void startActivity(Context context, int guests, Desk desk, OrderMain orderMain) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("guests", guests);
        bundle.putSerializable("desk", desk);
        bundle.putSerializable("orderMain", orderMain);
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_guests_number)
    TextView tv_guests_number;
    @BindView(R.id.tv_desk_name)
    TextView tv_desk_name;
    @BindView(R.id.lv_foodlist)
    ListView lv_foodlist;
    @BindView(R.id.tv_seat_table)
    TextView tv_seat_table;
    @BindView(R.id.tv_service_charge)
    TextView tv_service_charge;
    @BindView(R.id.tv_totalmoney)
    TextView tv_totalmoney;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_order_remark)
    TextView tv_order_remark;

    private OrderRemarkDialog orderRemarkDialog;
    private String orderRemark;

    private List<OrderDetail> orderDetailList;
    private SuperAdapter adapter;
    private String deskName;
    /**
     * Taken from the bundle on the first read only, then overridden by orderMain or by guest-count
     * events.
     */
    private int guests = 0;
    private Desk desk;
    /**
     * Shown total; a new order adds the meal and commission fees, while add-food mode uses the
     * food amount alone.
     */
    private double totalMoney = 0;
    private OrderMain orderMain;
    /**
     * True when an existing orderMain was passed in; it switches submission, fee display and
     * printing to the add-to-order path.
     */
    private boolean isAddFood = false;
    private long mainDeskId;
    /**
     * Every cached food's getFoodStr() joined by "|", e.g. foods a, b, c give "a|b|c"; the same
     * string is used for pricing and for submission.
     */
    private String foodSb;
    /**
     * Stays true until getIntentData reads a bundle; while true, guest-count events are ignored.
     */
    private boolean isFrist = true;
    private Gson gson = new Gson();

    private LayoutInflater mInflater;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void injectDagger() {
        // The presenter is attached and EventBus is registered here; onDestroy undoes both.
        activityComponent().inject(this);
        present.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents() {
        mInflater = LayoutInflater.from(mContext);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.add_remark);
        // getIntentData runs first so deskName and mainDeskId are set before initView reads them;
        // initView then prefers the passed desk's name and id whenever a desk exists.
        getIntentData();
        initView();
        bindClick();
    }

    /**
     * Builds the header, title-bar handlers and list adapter. refrshData calls it again, so each
     * call installs a new empty adapter that the next pricing callback fills.
     */
    private void initView() {
        userName = App.getStr(R.string.confirm_man) + Share.get().getUserName();
        tv_user_name.setText(userName);
        tv_order_time.setText(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        if (desk != null) {
            deskName = desk.getDeskName();
            mainDeskId = desk.getId();
        }
        // With no desk name from either the desk or the order, the table shows "0" and desk id 0
        // is used.
        if (TextUtils.isEmpty(deskName)) {
            deskName = "0";
            mainDeskId = 0;
        }
        tv_desk_name.setText(App.getStr(R.string.table_no) + deskName);
        eventClick(left_IV).subscribe(aVoid -> {
            finish();
        });
        center_TV.setText(App.getStr(R.string.confirm_title));
        eventClick(tv_right).subscribe(aVoid -> {
            // The remark dialog is built once and reused; its callback stores the text and flips
            // the title-bar label between add and change.
            if (orderRemarkDialog == null){
                orderRemarkDialog = new OrderRemarkDialog(mContext,orderRemark);
                orderRemarkDialog.setListener(content -> {
                    if (TextUtils.isEmpty(content)){
                        tv_order_remark.setText(App.getStr(R.string.order_remark_nothing));
                        // An empty remark is stored as "", so submission never sends a null remark
                        // from this path.
                        orderRemark = "";
                        tv_right.setText(R.string.add_remark);
                    }else {
                        tv_order_remark.setText(App.getStr(R.string.order_remark)+content);
                        orderRemark = content;
                        tv_right.setText(R.string.change_order_remark);
                    }
                });
            }
            orderRemarkDialog.show();

        });

        orderDetailList = new ArrayList<>();
        adapter = new SuperAdapter<OrderDetail>(this, orderDetailList, R.layout.confirm_order_list_item) {
            @Override
            protected void onBind(int viewType, BaseViewHolder holder, int position, OrderDetail item) {
                holder.setText(R.id.tv_food_name, item.getFoodName());
                holder.setText(R.id.tv_remark, item.getShowRemarks());
                holder.setText(R.id.tv_count, "x" + NumberFormat.dTs(item.getDetailCount()));
                holder.setText(R.id.tv_price, NumberFormat.dTs(item.getTotalPrice()));
                LinearLayout ll_remarks = (LinearLayout) holder.getView(R.id.ll_remarks);
                // Row views are recycled, so nested views left by a previous item are removed
                // before binding.
                ll_remarks.removeAllViews();
                // Rows with foodType 2 are packages; their component foods are listed in a nested
                // view inside ll_remarks.
                if (item.getFoodType() == 2) {
                    View childrenView = mInflater.inflate(R.layout.package_remarks_vs_layout, null);
                    ViewStub vs_ramarks = (ViewStub) childrenView.findViewById(R.id.vs_ramarks);
                    View view = vs_ramarks.inflate();
                    RecyclerView rcv_foods = (RecyclerView) view.findViewById(R.id.rcv_foods);
                    rcv_foods.setNestedScrollingEnabled(false);//禁止滚动
                    rcv_foods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            //设置recyclerView不可以滚动
                            return false;
                        }
                    });
                    com.calrovel.superAdapter.recycler.SuperAdapter<FoodPackageInfoEntity> rcvAdapter = new com.calrovel.superAdapter.recycler.SuperAdapter<FoodPackageInfoEntity>(mContext, item.getOrderPackageInfos(), R.layout.package_rcv_item) {
                        @Override
                        public void onBind(int viewType, com.calrovel.superAdapter.recycler.BaseViewHolder holder, int position, FoodPackageInfoEntity item1) {
                            holder.setText(R.id.tv_food_name, item1.getFoodName());
                            holder.setText(R.id.tv_remark, item1.getDetailRemark());
                            // Component quantity is the ordered package count times the
                            // per-package count, e.g. 2 packages holding 3 each give 6.
                            holder.setText(R.id.tv_count, "x" + item.getDetailCount() * item1.getPackageInfoCount());
                            holder.setText(R.id.tv_price,App.getStr(R.string.package_detail_tip));
                        }
                    };
                    rcv_foods.setAdapter(rcvAdapter);
                    ll_remarks.addView(childrenView);
                }
            }
        };
        lv_foodlist.setAdapter(adapter);
    }

    /**
     * Reads the launch data, chooses the mode, builds foodSb and starts pricing; the result comes
     * back in getTotalPrice.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            if (isFrist){
                guests = bundle.getInt("guests", 0);
                isFrist = false;
            }
            desk = (Desk) bundle.getSerializable("desk");
            orderMain = (OrderMain) bundle.getSerializable("orderMain");
        }

        if (orderMain == null) {
            isAddFood = false;
        } else {
            // In add-food mode the order's id, desk, desk id, guest count and remark replace the
            // bundle values, and the remark label is set to match.
            isAddFood = true;
            orderMainId = orderMain.getId();
            deskName = orderMain.getMainDesk();
            mainDeskId = orderMain.getMainDeskId();
            guests = orderMain.getMainGuests();
            if (TextUtils.isEmpty(orderMain.getMainRemark())){
                tv_order_remark.setText(App.getStr(R.string.order_remark_nothing));
                orderRemark = "";
                tv_right.setText(R.string.add_remark);
            }else {
                tv_order_remark.setText(App.getStr(R.string.order_remark)+ orderMain.getMainRemark());
                orderRemark = orderMain.getMainRemark();
                tv_right.setText(R.string.change_order_remark);
            }
        }

        // index advances only on items that are not last, so the last item gets no trailing "|":
        // with three foods, a gives "a|", b gives "b|", and c is appended bare when index reaches
        // 3. An empty cache leaves "".
        int index = 1;
        foodSb = "";
        for (FoodBean foodBean : CacheData.FOODS) {
            if (index == CacheData.FOODS.size()) {
                foodSb += foodBean.getFoodStr();
            } else {
                foodSb += foodBean.getFoodStr() + "|";
                index += 1;
            }
        }
        tv_guests_number.setText(App.getStr(R.string.confirm_guest1) + guests + App.getStr(R.string.confirm_guest2));
        present.calculatedTotalPrice(foodSb, guests);
    }

    /**
     * Disables both buttons so a second tap cannot submit again; only addOrderFailOrErrorCallBlack
     * re-enables them.
     */
    public void confirmOrder() {
        btn_continue.setEnabled(false);
        btn_confirm.setEnabled(false);
        if (isAddFood) {
            // Adds the foods to the existing order by id, passing 0 as guests; the returned
            // Subscription is kept in the inherited subscription field.
            subscription = present.addOrderDetail(foodSb, 0, orderMainId,orderRemark);
        } else {
            // isAfterMeal is 0, and the trailing 1, 1 are orderType and unitType.
            present.addOrderMain(foodSb, 0, deskName, mainDeskId, guests,orderRemark,
                    Share.get().getManufacturer(), 1, 1);
        }

    }

    private void bindClick() {

        // Continue posts the current guest count, then reopens OrderActivity with the same desk
        // and order so more food can be picked.
        eventClick(btn_continue).subscribe(aVoid -> {
            EventBus.getDefault().post(new Event.OrderGuests(guests));
            OrderActivity.startActivity(this, desk, null, orderMain, false);
        });
        eventClick(btn_confirm).subscribe(aVoid -> {
            Log.d("orderdev", "bindClick: " + orderMain);
            // An existing order is queried instead of being submitted at once; showOrderPay calls
            // confirmOrder only when told the order can still be paid, and otherwise shows a
            // locked-order toast.
            if (orderMain != null) {
                present.queryOrder(orderMainId);
            } else {
                confirmOrder();
            }

        });

    }

    @Override
    public void getOrderMain(OrderMain order) {
        // Callback with the saved order; printing and the payment flow start from here.
        print(order);
    }

    private CustomDialog payDialog;

    /**
     * 打印 / 语音播报 跳转
     *
     * @param order
     */
    public void print(OrderMain order) {
        payDialog = new CustomDialog(this);
        // Add-food mode prints an add-on slip only when that setting is on, and speaks a different
        // prompt when it is off.
        if (isAddFood) {
            // 第二份打印单
            if (Share.get().getAddPrint()) {
                MscManager.getInstance().speech(App.getStr(R.string.confirm_speech3));
                if (mPrintManager != null) {
                    mPrintManager.printAddOrder(this, false, order, Share.get().getPrintTimes());
                }
            }else
                MscManager.getInstance().speech(App.getStr(R.string.confirm_speech4));

            // Pay-mode setting 1 asks whether to pay now; 2 looks the order up by number; any
            // other value skips payment here.
            if (1 == Share.get().getAfterMealPayIsMeal()) {//先吃后付
                showPayDialog(App.getStr(R.string.confirm_tip2), order);
            } else if (2 == Share.get().getAfterMealPayIsMeal()) {//先付后吃
                subscription = present.findOrderByNo(order.getOrderNo());
            }
            // The kitchen printer list is requested with 1 for add-food orders and with 0 for new
            // orders below.
            subscription = present.getRestaurantPrinterList(EthernetOrderMain.gerOrderMain(order), 1);
            if (mPrintManager != null)
                mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(order), 0, true);
        } else {
            if (Share.get().getExpensePrint()) {

                // A new order records a custom statistics event and prints the full order only
                // when expense printing is enabled.
                java.util.Properties prop = new java.util.Properties();
                prop.setProperty("CreateOrder","create");
                StatService.trackCustomKVEvent(this,"CreateOrder",prop);
                MscManager.getInstance().speech(App.getStr(R.string.confirm_speech1));
                if (null != mPrintManager) {
                    mPrintManager.printOrder(this, false, order, Share.get().getPrintTimes());
                }
            } else {
                MscManager.getInstance().speech(App.getStr(R.string.confirm_speech2));
            }
            if (1 == Share.get().getAfterMealPayIsMeal()) {//先吃后付
                showPayDialog(App.getStr(R.string.confirm_tip1), order);
            } else if (2 == Share.get().getAfterMealPayIsMeal()) {//先付后吃
                // The order is copied into orderMain so showPay can pass it to PayWayActivity once
                // canPay answers.
                this.orderMain = (OrderMain) CopyObjectUtil.copy(order);
                present.canPay(order.getId());
                payDialog.dismiss();

            }
            subscription = present.getRestaurantPrinterList(EthernetOrderMain.gerOrderMain(order), 0);
            if (mPrintManager != null)
                mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(order), 0, true);
        }

        // Posted on both paths so any hung-up order is cleared.
        EventBus.getDefault().post(new Event.ClearHangUpOrder());

    }

    @Override
    public void addOrderFailOrErrorCallBlack() {
        // Switches to the UI thread before re-enabling the two buttons that confirmOrder disabled.
        runOnUiThread(() -> {
            btn_continue.setEnabled(true);
            btn_confirm.setEnabled(true);
        });
    }

    @Override
    public void getTotalPrice(CalculatedTotalPriceData totalPriceData) {
        // Replaces the list with the priced details.
        adapter.clear();
        adapter.addAll(totalPriceData.getOrderDetailModelList());
        if (!isAddFood) {
            tv_seat_table.setText(App.getStr(R.string.money1) + NumberFormat.dTs(totalPriceData.getMealFee()));
            tv_service_charge.setText(App.getStr(R.string.money2) + NumberFormat.dTs(totalPriceData.getCommissionFee()));
            // E.g. food 50, meal fee 4 and commission 2.5 give a total of 56.5.
            totalMoney = totalPriceData.getAllMoney() + totalPriceData.getMealFee() + totalPriceData.getCommissionFee();
        } else {
            // Add-food mode shows both fees as 0.00 and totals the food amount only.
            tv_seat_table.setText(App.getStr(R.string.money1) + "0.00");
            tv_service_charge.setText(App.getStr(R.string.money2)+"0.00");
            totalMoney = totalPriceData.getAllMoney();
        }
        tv_totalmoney.setText(App.getStr(R.string.money3) + NumberFormat.dTs(totalMoney));
        // The confirm button shows the currency symbol, the total and its label, so the amount is
        // visible at the point of confirming.
        btn_confirm.setText(App.getStr(R.string.money_symbol)+NumberFormat.dTs(totalMoney) + App.getStr(R.string.confirm_text1));

    }

    private AidlPrinter printerDev = null;

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            // Takes the printer interface from the device service; a RemoteException leaves
            // printerDev null.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void showPayDialog(String msg, OrderMain order) {
        // Cancel returns to MainActivity and finishes the activities above it. OK looks the order
        // up by number in add-food mode; otherwise it copies the order and checks whether it can
        // be paid.
        payDialog = new CustomDialog(this);
        payDialog.setButtonText(App.getStr(R.string.button_cancel1), App.getStr(R.string.button_ok1));
        payDialog.setTitleContent(null, msg);
        // Outside touches are ignored, and the key listener below consumes the first back press,
        // so the dialog closes only through its buttons.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {
                AppManager.get().finishAllToActivity(ConfirmOrderActivity.this, MainActivity.class);
                payDialog.dismiss();
            }

            @Override
            public void ok() {
                if (isAddFood) {
                    subscription = present.findOrderByNo(order.getOrderNo());
                }else{
                    ConfirmOrderActivity.this.orderMain = (OrderMain) CopyObjectUtil.copy(order);
                    present.canPay(order.getId());
                    payDialog.dismiss();
                }

            }
        });
        payDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        });
        payDialog.show();
    }

    @Override
    public void gotoPayWayActivity(OrderMain order) {
        // Closes the pay dialog, checks payability and keeps a copy of the order for showPay to
        // pass on.
        payDialog.dismiss();
        present.canPay(order.getId());
        orderMain = (OrderMain) CopyObjectUtil.copy(order);

    }

    @Override
    public void showPay(boolean canPaly) {
        if (canPaly) {
            // The stored orderMain and a "fromActivity" marker are handed to PayWayActivity.
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderMain", orderMain);
            bundle.putString("fromActivity", "ConfirmOrderActivity");
            startActivity(PayWayActivity.class, bundle);
        } else {
            Toast.makeText(this, "订单已锁定", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showOrderPay(boolean canPaly) {
        if (canPaly) {
            confirmOrder();
        } else {
            Toast.makeText(this, "订单已锁定", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refrshData(Event.OrderConfrimGuests orderGuests) {
        // Ignored until getIntentData has read the bundle. Afterwards it rebuilds the header and
        // list, rejoins foodSb from the cache (which may have changed) and re-prices with the new
        // guest count.
        if (isFrist)return;
        guests = orderGuests.guests;
        tv_guests_number.setText(App.getStr(R.string.confirm_guest1) + guests + App.getStr(R.string.confirm_guest2));
        initView();
        int index = 1;

        foodSb = "";
        for (FoodBean foodBean : CacheData.FOODS) {
            if (index == CacheData.FOODS.size()) {
                foodSb += foodBean.getFoodStr();
            } else {
                foodSb += foodBean.getFoodStr() + "|";
                index += 1;
            }
        }
        present.calculatedTotalPrice(foodSb, guests);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and unregisters from EventBus, matching injectDagger.
        present.detachView();
        EventBus.getDefault().unregister(this);
    }
}
