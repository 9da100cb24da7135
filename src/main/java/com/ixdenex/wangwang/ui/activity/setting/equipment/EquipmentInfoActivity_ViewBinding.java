/*
 * Finds each annotated view of EquipmentInfoActivity by id and assigns it to the matching field,
 * then clears all of them again on unbind.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class EquipmentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeat unbind is detected.
   */
  private EquipmentInfoActivity target;

  /**
   * Searches from the window's decor view, so the content layout must already be set or the
   * required lookups fail.
   */
  @UiThread
  public EquipmentInfoActivity_ViewBinding(EquipmentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes Utils throw, with
   * the quoted field name in its message.
   */
  @UiThread
  public EquipmentInfoActivity_ViewBinding(EquipmentInfoActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.tv_label1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tv_label1'", TextView.class);
    target.tv_device_id = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tv_device_id'", TextView.class);
    target.tv_merchant_id = Utils.findRequiredViewAsType(source, R.id.tv_merchant_id, "field 'tv_merchant_id'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_device_terminal_num = Utils.findRequiredViewAsType(source, R.id.tv_device_terminal_num, "field 'tv_device_terminal_num'", TextView.class);
    target.tv_where = Utils.findRequiredViewAsType(source, R.id.tv_where, "field 'tv_where'", TextView.class);
    target.tv_unbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tv_unbind'", TextView.class);
    target.tv_label_pos = Utils.findRequiredViewAsType(source, R.id.tv_label_pos, "field 'tv_label_pos'", TextView.class);
    target.ll_all_info = Utils.findRequiredViewAsType(source, R.id.ll_all_info, "field 'll_all_info'", LinearLayout.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.lv_printer = Utils.findRequiredViewAsType(source, R.id.lv_printer, "field 'lv_printer'", ListView.class);
    target.rl_device = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rl_device'", RelativeLayout.class);
    // view1, view2 and view3 are plain View dividers, so they are looked up without a type check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.rl_terminal_num = Utils.findRequiredViewAsType(source, R.id.rl_terminal_num, "field 'rl_terminal_num'", RelativeLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.rl_merchant_id = Utils.findRequiredViewAsType(source, R.id.rl_merchant_id, "field 'rl_merchant_id'", RelativeLayout.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentInfoActivity target = this.target;
    // Clearing target first makes unbind one-shot; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views of its layout.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_label1 = null;
    target.tv_device_id = null;
    target.tv_merchant_id = null;
    target.tv_edit = null;
    target.tv_device_terminal_num = null;
    target.tv_where = null;
    target.tv_unbind = null;
    target.tv_label_pos = null;
    target.ll_all_info = null;
    target.tv_label = null;
    target.lv_printer = null;
    target.rl_device = null;
    target.view1 = null;
    target.rl_terminal_num = null;
    target.view2 = null;
    target.view3 = null;
    target.rl_merchant_id = null;
    target.ll_info = null;
  }
}
