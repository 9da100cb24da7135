/*
 * Binds the fragment's title text view and food recycler view from the inflated root view, failing
 * when either id is missing or has another type. unbind clears both fields.
 */
package com.ixdenex.wangwang.ui.fragment.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class EvaluateFoodFragment_ViewBinding implements Unbinder {

  private EvaluateFoodFragment target;

  @UiThread
  public EvaluateFoodFragment_ViewBinding(EvaluateFoodFragment target, View source) {
    this.target = target;

    target.title_text_view = Utils.findRequiredViewAsType(source,
            R.id.title_text_view, "field 'title_text_view'", TextView.class);
    target.food_rc_view = Utils.findRequiredViewAsType(source,
            R.id.food_rc_view, "field 'food_rc_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateFoodFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the fragment, even though
    // its fields are cleared afterwards.
    this.target = null;

    target.title_text_view  =null;
    target.food_rc_view  =null;
  }
}
