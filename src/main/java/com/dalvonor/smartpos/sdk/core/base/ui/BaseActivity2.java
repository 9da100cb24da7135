/*
 * Base screen for SDK activities: onCreate sets a shared frame layout, then initViews fills it
 * from the abstract hooks, inflating the content into the container, setting the title and wiring
 * the back button to onBackClick. The hardware back key routes to the same onBackClick, while HOME
 * and MENU presses are only logged and consumed. onStart broadcasts a home-key disable action and
 * onStop the matching enable action, bracketing each visible period.
 */
package com.dalvonor.smartpos.sdk.core.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;

public abstract class BaseActivity2 extends FragmentActivity {

	protected abstract int getContentLayoutId();

	protected abstract int getTitleResId();

	protected abstract void onBackClick();

	/**
	 * Subclasses return false to hide the back button with GONE, so it takes no layout space.
	 */
	protected boolean isBackVisible() {
		return true;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill99_activity_base);
		getWindow().addFlags(3);
		getWindow().addFlags(5);
		initViews();
	}

	private void initViews() {
		FrameLayout mContentContainer = (FrameLayout) findViewById(R.id.base_container);
		int layoutId = getContentLayoutId();
		// Zero means no content layout. Inflating with a null root drops the layout's own root
		// params, so MATCH_PARENT is supplied when adding it.
		if (layoutId != 0) {
			View contentView = LayoutInflater.from(this).inflate(layoutId, null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mContentContainer.addView(contentView, params);
		}

		TextView titleText = (TextView) findViewById(R.id.title);
		int titleId = getTitleResId();
		// Zero keeps the title text defined in the frame layout.
		if (titleId != 0) {
			titleText.setText(getString(titleId));
		}


		ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
		if (isBackVisible()) {
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackClick();
				}
			});
		} else {
			backBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Back with repeat count 0 calls onBackClick; held-back repeats, HOME and MENU all return true
	 * without reaching super, so only other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		//实体按键的监听
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackClick();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {//监听不了，系统按键是最优级的
			SdkLogger.getLogger("CLIENT_BIZ").logObject("onKeyDown KEYCODE_HOME");
			AppLogger.getLogger("CLIENT_BIZ").logObject("onKeyDown KEYCODE_HOME");
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			SdkLogger.getLogger("CLIENT_BIZ").logObject("onKeyDown KEYCODE_MENU");
			AppLogger.getLogger("CLIENT_BIZ").logObject("onKeyDown KEYCODE_MENU");
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHomeKeyDisabled(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		setHomeKeyDisabled(false);
	}

	private void setHomeKeyDisabled(boolean disable) {
		Intent intent = new Intent(disable ? ACTION_HOME_DISABLE : ACTION_HOME_ENABLE);
		sendBroadcast(intent);
	}

	private static final String ACTION_HOME_DISABLE = "android.intent.action.HOME_KEY_DISABLE";
	private static final String ACTION_HOME_ENABLE = "android.intent.action.HOME_KEY_ENABLE";
}
