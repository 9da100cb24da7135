/*
 * Lets the user tick order items for reprinting, then on confirm prints them locally and reports
 * them to the server. Items are listed through SelectOrderPrintAdapter with a select-all checkbox.
 * The confirm handler takes the adapter's selected list and splits it by addState into new-order
 * (0), added (1) and returned (2) groups. Each non-empty group goes to the Ethernet path and to
 * PrintManagerImpl with the matching type code. The food ids of each group are then posted with
 * the order number through Api.manualOperationPrint; the Api field is filled in injectDagger(),
 * which requires the context to be a BaseActivity.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.share.Share;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.L;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.SelectOrderPrintAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseDialog2;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.common.EthernetPosManager;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.OrderMainData4New;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class SelectOrderPrintDialog extends BaseDialog2 {

    @BindView(R.id.rv_issue_order)
    RecyclerView rv_issue_order;
    @BindView(R.id.rtv_cancel)
    RoundTextView rtv_cancel;
    @BindView(R.id.rtv_ok)
    RoundTextView rtv_ok;
    /**
     * This class's own context field. It is set before initDialog(), so injectDagger() and
     * initData() read a filled value.
     */
    Context mContext;
    /**
     * 此dialog的数据源
     */
    private List<OrderDetail> mData;

    private SelectOrderPrintAdapter adapter;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @Inject
    Api api;
    /**
     * Created on first use by whichever print branch runs first, then reused.
     */
    private PrintManagerImpl mPrintManager;
    /**
     * Working OrderMain from CopyObjectUtil.copy. array2OrderMain replaces its detail list on each
     * confirm, and the print branches replace it again.
     */
    private OrderMain mOrderMain;

    public SelectOrderPrintDialog(@NonNull Context context, OrderMain orderMainBean) {
        super(context, R.style.MyAlertDialog);
        mOrderMain = (OrderMain)CopyObjectUtil.copy(orderMainBean);
        // A new ArrayList over the given items, so adding or removing entries here does not change
        // the size of the source list.
        mData = new ArrayList<>(orderMainBean.getOrderDetailModelList());
        mContext = context;
        initDialog();
        initData();
        // Width is the screen width minus 60 pixels; an animation id of 0 is passed as given.
        initShowStyle(FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    private void initData() {
        adapter = new SelectOrderPrintAdapter(mContext, mData, R.layout.item_issue_detail);
        adapter.setCbSelectAll(cb_select_all);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_issue_order.setLayoutManager(llm);
        rv_issue_order.setAdapter(adapter);
        // RxBinding emits the current checked state on subscribe, so selectAll runs once with the
        // box's initial state during setup and then again on each toggle.
        RxCompoundButton.checkedChanges(cb_select_all)
                .subscribe(checked -> {
                    L.e("checkedChanged()");
                    adapter.selectByAdapter = false;
                    adapter.selectAll(checked);
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_issue_order;
    }

    /**
     * Casts the context, so a context that is not a BaseActivity throws ClassCastException here.
     */
    @Override
    protected void injectDagger() {
        ((BaseActivity) mContext).activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        eventClick(rtv_cancel).subscribe(ignored -> dismiss());
        eventClick(rtv_ok).subscribe(ignored -> {
            // A null selection becomes an empty list, so both steps run without null checks. With
            // nothing selected, nothing prints and wifiPrint sends no request.
            List<OrderDetail> printData = adapter.getSelectedList();
            if (printData == null) {
                printData = new ArrayList<>();
            }
            // Local printing runs before the server report, and dismiss follows both.
            printSelectedOrder(printData);
            wifiPrint(printData);
            dismiss();
        });
    }


    /**
     * 将当前选中要补打的产品回传至服务器
     *
     * @param list 选中的产品数据
     */
    private void wifiPrint(List<OrderDetail> list) {

        if (list == null || list.size() == 0) {
            return;
        }

        // Sends the ids of new, added and returned items as three comma-joined strings. A group
        // with no items contributes an empty string.
        api.manualOperationPrint(getIds(list, 0), getIds(list, 1),
                getIds(list, 2), mOrderMain.getOrderNo(), 0, new HttpOnNextListener2() {
                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Joins the food ids of items whose addState equals state, comma-separated, and removes the
     * trailing comma. For example, items (foodId 5, state 0), (7, 1) and (9, 0) give "5,9" for 0,
     * "7" for 1 and "" for 2.
     */
    private String getIds(List<OrderDetail> list, int state) {
        String s = "";
        if (list == null || list.size() == 0) {
            return s;
        }
        StringBuilder foodIds = new StringBuilder();
        for (OrderDetail tempDetail : list) {
            if (tempDetail.getAddState() == state) {
                foodIds.append(tempDetail.getFoodId()).append(",");
            }
        }
        if (foodIds.length() > 1) {
            if (foodIds.lastIndexOf(",") == foodIds.length() - 1) {
                foodIds.replace(foodIds.length() - 1, foodIds.length(), "");
            }
        }
        s = foodIds.toString();
        return s;
    }

    // 打印逻辑
    private void printSelectedOrder(List<OrderDetail> list) {
        // 按菜品状态分类
        OrderMainData4New data = array2OrderMain(list);

        // 下单
        if (data.getOrderMainModel().getOrderDetailModelList() != null && data.getOrderMainModel().getOrderDetailModelList().size() > 0) {
            // Each group is printed twice: once by EthernetPrint after fetching the printer list,
            // and once by PrintManagerImpl. Both get the branch's type code 0, 1 or 2.
            OrderMain orderData = data.getOrderMainModel();
            subscription = EthernetPrint(EthernetOrderMain.gerOrderMain(orderData), 0);
            if (mPrintManager == null) {
                mPrintManager = new PrintManagerImpl();
            }
            mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(orderData), 0, true);
        }

        // 加菜单
        if (data.getAddOrderDetailList() != null && data.getAddOrderDetailList().size() > 0) {
            // addData is the same OrderMain that held the new-order group. Its detail list is
            // swapped here, after the new-order group was already converted above.
            OrderMain addData = data.getOrderMainModel();
            addData.setOrderDetailModelList(data.getAddOrderDetailList());
            subscription = EthernetPrint(EthernetOrderMain.gerOrderMain(addData), 1);
            if (mPrintManager == null) {
                mPrintManager = new PrintManagerImpl();
            }
            mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(addData), 1, true);
        }

        // 退菜单
        if (Share.get().getRetreatSwitch() == 1) {
            // Returned items print only when the shared retreat switch is 1. wifiPrint still
            // reports their ids to the server either way.
            if (data.getReturnOrderDetailList().size() > 0) {
                OrderMain returnData = data.getOrderMainModel();
                returnData.setOrderDetailModelList(data.getReturnOrderDetailList());
                subscription = EthernetPrint(EthernetOrderMain.gerOrderMain(returnData), 2);
                if (mPrintManager == null) {
                    mPrintManager = new PrintManagerImpl();
                }
                mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(returnData), 2, true);
            }
        }
    }

    /**
     * 以太网打印
     *
     * @param orderMainBean 订单
     * @param i             0 下单， 1加菜， 2 退菜
     */
    private Subscription EthernetPrint(EthernetOrderMain orderMainBean, int i) {
        // Fetches the printer list asynchronously and prints in the callback with that response.
        // The caller stores the returned Subscription in subscription, replacing any earlier one.
        return api.getRestaurantPrinterList(response ->
                EthernetPosManager.getInstance().realPrint(orderMainBean, response, i, true));
    }


    /**
     * 根据菜品状态分类
     */
    private OrderMainData4New array2OrderMain(List<OrderDetail> data) {
        // Items with an addState other than 0, 1 or 2 join no group, so neither print path handles
        // them. A null list leaves the result's fields unset; the confirm handler never passes
        // null.
        OrderMainData4New result = new OrderMainData4New();
        List<OrderDetail> returnArray = new ArrayList<>();
        List<OrderDetail> addArray = new ArrayList<>();
        List<OrderDetail> orderArray = new ArrayList<>();
        if (data != null) {
            for (OrderDetail tempDetail : data) {
                int addState = tempDetail.getAddState();
                if (addState == 1) {
                    addArray.add(tempDetail);
                }
                if (addState == 2) {
                    returnArray.add(tempDetail);
                }
                if (addState == 0) {
                    orderArray.add(tempDetail);
                }
            }
            // Writes the new-order items into mOrderMain, which the result then carries as its
            // order model.
            mOrderMain.setOrderDetailModelList(orderArray);
            result.setOrderMainModel(mOrderMain);
            result.setReturnOrderDetailList(returnArray);
            result.setAddOrderDetailList(addArray);
        }
        return result;
    }


    private void initShowStyle(int height, int gravity, int animationStyle) {
        Window window = this.getWindow();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        assert window != null;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = metrics.widthPixels - 60;
        lp.height = height;
        lp.gravity = gravity;
        window.setWindowAnimations(animationStyle);
        window.setAttributes(lp);
    }


}
