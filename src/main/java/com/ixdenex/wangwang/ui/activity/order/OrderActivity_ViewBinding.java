/*
 * Binds the OrderActivity's ten view fields (title bar, type list, bottom bar texts, buttons and
 * layouts) to views found by id under a root view, and nulls them again on unbind. Each lookup
 * throws when the id is missing or the view has another type, so the layout must supply every id.
 * The string argument names the field in that error message.
 */
package com.ixdenex.wangwang.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // The decor view is the top of the window, so the ids are searched across the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // All ten fields are set before the activity uses any of them, and one missing id stops the
    // binding at that line.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.order_left_list_view = Utils.findRequiredViewAsType(source, R.id.order_left_list_view, "field 'order_left_list_view'", ListView.class);
    target.bottom_count_TV = Utils.findRequiredViewAsType(source, R.id.bottom_count_TV, "field 'bottom_count_TV'", TextView.class);
    target.bottom_money_TV = Utils.findRequiredViewAsType(source, R.id.bottom_money_TV, "field 'bottom_money_TV'", TextView.class);
    target.hang_up_order_bt = Utils.findRequiredViewAsType(source, R.id.hang_up_order_bt, "field 'hang_up_order_bt'", Button.class);
    target.btn_order_bottom = Utils.findRequiredViewAsType(source, R.id.btn_order_bottom, "field 'btn_order_bottom'", Button.class);
    target.bottom_LL = Utils.findRequiredViewAsType(source, R.id.bottom_LL, "field 'bottom_LL'", LinearLayout.class);
    target.bottom_left_LL = Utils.findRequiredViewAsType(source, R.id.bottom_left_LL, "field 'bottom_left_LL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // unbind may run only once, because target is cleared right after this check and a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.tv_right = null;
    target.order_left_list_view = null;
    target.bottom_count_TV = null;
    target.bottom_money_TV = null;
    target.hang_up_order_bt = null;
    target.btn_order_bottom = null;
    target.bottom_LL = null;
    target.bottom_left_LL = null;
  }
}
