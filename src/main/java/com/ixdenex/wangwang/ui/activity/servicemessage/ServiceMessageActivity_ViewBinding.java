/*
 * Binds the back icon, the title text and the pull-to-refresh list of a ServiceMessageActivity to
 * its fields by ID, and sets them back to null in unbind. The search root is either the window
 * decor view or a root view passed in. Each lookup fails with a message naming the field when the
 * view is missing or has another type.
 */
package com.ixdenex.wangwang.ui.activity.servicemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;

public class ServiceMessageActivity_ViewBinding implements Unbinder {
  private ServiceMessageActivity target;

  @UiThread
  public ServiceMessageActivity_ViewBinding(ServiceMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceMessageActivity_ViewBinding(ServiceMessageActivity target, View source) {
    this.target = target;

    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.message_LV = Utils.findRequiredViewAsType(source, R.id.message_LV, "field 'message_LV'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceMessageActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.message_LV = null;
  }
}
