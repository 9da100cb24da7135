/*
 * Links the activity's @BindView fields to views found by id in a root view and gives six views a
 * click listener that forwards to doClick. The constructor does all lookups and wiring at once.
 * Each clickable view is kept in its own field so unbind can remove its listener. unbind then
 * clears the activity's fields.
 */
package com.ixdenex.wangwang.ui.activity.nopaydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.widget.NoScrollListview;

public class NopayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared and makes a second unbind throw.
   */
  private NopayDetailActivity target;

  /**
   * This field and the five after it hold the views that got click listeners; they exist only so
   * unbind can detach those listeners.
   */
  private View view2131756299;

  private View view2131756063;

  private View view2131756195;

  private View view2131755735;

  private View view2131755736;

  private View view2131755588;

  @UiThread
  public NopayDetailActivity_ViewBinding(NopayDetailActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NopayDetailActivity_ViewBinding(final NopayDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing or the view has another type, so
    // layout mismatches surface at bind time rather than later.
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    // right_IV is both a field and a click target, so it is found once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.right_IV, "field 'rightIV' and method 'doClick'");
    target.rightIV = Utils.castView(view, R.id.right_IV, "field 'rightIV'", ImageView.class);
    view2131756299 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to doClick,
    // which then chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'orderTv'", TextView.class);
    target.personTv = Utils.findRequiredViewAsType(source, R.id.person_tv, "field 'personTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.tableTv = Utils.findRequiredViewAsType(source, R.id.table_tv, "field 'tableTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListview.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.clearTv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clearTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // update_tv, continue_tv, cancel_tv, confirm_tv and left_IV only get listeners and are not
    // stored in activity fields.
    view = Utils.findRequiredView(source, R.id.update_tv, "method 'doClick'");
    view2131756063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_tv, "method 'doClick'");
    view2131756195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'doClick'");
    view2131755735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'doClick'");
    view2131755736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_IV, "method 'doClick'");
    view2131755588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled first, so a repeated call hits the exception instead of
    // clearing twice.
    NopayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTV = null;
    target.rightIV = null;
    target.orderTv = null;
    target.personTv = null;
    target.timeTv = null;
    target.tableTv = null;
    target.numTv = null;
    target.lv = null;
    target.remarkTv = null;
    target.amountTv = null;
    target.clearTv = null;
    target.accountTv = null;
    target.discountTv = null;
    target.scrollView = null;

    // Removing each listener drops the anonymous listener's reference to the activity held by the
    // view.
    view2131756299.setOnClickListener(null);
    view2131756299 = null;
    view2131756063.setOnClickListener(null);
    view2131756063 = null;
    view2131756195.setOnClickListener(null);
    view2131756195 = null;
    view2131755735.setOnClickListener(null);
    view2131755735 = null;
    view2131755736.setOnClickListener(null);
    view2131755736 = null;
    view2131755588.setOnClickListener(null);
    view2131755588 = null;
  }
}
