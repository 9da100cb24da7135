/*
 * Fills ChargeRegularFragment's fourteen view fields from the inflated layout and clears them on
 * unbind. They are rtv_money, three RelativeLayout rows ll_alpay, ll_wxpay and ll_cpay each paired
 * with two ImageViews, the ll_pay container, and iv_status, tv_status and tv_qr_result. Lookups go
 * by the layout's ids, so removing an id from the layout or changing a view's class breaks the
 * constructor.
 */
package com.ixdenex.wangwang.ui.fragment.chargeregular;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class ChargeRegularFragment_ViewBinding implements Unbinder {
  private ChargeRegularFragment target;

  @UiThread
  public ChargeRegularFragment_ViewBinding(ChargeRegularFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or its view is not of the given class;
    // the quoted string names the field in that error.
    target.rtv_money = Utils.findRequiredViewAsType(source, R.id.rtv_money, "field 'rtv_money'", RoundTextView.class);
    target.iv_alpay = Utils.findRequiredViewAsType(source, R.id.iv_alpay, "field 'iv_alpay'", ImageView.class);
    target.iv_alpay_select = Utils.findRequiredViewAsType(source, R.id.iv_alpay_select, "field 'iv_alpay_select'", ImageView.class);
    // The three row containers are RelativeLayout while ll_pay is a LinearLayout, and the
    // fragment's field types must match these classes.
    target.ll_alpay = Utils.findRequiredViewAsType(source, R.id.ll_alpay, "field 'll_alpay'", RelativeLayout.class);
    target.iv_wxpay = Utils.findRequiredViewAsType(source, R.id.iv_wxpay, "field 'iv_wxpay'", ImageView.class);
    target.iv_wxpay_select = Utils.findRequiredViewAsType(source, R.id.iv_wxpay_select, "field 'iv_wxpay_select'", ImageView.class);
    target.ll_wxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'll_wxpay'", RelativeLayout.class);
    target.iv_cpay = Utils.findRequiredViewAsType(source, R.id.iv_cpay, "field 'iv_cpay'", ImageView.class);
    target.iv_cpay_select = Utils.findRequiredViewAsType(source, R.id.iv_cpay_select, "field 'iv_cpay_select'", ImageView.class);
    target.ll_cpay = Utils.findRequiredViewAsType(source, R.id.ll_cpay, "field 'll_cpay'", RelativeLayout.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_qr_result = Utils.findRequiredViewAsType(source, R.id.tv_qr_result, "field 'tv_qr_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRegularFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a binding means adding its
    // reset too.
    target.rtv_money = null;
    target.iv_alpay = null;
    target.iv_alpay_select = null;
    target.ll_alpay = null;
    target.iv_wxpay = null;
    target.iv_wxpay_select = null;
    target.ll_wxpay = null;
    target.iv_cpay = null;
    target.iv_cpay_select = null;
    target.ll_cpay = null;
    target.ll_pay = null;
    target.iv_status = null;
    target.tv_status = null;
    target.tv_qr_result = null;
  }
}
