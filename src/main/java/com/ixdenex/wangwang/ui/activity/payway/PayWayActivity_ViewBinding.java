/*
 * Binds PayWayActivity's view fields to the views in its layout, and clears them again. The
 * constructor looks up each view by resource id under the given root and checks it against the
 * field's declared type, so the activity's content must already be set when binding happens.
 * unbind nulls every field and the stored target, so the activity holds no view references
 * afterwards. Call unbind once per binding.
 */
package com.ixdenex.wangwang.ui.activity.payway;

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
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class PayWayActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private PayWayActivity target;

  @UiThread
  public PayWayActivity_ViewBinding(PayWayActivity target) {
    // Searches from the window's decor view, which contains the content set with setContentView,
    // so every id below must be somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWayActivity_ViewBinding(PayWayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent under source or
    // the view is not of the given class. A layout change that removes or retypes one of these
    // views therefore fails here, at bind time, rather than later.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.tv_money_pay = Utils.findRequiredViewAsType(source, R.id.tv_money_pay, "field 'tv_money_pay'", TextView.class);
    target.tv_money_pay_all = Utils.findRequiredViewAsType(source, R.id.tv_money_pay_all, "field 'tv_money_pay_all'", TextView.class);
    target.tv_money_discount = Utils.findRequiredViewAsType(source, R.id.tv_money_discount, "field 'tv_money_discount'", TextView.class);
    target.ll_choose_discount = Utils.findRequiredViewAsType(source, R.id.ll_choose_discount, "field 'll_choose_discount'", LinearLayout.class);
    // RoundTextView and RoundRelativeLayout are custom widget classes, so the layout must use
    // these classes or subclasses of them for these ids.
    target.tv_show_discount = Utils.findRequiredViewAsType(source, R.id.tv_show_discount, "field 'tv_show_discount'", RoundTextView.class);
    target.et_money_clear = Utils.findRequiredViewAsType(source, R.id.et_money_clear, "field 'et_money_clear'", EditText.class);
    target.rtv_edit_sure = Utils.findRequiredViewAsType(source, R.id.rtv_edit_sure, "field 'rtv_edit_sure'", RoundTextView.class);
    target.rrl_ylpay = Utils.findRequiredViewAsType(source, R.id.rrl_ylpay, "field 'rrl_ylpay'", RoundRelativeLayout.class);
    target.rrl_xjpay = Utils.findRequiredViewAsType(source, R.id.rrl_xjpay, "field 'rrl_xjpay'", RoundRelativeLayout.class);
    target.rrl_alpay = Utils.findRequiredViewAsType(source, R.id.rrl_alpay, "field 'rrl_alpay'", RoundRelativeLayout.class);
    target.rrl_wxpay = Utils.findRequiredViewAsType(source, R.id.rrl_wxpay, "field 'rrl_wxpay'", RoundRelativeLayout.class);
    target.rrl_alpay_sao = Utils.findRequiredViewAsType(source, R.id.rrl_alpay_sao, "field 'rrl_alpay_sao'", RoundRelativeLayout.class);
    target.rrl_wxpay_sao = Utils.findRequiredViewAsType(source, R.id.rrl_wxpay_sao, "field 'rrl_wxpay_sao'", RoundRelativeLayout.class);
    target.rrl_qiyu_sao = Utils.findRequiredViewAsType(source, R.id.rrl_qiyu_sao, "field 'rrl_qiyu_sao'", RoundRelativeLayout.class);
    target.rrl_qiyu_card = Utils.findRequiredViewAsType(source, R.id.rrl_qiyu_card, "field 'rrl_qiyu_card'", RoundRelativeLayout.class);
    target.ll_fenbi_title = Utils.findRequiredViewAsType(source, R.id.ll_fenbi_title, "field 'll_fenbi_title'", LinearLayout.class);
    target.iv_fenbi_show = Utils.findRequiredViewAsType(source, R.id.iv_fenbi_show, "field 'iv_fenbi_show'", ImageView.class);
    target.ll_fenbi_options = Utils.findRequiredViewAsType(source, R.id.ll_fenbi_options, "field 'll_fenbi_options'", LinearLayout.class);
    target.ll_aa = Utils.findRequiredViewAsType(source, R.id.ll_aa, "field 'll_aa'", LinearLayout.class);
    target.iv_aa = Utils.findRequiredViewAsType(source, R.id.iv_aa, "field 'iv_aa'", ImageView.class);
    target.ll_freedom = Utils.findRequiredViewAsType(source, R.id.ll_freedom, "field 'll_freedom'", LinearLayout.class);
    target.iv_freedom = Utils.findRequiredViewAsType(source, R.id.iv_freedom, "field 'iv_freedom'", ImageView.class);
    target.ll_reverse_order = Utils.findRequiredViewAsType(source, R.id.ll_reverse_order, "field 'll_reverse_order'", LinearLayout.class);
    target.tv_order_paid = Utils.findRequiredViewAsType(source, R.id.tv_order_paid, "field 'tv_order_paid'", TextView.class);
    target.tv_order_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_order_need_pay, "field 'tv_order_need_pay'", TextView.class);
    target.tv_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tv_pay_title'", TextView.class);
    // From here some field names differ from the layout ids, for example ivCloudSao is bound to
    // iv_cloud_sao. The quoted string is the field name used in the error message, not the id.
    target.ivCloudSao = Utils.findRequiredViewAsType(source, R.id.iv_cloud_sao, "field 'ivCloudSao'", ImageView.class);
    target.tvCloudSao = Utils.findRequiredViewAsType(source, R.id.tv_cloud_sao, "field 'tvCloudSao'", TextView.class);
    target.payWaysTwoLl = Utils.findRequiredViewAsType(source, R.id.pay_ways_two_ll, "field 'payWaysTwoLl'", LinearLayout.class);
    target.payWaysOneLl = Utils.findRequiredViewAsType(source, R.id.pay_ways_one_ll, "field 'payWaysOneLl'", LinearLayout.class);
    target.rrlCloudSao = Utils.findRequiredViewAsType(source, R.id.rrl_cloud_sao, "field 'rrlCloudSao'", RoundRelativeLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.ll_qrpay = Utils.findRequiredViewAsType(source, R.id.ll_qrpay, "field 'll_qrpay'", LinearLayout.class);
    target.pay_ways_qrcode_TV = Utils.findRequiredViewAsType(source, R.id.pay_ways_qrcode_TV, "field 'pay_ways_qrcode_TV'", TextView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must call this version, so these fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayWayActivity target = this.target;
    // A second unbind throws instead of doing nothing, so double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets. The local copy above is what the resets use.
    this.target = null;

    // Every field set in the constructor is reset here, so a view field added to the binding needs
    // a matching line in this list.
    target.tv_right = null;
    target.left_IV = null;
    target.center_TV = null;
    target.tv_money_pay = null;
    target.tv_money_pay_all = null;
    target.tv_money_discount = null;
    target.ll_choose_discount = null;
    target.tv_show_discount = null;
    target.et_money_clear = null;
    target.rtv_edit_sure = null;
    target.rrl_ylpay = null;
    target.rrl_xjpay = null;
    target.rrl_alpay = null;
    target.rrl_wxpay = null;
    target.rrl_alpay_sao = null;
    target.rrl_wxpay_sao = null;
    target.rrl_qiyu_sao = null;
    target.rrl_qiyu_card = null;
    target.ll_fenbi_title = null;
    target.iv_fenbi_show = null;
    target.ll_fenbi_options = null;
    target.ll_aa = null;
    target.iv_aa = null;
    target.ll_freedom = null;
    target.iv_freedom = null;
    target.ll_reverse_order = null;
    target.tv_order_paid = null;
    target.tv_order_need_pay = null;
    target.tv_pay_title = null;
    target.ivCloudSao = null;
    target.tvCloudSao = null;
    target.payWaysTwoLl = null;
    target.payWaysOneLl = null;
    target.rrlCloudSao = null;
    target.timeTv = null;
    target.ll_qrpay = null;
    target.pay_ways_qrcode_TV = null;
  }
}
