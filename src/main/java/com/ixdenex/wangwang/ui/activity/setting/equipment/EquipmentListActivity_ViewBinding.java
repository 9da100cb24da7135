/*
 * Connects EquipmentListActivity's view fields to the views in its layout and later releases them.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root; unbind may succeed only once per binding.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class EquipmentListActivity_ViewBinding implements Unbinder {
  private EquipmentListActivity target;

  @UiThread
  public EquipmentListActivity_ViewBinding(EquipmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentListActivity_ViewBinding(EquipmentListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout that drops one of these ids fails at bind time.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.tv_pos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tv_pos'", TextView.class);
    target.tv_ble = Utils.findRequiredViewAsType(source, R.id.tv_ble, "field 'tv_ble'", TextView.class);
    target.tv_net_printer = Utils.findRequiredViewAsType(source, R.id.tv_net_printer, "field 'tv_net_printer'", TextView.class);
    target.cb_middle = Utils.findRequiredViewAsType(source, R.id.cb_middle, "field 'cb_middle'", RadioButton.class);
    target.cb_large = Utils.findRequiredViewAsType(source, R.id.cb_large, "field 'cb_large'", RadioButton.class);
    target.languageTv = Utils.findRequiredViewAsType(source, R.id.language_tv, "field 'languageTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call hits the check above and throws.
    this.target = null;

    // Dropping the view references lets the views be freed even while the activity object is still
    // held.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_pos = null;
    target.tv_ble = null;
    target.tv_net_printer = null;
    target.cb_middle = null;
    target.cb_large = null;
    target.languageTv = null;
    target.msgTv = null;
  }
}
