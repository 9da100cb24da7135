/*
 * Binds the views of RegisterFristActivity with Butter Knife. The constructor resolves all
 * seventeen bound ids in the root view and stores each in the matching activity field, and unbind
 * sets the same seventeen fields back to null.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.ContainsEmojiEditText;
import com.ixdenex.wangwang.R;

public class RegisterFristActivity_ViewBinding implements Unbinder {
  private RegisterFristActivity target;

  @UiThread
  public RegisterFristActivity_ViewBinding(RegisterFristActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFristActivity_ViewBinding(RegisterFristActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not the given class, and the quoted
    // field name goes into that error message.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.rb_merchants = Utils.findRequiredViewAsType(source, R.id.rb_merchants, "field 'rb_merchants'", RadioButton.class);
    target.rb_extension = Utils.findRequiredViewAsType(source, R.id.rb_extension, "field 'rb_extension'", RadioButton.class);
    target.radiogroup_register = Utils.findRequiredViewAsType(source, R.id.radiogroup_register, "field 'radiogroup_register'", RadioGroup.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // et_name, et_agent and et_address are cast to ContainsEmojiEditText, so the layout must use
    // that widget for these three ids; a plain EditText would fail the lookup.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", ContainsEmojiEditText.class);
    target.et_agent = Utils.findRequiredViewAsType(source, R.id.et_agent, "field 'et_agent'", ContainsEmojiEditText.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", ContainsEmojiEditText.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    // Both ll_extension and rl_register are cast to LinearLayout, so the layout must declare
    // rl_register as a LinearLayout.
    target.ll_extension = Utils.findRequiredViewAsType(source, R.id.ll_extension, "field 'll_extension'", LinearLayout.class);
    target.rl_register = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'rl_register'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFristActivity target = this.target;
    // Because target is cleared before the fields, a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, which is why setCountdown's callbacks test
    // tv_code before using it.
    target.left_IV = null;
    target.center_TV = null;
    target.rb_merchants = null;
    target.rb_extension = null;
    target.radiogroup_register = null;
    target.et_phone = null;
    target.tv_code = null;
    target.et_code = null;
    target.et_name = null;
    target.et_agent = null;
    target.tv_province = null;
    target.tv_city = null;
    target.tv_area = null;
    target.et_address = null;
    target.bt_confirm = null;
    target.ll_extension = null;
    target.rl_register = null;
  }
}
