/*
 * Links RegisterThirdActivity's annotated view fields to the views in its layout and clears them
 * again later. Construction looks up each ID under the given root view and casts it to the field's
 * type. unbind sets every field and the stored target to null, so a binding can be released only
 * once.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class RegisterThirdActivity_ViewBinding implements Unbinder {
  private RegisterThirdActivity target;

  @UiThread
  public RegisterThirdActivity_ViewBinding(RegisterThirdActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterThirdActivity_ViewBinding(RegisterThirdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the ID is missing or the
    // view has a different type. A layout change that drops or retypes a view therefore fails
    // here, at bind time.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.radio_button_one = Utils.findRequiredViewAsType(source, R.id.radio_button_one, "field 'radio_button_one'", RadioButton.class);
    target.radio_button_two = Utils.findRequiredViewAsType(source, R.id.radio_button_two, "field 'radio_button_two'", RadioButton.class);
    target.radio_button_three = Utils.findRequiredViewAsType(source, R.id.radio_button_three, "field 'radio_button_three'", RadioButton.class);
    target.radio_button_four = Utils.findRequiredViewAsType(source, R.id.radio_button_four, "field 'radio_button_four'", RadioButton.class);
    target.radiogroup_register = Utils.findRequiredViewAsType(source, R.id.radiogroup_register, "field 'radiogroup_register'", RadioGroup.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterThirdActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so the views are not kept
    // alive through the activity.
    target.left_IV = null;
    target.center_TV = null;
    target.radio_button_one = null;
    target.radio_button_two = null;
    target.radio_button_three = null;
    target.radio_button_four = null;
    target.radiogroup_register = null;
    target.bt_confirm = null;
  }
}
