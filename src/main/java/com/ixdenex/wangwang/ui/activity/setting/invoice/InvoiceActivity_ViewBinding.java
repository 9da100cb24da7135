/*
 * Fills InvoiceActivity's three view fields from the layout and routes taps on the tv_right view
 * to the activity's click method. unbind clears the fields, removes that listener and drops the
 * kept view.
 */
package com.ixdenex.wangwang.ui.activity.setting.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixdenex.wangwang.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * Kept apart from target.tvRight because unbind nulls the target first and still has to remove
   * the listener from this view.
   */
  private View tvRightView;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.leftIV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'leftIV'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // The same tv_right view is looked up a second time, here as the source of clicks.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'click'");
    tvRightView = view;
    // The debouncing listener ignores a tap that follows another too quickly, so a double tap does
    // not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIV = null;
    target.tvRight = null;
    target.iv = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
