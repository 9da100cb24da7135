/*
 * Links the activity's fields to the views in its layout, and later clears those links again. The
 * constructor finds each view by its resource id under a root view, checks that the view has the
 * field's declared type, and assigns it. The root view is the window's decor view unless one is
 * given. unbind() nulls every field it set and forgets the target, so a second unbind() fails.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapayway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundRelativeLayout;
import com.ixdenex.wangwang.R;

public class FenBiPayWayActivity_ViewBinding implements Unbinder {
  private FenBiPayWayActivity target;

  @UiThread
  public FenBiPayWayActivity_ViewBinding(FenBiPayWayActivity target) {
    // The decor view holds the views only after the activity's content view has been set, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenBiPayWayActivity_ViewBinding(FenBiPayWayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name goes into that error message. Adding a field means adding its line both
    // here and in unbind().
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.tv_current_money = Utils.findRequiredViewAsType(source, R.id.tv_current_money, "field 'tv_current_money'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_main_money = Utils.findRequiredViewAsType(source, R.id.tv_main_money, "field 'tv_main_money'", TextView.class);
    target.tv_recevied = Utils.findRequiredViewAsType(source, R.id.tv_recevied, "field 'tv_recevied'", TextView.class);
    target.tv_remained = Utils.findRequiredViewAsType(source, R.id.tv_remained, "field 'tv_remained'", TextView.class);
    // Each payment option row, from here down to rrl_qiyu_card, is a RoundRelativeLayout from the
    // calrovel widget library.
    target.rrl_ylpay = Utils.findRequiredViewAsType(source, R.id.rrl_ylpay, "field 'rrl_ylpay'", RoundRelativeLayout.class);
    target.rrl_xjpay = Utils.findRequiredViewAsType(source, R.id.rrl_xjpay, "field 'rrl_xjpay'", RoundRelativeLayout.class);
    target.rrl_alpay = Utils.findRequiredViewAsType(source, R.id.rrl_alpay, "field 'rrl_alpay'", RoundRelativeLayout.class);
    target.rrl_wxpay = Utils.findRequiredViewAsType(source, R.id.rrl_wxpay, "field 'rrl_wxpay'", RoundRelativeLayout.class);
    target.rrl_alpay_sao = Utils.findRequiredViewAsType(source, R.id.rrl_alpay_sao, "field 'rrl_alpay_sao'", RoundRelativeLayout.class);
    target.rrl_wxpay_sao = Utils.findRequiredViewAsType(source, R.id.rrl_wxpay_sao, "field 'rrl_wxpay_sao'", RoundRelativeLayout.class);
    target.rrl_qiyu_sao = Utils.findRequiredViewAsType(source, R.id.rrl_qiyu_sao, "field 'rrl_qiyu_sao'", RoundRelativeLayout.class);
    target.rrl_qiyu_card = Utils.findRequiredViewAsType(source, R.id.rrl_qiyu_card, "field 'rrl_qiyu_card'", RoundRelativeLayout.class);
    target.ll_qrpay = Utils.findRequiredViewAsType(source, R.id.ll_qrpay, "field 'll_qrpay'", LinearLayout.class);
    target.pay_ways_qrcode_TV = Utils.findRequiredViewAsType(source, R.id.pay_ways_qrcode_TV, "field 'pay_ways_qrcode_TV'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the view fields below can
    // still be reset through it.
    FenBiPayWayActivity target = this.target;
    // A null target means unbind() already ran, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views. Every field set in
    // the constructor is cleared here.
    target.left_IV = null;
    target.center_TV = null;
    target.tv_current_money = null;
    target.et_money = null;
    target.tv_main_money = null;
    target.tv_recevied = null;
    target.tv_remained = null;
    target.rrl_ylpay = null;
    target.rrl_xjpay = null;
    target.rrl_alpay = null;
    target.rrl_wxpay = null;
    target.rrl_alpay_sao = null;
    target.rrl_wxpay_sao = null;
    target.rrl_qiyu_sao = null;
    target.rrl_qiyu_card = null;
    target.ll_qrpay = null;
    target.pay_ways_qrcode_TV = null;
    target.tv_right = null;
  }
}
