/*
 * Binds FoodFragment's title and grid fields to views in an inflated layout and clears them again
 * on unbind.
 */
package com.ixdenex.wangwang.ui.fragment.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class FoodFragment_ViewBinding implements Unbinder {
  private FoodFragment target;

  @UiThread
  public FoodFragment_ViewBinding(FoodFragment target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the view id is absent or the view has the
    // wrong type.
    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'title_text_view'", TextView.class);
    target.food_rc_view = Utils.findRequiredViewAsType(source, R.id.food_rc_view, "field 'food_rc_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodFragment target = this.target;
    // unbind may run only once; a second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text_view = null;
    target.food_rc_view = null;
  }
}
