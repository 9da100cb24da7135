/*
 * ButterKnife view binding for AboutQiYuActivity. The constructor looks up four required views by
 * id and writes them into the activity's fields, and unbind nulls those fields and the stored
 * target. The one-argument form searches from the window's decor view, so the content view must
 * already be set.
 */
package com.ixdenex.wangwang.ui.activity.setting.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class AboutQiYuActivity_ViewBinding implements Unbinder {
  private AboutQiYuActivity target;

  @UiThread
  public AboutQiYuActivity_ViewBinding(AboutQiYuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutQiYuActivity_ViewBinding(AboutQiYuActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // of another class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.rl_center = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rl_center'", RelativeLayout.class);
    target.rl_term = Utils.findRequiredViewAsType(source, R.id.rl_term, "field 'rl_term'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutQiYuActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rl_center = null;
    target.rl_term = null;
  }
}
