/*
 * Connects HangUpOrderActivity's view fields to views found by id, and releases them again. The
 * one-argument constructor searches the window's decor view. Each lookup is required and
 * type-checked, so a missing id or a view of another type fails at binding time. unbind sets every
 * field back to null and can succeed only once.
 */
package com.ixdenex.wangwang.ui.activity.hanguporder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class HangUpOrderActivity_ViewBinding implements Unbinder {
	private HangUpOrderActivity target;

	@UiThread
	public HangUpOrderActivity_ViewBinding(HangUpOrderActivity target) {
		// Searching the decor view means the activity's content view must already be set before
		// binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public HangUpOrderActivity_ViewBinding(HangUpOrderActivity target, View source) {
		this.target = target;

		target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
		target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
		target.orders_lv = Utils.findRequiredViewAsType(source, R.id.orders_lv, "field 'orders_lv'", ListView.class);
		target.activity_hang_up = Utils.findRequiredViewAsType(source, R.id.activity_hang_up, "field 'activity_hang_up'", LinearLayout.class);
		target.empty_data_ll = Utils.findRequiredViewAsType(source, R.id.empty_data_ll, "field 'empty_data_ll'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HangUpOrderActivity target = this.target;
		// A second call throws, because the first call cleared target. After unbinding, the
		// activity's view fields are null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.left_IV = null;
		target.center_TV = null;
		target.orders_lv = null;
		target.activity_hang_up = null;
		target.empty_data_ll = null;
	}
}
