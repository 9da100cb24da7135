/*
 * Binds the activity's eight view fields with ButterKnife by looking up each id in a root view and
 * assigning the cast result. unbind later sets the same fields back to null. Binding must happen
 * after the activity's layout is set, since the lookups search the view tree.
 */
package com.ixdenex.wangwang.ui.activity.call;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.PageView.PageControlView;
import com.calrovel.widget.PageView.ScrollLayout;
import com.ixdenex.wangwang.R;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  @UiThread
  public CallActivity_ViewBinding(CallActivity target) {
    // Without a given root, the lookups search the window's decor view, which holds the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field name appears in that error.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.wait_call_scrolllayout = Utils.findRequiredViewAsType(source, R.id.wait_call_scrolllayout, "field 'wait_call_scrolllayout'", ScrollLayout.class);
    target.wait_call_pagecontrolview = Utils.findRequiredViewAsType(source, R.id.wait_call_pagecontrolview, "field 'wait_call_pagecontrolview'", PageControlView.class);
    target.call_btn = Utils.findRequiredViewAsType(source, R.id.call_btn, "field 'call_btn'", Button.class);
    target.remove_order_btn = Utils.findRequiredViewAsType(source, R.id.remove_order_btn, "field 'remove_order_btn'", Button.class);
    target.remove_call_scrolllayout = Utils.findRequiredViewAsType(source, R.id.remove_call_scrolllayout, "field 'remove_call_scrolllayout'", ScrollLayout.class);
    target.remove_call_pagecontrolview = Utils.findRequiredViewAsType(source, R.id.remove_call_pagecontrolview, "field 'remove_call_pagecontrolview'", PageControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call is detected.
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.wait_call_scrolllayout = null;
    target.wait_call_pagecontrolview = null;
    target.call_btn = null;
    target.remove_order_btn = null;
    target.remove_call_scrolllayout = null;
    target.remove_call_pagecontrolview = null;
  }
}
