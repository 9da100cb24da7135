/*
 * Connects a FoodUpDialog to its title text and its number progress bar, and clears both fields
 * again on unbind. The one-argument constructor looks the views up under the dialog window's decor
 * view, so the dialog's content must already be set. The two-argument constructor searches any
 * root it is given.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.calrovel.widget.NumberProgressBar;
import com.ixdenex.wangwang.R;

public class FoodUpDialog_ViewBinding implements Unbinder {
  private FoodUpDialog target;

  @UiThread
  public FoodUpDialog_ViewBinding(FoodUpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodUpDialog_ViewBinding(FoodUpDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.npb = Utils.findRequiredViewAsType(source, R.id.npb, "field 'npb'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodUpDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.npb = null;
  }
}
