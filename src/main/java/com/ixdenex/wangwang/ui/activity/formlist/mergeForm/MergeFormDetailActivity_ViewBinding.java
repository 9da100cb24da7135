/*
 * Binds the activity's six view fields by resource id, looking them up under the window's decor
 * view unless another root is given. It clears them again on unbind.
 */
package com.ixdenex.wangwang.ui.activity.formlist.mergeForm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class MergeFormDetailActivity_ViewBinding implements Unbinder {
  private MergeFormDetailActivity target;

  @UiThread
  public MergeFormDetailActivity_ViewBinding(MergeFormDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MergeFormDetailActivity_ViewBinding(MergeFormDetailActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type. The quoted field name is used to describe
    // the view if the lookup fails.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.right_IV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'right_IV'", ImageView.class);
    target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details_mfd, "field 'lv_details'", ListView.class);
    target.tv_bottom_money = Utils.findRequiredViewAsType(source, R.id.tv_bottom_money_mfd, "field 'tv_bottom_money'", TextView.class);
    target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom_mfd, "field 'btn_bottom'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeFormDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.right_IV = null;
    target.lv_details = null;
    target.tv_bottom_money = null;
    target.btn_bottom = null;
  }
}
