/*
 * Connects a FoodUpOneDialog to its title view and nulls it on unbind. The one-argument form
 * searches the dialog window's decor view, so the dialog's content must already be set.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixdenex.wangwang.R;

public class FoodUpOneDialog_ViewBinding implements Unbinder {
  private FoodUpOneDialog target;

  @UiThread
  public FoodUpOneDialog_ViewBinding(FoodUpOneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodUpOneDialog_ViewBinding(FoodUpOneDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodUpOneDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
