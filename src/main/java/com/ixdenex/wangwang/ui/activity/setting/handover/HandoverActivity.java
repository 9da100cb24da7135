/*
 * Screen for closing a cashier's shift: it shows the shift window, fetches an order summary and
 * then an ltf pay amount for that window, and prints and records the shift on request.
 * HandoverPresent computes the start and end Date and pushes them back through setShiftTimes,
 * which starts the summary request; getOrderSummary chains the ltf pay query, and getQuery fills
 * the text views. startTime, endTime, orderSummaryData and ltfPayQueried carry state across these
 * callbacks. The presenter is attached in injectDagger and detached in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.setting.handover;

import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.data.LtfPayQueryData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.ixdenex.wangwang.response.data.ShiftData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 交班
 */
public class HandoverActivity extends BaseActivity implements HandoverContract.View {

    @Inject
    HandoverPresent present;

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.time1_tv)
    TextView time1_tv;
    @BindView(R.id.time2_tv)
    RoundTextView time2_tv;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_complete_order)
    TextView tv_complete_order;
    @BindView(R.id.tv_uncomplete_order)
    TextView tv_uncomplete_order;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_complete_amount)
    TextView tv_complete_amount;
    @BindView(R.id.tv_uncomplete_amount)
    TextView tv_uncomplete_amount;
    @BindView(R.id.tv_print)
    Button tv_print;


    /**
     * Shift window, set only by setShiftTimes and reused when printing sends the times to
     * editShiftTime.
     */
    private Date startTime;
    private Date endTime;

    /**
     * A default instance is used when no bundle arrives; a bundle replaces it with its "shiftData"
     * extra.
     */
    private ShiftData shiftData = new ShiftData();

    /**
     * Summary for the current window; null until getOrderSummary runs, and reset whenever the
     * times change.
     */
    private OrderSummaryData orderSummaryData;
    /**
     * True once getQuery has added the ltf pay amount to orderSummaryData for the current window.
     */
    private boolean ltfPayQueried;

    /**
     * Printer handle, set in onDeviceConnected.
     */
    private AidlPrinter printerDev;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_handover;

    }

    @Override
    protected void injectDagger() {
        // Injection has to come first, because present is null until it has run.
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getBundle();
        if (bundle != null)
            shiftData = (ShiftData) bundle.getSerializable("shiftData");

        center_TV.setText(App.getStr(R.string.change_work));

        eventClick(left_IV).subscribe(aVoid -> {
            close();
        });


        tv_name.setText(Share.get().getRestaurantName());

        // The previous shift's end becomes the new start, and a value of 0 means midnight today.
        // The presenter answers at once by calling setShiftTimes with that start and the current
        // time as end.
        present.setShiftTimes(shiftData.getShiftEndTime());//交班开始时间和结束时间

        eventClick(time2_tv).subscribe(o -> {
            // The picker opens on the end time shown now, and the chosen value comes back through
            // setShiftTimes with the presenter's stored start.
            present.initPopupWindow(endTime, time2_tv);//获取交班结束的时间
        });

        eventClick(tv_print).subscribe(o -> {
            // Printing waits until getQuery has merged the ltf pay amount into the summary
            // response; before then a message is shown instead.
            if (orderSummaryData != null && ltfPayQueried) {

                /** 打印账单 */
                if (mPrintManager != null)
                    mPrintManager.printShiftData(this, startTime, endTime, orderSummaryData, "1,2,3");

                // Both values are epoch milliseconds from the window that was just printed.
                present.editShiftTime(startTime.getTime(), endTime.getTime());//编辑最新班次时间

            } else {
                showMessage(App.getStr(R.string.can_not_find_change_data), 2.0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.detachView();
    }


    @Override
    public void setShiftTimes(Date startTime, Date endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Both labels are refreshed before the check below, so an invalid window is still shown to
        // the user.
        time1_tv.setText(DateUtils.format(startTime, App.getStr(R.string.format_time3)));
        time2_tv.setText(DateUtils.format(endTime, App.getStr(R.string.format_time3)));

        // The summary is requested only when the end is strictly after the start. Otherwise a tip
        // is shown; the earlier data stays on screen but is no longer printed with these times.
        // A reply still on its way for the earlier times is dropped, so it cannot fill in (or
        // reach getQuery with) the summary cleared here.
        if (subscription != null) subscription.unsubscribe();
        orderSummaryData = null;
        ltfPayQueried = false;
        // With start and end both at 08:00 the check fails, so no request is sent and the tip
        // appears.
        if (endTime.getTime()>startTime.getTime())
            subscription = present.orderSummary(Share.get().getUserId(), DateUtils.format(startTime, "yyyy-MM-dd HH:mm"), DateUtils.format(endTime, "yyyy-MM-dd HH:mm"), "1,2,3");
        else {
            showMessage(App.getStr(R.string.time_tip), 2.0);
        }
    }

    @Override
    public void getOrderSummary(OrderSummaryData data) {
        // This is the second step of the chain. It uses the same window as the summary, formatted
        // to minutes, but is keyed by restaurant id rather than the cashier id. Storing it in
        // subscription lets a later setShiftTimes cancel this query.
        Map<String, String> map = new HashMap<>();
        map.put("restaurantId", String.valueOf(Share.get().getRestaurantId()));
        map.put("startDateStr", DateUtils.format(startTime, "yyyy-MM-dd HH:mm"));
        map.put("endDateStr", DateUtils.format(endTime, "yyyy-MM-dd HH:mm"));
        subscription = present.ltfPayQuery(map);
        orderSummaryData = data;
        // The staff name from the shift data is attached to the summary that will be printed.
        orderSummaryData.setUserName(shiftData.getRestaurantStaffName());


    }

    @Override
    public void getQuery(LtfPayQueryData value) {

        // The amount is merged before the flag is set, so the print handler never sees a
        // half-filled summary.
        orderSummaryData.setLtfPayAmount(value.amount);
        ltfPayQueried = true;

        // The text views are filled only here, after both replies. Each line is a label string
        // plus the value; the count lines also end with a unit string.
        tv_number.setText(App.getStr(R.string.order_all_list) + orderSummaryData.getTotalCount() + App.getStr(R.string.unit_portion));
        tv_complete_order.setText(App.getStr(R.string.has_pay_list) + orderSummaryData.getPaidCount() + App.getStr(R.string.unit_portion));
        tv_uncomplete_order.setText(App.getStr(R.string.not_pay_list) + orderSummaryData.getUnpaidCount() + App.getStr(R.string.unit_portion));
        tv_amount.setText(App.getStr(R.string.list_all_money) + orderSummaryData.getTotalAmount());
        tv_complete_amount.setText(App.getStr(R.string.has_pay_money) + orderSummaryData.getPaidAmount());
        tv_uncomplete_amount.setText(App.getStr(R.string.not_pay_money) + orderSummaryData.getUnpaidAmount());

    }

    @Override
    public void toLoginActivity() {
        closeToLoginActivity(this);
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {

        try {
            // If this throws a RemoteException, printerDev stays unset and the error is only
            // logged.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


}
