/*
 * Search input dialog that collects text and hands it to listeners. Construction runs a fixed
 * chain: initDialog, window gravity, view lookup by id, the initial hint, and then listener
 * binding. The type field (1 or 2) is derived from the hint text. An optional radio group, shown
 * only when isScreen is true, switches between the table-number and order-number hints. On OK,
 * non-empty text goes to SearchListener, and together with type to SearchTypeListener; the
 * keyboard is then hidden and the dialog closes.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.widget.ContainsEmojiEditText;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;

public class SearchDialog extends BaseDialog2 {

	private LinearLayout screen_layout;
	private TextView tv_title;
	private ContainsEmojiEditText search_ET;
	private Button ok_BT, cancel_BT;
	private ImageView delete_IV;
	private SearchListener listener;
	private SearchTypeListener typeListener;
	private String content;
	/**
	 * Search category passed to SearchTypeListener: 1 when the hint contains the table text, 2
	 * when it contains the order-end-number text.
	 */
	private int type;
	private Context context;
	private RadioGroup screen_radiogroup;
	private RadioButton radio_button_one, radio_button_two;
	/**
	 * Decides whether screen_layout with the radio group is visible; it is fixed at construction.
	 */
	private boolean isScreen = false;
	public interface SearchListener {
		void callback(String content);
	}
	public interface SearchTypeListener{
		void callback(String content ,int type);
	}

	public SearchDialog(Context context) {
		this(context, R.style.MyAlertDialog);
	}

	public SearchDialog(Context context, boolean isScreen) {
		this(context, R.style.MyAlertDialog, isScreen);
	}

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}

	public SearchDialog(Context context, int themeResId) {
		this(context, themeResId, false);
	}

	/**
	 * Every other constructor ends here. Views must be found in initViews() before
	 * setTitleAndSearchHint() and bindListener() touch them.
	 */
	public SearchDialog(Context context, int themeResId, boolean isScreen) {
		super(context, themeResId);
        initDialog();
		this.context = context;
		this.isScreen = isScreen;
		type = 1;
		init();
		initViews();
		setTitleAndSearchHint(App.getStr(R.string.search_hint_table_number));
		bindListener();
		// Runs last, so the initial input type is plain text even if the initial hint matched the
		// numeric case.
		search_ET.setInputType(InputType.TYPE_CLASS_TEXT);

	}

	@Override
	protected int getContentViewId() {
		return R.layout.search_dialog;
	}

	@Override
	protected void injectDagger() {

	}

	@Override
	protected void initViewsAndEvents() {

	}

	/**
	 * Sets the hint, the input type and a visible title directly; unlike the one-argument form, it
	 * leaves type unchanged.
	 */
	public void setTitleAndSearchHint(String title, String hint, int inputMode) {
		search_ET.setHint(hint);
		search_ET.setInputType(inputMode);
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}

	/**
	 * Chooses type and keyboard by substring. A hint containing the table text gives type 1 and
	 * text input; one containing the order-end-number text gives type 2 and digits. If neither
	 * matches, both keep their previous values. The table check runs first, so a hint containing
	 * both texts gives type 1.
	 */
	public void setTitleAndSearchHint(String hint) {
		search_ET.setHint(hint);
		if (hint.contains(App.getStr(R.string.table_hint))) {
			type = 1;
			search_ET.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if (hint.contains(App.getStr(R.string.order_end_num))) {
			type = 2;
			search_ET.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	private void init() {
		Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Only the gravity changes here; the attributes are read and written back as they are.
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
	}

	private void initViews() {
		search_ET = (ContainsEmojiEditText) findViewById(R.id.search_ET);
		cancel_BT = (Button) findViewById(R.id.cancel_BT);
		ok_BT = (Button) findViewById(R.id.ok_BT);
		delete_IV = (ImageView) findViewById(R.id.delete_IV);
		tv_title = (TextView) findViewById(R.id.tv_title);
		screen_layout = (LinearLayout) findViewById(R.id.screen_layout);
		screen_radiogroup = (RadioGroup) findViewById(R.id.screen_radiogroup);
		radio_button_one = (RadioButton) findViewById(R.id.radio_button_one);
		radio_button_two = (RadioButton) findViewById(R.id.radio_button_two);
		if (isScreen) {
			screen_layout.setVisibility(View.VISIBLE);
		} else {
			screen_layout.setVisibility(View.GONE);
		}

	}

	private void bindListener() {
		screen_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both buttons go through setTitleAndSearchHint(hint), so type follows whatever
				// the chosen hint string contains.
				switch (checkedId) {
					case R.id.radio_button_one:
						setTitleAndSearchHint(App.getStr(R.string.search_hint_table_number));
						break;
					case R.id.radio_button_two:
						setTitleAndSearchHint(App.getStr(R.string.search_hint_order_number));
						break;
				}
			}
		});
		cancel_BT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before closing so it does not stay on screen after the
				// dialog is gone.
				InputMethodUtils.hide(mContext, cancel_BT);
				dismiss();
			}
		});

		delete_IV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search_ET.setText("");
			}
		});
		ok_BT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				content = search_ET.getText().toString();
				// Empty input shows a message and keeps the dialog open; neither listener is
				// called.
				if (TextUtils.isEmpty(content)) {
					showMessage(App.getStr(R.string.search_not_null), 2.0);
					return;
				}

				// The two listeners are independent; if both are set, both receive the same text.
				if (listener != null) {
					listener.callback(content);
				}
				if(typeListener!=null){
					typeListener.callback(content,type);
				}
				InputMethodUtils.hide(mContext, ok_BT);
				dismiss();
			}
		});
	}

	public void setTypeListener(SearchTypeListener listener) {
		this.typeListener = listener;
	}
}
