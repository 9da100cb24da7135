/*
 * Binds FenBiOverActivity's seven view fields to layout views by id, through ButterKnife, and
 * clears them again on unbind. The one-argument constructor looks the views up in the window's
 * decor view, so the activity's layout must already be set. unbind can run only once.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.fenbiover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class FenBiOverActivity_ViewBinding implements Unbinder {
  private FenBiOverActivity target;

  @UiThread
  public FenBiOverActivity_ViewBinding(FenBiOverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenBiOverActivity_ViewBinding(FenBiOverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has the wrong
    // type.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.tv_main_money = Utils.findRequiredViewAsType(source, R.id.tv_main_money, "field 'tv_main_money'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", RoundTextView.class);
    target.tv_go_on = Utils.findRequiredViewAsType(source, R.id.tv_go_on, "field 'tv_go_on'", RoundTextView.class);
    target.lv_fenbi_detail = Utils.findRequiredViewAsType(source, R.id.lv_fenbi_detail, "field 'lv_fenbi_detail'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenBiOverActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, FenBiOverActivity's view fields are null; its countdown checks tv_tip for
    // exactly this case.
    target.left_IV = null;
    target.center_TV = null;
    target.tv_main_money = null;
    target.tv_tip = null;
    target.tv_invoice = null;
    target.tv_go_on = null;
    target.lv_fenbi_detail = null;
  }
}
