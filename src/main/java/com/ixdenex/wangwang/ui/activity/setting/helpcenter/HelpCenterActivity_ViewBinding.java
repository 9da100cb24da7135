/*
 * Looks up the nine views of HelpCenterActivity by id and stores them in its fields, then clears
 * them again on unbind. Lookup starts at the window's decor view unless a source view is given,
 * and unbind may run once per binding.
 */
package com.ixdenex.wangwang.ui.activity.setting.helpcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundLinearLayout;
import com.ixdenex.wangwang.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // The decor view is the window's root, so any view in the content layout can be found from it;
    // the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type, and names the field in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.rll_question1 = Utils.findRequiredViewAsType(source, R.id.rll_question1, "field 'rll_question1'", RoundLinearLayout.class);
    target.rll_question2 = Utils.findRequiredViewAsType(source, R.id.rll_question2, "field 'rll_question2'", RoundLinearLayout.class);
    target.rll_question3 = Utils.findRequiredViewAsType(source, R.id.rll_question3, "field 'rll_question3'", RoundLinearLayout.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.lv_question = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'lv_question'", ListView.class);
    target.iv_unused = Utils.findRequiredViewAsType(source, R.id.iv_unused, "field 'iv_unused'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call reaches the check and throws
    // IllegalStateException instead of touching the activity again.
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.rll_question1 = null;
    target.rll_question2 = null;
    target.rll_question3 = null;
    target.tv_more = null;
    target.lv_question = null;
    target.iv_unused = null;
  }
}
