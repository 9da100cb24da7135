/*
 * Binds the activity's view fields to widgets found by resource id, then clears them again. The
 * constructor looks up every field in one pass with Butter Knife's Utils.findRequiredViewAsType,
 * which fails when an id is absent or the widget has another type. unbind drops the target and
 * nulls the same fields, so the views are no longer held by the activity. The binding must be
 * built after the activity's layout is in place, and unbind may run only once.
 */
package com.ixdenex.wangwang.ui.activity.formdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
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

public class FormDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and a second unbind call detects
   * that null.
   */
  private FormDetailActivity target;

  @UiThread
  public FormDetailActivity_ViewBinding(FormDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormDetailActivity_ViewBinding(FormDetailActivity target, View source) {
    // Kept so unbind can clear the same activity later.
    this.target = target;

    // The quoted field name is used only in the error message of a failed lookup. Ids and field
    // names differ in places, e.g. listView comes from form_detail_LV and fyQuery from fy_Query,
    // so a layout change must keep the id.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.right_IV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'right_IV'", ImageView.class);
    target.orderManTV = Utils.findRequiredViewAsType(source, R.id.order_man_TV, "field 'orderManTV'", TextView.class);
    target.tableTV = Utils.findRequiredViewAsType(source, R.id.table_TV, "field 'tableTV'", TextView.class);
    target.formTV = Utils.findRequiredViewAsType(source, R.id.form_TV, "field 'formTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.time_TV, "field 'timeTV'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.form_detail_LV, "field 'listView'", ListView.class);
    target.true_price_TV = Utils.findRequiredViewAsType(source, R.id.set_meal_true_money_TV, "field 'true_price_TV'", TextView.class);
    target.guest_num_TV = Utils.findRequiredViewAsType(source, R.id.guest_num_TV, "field 'guest_num_TV'", TextView.class);
    target.change_form_BT = Utils.findRequiredViewAsType(source, R.id.change_form_BT, "field 'change_form_BT'", Button.class);
    target.btn_cancel_order = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btn_cancel_order'", Button.class);
    target.confirm_pay_BT = Utils.findRequiredViewAsType(source, R.id.confirm_pay_BT, "field 'confirm_pay_BT'", Button.class);
    // Bound as LinearLayout, so the widget with this id must be a LinearLayout or a subclass of
    // it, or the typed lookup fails.
    target.form_detail_RL = Utils.findRequiredViewAsType(source, R.id.form_detail_RL, "field 'form_detail_RL'", LinearLayout.class);
    target.title_LL = Utils.findRequiredViewAsType(source, R.id.title_LL, "field 'title_LL'", LinearLayout.class);
    // Holds the ViewStub itself. Android removes a stub from its parent once it is inflated, so
    // this field keeps pointing at the stub and not at the inflated layout.
    target.pay_formation_VS = Utils.findRequiredViewAsType(source, R.id.pay_formation_VS, "field 'pay_formation_VS'", ViewStub.class);
    target.tv_form_remark = Utils.findRequiredViewAsType(source, R.id.tv_form_remark, "field 'tv_form_remark'", TextView.class);
    target.rl_discount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rl_discount'", RelativeLayout.class);
    target.tv_dis_money = Utils.findRequiredViewAsType(source, R.id.tv_dis_money, "field 'tv_dis_money'", TextView.class);
    target.tv_clear_money = Utils.findRequiredViewAsType(source, R.id.tv_clear_money, "field 'tv_clear_money'", TextView.class);
    target.rl_oddchange = Utils.findRequiredViewAsType(source, R.id.rl_oddchange, "field 'rl_oddchange'", RelativeLayout.class);
    target.tv_oddchange_money = Utils.findRequiredViewAsType(source, R.id.tv_oddchange_money, "field 'tv_oddchange_money'", TextView.class);
    target.tv_paid_cash_label = Utils.findRequiredViewAsType(source, R.id.tv_paid_cash_label, "field 'tv_paid_cash_label'", TextView.class);
    target.tv_paid_cash = Utils.findRequiredViewAsType(source, R.id.tv_paid_cash, "field 'tv_paid_cash'", TextView.class);
    target.tv_money_true = Utils.findRequiredViewAsType(source, R.id.tv_money_true, "field 'tv_money_true'", TextView.class);
    target.isH5_detail_TV = Utils.findRequiredViewAsType(source, R.id.isH5_detail_TV, "field 'isH5_detail_TV'", TextView.class);
    // These fields use the library's RoundTextView type, so each matching id in the layout must be
    // that widget or a subclass.
    target.invoice_RV = Utils.findRequiredViewAsType(source, R.id.invoice_RV, "field 'invoice_RV'", RoundTextView.class);
    target.rtv_issue_order = Utils.findRequiredViewAsType(source, R.id.rtv_issue_order, "field 'rtv_issue_order'", RoundTextView.class);
    target.fyQuery = Utils.findRequiredViewAsType(source, R.id.fy_Query, "field 'fyQuery'", RoundTextView.class);
    target.btn_cancel_paid_order = Utils.findRequiredViewAsType(source, R.id.btn_cancel_paid_order, "field 'btn_cancel_paid_order'", Button.class);
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateTv'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field before nulling the views, so a repeated
    // call throws instead of running twice.
    FormDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field that the constructor bound. A field added there must also be cleared here,
    // or the activity keeps a reference to that view after unbind.
    target.left_IV = null;
    target.center_TV = null;
    target.right_IV = null;
    target.orderManTV = null;
    target.tableTV = null;
    target.formTV = null;
    target.timeTV = null;
    target.listView = null;
    target.true_price_TV = null;
    target.guest_num_TV = null;
    target.change_form_BT = null;
    target.btn_cancel_order = null;
    target.confirm_pay_BT = null;
    target.form_detail_RL = null;
    target.title_LL = null;
    target.pay_formation_VS = null;
    target.tv_form_remark = null;
    target.rl_discount = null;
    target.tv_dis_money = null;
    target.tv_clear_money = null;
    target.rl_oddchange = null;
    target.tv_oddchange_money = null;
    target.tv_paid_cash_label = null;
    target.tv_paid_cash = null;
    target.tv_money_true = null;
    target.isH5_detail_TV = null;
    target.invoice_RV = null;
    target.rtv_issue_order = null;
    target.fyQuery = null;
    target.btn_cancel_paid_order = null;
    target.updateTv = null;
  }
}
