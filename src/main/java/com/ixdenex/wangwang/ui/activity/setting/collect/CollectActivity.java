/*
 * Lets the user tick one or more charging modes and choose a start and end time, then opens
 * GatherActivity with those choices. initViewsAndEvents wires click streams. Each checkbox click
 * calls reGroup to rebuild selectedWay and recolours the box. Two DatePickDialogs edit startTime
 * and endTime, and each one sets a bound on the other. The search button sends both dates and
 * selectedWay as intent extras, or shows a message when no mode is ticked. onDeviceConnected keeps
 * a printer handle taken from the device service.
 */
package com.ixdenex.wangwang.ui.activity.setting.collect;

import android.content.Intent;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.net.Api;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.DatePickDialog;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherActivity;

import java.util.Date;

import javax.inject.Inject;

//汇总
public class CollectActivity extends BaseActivity {

    @Inject
    Api api;

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.right_IV)
    ImageView right_IV;

    /**
     * 按时间段汇总
     */
    @BindView(R.id.cb_chargeOrder)
    CheckBox cb_chargeOrder;//按次充电
    @BindView(R.id.cb_chargeFree)//包时充电
    CheckBox cb_chargeFree;
    @BindView(R.id.cb_chargeRegular)//定时充电
    CheckBox cb_chargeRegular;


    @BindView(R.id.bt_time1)
    TextView bt_time1;
    @BindView(R.id.bt_time2)
    TextView bt_time2;
    @BindView(R.id.bt_fast_search)
    Button bt_fast_search;
    /**
     * 起始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * Comma-joined mode codes built by reGroup; it starts as "" so the search check below works
     * before any box is clicked.
     */
    private OrderSummaryData orderSummaryData;

    private String lastWay;
    private String selectedWay="";
    private Gson gson = new Gson();

    private DatePickDialog datePickDialogTime1;
    private DatePickDialog datePickDialogTime2;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        right_IV.setVisibility(View.GONE);
        right_IV.setImageResource(R.mipmap.print);

        center_TV.setText(getResources().getText(R.string.collect));

        datePickDialogTime1 = new DatePickDialog(this);
        datePickDialogTime2 = new DatePickDialog(this);

        // Both times start at the same moment, so the initial range has zero length until the user
        // moves one end.
        startTime = new Date();
        endTime = new Date();
        bt_time1.setText(DateUtils.formatDateTime(startTime.getTime(), "yyyy-MM-dd HH:mm"));
        bt_time2.setText(DateUtils.formatDateTime(endTime.getTime(), "yyyy-MM-dd HH:mm"));
        setDateTextView(startTime, endTime);

        eventClick(left_IV).subscribe(aVoid -> {
            close();
        });

        // reGroup runs first so selectedWay matches the boxes, then the text turns white when
        // checked and grey when not; the other two boxes repeat this pattern.
        eventClick(cb_chargeOrder,0).subscribe(o -> {
            reGroup();
            if (cb_chargeOrder.isChecked()) {
                cb_chargeOrder.setTextColor(ContextCompat.getColor(this,R.color.FFFFFF));
            }else {
                cb_chargeOrder.setTextColor(ContextCompat.getColor(this,R.color.FF888888));

            }
        });
        eventClick(cb_chargeFree,0).subscribe(o -> {
            reGroup();
            if (cb_chargeFree.isChecked()) {
                cb_chargeFree.setTextColor(ContextCompat.getColor(this,R.color.FFFFFF));

            }else {
                cb_chargeFree.setTextColor(ContextCompat.getColor(this,R.color.FF888888));

            }
        });
        eventClick(cb_chargeRegular,0).subscribe(o -> {
            reGroup();
            if (cb_chargeRegular.isChecked()) {
                cb_chargeRegular.setTextColor(ContextCompat.getColor(this,R.color.FFFFFF));

            }else {
                cb_chargeRegular.setTextColor(ContextCompat.getColor(this,R.color.FF888888));

            }
        });


        eventClick(bt_time1).subscribe(v -> {
            // The dialog opens at the current start, and endTime is passed as its maximum so a
            // start after the end is not offered.
            datePickDialogTime1.setShowTime(startTime);
            datePickDialogTime1.setMaxTime(endTime);
            datePickDialogTime1.show();
            // The listener is set again on every click, replacing the previous one, so only one
            // callback is active per dialog.
            datePickDialogTime1.setListener(dateBack -> {
                bt_time1.setText(DateUtils.formatDateTime(dateBack.getTime(), "yyyy-MM-dd HH:mm"));
                startTime = dateBack;
                setDateTextView(dateBack, endTime);
                // The new start becomes the end picker's minimum, keeping the two dialogs' bounds
                // consistent with each other.
                datePickDialogTime2.setMinTime(dateBack);
            });

        });
        eventClick(bt_time2).subscribe(v -> {
            datePickDialogTime2.setShowTime(endTime);
            datePickDialogTime2.setMinTime(startTime);
            datePickDialogTime2.show();
            datePickDialogTime2.setListener(dateBack -> {
                bt_time2.setText(DateUtils.formatDateTime(dateBack.getTime(), "yyyy-MM-dd HH:mm"));
                endTime = dateBack;
                setDateTextView(startTime, dateBack);
                // Mirrors the start side: the chosen end caps what the start picker allows next
                // time.
                datePickDialogTime1.setMaxTime(dateBack);
            });

        });
        eventClick(bt_fast_search).subscribe(aVoid -> {
            // selectedWay is recomputed here so the search always uses the boxes' current state
            // rather than a value from the last click.
            reGroup();
            if (!selectedWay.equals("")){
                Intent intent = new Intent(this, GatherActivity.class);
                // Date is Serializable, so these extras go through putExtra(String, Serializable)
                // and must be read back the same way.
                intent.putExtra("starttime", startTime);
                intent.putExtra("endtime", endTime);
                intent.putExtra("way",selectedWay);
                startActivity(intent);
            }else {
                showMessage(App.getStr(R.string.search_and_print),2.0);
            }
        });

        eventClick(right_IV).subscribe(aVoid -> {
        });
    }

    //将按钮状态实时转换
    private void reGroup() {
        StringBuilder builder = new StringBuilder();

        if (cb_chargeOrder.isChecked()) {
            builder.append("3");
        }
        if (cb_chargeFree.isChecked()) {
            builder.append("1");
        }
        if (cb_chargeRegular.isChecked()) {
            builder.append("2");
        }
        // The length is read once before any insert, because each comma lengthens the builder; one
        // or no code skips the loop entirely.
        int len = builder.length();
        for (int i = 0; i < (len - 1); i++) {
            // For "312": at i=0 a comma goes in at index 1, giving "3,12"; at i=1 a comma goes in
            // at index 3, giving "3,1,2"; for two codes such as "31" only i=0 runs, giving "3,1".
            if (i == 0) {
                builder.insert(i + 1, ",");
            }
            if (i == 1) {
                builder.insert(i + 2, ",");
            }
        }
        selectedWay = builder.toString();

    }

    private void setDateTextView(Date settlementStartTime, Date settlementEndTime) {
    }

    /**
     * Printer handle wrapped from the service binder; it stays null until onDeviceConnected
     * succeeds.
     */
    private AidlPrinter printerDev;

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            // getPrinter returns a binder that asInterface wraps; if the remote call throws, the
            // exception is printed and printerDev keeps its old value.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
