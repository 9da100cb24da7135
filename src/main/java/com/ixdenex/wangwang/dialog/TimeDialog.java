/*
 * A dialog for picking a date and a time of day. The date can run from 90 days back to today, and
 * the time is shown on a 24-hour clock. The two picker listeners keep the text fields monthLabel
 * and timeLabel current. OK joins them, parses them into dateBack, checks dateBack against the
 * optional minTime/maxTime and then posts it on the default EventBus as Event.getDate2. The
 * constructor builds the view at once. setShowTime builds it again around a new default date, so
 * bounds set with setMinTime/setMaxTime are only read when OK is pressed.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.ToastSimple;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/*
 * 显示时间选择
 */
public class TimeDialog extends Dialog {

    private Context mContext;
    /**
     * The date part of the pick, in the format_time pattern. It is set when the view is built and
     * again on every date change.
     */
    private String monthLabel;
    /**
     * The time part of the pick. It starts as zero-padded "HH:mm" and is then replaced by
     * TimeListener on every time change.
     */
    private String timeLabel;
    private Date minTime;
    private Date maxTime;
    private Date date;
    /**
     * The result of OK. It starts as the moment the view was built. If parsing fails, the bounds
     * check and the event use whatever value it held before.
     */
    private Date dateBack;

    public TimeDialog(Context context) {
        this(context, R.style.MyAlertDialog);
    }

    public TimeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        showTimeSelect();
    }

    private void showTimeSelect() {
        setContentView(R.layout.dialog_date_pick);
        TextView head_time_TV = findViewById(R.id.head_time_TV);
        DatePicker dpPicker = findViewById(R.id.dpPicker);
        TimePicker tp_time = findViewById(R.id.tp_time);
        RoundTextView rtv_cancel = findViewById(R.id.rtv_cancel);
        RoundTextView rtv_ok = findViewById(R.id.rtv_ok);
        tp_time.setIs24HourView(true);
        TimeListener times = new TimeListener();
        tp_time.setOnTimeChangedListener(times);
        // date is null unless setShowTime supplied one, so a plain constructor call shows the
        // current moment.
        if (date == null) {
            date = new Date();
        }
        dateBack = new Date();
        // This calendar is captured by the date listener below. That listener moves only its year,
        // month and day, so the header keeps the hour and minute it started with.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        tp_time.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        tp_time.setCurrentMinute(calendar.get(Calendar.MINUTE));
        monthLabel = DateUtils.format(new Date(calendar.getTimeInMillis()), App.getStr(R.string.format_time));
        timeLabel = DateUtils.format(new Date(calendar.getTimeInMillis()), "HH:mm");
        String head_year_month_day = DateUtils.format(date, App.getStr(R.string.format_time2));
        head_time_TV.setText(head_year_month_day);
        // The earliest pickable day is 90 days back: 3600000 * 24 * 90 = 7,776,000,000 ms. The L
        // suffix keeps this multiplication in long. The latest pickable day is today, whatever
        // default date is shown.
        dpPicker.setMinDate(System.currentTimeMillis() - 3600000L * 24 * 90);
        dpPicker.setMaxDate(System.currentTimeMillis());
        // The picker opens on the calendar's day. Each change rewrites the header and monthLabel
        // from the updated calendar.
        dpPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), (dpView, year, month, dayOfMonth) -> {
                    calendar.set(year, month, dayOfMonth);
                    String temp = DateUtils.format(new Date(calendar.getTimeInMillis()), App.getStr(R.string.format_time2));
                    head_time_TV.setText(temp);
                    monthLabel = DateUtils.format(new Date(calendar.getTimeInMillis()), App.getStr(R.string.format_time));
                });
        rtv_cancel.setOnClickListener(v -> dismiss());

        rtv_ok.setOnClickListener(v -> {
            try {
                // The combined string, for example monthLabel + " " + "14:30", must match the
                // format_time3 pattern.
                dateBack = DateUtils.getDate(monthLabel + " " + timeLabel, App.getStr(R.string.format_time3));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A time strictly before minTime shows time_tip and keeps the dialog open. A time
            // equal to minTime passes.
            if (minTime != null) {
                if (dateBack.before(minTime)) {
                    ToastSimple.show(App.getStr(R.string.time_tip), 2);
                    return;
                }
            }
            // Likewise, only a time strictly after maxTime shows time_tip2 and returns without
            // posting.
            if (maxTime != null) {
                if (dateBack.after(maxTime)) {
                    ToastSimple.show(App.getStr(R.string.time_tip2), 2);
                    return;
                }
            }
            // The event is posted before dismiss, so subscribers get the Date while the dialog is
            // still closing.
            EventBus.getDefault().post(new Event.getDate2(dateBack));
            dismiss();
        });
    }

    /*
     * 最大时期
     */
    public void setMaxTime(Date date) {
        maxTime = date;
    }

    /*
     * 最小时期
     */
    public void setMinTime(Date date) {
        minTime = date;
    }

    /*
     * 设置默认显示时期
     */
    public void setShowTime(Date date) {
        this.date = date;
        // This calls setContentView again, which replaces every view and listener and resets
        // dateBack to now.
        showTimeSelect();
    }

    /*
     * dialog 样式
     */
    private void initShowStyle(int width, int height, int grity) {
        // Removes the decor padding, then applies width, height and gravity to the window
        // attributes.
        Window window = getWindow();
        assert window != null;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = grity;
        window.setAttributes(lp);
    }

    class TimeListener implements TimePicker.OnTimeChangedListener {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // The value is not zero-padded, so 9:05 gives "9:5".
            timeLabel = hourOfDay + ":" + minute;
        }
    }
}
