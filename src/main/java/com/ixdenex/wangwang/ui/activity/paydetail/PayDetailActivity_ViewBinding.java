/*
 * Finds the activity's views by id under a root view, stores them in the activity's fields, and
 * sends clicks on the back image, the order text and the clear text to doclick through debouncing
 * listeners. unbind clears those fields and listeners and can run only once; a second call throws
 * IllegalStateException.
 */
package com.ixdenex.wangwang.ui.activity.paydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
  private PayDetailActivity target;

  private View leftIVView;

  private View orderTvView;

  private View clearTvView;

  @UiThread
  public PayDetailActivity_ViewBinding(PayDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDetailActivity_ViewBinding(final PayDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.left_IV, "field 'leftIV' and method 'doclick'");
    target.leftIV = Utils.castView(view, R.id.left_IV, "field 'leftIV'", ImageView.class);
    leftIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // order_tv and clear_tv get click listeners but no field, so their views are kept here only to
    // remove the listeners in unbind.
    view = Utils.findRequiredView(source, R.id.order_tv, "method 'doclick'");
    orderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_tv, "method 'doclick'");
    clearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first marks the binding as cleared before the rest is released.
    this.target = null;

    target.leftIV = null;
    target.centerTV = null;
    target.recyclerview = null;

    leftIVView.setOnClickListener(null);
    leftIVView = null;
    orderTvView.setOnClickListener(null);
    orderTvView = null;
    clearTvView.setOnClickListener(null);
    clearTvView = null;
  }
}
