/*
 * Shows a centred remark input, optionally prefilled with earlier text, with a live character
 * counter. Confirm reads the field, passes the text to the RemarkListener if one is set, hides the
 * soft keyboard and closes; cancel only hides the keyboard and closes. Both buttons cast the
 * constructor's context to Activity for InputMethodUtils, so that context must be an Activity.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class OrderRemarkDialog extends Dialog {

	/**
	 * 监听
	 */
	public interface RemarkListener {
		void callback(String content);
	}

	public void setListener(RemarkListener listener) {
		this.listener = listener;
	}

	/*
	 * dialog context
	 */
	private Context context;
	private FilterEditText search_ET;
	private RoundTextView cancel_BT;
	private RoundTextView ok_BT;
	private TextView tv_et_num;
	private RemarkListener listener;
	private String content;

	public OrderRemarkDialog(Context context, String content) {
		this(context, R.style.MyAlertDialog, content);
	}

	/**
	 * The content is stored before bindListener runs, because bindListener uses it to prefill the
	 * field.
	 */
	public OrderRemarkDialog(Context context, int theme, String content) {
		super(context, theme);
		this.context = context;
		this.content = content;
		setContentView(R.layout.dialog_order_remark);
		init();
		initViews();
		bindListener();
	}

	private void init() {
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
	}

	private void initViews() {
		search_ET = (FilterEditText) findViewById(R.id.search_ET);
		cancel_BT = (RoundTextView) findViewById(R.id.rtv_cancel);
		ok_BT = (RoundTextView) findViewById(R.id.rtv_ok);
		search_ET.isSupportChinese(true);
		tv_et_num = (TextView) findViewById(R.id.tv_et_num);
	}

	/**
	 * Binds both buttons, prefills the field and subscribes the counter, which shows the trimmed
	 * length of the text, for example 2 for "  ab ".
	 */
	private void bindListener() {
		// 取消
		cancel_BT.setOnClickListener(v -> {
			InputMethodUtils.hide((Activity) context, ok_BT);
			dismiss();
		});
		// 确认
		ok_BT.setOnClickListener(v -> {
			// The typed text replaces the stored content and is what the listener receives, even
			// when empty.
			content = search_ET.getText().toString();
			if (listener != null) {
				listener.callback(content);
			}
			InputMethodUtils.hide((Activity) context, ok_BT);
			dismiss();
		});

		// 数据回显
		if (!TextUtils.isEmpty(content)) {
			search_ET.setText(content);
			search_ET.setText(content);
			search_ET.setSelection(content.length());
		}

		// 监听输入，显示当前字数
		RxTextView.afterTextChangeEvents(search_ET)
				.subscribe((TextViewAfterTextChangeEvent event) -> tv_et_num.setText(search_ET.getText().toString().trim().length() + ""));
	}
}
