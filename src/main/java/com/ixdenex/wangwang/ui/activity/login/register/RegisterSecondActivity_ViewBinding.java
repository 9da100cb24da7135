/*
 * ButterKnife binding for RegisterSecondActivity. The constructor looks up each @BindView field's
 * id under a root view and assigns the view to the field, cast to its declared type.
 * findRequiredViewAsType throws if an id is missing or the view has a different type. unbind nulls
 * every bound field and can succeed only once.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.ContainsEmojiEditText;
import com.ixdenex.wangwang.R;

public class RegisterSecondActivity_ViewBinding implements Unbinder {
  private RegisterSecondActivity target;

  @UiThread
  public RegisterSecondActivity_ViewBinding(RegisterSecondActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSecondActivity_ViewBinding(RegisterSecondActivity target, View source) {
    this.target = target;

    // Each description string is used only in the exception message when the lookup fails.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", ContainsEmojiEditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", ContainsEmojiEditText.class);
    target.radio_nature_store = Utils.findRequiredViewAsType(source, R.id.radio_nature_store, "field 'radio_nature_store'", RadioButton.class);
    target.radio_nature_chain = Utils.findRequiredViewAsType(source, R.id.radio_nature_chain, "field 'radio_nature_chain'", RadioButton.class);
    target.radio_nature = Utils.findRequiredViewAsType(source, R.id.radio_nature, "field 'radio_nature'", RadioGroup.class);
    target.et_header = Utils.findRequiredViewAsType(source, R.id.et_header, "field 'et_header'", ContainsEmojiEditText.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", ContainsEmojiEditText.class);
    target.et_numb = Utils.findRequiredViewAsType(source, R.id.et_numb, "field 'et_numb'", ContainsEmojiEditText.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    target.tv_service_clause = Utils.findRequiredViewAsType(source, R.id.tv_service_clause, "field 'tv_service_clause'", TextView.class);
    target.rl_register = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'rl_register'", LinearLayout.class);
    target.cb_regist = Utils.findRequiredViewAsType(source, R.id.cb_regist, "field 'cb_regist'", CheckBox.class);
    target.ll_ordinary = Utils.findRequiredViewAsType(source, R.id.ll_ordinary, "field 'll_ordinary'", LinearLayout.class);
    // Both partner code views are bound whatever their visibility; hidden views are still found by
    // id.
    target.et_hezi_num = Utils.findRequiredViewAsType(source, R.id.et_hezi_num, "field 'et_hezi_num'", ContainsEmojiEditText.class);
    target.ll_hezi = Utils.findRequiredViewAsType(source, R.id.ll_hezi, "field 'll_hezi'", LinearLayout.class);
    target.iv_doubt = Utils.findRequiredViewAsType(source, R.id.iv_doubt, "field 'iv_doubt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSecondActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call reaches the check above and throws.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.left_IV = null;
    target.center_TV = null;
    target.et_company_name = null;
    target.et_contact = null;
    target.radio_nature_store = null;
    target.radio_nature_chain = null;
    target.radio_nature = null;
    target.et_header = null;
    target.tv_province = null;
    target.tv_city = null;
    target.tv_area = null;
    target.et_addr = null;
    target.et_numb = null;
    target.bt_confirm = null;
    target.tv_service_clause = null;
    target.rl_register = null;
    target.cb_regist = null;
    target.ll_ordinary = null;
    target.et_hezi_num = null;
    target.ll_hezi = null;
    target.iv_doubt = null;
  }
}
