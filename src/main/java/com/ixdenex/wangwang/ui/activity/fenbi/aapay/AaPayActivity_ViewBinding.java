/*
 * Attaches AaPayActivity's six view fields to views found by id under a root view, and clears them
 * on unbind so that later access sees null.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapay;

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

public class AaPayActivity_ViewBinding implements Unbinder {
  private AaPayActivity target;

  @UiThread
  public AaPayActivity_ViewBinding(AaPayActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AaPayActivity_ViewBinding(AaPayActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different class.
    // et_person_number must be an EditText for the activity's text listener and its setSelection
    // call.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.et_person_number = Utils.findRequiredViewAsType(source, R.id.et_person_number, "field 'et_person_number'", EditText.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_average_money = Utils.findRequiredViewAsType(source, R.id.tv_average_money, "field 'tv_average_money'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AaPayActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call clears the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.et_person_number = null;
    target.tv_total_money = null;
    target.tv_average_money = null;
    target.tv_confirm = null;
  }
}
