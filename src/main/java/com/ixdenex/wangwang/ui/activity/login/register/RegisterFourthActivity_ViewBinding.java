/*
 * Binds the views of RegisterFourthActivity with Butter Knife. The constructor looks up each bound
 * id in the given root view and stores it in the matching activity field, and unbind sets those
 * fields back to null. findRequiredViewAsType throws when an id is missing or its view has another
 * type, and its error names the field.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class RegisterFourthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private RegisterFourthActivity target;

  @UiThread
  public RegisterFourthActivity_ViewBinding(RegisterFourthActivity target) {
    // The window's decor view is the search root, so the content view must already be set or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFourthActivity_ViewBinding(RegisterFourthActivity target, View source) {
    this.target = target;

    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    target.tv_user_num = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
    target.tv_user_pwd = Utils.findRequiredViewAsType(source, R.id.tv_user_pwd, "field 'tv_user_pwd'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFourthActivity target = this.target;
    // Clearing target on the next line makes any repeated unbind hit this check instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds references to its views, and code that reads these
    // fields later sees null.
    target.left_IV = null;
    target.center_TV = null;
    target.bt_confirm = null;
    target.tv_user_num = null;
    target.tv_user_pwd = null;
    target.tv_result = null;
  }
}
