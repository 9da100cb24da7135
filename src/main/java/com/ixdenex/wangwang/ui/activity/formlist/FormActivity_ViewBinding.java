/*
 * Binds each view field of FormActivity to its view in the layout by resource id, checking the
 * expected class. unbind clears every field and the target so the activity no longer holds the
 * views.
 */
package com.ixdenex.wangwang.ui.activity.formlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class FormActivity_ViewBinding implements Unbinder {
  private FormActivity target;

  @UiThread
  public FormActivity_ViewBinding(FormActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormActivity_ViewBinding(FormActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name is used only in that error message.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.right_IV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'right_IV'", ImageView.class);
    target.iv_right_second = Utils.findRequiredViewAsType(source, R.id.iv_right_second, "field 'iv_right_second'", ImageView.class);
    target.sequence_CB = Utils.findRequiredViewAsType(source, R.id.sequence_CB, "field 'sequence_CB'", CheckBox.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.rtv_not_pay = Utils.findRequiredViewAsType(source, R.id.rtv_not_pay, "field 'rtv_not_pay'", RoundTextView.class);
    target.rtv_pay = Utils.findRequiredViewAsType(source, R.id.rtv_pay, "field 'rtv_pay'", RoundTextView.class);
    target.ll_pay_not_label = Utils.findRequiredViewAsType(source, R.id.ll_pay_not_label, "field 'll_pay_not_label'", LinearLayout.class);
    target.rtv_not_pay_form_count = Utils.findRequiredViewAsType(source, R.id.rtv_not_pay_form_count, "field 'rtv_not_pay_form_count'", RoundTextView.class);
    target.rtv_paid_form_count = Utils.findRequiredViewAsType(source, R.id.rtv_paid_form_count, "field 'rtv_paid_form_count'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in FormActivity that touches these fields, such as a late setFormCount,
    // sees null views.
    target.left_IV = null;
    target.center_TV = null;
    target.right_IV = null;
    target.iv_right_second = null;
    target.sequence_CB = null;
    target.fl_content = null;
    target.rtv_not_pay = null;
    target.rtv_pay = null;
    target.ll_pay_not_label = null;
    target.rtv_not_pay_form_count = null;
    target.rtv_paid_form_count = null;
  }
}
