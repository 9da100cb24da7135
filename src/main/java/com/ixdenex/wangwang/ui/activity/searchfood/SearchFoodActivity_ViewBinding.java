/*
 * Looks up eight views of a SearchFoodActivity by resource ID and stores them in the activity's
 * fields, then sets those fields back to null when unbind is called. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any root view it is
 * given. Each lookup goes through Utils.findRequiredViewAsType, which fails with a message naming
 * the field when the ID is absent or the view has another type.
 */
package com.ixdenex.wangwang.ui.activity.searchfood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.AvgFlowLayout;
import com.ixdenex.wangwang.R;

public class SearchFoodActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the binding as cleared.
   */
  private SearchFoodActivity target;

  @UiThread
  public SearchFoodActivity_ViewBinding(SearchFoodActivity target) {
    // Uses the whole window tree as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFoodActivity_ViewBinding(SearchFoodActivity target, View source) {
    this.target = target;

    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_ET = Utils.findRequiredViewAsType(source, R.id.center_ET, "field 'center_ET'", AutoCompleteTextView.class);
    target.wrapView = Utils.findRequiredViewAsType(source, R.id.wrap_view, "field 'wrapView'", AvgFlowLayout.class);
    target.bottom_LL = Utils.findRequiredViewAsType(source, R.id.bottom_LL, "field 'bottom_LL'", LinearLayout.class);
    target.bottom_left_LL = Utils.findRequiredViewAsType(source, R.id.bottom_left_LL, "field 'bottom_left_LL'", LinearLayout.class);
    target.bottom_money_TV = Utils.findRequiredViewAsType(source, R.id.bottom_money_TV, "field 'bottom_money_TV'", TextView.class);
    target.bottom_count_TV = Utils.findRequiredViewAsType(source, R.id.bottom_count_TV, "field 'bottom_count_TV'", TextView.class);
    target.order_bottom_button = Utils.findRequiredViewAsType(source, R.id.order_bottom_button, "field 'order_bottom_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFoodActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity, whatever happens to
    // the field assignments below.
    this.target = null;

    target.left_IV = null;
    target.center_ET = null;
    target.wrapView = null;
    target.bottom_LL = null;
    target.bottom_left_LL = null;
    target.bottom_money_TV = null;
    target.bottom_count_TV = null;
    target.order_bottom_button = null;
  }
}
