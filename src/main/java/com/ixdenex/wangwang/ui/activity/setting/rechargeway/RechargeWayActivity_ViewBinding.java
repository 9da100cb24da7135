/*
 * Binds four view fields of RechargeWayActivity (the title text, the right and left icons, and the
 * root layout) to views found by id under a root view. unbind sets them back to null. The
 * one-argument constructor takes the root from the window's decor view.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargeway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class RechargeWayActivity_ViewBinding implements Unbinder {
  private RechargeWayActivity target;

  @UiThread
  public RechargeWayActivity_ViewBinding(RechargeWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeWayActivity_ViewBinding(RechargeWayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view's type differs, naming the field in the
    // message.
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.right_IV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'right_IV'", ImageView.class);
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeWayActivity target = this.target;
    // Guards against a second unbind: target is nulled just below, so any repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_TV = null;
    target.right_IV = null;
    target.left_IV = null;
    target.ll_root = null;
  }
}
