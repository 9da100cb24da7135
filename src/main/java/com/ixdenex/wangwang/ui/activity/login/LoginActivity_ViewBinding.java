/*
 * Binds the login screen's views to LoginActivity fields and releases them again. The constructor
 * looks up each view ID inside a source view, by default the window's decor view, and assigns the
 * result to the matching field. unbind later sets those same fields and the stored target to null,
 * so the bindings can be cleared only once. Both methods must name the same fields, or the
 * activity keeps a reference to a view after unbind.
 */
package com.ixdenex.wangwang.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the decor view covers the whole window, so the activity's layout must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is not found under source or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.iv_seturl = Utils.findRequiredViewAsType(source, R.id.iv_seturl, "field 'iv_seturl'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.iv_person = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'iv_person'", ImageView.class);
    target.et_user = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'et_user'", FilterEditText.class);
    target.iv_user_tip = Utils.findRequiredViewAsType(source, R.id.iv_user_tip, "field 'iv_user_tip'", ImageView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", FilterEditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", RoundTextView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_about_us = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tv_about_us'", TextView.class);
    target.tv_imitate_label = Utils.findRequiredViewAsType(source, R.id.tv_imitate_label, "field 'tv_imitate_label'", TextView.class);
    target.rtv_help_login = Utils.findRequiredViewAsType(source, R.id.rtv_help_login, "field 'rtv_help_login'", RoundTextView.class);
    target.rtv_imitate_login = Utils.findRequiredViewAsType(source, R.id.rtv_imitate_login, "field 'rtv_imitate_login'", RoundTextView.class);
    target.ll_imitate_login = Utils.findRequiredViewAsType(source, R.id.ll_imitate_login, "field 'll_imitate_login'", LinearLayout.class);
    target.rl_imitate_login = Utils.findRequiredViewAsType(source, R.id.rl_imitate_login, "field 'rl_imitate_login'", RelativeLayout.class);
    // view1 is looked up as a plain View, so no class check is made for it.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.iv_delete_user = Utils.findRequiredViewAsType(source, R.id.iv_delete_user, "field 'iv_delete_user'", ImageView.class);
    target.iv_delete_pwd = Utils.findRequiredViewAsType(source, R.id.iv_delete_pwd, "field 'iv_delete_pwd'", ImageView.class);
    target.bt_id = Utils.findRequiredViewAsType(source, R.id.bt_id, "field 'bt_id'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call stops here with an IllegalStateException instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above catches any later call.
    this.target = null;

    target.ll_root = null;
    target.iv_seturl = null;
    target.scrollView = null;
    target.iv_person = null;
    target.et_user = null;
    target.iv_user_tip = null;
    target.iv_lock = null;
    target.et_pwd = null;
    target.tv_login = null;
    target.tv_register = null;
    target.tv_service = null;
    target.tv_about_us = null;
    target.tv_imitate_label = null;
    target.rtv_help_login = null;
    target.rtv_imitate_login = null;
    target.ll_imitate_login = null;
    target.rl_imitate_login = null;
    target.view1 = null;
    target.iv_delete_user = null;
    target.iv_delete_pwd = null;
    target.bt_id = null;
  }
}
