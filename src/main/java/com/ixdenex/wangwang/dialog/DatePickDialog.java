package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.ixdenex.wangwang.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and time of day. The picker opens on the shown time and keeps the date between the
 * minimum and maximum given; OK hands the picked moment to the listener.
 */
public class DatePickDialog extends Dialog {

    public interface OnDateListener {
        void onDate(Date date);
    }

    private static final long FAR_PAST = 946684800000L;     // 2000-01-01
    private static final long FAR_FUTURE = 4102444800000L;  // 2100-01-01

    private Date showTime;
    private Date minTime;
    private Date maxTime;
    private OnDateListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public DatePickDialog(Context context) {
        super(context, R.style.MyAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spinners: a calendar and a clock picker together would run off the bottom of the screen.
        setContentView(R.layout.dialog_date_time_pick);
        datePicker = findViewById(R.id.dpPicker);
        timePicker = findViewById(R.id.tp_time);
        timePicker.setIs24HourView(true);
        Button ok = findViewById(R.id.ok_BT);
        ok.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
            c.set(Calendar.MILLISECOND, 0);
            Date picked = c.getTime();
            if (minTime != null && picked.before(minTime)) {
                picked = minTime;
            }
            if (maxTime != null && picked.after(maxTime)) {
                picked = maxTime;
            }
            dismiss();
            if (listener != null) {
                listener.onDate(picked);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Calendar c = Calendar.getInstance();
        if (showTime != null) {
            c.setTime(showTime);
        }
        // The picker is reused with other bounds: widen the lower one first so no new bound is
        // ever set on the wrong side of the old one.
        datePicker.setMinDate(FAR_PAST);
        datePicker.setMaxDate(maxTime != null ? maxTime.getTime() : FAR_FUTURE);
        datePicker.setMinDate(minTime != null ? startOfDay(minTime) : FAR_PAST);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void setShowTime(Date showTime) {
        this.showTime = showTime;
    }

    public void setMinTime(Date minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(Date maxTime) {
        this.maxTime = maxTime;
    }

    public void setListener(OnDateListener listener) {
        this.listener = listener;
    }
}
