/*
 * Connects the fourteen views of ConfirmOrderActivity to its layout and releases them again. The
 * constructor looks each one up in the given root and writes it into the activity's field of the
 * same name, so those fields are usable only after construction. unbind nulls all of them, and
 * running it twice throws.
 */
package com.ixdenex.wangwang.ui.activity.confirmorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

/**
 * Binds ConfirmOrderActivity's views (order lines, totals, remark, submit).
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on that.
   */
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // The decor view is the root, so the title bar views left_IV and center_TV are found along
    // with the content views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is absent from the layout or the view is
    // not of the named type, so a renamed or removed view fails as soon as the screen binds.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_guests_number = Utils.findRequiredViewAsType(source, R.id.tv_guests_number, "field 'tv_guests_number'", TextView.class);
    target.tv_desk_name = Utils.findRequiredViewAsType(source, R.id.tv_desk_name, "field 'tv_desk_name'", TextView.class);
    target.lv_foodlist = Utils.findRequiredViewAsType(source, R.id.lv_foodlist, "field 'lv_foodlist'", ListView.class);
    target.tv_seat_table = Utils.findRequiredViewAsType(source, R.id.tv_seat_table, "field 'tv_seat_table'", TextView.class);
    target.tv_service_charge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tv_service_charge'", TextView.class);
    target.tv_totalmoney = Utils.findRequiredViewAsType(source, R.id.tv_totalmoney, "field 'tv_totalmoney'", TextView.class);
    // btn_confirm and btn_continue are bound as Button, so turning either into another widget type
    // in the layout breaks binding.
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_order_remark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tv_order_remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // Clearing target first makes a second call fail here rather than write to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so code that touches them
    // after unbind gets a NullPointerException.
    target.tv_user_name = null;
    target.tv_guests_number = null;
    target.tv_desk_name = null;
    target.lv_foodlist = null;
    target.tv_seat_table = null;
    target.tv_service_charge = null;
    target.tv_totalmoney = null;
    target.btn_confirm = null;
    target.btn_continue = null;
    target.left_IV = null;
    target.center_TV = null;
    target.tv_order_time = null;
    target.tv_right = null;
    target.tv_order_remark = null;
  }
}
