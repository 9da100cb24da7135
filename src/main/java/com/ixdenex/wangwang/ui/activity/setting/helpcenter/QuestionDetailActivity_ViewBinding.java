/*
 * Sets QuestionDetailActivity's five view fields from the layout by id and clears them in unbind;
 * there is no click handling.
 */
package com.ixdenex.wangwang.ui.activity.setting.helpcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.calrovel.widget.RoundLinearLayout;
import com.ixdenex.wangwang.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // Searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    // Field names and ids differ here: iv_back is bound to left_IV and tv_title to center_TV. A
    // layout id change must be made in these lines, not looked for under a field of the same name.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.rll_help = Utils.findRequiredViewAsType(source, R.id.rll_help, "field 'rll_help'", RoundLinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rll_help = null;
    target.tv_name = null;
    target.tv_content = null;
  }
}
