/*
 * Connects the activity's fields to views in its layout and wires its clicks. The constructor
 * looks up each id under the source view, casts the result to the field's type and stores it in
 * the target. For the four clickable ids it also keeps the view and sets a listener that calls
 * doclick. unbind reverses this by nulling the target's fields and removing the listeners, and it
 * can succeed only once because it clears target first.
 */
package com.ixdenex.wangwang.ui.activity.takeawaydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.widget.NoScrollListview;

public class TakeawayDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind, which marks the binding as cleared.
   */
  private TakeawayDetailActivity target;

  /**
   * The four click views are kept here, apart from the target's fields, so unbind can still reach
   * them to remove their listeners after it has nulled those fields.
   */
  private View leftIvView;

  private View openTvView;

  private View cancelTvView;

  private View confirmTvView;

  @UiThread
  public TakeawayDetailActivity_ViewBinding(TakeawayDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    // The content view must therefore be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeawayDetailActivity_ViewBinding(final TakeawayDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.left_IV, "field 'leftIV' and method 'doclick'");
    // castView throws if the found view is not an ImageView, so the layout type must match the
    // field.
    target.leftIV = Utils.castView(view, R.id.left_IV, "field 'leftIV'", ImageView.class);
    leftIvView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on a later
    // main-thread post. A quick double tap therefore reaches doclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through unchanged, so doclick can branch on its id.
        target.doclick(p0);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which does the lookup and the
    // cast in one call with the same throw rules.
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.finish_tv, "field 'finishTv'", TextView.class);
    target.tailTv = Utils.findRequiredViewAsType(source, R.id.tail_tv, "field 'tailTv'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListview.class);
    view = Utils.findRequiredView(source, R.id.open_tv, "field 'openTv' and method 'doclick'");
    target.openTv = Utils.castView(view, R.id.open_tv, "field 'openTv'", TextView.class);
    openTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    target.packageTv = Utils.findRequiredViewAsType(source, R.id.package_tv, "field 'packageTv'", TextView.class);
    target.dispatchTv = Utils.findRequiredViewAsType(source, R.id.dispatch_tv, "field 'dispatchTv'", TextView.class);
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'orderTv'", TextView.class);
    target.reductTv = Utils.findRequiredViewAsType(source, R.id.reduct_tv, "field 'reductTv'", TextView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.receiveTv = Utils.findRequiredViewAsType(source, R.id.receive_tv, "field 'receiveTv'", TextView.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
    target.dispatchfinishTv = Utils.findRequiredViewAsType(source, R.id.dispatchfinish_tv, "field 'dispatchfinishTv'", TextView.class);
    target.ordertimeLayout = Utils.findRequiredViewAsType(source, R.id.ordertime_layout, "field 'ordertimeLayout'", LinearLayout.class);
    // Cancel and confirm get the same doclick listener, so what a tap on them does is decided
    // entirely by doclick.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'doclick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'doclick'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeawayDetailActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the guard above holds even if a later step throws.
    this.target = null;

    target.leftIV = null;
    target.centerTV = null;
    target.tvRight = null;
    target.timeTv = null;
    target.typeTv = null;
    target.finishTv = null;
    target.tailTv = null;
    target.remarkLayout = null;
    target.lv = null;
    target.openTv = null;
    target.packageTv = null;
    target.dispatchTv = null;
    target.orderTv = null;
    target.reductTv = null;
    target.payTv = null;
    target.incomeTv = null;
    target.distanceTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.receiveTv = null;
    target.startTv = null;
    target.dispatchfinishTv = null;
    target.ordertimeLayout = null;
    target.cancelTv = null;
    target.confirmTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    openTvView.setOnClickListener(null);
    openTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
