/*
 * Binds the fragment's four annotated fields to views found by id in the inflated layout, and
 * unbind clears them again.
 */
package com.ixdenex.wangwang.ui.fragment.notpaidorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;

public class NotPaidFragment_ViewBinding implements Unbinder {
  private NotPaidFragment target;

  @UiThread
  public NotPaidFragment_ViewBinding(NotPaidFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type; the quoted field name appears in that
    // error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.not_paid_LV, "field 'mListView'", PullToRefreshListView.class);
    target.ll_bottom_np = Utils.findRequiredViewAsType(source, R.id.ll_bottom_np, "field 'll_bottom_np'", LinearLayout.class);
    target.tv_bottom_money_np = Utils.findRequiredViewAsType(source, R.id.tv_bottom_money_np, "field 'tv_bottom_money_np'", TextView.class);
    target.btn_bottom_np = Utils.findRequiredViewAsType(source, R.id.btn_bottom_np, "field 'btn_bottom_np'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotPaidFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ll_bottom_np = null;
    target.tv_bottom_money_np = null;
    target.btn_bottom_np = null;
  }
}
