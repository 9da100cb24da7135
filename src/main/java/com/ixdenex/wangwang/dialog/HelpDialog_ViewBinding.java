/*
 * Binds HelpDialog's rtv_ok button from a view tree, which defaults to the dialog's decor view,
 * and clears it again on unbind. findRequiredViewAsType throws when the id is missing or has the
 * wrong type. unbind may run once; a second call throws IllegalStateException.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class HelpDialog_ViewBinding implements Unbinder {
  private HelpDialog target;

  @UiThread
  public HelpDialog_ViewBinding(HelpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpDialog_ViewBinding(HelpDialog target, View source) {
    this.target = target;

    target.rtv_ok = Utils.findRequiredViewAsType(source, R.id.rtv_ok, "field 'rtv_ok'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_ok = null;
  }
}
