/*
 * A popup that picks a moment from a date picker and a 24-hour time picker and returns it as
 * seconds through DateListener. Every picker change recomputes backTime through getTime, which
 * also rewrites the header text. OK refuses a time that is too far in the past, and otherwise
 * hands backTime to the listener and closes. Building the popup dims the host window to half
 * alpha, and dismissing it restores full alpha. That is why the context must be an Activity.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.ToastSimple;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectPopuwindown extends PopupWindow {

	private Context context;
	// 所有的view
	private View rootView;

	// cancel和ok
	private RoundTextView cancel_BT;
	private RoundTextView ok_BT;
	// 年月日的选择
	private TextView select_time_tv;
	private DatePicker year_day_select_dp;

	// 时间的选择
	private TimePicker time_select_tp;
	// 回调
	private DateListener listener;
	// 回调返回的时间（秒）
	private long backTime;
	/**
	 * The starting moment in milliseconds, as given to the constructor.
	 */
	private long selectTime;
	// 设置的时间
	private String setTime;

	public TimeSelectPopuwindown(Context context, long selectTime) {
		this.context = context;
		this.selectTime = selectTime;
		// Milliseconds become seconds, so 1,700,000,000,000 gives 1,700,000,000.
		backTime = this.selectTime / 1000;
		initPop();
	}

	/*
	 * pop创建
	 */
	private void initPop() {
		// 起始时间
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(selectTime));
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_time_select_popuwindow, null);
		// cancel_BT
		cancel_BT = rootView.findViewById(R.id.rtv_cancel);
		cancel_BT.setOnClickListener(v -> {
			dismiss();
		});
		// ok
		ok_BT = rootView.findViewById(R.id.rtv_ok);
		ok_BT.setOnClickListener(v -> {
			// A backTime lower than DateUtils.currentTimeStamp() minus 60 shows time_tip and keeps
			// the popup open. Otherwise the listener, if one is set, gets backTime, and the popup
			// closes either way.
			if (backTime < DateUtils.currentTimeStamp() - 60) {
				ToastSimple.show(App.getStr(R.string.time_tip), 2);
			} else {
				if (listener != null) {
					listener.callback(backTime);
				}
				dismiss();
			}
		});
		// select_time_tv
		select_time_tv = rootView.findViewById(R.id.select_time_tv);
		// The header starts from selectTime, turned into seconds and formatted with format_time4.
		select_time_tv.setText(DateUtils.timeStampToString((selectTime / 1000),App.getStr(R.string.format_time4)));
		// 年月日的选择
		year_day_select_dp = rootView.findViewById(R.id.year_day_select_dp);
		// 8 * 3600 * 1000 = 28,800,000 ms, or eight hours, which fits in an int. At 05:00 the
		// lower bound falls on the previous day, so yesterday stays pickable. At 09:00 only today
		// is.
		year_day_select_dp.setMinDate(new Date().getTime() - 8 * 3600 * 1000);
		year_day_select_dp.setMaxDate(new Date().getTime());
		year_day_select_dp.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
				(dpView, year, monthOfYear, dayOfMonth) -> {
					// The date picker and the time picker both route through getTime, so backTime
					// always reflects both of them.
					backTime = getTime();
				});
		// 时间的选择
		time_select_tp = rootView.findViewById(R.id.time_select_tp);
		// 设置为24小时
		time_select_tp.setIs24HourView(true);
		// 设置为选择的时间
		time_select_tp.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		time_select_tp.setCurrentMinute(cal.get(Calendar.MINUTE));

		time_select_tp.setOnTimeChangedListener((view, hourOfDay, minute) -> {
			backTime = getTime();
		});
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(rootView);
		// Focusable and outside-touchable together let a tap outside the popup close it, which
		// also fires the alpha reset.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		// This runs while the popup is being built, so the host window dims before show is called.
		setBackgroundAlpha();
		this.setOnDismissListener(() -> resetbackgroundAlpha());
	}

	/*
	 * 获取时间
	 */
	private long getTime() {
		// The date picker month is 0-based. It is shifted by one and zero-padded: month 8 gives
		// "09", and month 9 gives "10".
		int year = year_day_select_dp.getYear();
		int month = year_day_select_dp.getMonth();
		int day = year_day_select_dp.getDayOfMonth();
		int hour = time_select_tp.getCurrentHour();
		int minute = time_select_tp.getCurrentMinute();
		String strMonth, strDay, strHour, strMinute;
		if (month < 9) {
			strMonth = "0" + (month + 1);
		} else {
			strMonth = (month + 1) + "";
		}
		if (day < 10) {
			strDay = "0" + day;
		} else {
			strDay = day + "";
		}
		if (hour < 10) {
			strHour = "0" + hour;
		} else {
			strHour = hour + "";
		}
		if (minute < 10) {
			strMinute = "0" + minute;
		} else {
			strMinute = minute + "";
		}
		// There are two spaces between date and time, matching the pattern passed to stringToDate
		// below.
		setTime = year + "-" + strMonth + "-" + strDay + "  " + strHour + ":" + strMinute;
		select_time_tv.setText(year + App.getStr(R.string.unit_year) + strMonth + App.getStr(R.string.unit_month) +
				strDay + App.getStr(R.string.unit_day) + "  " + strHour + App.getStr(R.string.unit_hour) + strMinute +
				App.getStr(R.string.unit_minute));
		Date date = DateUtils.stringToDate(setTime, "yyyy-MM-dd  HH:mm");
		// This local long shadows the String field of the same name. Only the field keeps the
		// formatted text.
		long setTime = DateUtils.dateToTimeStamp(date);
		return setTime;
	}

	// 设置背景颜色变暗
	public void setBackgroundAlpha() {
		// A fully transparent background drawable lies behind the content.
		ColorDrawable cds = new ColorDrawable(0x00000000);
		setBackgroundDrawable(cds);
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = 0.5f;
		((Activity) context).getWindow().setAttributes(lp);
	}

	// 颜色变化
	public void resetbackgroundAlpha() {
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = 1.0f;
		((Activity) context).getWindow().setAttributes(lp);
	}

	/*
	 * 设置回调
	 */
	public void setListener(DateListener listener) {
		this.listener = listener;
	}

	/*
	 * 返回数据
	 */
	public interface DateListener {
		void callback(long date);
	}
}
