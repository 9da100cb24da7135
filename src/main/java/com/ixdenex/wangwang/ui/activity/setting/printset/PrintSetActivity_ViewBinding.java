/*
 * Binds each @BindView field of PrintSetActivity to its view by id, and clears those fields again
 * on unbind, following ButterKnife's Unbinder contract. The one-argument constructor searches the
 * activity window's decor view; the two-argument one searches a given root view. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time instead of leaving a
 * null field to surface later. The layout must already be set on the activity before binding, or
 * the required lookups fail.
 */
package com.ixdenex.wangwang.ui.activity.setting.printset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixdenex.wangwang.R;

public class PrintSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were bound; set to null by unbind, which marks the bindings as cleared.
   */
  private PrintSetActivity target;

  @UiThread
  public PrintSetActivity_ViewBinding(PrintSetActivity target) {
    // The decor view covers the whole window content, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintSetActivity_ViewBinding(PrintSetActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or is not of
    // the expected type.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.remove_IV = Utils.findRequiredViewAsType(source, R.id.remove_IV, "field 'remove_IV'", ImageView.class);
    target.add_IV = Utils.findRequiredViewAsType(source, R.id.add_IV, "field 'add_IV'", ImageView.class);
    target.time_TV = Utils.findRequiredViewAsType(source, R.id.time_TV, "field 'time_TV'", TextView.class);
    target.confirm_BT = Utils.findRequiredViewAsType(source, R.id.confirm_BT, "field 'confirm_BT'", Button.class);
    target.inscribed_RL = Utils.findRequiredViewAsType(source, R.id.inscribed_RL, "field 'inscribed_RL'", RelativeLayout.class);
    target.inscribed_TV = Utils.findRequiredViewAsType(source, R.id.inscribed_TV, "field 'inscribed_TV'", TextView.class);
    target.sb_expense = Utils.findRequiredViewAsType(source, R.id.sb_expense, "field 'sb_expense'", SwitchButton.class);
    target.sb_statement = Utils.findRequiredViewAsType(source, R.id.sb_statement, "field 'sb_statement'", SwitchButton.class);
    target.sb_expense_qr = Utils.findRequiredViewAsType(source, R.id.sb_expense_qr, "field 'sb_expense_qr'", SwitchButton.class);
    target.sb_statement_qr = Utils.findRequiredViewAsType(source, R.id.sb_statement_qr, "field 'sb_statement_qr'", SwitchButton.class);
    target.sb_add_dishes = Utils.findRequiredViewAsType(source, R.id.sb_add_dishes, "field 'sb_add_dishes'", SwitchButton.class);
    target.sb_call_print = Utils.findRequiredViewAsType(source, R.id.sb_call_print, "field 'sb_call_print'", SwitchButton.class);
    target.sb_return_print = Utils.findRequiredViewAsType(source, R.id.sb_return_print, "field 'sb_return_print'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintSetActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views so they are not used after
    // unbinding.
    target.left_IV = null;
    target.center_TV = null;
    target.remove_IV = null;
    target.add_IV = null;
    target.time_TV = null;
    target.confirm_BT = null;
    target.inscribed_RL = null;
    target.inscribed_TV = null;
    target.sb_expense = null;
    target.sb_statement = null;
    target.sb_expense_qr = null;
    target.sb_statement_qr = null;
    target.sb_add_dishes = null;
    target.sb_call_print = null;
    target.sb_return_print = null;
  }
}
