/*
 * Binds CashierHistoryActivity's six view fields to the views with matching ids, and clears those
 * fields again on unbind.
 */
package com.ixdenex.wangwang.ui.activity.cashierhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixdenex.wangwang.R;

public class CashierHistoryActivity_ViewBinding implements Unbinder {
  private CashierHistoryActivity target;

  @UiThread
  public CashierHistoryActivity_ViewBinding(CashierHistoryActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierHistoryActivity_ViewBinding(CashierHistoryActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, naming the field
    // in the error text. iv_back and tv_title take the shared left_IV and center_TV title-bar ids.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rv_cashier = Utils.findRequiredViewAsType(source, R.id.rv_cashier, "field 'rv_cashier'", RecyclerView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierHistoryActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_time = null;
    target.rv_cashier = null;
    target.mPullRefreshScrollView = null;
  }
}
