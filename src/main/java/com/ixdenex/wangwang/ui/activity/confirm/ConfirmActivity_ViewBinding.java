/*
 * Binds the back image, title and list views of ConfirmActivity, and routes clicks on the back
 * image to its doclick method. The clicked view is kept in leftIVView so unbind can remove the
 * listener. That listener is an anonymous class holding the activity. Lookups fail on missing ids,
 * and unbind works only once.
 */
package com.ixdenex.wangwang.ui.activity.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class ConfirmActivity_ViewBinding implements Unbinder {
  private ConfirmActivity target;

  private View leftIVView;

  @UiThread
  public ConfirmActivity_ViewBinding(ConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmActivity_ViewBinding(final ConfirmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_IV, "field 'leftIV' and method 'doclick'");
    target.leftIV = Utils.castView(view, R.id.left_IV, "field 'leftIV'", ImageView.class);
    leftIVView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a burst of taps does not call
    // doclick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIV = null;
    target.centerTV = null;
    target.lv = null;

    // Detaching the listener breaks the path from the view back to target through the anonymous
    // class; leftIVView is nulled afterwards for the same reason.
    leftIVView.setOnClickListener(null);
    leftIVView = null;
  }
}
