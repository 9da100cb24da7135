/*
 * Lets the user pick a start and an end time, then posts both as an Event.getChoiceTime and
 * closes. It registers on the event bus in onCreate and unregisters in onDestroy. Picked dates
 * arrive as Event.getDate2 events, and curDialog tells getDateForChoice which side a date belongs
 * to. Each pick also bounds the other dialog, so start and end limit each other.
 */
package com.ixdenex.wangwang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.TimeDialog;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.ParseException;
import java.util.Date;

public class SelectTimeActivity extends BaseActivity {

    @BindView(R.id.rtv_confirm)
    RoundTextView rtv_confirm;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.left_IV)
    ImageView iv_back;

    private Date startTime;
    private Date endTime;
    private TimeDialog startTimeDialog;
    private TimeDialog endTimeDialog;
    //0 默认未选     1选择start     2选择end
    private int curDialog = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to be in place before a dialog is shown, or a picked date posted to the
        // bus would not reach this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_time;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(R.string.time_select);
        eventClick(iv_back)
                .subscribe(aVoid -> close());
        startTimeDialog = new TimeDialog(this);
        endTimeDialog = new TimeDialog(this);
        try {
            // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, giving
            // midnight at the start of today. If parsing fails, startTime stays null.
            startTime = DateUtils.getDate(DateUtils.format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // End defaults to the current moment, and endTimeDialog may not go earlier than startTime.
        // For example, opened at 14:30, the range runs from 00:00 to 14:30 today.
        endTime = new Date();
        endTimeDialog.setMinTime(startTime);
        // The start label is built from today's date plus a literal 00:00, not from startTime, and
        // matches the parsed midnight.
        tv_start_time.setText(DateUtils.format(new Date(), App.getStr(R.string.format_time)) + " 00:00");
        tv_end_time.setText(DateUtils.format(endTime, App.getStr(R.string.format_time3)));
        eventClick(tv_start_time)
                .subscribe(aVoid -> {
                    // curDialog is set before showing so the next getDate2 is applied to the start
                    // side. It is not reset afterwards.
                    curDialog = 1;
                    startTimeDialog.setShowTime(startTime);
                    startTimeDialog.show();
                });
        eventClick(tv_end_time)
                .subscribe(aVoid -> {
                    curDialog = 2;
                    endTimeDialog.setShowTime(endTime);
                    endTimeDialog.show();
                });
        eventClick(rtv_confirm)
                .subscribe(v -> {
                    // Both ends are sent as text in yyyy-MM-dd HH:mm:ss. Only the dialog limits
                    // keep start from falling after end.
                    EventBus.getDefault().post(new Event.getChoiceTime(DateUtils.format(startTime, "yyyy-MM-dd HH:mm:ss"), DateUtils.format(endTime, "yyyy-MM-dd HH:mm:ss")));
                    close();
                });


    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getDateForChoice(Event.getDate2 event2) {
        String time = DateUtils.format(event2.date, App.getStr(R.string.format_time3));
        // A date that arrives while curDialog is 0, before any dialog has been opened, is ignored.
        // Picking a start raises the end dialog's minimum, and picking an end lowers the start
        // dialog's maximum.
        if (curDialog == 1) {
            tv_start_time.setText(time);
            startTime = event2.date;
            endTimeDialog.setMinTime(startTime);
        } else if (curDialog == 2) {
            tv_end_time.setText(time);
            endTime = event2.date;
            startTimeDialog.setMaxTime(endTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the bus no longer holds this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
