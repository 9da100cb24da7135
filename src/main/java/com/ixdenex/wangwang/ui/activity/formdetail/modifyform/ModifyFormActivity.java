/*
 * Lets staff edit an existing restaurant order passed in through the intent: it shows the order's
 * dishes, table, guest count and remark, and lets the user add dishes, mark dishes as removed,
 * pick another table or guest count, and change the remark. Added dishes arrive through the shared
 * CacheData.FOODS list and are merged into the adapter's rows by modifyFoods and setAddFoods. On
 * confirm, the rows are turned into compact "id-value" strings and sent through the presenter,
 * with updateOrder for POS orders and affirmOrders for H5 orders that are still waiting to be
 * confirmed. The presenter then calls back updateFinish or affirmFinish, which print slips, post
 * refresh events and either close the screen or offer payment. EventBus delivers picker choices
 * and add-food notices between registration in injectDagger and unregistration in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.formdetail.modifyform;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.manager.AppManager;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.ModifyFoodsAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.common.EthernetPosManager;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.dialog.OrderRemarkDialog;
import com.ixdenex.wangwang.dialog.WinDialog;
import com.ixdenex.wangwang.dialog.WinsDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean1.DeskList;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.response.data.OrderMainData4New;
import com.ixdenex.wangwang.response.data.PrinterInfosData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the adapter's listener, so row edits call modifyFoods, and as the contract view, so the
 * presenter reports results through the update, affirm and printer-list callbacks.
 */
public class ModifyFormActivity extends BaseActivity implements ModifyFoodsAdapter.ModifyFoodsListener, ModifyFormContract.View {

    /**
     * Filled by activityComponent().inject in injectDagger, which must run before attachView and
     * before any presenter call.
     */
    @Inject
    ModifyFormPresent mPresent;

