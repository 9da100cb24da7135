/*
 * ButterKnife view binding for BLEFindActivity. It writes the six required views into the
 * activity's fields and clears them again in unbind. The one-argument constructor searches from
 * the window's decor view, so the layout must already be set and must contain every listed id.
 */
package com.ixdenex.wangwang.ui.activity.setting.ble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class BLEFindActivity_ViewBinding implements Unbinder {
  private BLEFindActivity target;

  @UiThread
  public BLEFindActivity_ViewBinding(BLEFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two-argument form can bind against any root view that holds these ids.
   */
  @UiThread
  public BLEFindActivity_ViewBinding(BLEFindActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException naming the field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.ll_ble = Utils.findRequiredViewAsType(source, R.id.ll_ble, "field 'll_ble'", LinearLayout.class);
    target.tv_find_status = Utils.findRequiredViewAsType(source, R.id.tv_find_status, "field 'tv_find_status'", TextView.class);
    target.tv_find_show = Utils.findRequiredViewAsType(source, R.id.tv_find_show, "field 'tv_find_show'", TextView.class);
    target.lv_ble_device = Utils.findRequiredViewAsType(source, R.id.lv_ble_device, "field 'lv_ble_device'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEFindActivity target = this.target;
    // unbind is single-use: target is nulled first, so a repeat call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.ll_ble = null;
    target.tv_find_status = null;
    target.tv_find_show = null;
    target.lv_ble_device = null;
  }
}
