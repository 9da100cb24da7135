/*
 * Binds the views of a OneFragment layout into the fragment's fields and later releases them. The
 * constructor looks up each view by resource id in the given root view and casts it to the field's
 * declared type. unbind then nulls every field the constructor set and drops the fragment. Each
 * binding must be constructed, then unbound once: a second unbind throws.
 */
package com.ixdenex.wangwang.ui.fragment.onefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundLinearLayout;
import com.calrovel.widget.RoundRelativeLayout;
import com.calrovel.widget.RoundTextView;
import com.youth.banner.Banner;
import com.ixdenex.wangwang.R;

public class OneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which marks this binding as spent.
   */
  private OneFragment target;

  /**
   * Must run on the main thread because it reads the view hierarchy. Every lookup is required: if
   * an id is missing from source or the view has another type, Butter Knife's Utils throws
   * IllegalStateException naming the quoted field. A layout edit that drops or retypes one of
   * these views therefore fails here.
   */
  @UiThread
  public OneFragment_ViewBinding(OneFragment target, View source) {
    this.target = target;

    target.leftIV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'leftIV'", ImageView.class);
    // Three fields are ViewStub placeholders. Each field holds the stub itself, not any layout the
    // stub may inflate.
    target.usernameVS = Utils.findRequiredViewAsType(source, R.id.username_VS, "field 'usernameVS'", ViewStub.class);
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    target.voiceAdVS = Utils.findRequiredViewAsType(source, R.id.voice_ad_VS, "field 'voiceAdVS'", ViewStub.class);
    target.messageListVS = Utils.findRequiredViewAsType(source, R.id.message_list_VS, "field 'messageListVS'", ViewStub.class);
    target.rightIV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'rightIV'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRightSecond = Utils.findRequiredViewAsType(source, R.id.iv_right_second, "field 'ivRightSecond'", ImageView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    // Most fields come in pairs such as ivOrder and rllOrder: an ImageView plus a
    // RoundLinearLayout container. The form pair instead uses a RoundRelativeLayout and adds
    // rtvFormCount, a RoundTextView.
    target.rllOrder = Utils.findRequiredViewAsType(source, R.id.rll_order, "field 'rllOrder'", RoundLinearLayout.class);
    target.ivAddDishes = Utils.findRequiredViewAsType(source, R.id.iv_add_dishes, "field 'ivAddDishes'", ImageView.class);
    target.rllAddDishes = Utils.findRequiredViewAsType(source, R.id.rll_add_dishes, "field 'rllAddDishes'", RoundLinearLayout.class);
    target.ivHangUpOrder = Utils.findRequiredViewAsType(source, R.id.iv_hang_up_order, "field 'ivHangUpOrder'", ImageView.class);
    target.rllHangUpOrder = Utils.findRequiredViewAsType(source, R.id.rll_hang_up_order, "field 'rllHangUpOrder'", RoundLinearLayout.class);
    target.ivWaitng = Utils.findRequiredViewAsType(source, R.id.iv_waitng, "field 'ivWaitng'", ImageView.class);
    target.rllWaitng = Utils.findRequiredViewAsType(source, R.id.rll_waitng, "field 'rllWaitng'", RoundLinearLayout.class);
    target.ivTaking = Utils.findRequiredViewAsType(source, R.id.iv_taking, "field 'ivTaking'", ImageView.class);
    target.rllTaking = Utils.findRequiredViewAsType(source, R.id.rll_taking, "field 'rllTaking'", RoundLinearLayout.class);
    target.ivCash = Utils.findRequiredViewAsType(source, R.id.iv_cash, "field 'ivCash'", ImageView.class);
    target.rllCash = Utils.findRequiredViewAsType(source, R.id.rll_cash, "field 'rllCash'", RoundLinearLayout.class);
    target.ivForm = Utils.findRequiredViewAsType(source, R.id.iv_form, "field 'ivForm'", ImageView.class);
    target.rtvFormCount = Utils.findRequiredViewAsType(source, R.id.rtv_form_count, "field 'rtvFormCount'", RoundTextView.class);
    target.rllForm = Utils.findRequiredViewAsType(source, R.id.rll_form, "field 'rllForm'", RoundRelativeLayout.class);
    target.ivSellout = Utils.findRequiredViewAsType(source, R.id.iv_sellout, "field 'ivSellout'", ImageView.class);
    target.rllSellout = Utils.findRequiredViewAsType(source, R.id.rll_sellout, "field 'rllSellout'", RoundLinearLayout.class);
    target.llFormSellout = Utils.findRequiredViewAsType(source, R.id.ll_form_sellout, "field 'llFormSellout'", LinearLayout.class);
    // If any lookup before this one throws, the fields already assigned stay set on the fragment.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFragment target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIV = null;
    target.usernameVS = null;
    target.centerTV = null;
    target.voiceAdVS = null;
    target.messageListVS = null;
    target.rightIV = null;
    target.tvRight = null;
    target.ivRightSecond = null;
    target.ivOrder = null;
    target.rllOrder = null;
    target.ivAddDishes = null;
    target.rllAddDishes = null;
    target.ivHangUpOrder = null;
    target.rllHangUpOrder = null;
    target.ivWaitng = null;
    target.rllWaitng = null;
    target.ivTaking = null;
    target.rllTaking = null;
    target.ivCash = null;
    target.rllCash = null;
    target.ivForm = null;
    target.rtvFormCount = null;
    target.rllForm = null;
    target.ivSellout = null;
    target.rllSellout = null;
    target.llFormSellout = null;
    target.banner = null;
  }
}
