/*
 * Connects CheckResultActivity's five view fields to views found by id under a source view, the
 * window's decor view by default, and routes tvBackHome clicks to onViewClicked through a
 * debouncing listener. unbind clears those fields and the listener, and can be called only once.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class CheckResultActivity_ViewBinding implements Unbinder {
  private CheckResultActivity target;

  private View view2131755252;

  @UiThread
  public CheckResultActivity_ViewBinding(CheckResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckResultActivity_ViewBinding(final CheckResultActivity target, View source) {
    this.target = target;

    View view;
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    // Looked up untyped first so the same view can both be cast into the field and be given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tvBackHome, "field 'tvBackHome' and method 'onViewClicked'");
    target.tvBackHome = Utils.castView(view, R.id.tvBackHome, "field 'tvBackHome'", TextView.class);
    // Kept so unbind can remove the listener after the activity's field is nulled.
    view2131755252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tvState = null;
    target.tvResult = null;
    target.tvBackHome = null;

    // The anonymous listener holds the activity, so clearing it drops that reference along with
    // the view.
    view2131755252.setOnClickListener(null);
    view2131755252 = null;
  }
}
