/*
 * Looks up each of ListActivity's seven view fields by id with a type check, and clears them again
 * on unbind. Every lookup is required, so a layout that lacks one of these ids, or holds a
 * different view type there, fails when binding rather than on first use.
 */
package com.ixdenex.wangwang.ui.activity.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class ListActivity_ViewBinding implements Unbinder {
	private ListActivity target;

	@UiThread
	public ListActivity_ViewBinding(ListActivity target) {
		// The decor view is the search root, so the content layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ListActivity_ViewBinding(ListActivity target, View source) {
		this.target = target;

		target.list_RV = Utils.findRequiredViewAsType(source, R.id.list_RV, "field 'list_RV'", RecyclerView.class);
		target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
		// The field is named centerTV while the id is center_TV. The quoted field name is what
		// appears in the error text if the lookup fails.
		target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
		target.rightIV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'rightIV'", ImageView.class);
		target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
		target.content_TV = Utils.findRequiredViewAsType(source, R.id.content_TV, "field 'content_TV'", TextView.class);
		target.play_IV = Utils.findRequiredViewAsType(source, R.id.play_IV, "field 'play_IV'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ListActivity target = this.target;
		// Unbinding twice throws IllegalStateException, since the first call clears target. After
		// that the activity's view fields are null and must not be used.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list_RV = null;
		target.left_IV = null;
		target.centerTV = null;
		target.rightIV = null;
		target.rl_ad = null;
		target.content_TV = null;
		target.play_IV = null;
	}
}
