/*
 * Connects a ModifyFormActivity's view fields to the views in its layout and later releases them.
 * Either constructor looks up each view by resource id in a source view and stores it, cast to the
 * field's type, in the matching activity field; unbind then sets every one of those fields back to
 * null. The one-argument constructor searches the activity's whole window, so the activity's
 * content view must already be set when it runs. Binding comes first and unbinding happens at most
 * once, since a second unbind throws.
 */
package com.ixdenex.wangwang.ui.activity.formdetail.modifyform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class ModifyFormActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ModifyFormActivity target;

  @UiThread
  public ModifyFormActivity_ViewBinding(ModifyFormActivity target) {
    // The decor view is the window's top view, so every view in the activity's content is within
    // reach of the id lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyFormActivity_ViewBinding(ModifyFormActivity target, View source) {
    // Each lookup is required: if an id is missing from source or its view is not of the requested
    // class, the call throws, using the quoted field name in its message, and the fields after it
    // stay unset.
    this.target = target;

    target.orderManTV = Utils.findRequiredViewAsType(source, R.id.order_man_text_view, "field 'orderManTV'", TextView.class);
    target.table_edit_text = Utils.findRequiredViewAsType(source, R.id.table_edit_text, "field 'table_edit_text'", TextView.class);
    target.guest_num_TV = Utils.findRequiredViewAsType(source, R.id.guest_num_TV, "field 'guest_num_TV'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.confirm_order_list_view, "field 'mListView'", ListView.class);
    target.form_tailNo_TV = Utils.findRequiredViewAsType(source, R.id.form_tailNo_TV, "field 'form_tailNo_TV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.order_time_text_view, "field 'timeTV'", TextView.class);
    // These two lookups cast to RoundTextView, so the layout must place that widget class, or a
    // subclass of it, at these ids.
    target.table_modify_TV = Utils.findRequiredViewAsType(source, R.id.table_modify_TV, "field 'table_modify_TV'", RoundTextView.class);
    target.guest_modify_TV = Utils.findRequiredViewAsType(source, R.id.guest_modify_TV, "field 'guest_modify_TV'", RoundTextView.class);
    target.ll_modify_desk = Utils.findRequiredViewAsType(source, R.id.ll_modify_desk, "field 'll_modify_desk'", LinearLayout.class);
    target.ll_modify_guest = Utils.findRequiredViewAsType(source, R.id.ll_modify_guest, "field 'll_modify_guest'", LinearLayout.class);
    target.confirmBT = Utils.findRequiredViewAsType(source, R.id.confirm_order_confirm_button, "field 'confirmBT'", Button.class);
    target.confirmH5BT = Utils.findRequiredViewAsType(source, R.id.confirm_H5_button, "field 'confirmH5BT'", Button.class);
    target.addBT = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'addBT'", Button.class);
    target.tv_modify_remark = Utils.findRequiredViewAsType(source, R.id.tv_modify_remark, "field 'tv_modify_remark'", TextView.class);
    target.true_price_TV = Utils.findRequiredViewAsType(source, R.id.set_meal_true_money_TV, "field 'true_price_TV'", TextView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.rl_table_guest_label = Utils.findRequiredViewAsType(source, R.id.rl_table_guest_label, "field 'rl_table_guest_label'", RelativeLayout.class);
    target.rl_table_label = Utils.findRequiredViewAsType(source, R.id.rl_table_label, "field 'rl_table_label'", RelativeLayout.class);
    target.rl_guest_label = Utils.findRequiredViewAsType(source, R.id.rl_guest_label, "field 'rl_guest_label'", RelativeLayout.class);
  }

  /**
   * A subclass that overrides unbind must call this version so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyFormActivity target = this.target;
    // Checked before anything is cleared, so a second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding itself no longer references the activity.
    this.target = null;

    // Nulling every field drops the activity's references to its views, so an activity that
    // outlives its window does not also hold on to the old view tree.
    target.orderManTV = null;
    target.table_edit_text = null;
    target.guest_num_TV = null;
    target.mListView = null;
    target.form_tailNo_TV = null;
    target.timeTV = null;
    target.table_modify_TV = null;
    target.guest_modify_TV = null;
    target.ll_modify_desk = null;
    target.ll_modify_guest = null;
    target.confirmBT = null;
    target.confirmH5BT = null;
    target.addBT = null;
    target.tv_modify_remark = null;
    target.true_price_TV = null;
    target.center_TV = null;
    target.left_IV = null;
    target.tv_right = null;
    target.rl_table_guest_label = null;
    target.rl_table_label = null;
    target.rl_guest_label = null;
  }
}
