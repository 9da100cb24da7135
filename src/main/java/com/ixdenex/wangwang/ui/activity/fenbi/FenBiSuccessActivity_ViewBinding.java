/*
 * Attaches FenBiSuccessActivity's six view fields to views found by id and sets them back to null
 * on unbind. The activity's countdown depends on this: once unbind has run, tv_tip is null, which
 * is why its onNext checks for null before writing.
 */
package com.ixdenex.wangwang.ui.activity.fenbi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class FenBiSuccessActivity_ViewBinding implements Unbinder {
  private FenBiSuccessActivity target;

  @UiThread
  public FenBiSuccessActivity_ViewBinding(FenBiSuccessActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenBiSuccessActivity_ViewBinding(FenBiSuccessActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not of the given class, so a
    // layout change shows up here rather than later.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.tv_payed_money = Utils.findRequiredViewAsType(source, R.id.tv_payed_money, "field 'tv_payed_money'", TextView.class);
    target.tv_unpayed_money = Utils.findRequiredViewAsType(source, R.id.tv_unpayed_money, "field 'tv_unpayed_money'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_go_on = Utils.findRequiredViewAsType(source, R.id.tv_go_on, "field 'tv_go_on'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenBiSuccessActivity target = this.target;
    // A second call to unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.tv_payed_money = null;
    target.tv_unpayed_money = null;
    target.tv_tip = null;
    target.tv_go_on = null;
  }
}
