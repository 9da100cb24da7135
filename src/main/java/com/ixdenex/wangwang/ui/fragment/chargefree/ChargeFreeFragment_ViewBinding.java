/*
 * Fills ChargeFreeFragment's view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type. unbind nulls the
 * same seven fields, so the fragment keeps no views once its layout is gone.
 */
package com.ixdenex.wangwang.ui.fragment.chargefree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundLinearLayout;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class ChargeFreeFragment_ViewBinding implements Unbinder {
  private ChargeFreeFragment target;

  @UiThread
  public ChargeFreeFragment_ViewBinding(ChargeFreeFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, and the quoted field name
    // appears in that error.
    target.et_total_money = Utils.findRequiredViewAsType(source, R.id.et_total_money, "field 'et_total_money'", EditText.class);
    target.et_not_join_money = Utils.findRequiredViewAsType(source, R.id.et_not_join_money, "field 'et_not_join_money'", EditText.class);
    target.fet_remark_or_table = Utils.findRequiredViewAsType(source, R.id.fet_remark_or_table, "field 'fet_remark_or_table'", FilterEditText.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", RoundLinearLayout.class);
    target.tv_true_money = Utils.findRequiredViewAsType(source, R.id.tv_true_money, "field 'tv_true_money'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.rtv_confirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'rtv_confirm'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeFreeFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding drops its own reference to the fragment.
    this.target = null;

    target.et_total_money = null;
    target.et_not_join_money = null;
    target.fet_remark_or_table = null;
    target.ll_remark = null;
    target.tv_true_money = null;
    target.ll_root = null;
    target.rtv_confirm = null;
  }
}
