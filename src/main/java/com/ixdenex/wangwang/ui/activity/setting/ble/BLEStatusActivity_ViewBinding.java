/*
 * Connects the views in a BLEStatusActivity layout to that activity's fields, and clears them
 * again later. The one-argument constructor looks views up under the activity window's decor view.
 * It then hands off to the two-argument constructor, which fills each field through ButterKnife's
 * Utils.findRequiredViewAsType, so a missing id or a view of the wrong type fails at bind time.
 * unbind may run once, after which every bound field is null.
 */
package com.ixdenex.wangwang.ui.activity.setting.ble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class BLEStatusActivity_ViewBinding implements Unbinder {
  private BLEStatusActivity target;

  @UiThread
  public BLEStatusActivity_ViewBinding(BLEStatusActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLEStatusActivity_ViewBinding(BLEStatusActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.ll_ble = Utils.findRequiredViewAsType(source, R.id.ll_ble, "field 'll_ble'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_connect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    target.tv_print_test = Utils.findRequiredViewAsType(source, R.id.tv_print_test, "field 'tv_print_test'", TextView.class);
    target.tv_disconnect = Utils.findRequiredViewAsType(source, R.id.tv_disconnect, "field 'tv_disconnect'", TextView.class);
    target.cb_xiao_fei = Utils.findRequiredViewAsType(source, R.id.cb_xiao_fei, "field 'cb_xiao_fei'", CheckBox.class);
    target.cb_hou_chu = Utils.findRequiredViewAsType(source, R.id.cb_hou_chu, "field 'cb_hou_chu'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEStatusActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity even while the clearing runs.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ll_ble = null;
    target.tv_name = null;
    target.tv_connect = null;
    target.tv_print_test = null;
    target.tv_disconnect = null;
    target.cb_xiao_fei = null;
    target.cb_hou_chu = null;
  }
}