    @BindView(R.id.rl_guest_label)
    RelativeLayout rl_guest_label;
    @BindView(R.id.rl_table_guest_label)
    RelativeLayout rl_table_guest_label;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_modify_remark)
    TextView tv_modify_remark;

    @BindView(R.id.ll_modify_desk)
    LinearLayout ll_modify_desk;
    @BindView(R.id.ll_modify_guest)
    LinearLayout ll_modify_guest;
    @BindView(R.id.rl_table_label)
    RelativeLayout rl_table_label;
    @BindView(R.id.order_man_text_view)
    TextView orderManTV;
    @BindView(R.id.table_edit_text)
    TextView table_edit_text;
    @BindView(R.id.order_time_text_view)
    TextView timeTV;
    @BindView(R.id.form_tailNo_TV)
    TextView form_tailNo_TV;
    @BindView(R.id.guest_num_TV)
    TextView guest_num_TV;
    @BindView(R.id.table_modify_TV)
    RoundTextView table_modify_TV;
    @BindView(R.id.guest_modify_TV)
    RoundTextView guest_modify_TV;
    @BindView(R.id.set_meal_true_money_TV)
    TextView true_price_TV;

    @BindView(R.id.confirm_order_list_view)
    ListView mListView;

    @BindView(R.id.confirm_order_confirm_button)
    Button confirmBT;
    @BindView(R.id.confirm_H5_button)
    Button confirmH5BT;
    @BindView(R.id.add_button)
    Button addBT;

    /**
     * The adapter's list is the one source that confirm, money totals and the encoded food strings
     * read from.
     */
    private ModifyFoodsAdapter adapter;
    private OrderMain orderMain;

    private CustomDialog cancelDiscountDialog;
    private CustomDialog payDialog;

    /**
     * Food subtotal shown on screen; it starts as the order's original money less fees and is
     * recomputed by getMoney after each edit.
     */
    private double money;
    /**
     * Fixed choices "1" through "12" for the guest-count picker.
     */
    private List<Desk> guestList = new ArrayList<>();
    /**
     * Rows being edited; rows built from CacheData.FOODS carry addFood 1 so setAddFoods can find
     * and replace them.
     */
    private List<OrderDetail> mDetails = new ArrayList<>();
    private List<OrderDetail> addDetails = new ArrayList<>();
    private int outNumber = 0;
    private List<DeskList.DesksBean> deskList;
    private String deskName;
    private WinDialog winDialog1;
    private WinsDialog winDialog2;
    /**
     * Previous table name and id, kept so a table-change slip can name the table the order left.
     */
    private String lastDesk;
    private long lastDeskId;
    private long mainDeskId;
    private int ordermainId;
    /**
     * True when the order carries a special or cleared amount; confirming then first asks the user
     * to accept cancelling the discount.
     */
    private boolean hasDiscount = false;
    private int orderType = 1;// 1 pos order, 2 H5 order

    /**
     * Food strings of the added dishes joined with "|", sent to the server as the added-food
     * field.
     */
    private String addFoodDetails = "";
    private String orderRemark = "";
    private String originalRemark = "";//Original order remark
    /**
     * Set by remark, dish, table and guest edits; the POS confirm goes ahead only when this is
     * true or CacheData.FOODS is not empty.
     */
    private boolean hasFoodChange = false;
    private Gson gson = new Gson();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_form;
    }

    @Override
    protected void injectDagger() {
        // Registering here lets the @Subscribe handlers below receive events for as long as the
        // activity lives; onDestroy unregisters.
        EventBus.getDefault().register(this);
        activityComponent().inject(this);
        mPresent.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        initData();
        // Desk list for the table picker arrives later through showDesk; deskList stays null until
        // then.
        mPresent.getTableDesk();
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            orderMain = (OrderMain) getIntent().getSerializableExtra("data");
            ordermainId = orderMain.getId();
            // Example: original 100.00, commission 5.00, meal fee 3.00, pack charge 2.00 gives a
            // shown subtotal of 90.00.
            money = orderMain.getOriginalMoney() - orderMain.getCommissionFee() - orderMain.getMealFee() - orderMain.getPackChargeMoney();
            outNumber = orderMain.getMainGuests();
            deskName = orderMain.getMainDesk();
            mainDeskId = orderMain.getMainDeskId();
            // Previous table starts equal to the current one, so the table-change print in
            // getRestaurantPrinterListCallBack is skipped unless the user picks another table.
            lastDesk = deskName;
            lastDeskId = mainDeskId;
            originalRemark = orderMain.getMainRemark();
            guestList.clear();
            for (int i = 1; i < 13; i++) {
                guestList.add(new Desk(""+i));
            }
            // Example: special 0 and clear 0.5 sum to 0.5, so the discount prompt will appear on
            // confirm.
            if((orderMain.getSpecialMoney()+orderMain.getClearMoney())>0){
                hasDiscount = true;
            }
            Share.get().getDeskSwitch();
            Share.get().getPersonSwitch();
            Share.get().getRetreatSwitch();
            // An after-meal order with main status 1 is handled as H5: only the H5 confirm button
            // shows, and orderType 2 makes cancelDiscount route to confirmH5Order.
            if(orderMain.isIsAfterMeal() == 1 && orderMain.getMainStatus() == 1){// H5
                initH5Meal();
                orderType = 2;
            }else{
                initPosMeal();
                orderType = 1;
            }

            // initViews needs the fields set above, and bindData must create the adapter before
            // any click handler that reads it can run.
            initViews();
            bindData();
            bindListener();
        }
    }

    private void initViews(){
        center_TV.setText(App.getStr(R.string.modify_title));
        left_IV.setImageResource(R.mipmap.back_icon);
        tv_right.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(originalRemark)){
            tv_modify_remark.setText(App.getStr(R.string.order_remark)+originalRemark);
            tv_right.setText(App.getStr(R.string.change_order_remark));
        }else{
            tv_modify_remark.setText(App.getStr(R.string.order_remark_nothing));
            tv_right.setText(App.getStr(R.string.add_remark));
        }
        orderManTV.setText(orderMain.getCreaterName());
        table_edit_text.setText(deskName);
        guest_num_TV.setText(""+outNumber);
        timeTV.setText(DateUtils.formatDateTime(orderMain.getCreateAt(), "yyyy-MM-dd HH:mm"));
        form_tailNo_TV.setText(orderMain.getTailNo());
        true_price_TV.setText(NumberFormat.dTs(money));
    }

    private void initPosMeal() {
        confirmBT.setVisibility(View.VISIBLE);
        confirmH5BT.setVisibility(View.GONE);
    }

    private void initH5Meal() {
        confirmBT.setVisibility(View.GONE);
        confirmH5BT.setVisibility(View.VISIBLE);
    }

    private void bindData() {
        mDetails.clear();
        // mDetails is a new list, but its rows are the same OrderDetail objects the order holds.
        mDetails.addAll(orderMain.getOrderDetailModelList());
        adapter = new ModifyFoodsAdapter(this, mDetails,R.layout.confirm_order_wrap_view_item);
        adapter.setListener(this);
        mListView.setAdapter(adapter);
    }
    private void bindListener(){
        // POS confirm: with no edits and no cached added dishes it only shows a message; otherwise
        // it asks about the discount first when there is one.
        eventClick(confirmBT).subscribe(aVoid -> {
            if (hasFoodChange || CacheData.FOODS.size() != 0) {
                if(hasDiscount){
                    cancelDiscount(orderType);
                }else {
                    confirmOrder();
                }
            }else {
                showMessage(App.getStr(R.string.nothing_edit), 3);
            }
        });
        // H5 confirm needs every weighed dish to have a weight and every market-price dish to have
        // a price, as checked by checkOrder.
        eventClick(confirmH5BT).subscribe(aVoid -> {
            if (checkOrder()) {
                if(hasDiscount){
                    cancelDiscount(orderType);
                }else {
                    confirmH5Order();
                }
            }else {
                showMessage(App.getStr(R.string.modify_warning1), 3);
            }
        });
        eventClick(addBT).subscribe(aVoid -> {
            // Opens the ordering screen for this order; getAddfood handles the Event.ModifyAddFodd
            // notice by rebuilding the rows from CacheData.FOODS.
            OrderActivity.startActivity(ModifyFormActivity.this, null, null,orderMain,true);
        });
        eventClick(left_IV).subscribe(aVoid -> {
            finish();
        });
        eventClick(tv_right).subscribe(aVoid -> {
            modifyRemark();
        });
        eventClick(ll_modify_desk).subscribe(aVoid -> {
            // Table picker of type 1; the GetNumber4PopupWindow handler treats type 1 as a table
            // choice and dismisses winDialog1.
            winDialog1 = new WinDialog(this, 1, deskList);
            winDialog1.show();
        });
        eventClick(ll_modify_guest).subscribe(aVoid -> {
            if(outNumber == 0){
                winDialog2 = new WinsDialog(this, 2, guestList);
                winDialog2.show();
            }else{
                winDialog2 = new WinsDialog(this, 2,guestList);
                winDialog2.show();
            }
        });
    }

    /**
     * The remark dialog is built once, preset with the original remark, and reused on later taps;
     * an empty entry clears orderRemark to "".
     */
    private void modifyRemark() {
        if(orderRemarkDialog == null){
            orderRemarkDialog = new OrderRemarkDialog(mContext, originalRemark);
            orderRemarkDialog.setListener(new OrderRemarkDialog.RemarkListener() {
                @Override
                public void callback(String content) {
                    if(TextUtils.isEmpty(content)){
                        tv_modify_remark.setText(App.getStr(R.string.order_remark_nothing));// displayed on the screen
                        orderRemark = "";
                        tv_right.setText(R.string.add_remark);
                    }else{
                        tv_modify_remark.setText(App.getStr(R.string.order_remark)+content);
                        orderRemark = content;
                        tv_right.setText(R.string.change_order_remark);
                    }
                    // Only sets the change flag, never clears it, so restoring the original remark
                    // after another edit still leaves the order marked as changed.
                    if(!TextUtils.equals(originalRemark,orderRemark)){
                        hasFoodChange = true;//Remark modified
                    }
                }
            });
        }
        orderRemarkDialog.show();
    }

    /**
     * type is orderType: 1 sends through confirmOrder and 2 through confirmH5Order; cancel only
     * closes the dialog, so nothing is sent.
     */
    private void cancelDiscount(int type) {
        cancelDiscountDialog = new CustomDialog(this);
        cancelDiscountDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
        cancelDiscountDialog.setTitleContent(null, App.getStr(R.string.modify_warning2));
        cancelDiscountDialog.setCanceledOnTouchOutside(false);
        cancelDiscountDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {
                cancelDiscountDialog.dismiss();
            }

            @Override
            public void ok() {
                switch (type) {
                    case 1:
                        confirmOrder();
                        break;
                    case 2:
                        confirmH5Order();
                        break;
                }
                cancelDiscountDialog.dismiss();
            }
        });
        cancelDiscountDialog.show();
    }

    public void confirmOrder() {
        // addState 2 marks a row removed; if every row is removed the update is refused, because
        // an order with no remaining dishes cannot be saved this way.
        double countOk = 0;
        for (OrderDetail orderDetail : adapter.getAllData()) {
            if (orderDetail.getAddState() != 2) {// Count items not removed
                countOk += 1;
            }
        }
        if (countOk == 0) {
            showMessage(App.getStr(R.string.modify_tip1), 2);
            return;
        }
        // The button stays disabled until updateFailed turns it back on; on success updateFinish
        // closes the screen.
        subscription = mPresent.updateOrder(addFoodDetails,getReturnFoodStr(),deskName,mainDeskId,outNumber,ordermainId,orderRemark);
        confirmBT.setEnabled(false);
    }

    public void confirmH5Order() {
        // Same rule as confirmOrder: at least one row must be left that is not removed.
        double countOk = 0;
        for (OrderDetail orderDetail : adapter.getAllData()) {
            if (orderDetail.getAddState() != 2) {
                countOk += 1;
            }
        }
        if (countOk == 0) {
            showMessage(App.getStr(R.string.modify_tip1), 2);
            return;
        }
        //Ordering / returning / deleting is added to the order.
        subscription = mPresent.affirmOrders(addFoodDetails,getReturnFoodStr(),deskName,mainDeskId,outNumber, getWeightFoodStr(),getCurrentFoodStr(),ordermainId);
        confirmH5BT.setEnabled(false);
    }

    //Returned dish list
    private String getReturnFoodStr() {
        // Produces "id-deleteCount" pairs joined by commas, with the last comma cut off. A removed
        // row that is not yet printed is always sent, even with count 0; any other row is sent
        // only when its deleteCount is not 0. Example: row 12 with 2 deleted and unprinted removed
        // row 15 with 0 give "12-2,15-0".
        String returnFoodStr = "";
        for (OrderDetail item : adapter.getAllData()) {
            if (item.getAddState() == 2) {//Deleted dish
                if (!item.isHasPrint()) {//Not printed yet
                    returnFoodStr += item.getId() + "-" + item.getDeleteCount() + ",";
                } else {
                    if (item.getDeleteCount() != 0) {
                        returnFoodStr += item.getId() + "-" + item.getDeleteCount() + ",";
                    }
                }
            } else {
                if (item.getDeleteCount() != 0) {
                    returnFoodStr += item.getId() + "-" + item.getDeleteCount() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(returnFoodStr)) {
            returnFoodStr = returnFoodStr.substring(0, returnFoodStr.length() - 1);
        } else {
            returnFoodStr = "";
        }
        return returnFoodStr;
    }

    //Order information for weighing dishes
    private String getWeightFoodStr() {
        // Unprinted weighed dishes (unit type 2) with a positive count, as "id-count" joined by
        // commas. Example: ids 7 and 9 weighing 1.5 and 0.8 give "7-1.5,9-0.8"; with none it
        // returns "".
        String weightFoodStr = "";
        for (OrderDetail item : adapter.getAllData()) {
            if (item.getUnitType() == 2 && !item.isHasPrint() && item.getDetailCount() > 0) {
                weightFoodStr += item.getId() + "-" + item.getDetailCount() + ",";
            }
        }
        if (!TextUtils.isEmpty(weightFoodStr)) {
            weightFoodStr = weightFoodStr.substring(0, weightFoodStr.length() - 1);
        } else {
            weightFoodStr = "";
        }
        return weightFoodStr;
    }

    //Order information of current price dishes
    private String getCurrentFoodStr() {
        // Unprinted market-price dishes (unit type 4) with a positive unit price, as "id-price"
        // joined by commas; with none it returns "".
        String currentFoodStr = "";
        for (OrderDetail item : adapter.getAllData()) {
            if (item.getUnitType() == 4 && !item.isHasPrint() && item.getUnitPrice() > 0) {
                currentFoodStr += item.getId() + "-" + item.getUnitPrice() + ",";
            }
        }
        if (!TextUtils.isEmpty(currentFoodStr)) {
            currentFoodStr = currentFoodStr.substring(0, currentFoodStr.length() - 1);
        } else {
            currentFoodStr = "";
        }
        return currentFoodStr;
    }

    /**
     * Removed rows are skipped; the first weighed row with count 0 or market-price row with price
     * 0 fails the check. An empty list passes.
     */
    private boolean checkOrder() {
        List<OrderDetail> mDetails = adapter.getAllData();
        boolean checkOk = true;
        for (OrderDetail item : mDetails) {
            if (item.getUnitType() == 2 && item.getAddState() != 2) {
                if (item.getDetailCount() == 0) {//The quantity of weighing dishes is 0, it is considered that the weight is not obtained
                    checkOk = false;
                    break;
                }
            }
            if (item.getUnitType() == 4 && item.getAddState() != 2 ) {
                if (item.getUnitPrice() == 0) {//Current price dishes have not obtained prices
                    checkOk = false;
                    break;
                }
            }
        }
        return checkOk;
    }

    //Add a menu
    @Override
    public void modifyFoods() {
        // When dishes are cached, the rows are rebuilt with the added ones and the adapter gets a
        // separate copy. Otherwise mDetails is pointed at the adapter's own list, so removals made
        // in the adapter carry over.
        if (CacheData.FOODS != null && !(CacheData.FOODS.size() <= 0)) {
            setAddFoods();
            List<OrderDetail> mDetails = new ArrayList<>(this.mDetails);
            adapter.replaceAll(mDetails);
        } else {// Only deletions, no added dishes
            mDetails = adapter.getAllData();
            adapter.notifyDataSetChanged();
        }

        // Recomputed from the rows, so from here on the shown total is the sum of row prices
        // rather than the fee-based figure from initData.
        money = getMoney();
        modifyOrderMain(outNumber);// Modify the order information by the way
        true_price_TV.setText(NumberFormat.dTs(money));
        hasFoodChange = true;//Dish modified
    }

    private double getMoney() {
        // Sums totalPrice over rows that are not removed. Example: rows at 30 and 20 plus a
        // removed row at 15 give 50.
        double totalPrice = 0;
        for (OrderDetail orderDetail : adapter.getAllData()) {
            if (orderDetail.getAddState() != 2) {//Skip deleted dishes
                totalPrice += orderDetail.getTotalPrice();
            }
        }
        return totalPrice;
    }

    @Override
    public void updateFinish(OrderMainData4New data) {
        MscManager.getInstance().speech(App.getStr(R.string.modify_speech1));
        if(Share.get().getAddPrint()){
            if(data.getAddOrderDetailList() != null && data.getAddOrderDetailList().size() > 0){
                if(mPrintManager!=null){
                    OrderMain order = data.getOrderMainModel();
                    order.setOrderDetailModelList(data.getAddOrderDetailList());
                    mPrintManager.printAddOrder(ModifyFormActivity.this,false,order,Share.get().getPrintTimes());
                }else{
                    Log.e("TQ", "mPrintManager == null");
                }
            }
        }
        if(Share.get().getReturnPrint()){
            if(data.getReturnOrderDetailList().size() > 0){
                OrderMain order = data.getOrderMainModel();
                order.setOrderDetailModelList(data.getReturnOrderDetailList());
                // The printer list comes back through getRestaurantPrinterListCallBack, where type
                // 2 goes to realPrint.
                subscription = mPresent.getRestaurantPrinterList(EthernetOrderMain.gerOrderMain(order),2);
                if(mPrintManager == null){
                    Log.e("TQ", "null == mPrintManager");
                }else{
                    Log.i("TQ", "退菜 " + order.getMainDesk());
                    mPrintManager.printReturnOrder(ModifyFormActivity.this, true, order, 1);
                }
            }
        }
        EventBus.getDefault().post(new Event.RefreshFormList());
        EventBus.getDefault().post(new Event.RefreshFormDetail());
        finish();
    }

    @Override
    public void updateFailed() {
        confirmBT.setEnabled(true);
        MscManager.getInstance().speech(App.getStr(R.string.modify_speech2));
    }

    @Override
    public void affirmFinish(OrderMainData4New data) {
        MscManager.getInstance().speech(App.getStr(R.string.modify_speech3));
        subscription = mPresent.updateOrderRead(""+ data.getOrderMainModel().getId());
        payDialog = new CustomDialog(this);
        if(Share.get().getExpensePrint()){
            // A new print manager is built over printerDev, which is only set once
            // onDeviceConnected has run.
            mPrintManager = new PrintManagerImpl(ModifyFormActivity.this,printerDev);
            mPrintManager.printOrder(ModifyFormActivity.this,false, data.getOrderMainModel(),Share.get().getPrintTimes());
        }
        showPayDialog(App.getStr(R.string.modify_tip3), data.getOrderMainModel());
        if(data.getAddOrderDetailList()!=null && data.getAddOrderDetailList().size() > 0){
            OrderMain order = data.getOrderMainModel();
            order.setOrderDetailModelList(data.getAddOrderDetailList());
            // Print type 0 when the order's addState is 1, otherwise 1; the value is passed both
            // to the presenter request and to the local restaurantPrinterList call.
            int printType = order.getAddState() == 1 ? 0 : 1;
            subscription = mPresent.getRestaurantPrinterList(EthernetOrderMain.gerOrderMain(order),printType);
            if(mPrintManager == null){
                Log.e("TQ", "null == mPrintManager");
            }else{
                Log.i("TQ", "下单 " + order.getMainDesk());
                mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(order),printType,true);
            }
        }
        // Returned dishes are printed here only when the retreat switch equals 1, not under the
        // return-print setting used in updateFinish.
        if(Share.get().getRetreatSwitch() == 1){
            if(data.getReturnOrderDetailList().size() > 0){
                OrderMain order = data.getOrderMainModel();
                order.setOrderDetailModelList(data.getReturnOrderDetailList());
                subscription = mPresent.getRestaurantPrinterList(EthernetOrderMain.gerOrderMain(order),2);
                if(mPrintManager == null){
                    Log.e("TQ", "null == mPrintManager");
                }else {
                    Log.i("TQ", "组合退菜 " + order.getMainDesk());
                    mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(order),2,true);
                }
            }
        }
    }

    @Override
    public void affirmFailed() {
        confirmH5BT.setEnabled(true);
        MscManager.getInstance().speech(App.getStr(R.string.modify_speech4));
    }

    @Override
    public void setListCount() {
        EventBus.getDefault().post(new Event.updatePoint());
    }

    @Override
    public void getRestaurantPrinterListCallBack(EthernetOrderMain orderMain, List<PrinterInfosData> printers, int printType) {
        // Any type other than -1 prints the slips for the given printers. -1 means a table change,
        // and that slip prints only when both the id and the name differ from the previous table.
        // Example: table A1 with id 3 moved to B2 with id 7 prints a slip naming A1.
        if(printType != -1){
            EthernetPosManager.getInstance().realPrint(orderMain,printers,printType);
        }else {//Table changed
            if(lastDeskId != mainDeskId && !lastDesk.equals(deskName)){
                EthernetPosManager.getInstance().realPrintTurnDesk(orderMain,printers,lastDesk);
            }
        }
    }

    @Override
    public void showDesk(DeskList deskList) {
        // Keeps only the desks list, which the table picker is built from.
        this.deskList = deskList.getDesks();
    }

    @Override
    protected void onDestroy() {
        // CacheData.FOODS is static and shared, so it is cleared here to keep added dishes from
        // carrying over into the next order screen.
        CacheData.FOODS.clear();
        super.onDestroy();
        mPresent.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.GetNumber4PopupWindow tmp) {
        // Type 1 is a table choice: the current table moves into last* before being overwritten,
        // so the table-change slip can name it. Type 2 is a guest count: tmp.num must be a decimal
        // string or parseInt throws. Any type marks the order changed.
        switch (tmp.type) {
            case 1:
                lastDesk = deskName;
                lastDeskId = mainDeskId;
                mainDeskId = tmp.deskId;
                deskName = tmp.num;
                table_edit_text.setText(deskName);
                winDialog1.dismiss();
                break;
            case 2:
                outNumber = Integer.parseInt(tmp.num);
                guest_num_TV.setText("" + outNumber);
                modifyOrderMain(outNumber);// Change the order information
                // Rebuilds the rows and total so they stay in step after the guest count changes.
                modifyFoods();
                winDialog2.dismiss();
                break;
        }
        hasFoodChange = true;//Table / people modified
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getAddfood(Event.ModifyAddFodd foods) {
        modifyFoods();
    }

    private List<OrderDetail> setAddFoods() {
        // Each cached food becomes a new row with id 0, addState 1, addFood 1 and nothing deleted;
        // its total is the food's current price.
        List<FoodBean> addFoods = CacheData.FOODS;
        addDetails.clear();
        for (FoodBean foodBean : addFoods) {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setId(0);
            orderDetail.setFoodType(foodBean.getFoodType());
            orderDetail.setFoodName(foodBean.getFoodName());
            orderDetail.setUnitPrice(foodBean.getUnitPrice());
            orderDetail.setTotalPrice(foodBean.getFoodNowPrice());
            orderDetail.setDetailCount(foodBean.getSelectCount());
            orderDetail.setDeleteCount(0);
            orderDetail.setUnitType(foodBean.getUnitType());
            orderDetail.setAddState(1);
            orderDetail.setDetailRemark(foodBean.getCategorySpecGarnish());
            orderDetail.setAddFood(1);//Newly added dish
            orderDetail.setOrderPackageInfos(foodBean.getFoodPackageInfoModelList());
            addDetails.add(orderDetail);
        }

        //Remove previously added dishes before adding the current ones
        Iterator<OrderDetail> sListIterator = mDetails.iterator();
        while(sListIterator.hasNext()){
            OrderDetail e = sListIterator.next();
            if (e.getAddFood() == 1) {
                sListIterator.remove();
            }
        }

        mDetails.addAll(addDetails);

        // Join the food strings of the added dishes with "|"
        int position = 1;
        addFoodDetails = "";
        for(FoodBean foodBean:CacheData.FOODS){
            if (position == CacheData.FOODS.size()){
                addFoodDetails+= foodBean.getFoodStr();
            }else {
                addFoodDetails+= foodBean.getFoodStr()+"|";
                position++;
            }
        }
        return mDetails;
    }

    private void modifyOrderMain(int num) {
        // Only updates the in-memory order; the guest count reaches the server as outNumber in the
        // confirm calls.
        orderMain.setMainGuests(num);
    }

    private void showPayDialog(String msg, OrderMain orderMain) {
        // The pay prompt offers two paths. Cancel returns to the order list screen. OK opens
        // PayWayActivity with the order and the source tag "ModifyFormActivity", then closes this
        // screen.
        EventBus.getDefault().post(new Event.RefreshFormList());
        payDialog = new CustomDialog(this);
        payDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
        payDialog.setTitleContent(null, msg);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {
                AppManager.get().finishTopToActivity(FormActivity.class);
                payDialog.dismiss();
            }

            @Override
            public void ok() {
                payDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderMain", orderMain);
                bundle.putString("fromActivity", "ModifyFormActivity");
                startActivity(PayWayActivity.class, bundle);
                close();
            }
        });
        // A first back press is swallowed and repeats are let through; with outside touches
        // disabled, the user must pick a button.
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

    private OrderRemarkDialog orderRemarkDialog;
    /**
     * Printer binder from the device service; it stays null until onDeviceConnected succeeds.
     */
    private AidlPrinter printerDev;

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
