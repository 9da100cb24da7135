/*
 * Looks up the activity's four views by id and stores them in its fields, then clears them again
 * in unbind. The one-argument constructor searches from the window's decor view.
 */
package com.ixdenex.wangwang.ui.activity.setting.platformlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.CornerLabelView;
import com.calrovel.widget.RoundRelativeLayout;
import com.ixdenex.wangwang.R;

public class PlatformListActivity_ViewBinding implements Unbinder {
  private PlatformListActivity target;

  @UiThread
  public PlatformListActivity_ViewBinding(PlatformListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformListActivity_ViewBinding(PlatformListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.rrl_mei_tuan = Utils.findRequiredViewAsType(source, R.id.rrl_mei_tuan, "field 'rrl_mei_tuan'", RoundRelativeLayout.class);
    target.clv_is_bind = Utils.findRequiredViewAsType(source, R.id.clv_is_bind, "field 'clv_is_bind'", CornerLabelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformListActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rrl_mei_tuan = null;
    target.clv_is_bind = null;
  }
}
