/*
 * ButterKnife binder for the reset-password activity: the constructor looks up each annotated view
 * by id and stores it on the activity, and unbind nulls those fields so the binder cannot be
 * cleared twice.
 */
package com.ixdenex.wangwang.ui.activity.setting.resetpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // With no source view given, lookups run against the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.reset_password_ET1, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.reset_password_ET2, "field 'newPassword'", EditText.class);
    target.reset_BT = Utils.findRequiredViewAsType(source, R.id.reset_password_BT, "field 'reset_BT'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the binder counts as cleared even if a later
    // line fails.
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.reset_BT = null;
  }
}
