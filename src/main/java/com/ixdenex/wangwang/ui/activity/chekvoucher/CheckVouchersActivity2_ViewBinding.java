/*
 * Connects CheckVouchersActivity2's eleven view fields to views found by id under a source view,
 * the window's decor view by default, and clears them again in unbind. No click listeners are set
 * here, since the activity wires its clicks itself through eventClick.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class CheckVouchersActivity2_ViewBinding implements Unbinder {
  private CheckVouchersActivity2 target;

  @UiThread
  public CheckVouchersActivity2_ViewBinding(CheckVouchersActivity2 target) {
    // Using the decor view searches the whole window, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckVouchersActivity2_ViewBinding(CheckVouchersActivity2 target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the layout or the view has another type, so a
    // layout change must keep these ids and types.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.iv_manually = Utils.findRequiredViewAsType(source, R.id.iv_manually, "field 'iv_manually'", ImageView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    target.tv_scan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    target.tv_manually = Utils.findRequiredViewAsType(source, R.id.tv_manually, "field 'tv_manually'", TextView.class);
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.rtv_confirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'rtv_confirm'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckVouchersActivity2 target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.iv_manually = null;
    target.iv_scan = null;
    target.tv_scan = null;
    target.tv_manually = null;
    target.ll_scan = null;
    target.ll_root = null;
    target.et_code = null;
    target.rtv_confirm = null;
  }
}
