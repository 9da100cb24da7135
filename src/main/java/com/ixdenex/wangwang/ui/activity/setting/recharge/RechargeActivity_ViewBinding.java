/*
 * Looks up each view the activity declares with @BindView inside a root view, stores it in the
 * matching field, and clears those fields again on unbind. The one-argument constructor uses the
 * window's decor view as that root, so it must run after the content view is set. unbind may be
 * called once; a second call throws IllegalStateException.
 */
package com.ixdenex.wangwang.ui.activity.setting.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or its view has another
    // type; the quoted field name goes into that error message.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.rechargeTimeTV = Utils.findRequiredViewAsType(source, R.id.recharge_time_TV, "field 'rechargeTimeTV'", TextView.class);
    target.remainTimeTV = Utils.findRequiredViewAsType(source, R.id.remain_time_TV, "field 'remainTimeTV'", TextView.class);
    target.rechargeLL = Utils.findRequiredViewAsType(source, R.id.recharge_LL, "field 'rechargeLL'", LinearLayout.class);
    target.ll_fa_piao = Utils.findRequiredViewAsType(source, R.id.ll_fa_piao, "field 'll_fa_piao'", LinearLayout.class);
    target.rcv_details = Utils.findRequiredViewAsType(source, R.id.rcv_details, "field 'rcv_details'", RecyclerView.class);
    target.tv_fa_piao = Utils.findRequiredViewAsType(source, R.id.tv_fa_piao, "field 'tv_fa_piao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.rechargeTimeTV = null;
    target.remainTimeTV = null;
    target.rechargeLL = null;
    target.ll_fa_piao = null;
    target.rcv_details = null;
    target.tv_fa_piao = null;
  }
}
