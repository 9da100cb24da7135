/*
 * Connects IpSettingActivity's view fields to the views in its layout and later releases them. The
 * constructor looks up each id under a root view and casts the view to the field's type. unbind()
 * nulls every field and drops the activity reference, so the views are no longer held.
 */
package com.ixdenex.wangwang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class IpSettingActivity_ViewBinding implements Unbinder {
  private IpSettingActivity target;

  @UiThread
  public IpSettingActivity_ViewBinding(IpSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IpSettingActivity_ViewBinding(IpSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in the message. Each id must match the @BindView on the same field in
    // IpSettingActivity; for example, center_TV goes to tv_title.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.fet_ip = Utils.findRequiredViewAsType(source, R.id.fet_ip, "field 'fet_ip'", FilterEditText.class);
    target.rtv_confirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'rtv_confirm'", RoundTextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", LinearLayout.class);
    target.rtv_test = Utils.findRequiredViewAsType(source, R.id.rtv_test, "field 'rtv_test'", RoundTextView.class);
    target.rtv_dev = Utils.findRequiredViewAsType(source, R.id.rtv_dev, "field 'rtv_dev'", RoundTextView.class);
    target.rtv_dev2 = Utils.findRequiredViewAsType(source, R.id.rtv_dev2, "field 'rtv_dev2'", RoundTextView.class);
    target.rtv_qiyu = Utils.findRequiredViewAsType(source, R.id.rtv_qiyu, "field 'rtv_qiyu'", RoundTextView.class);
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    IpSettingActivity target = this.target;
    // A second call finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_IV = null;
    target.tv_title = null;
    target.fet_ip = null;
    target.rtv_confirm = null;
    target.rl_root = null;
    target.rtv_test = null;
    target.rtv_dev = null;
    target.rtv_dev2 = null;
    target.rtv_qiyu = null;
    target.tv_url = null;
  }
}
