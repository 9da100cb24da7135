/*
 * Links a RecordActivity to its views. It fills eight fields (text views and the posList and
 * vouList RecyclerViews) and gives left_IV, tvPos and tvVoucher debounced listeners that call
 * onViewClicked. unbind clears the fields and removes those listeners, and it may be called only
 * once.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixdenex.wangwang.R;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value makes a second unbind throw.
   */
  private RecordActivity target;

  private View leftIvView;

  private View tvposView;

  private View tvvoucherView;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set.
   */
  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class, throws with the quoted field or method text.
   */
  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // tvPos and tvVoucher are stored as fields here and also made clickable below; each is the
    // same view looked up twice.
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tvPos, "field 'tvPos'", TextView.class);
    target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.posList = Utils.findRequiredViewAsType(source, R.id.posList, "field 'posList'", RecyclerView.class);
    target.vouList = Utils.findRequiredViewAsType(source, R.id.vouList, "field 'vouList'", RecyclerView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_IV, "method 'onViewClicked'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPos, tvVoucher and left_IV share onViewClicked, so the handler must pick its action from
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.tvPos, "method 'onViewClicked'");
    tvposView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVoucher, "method 'onViewClicked'");
    tvvoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing is what makes a repeated unbind throw at the check above.
    this.target = null;

    target.tvTotal = null;
    target.tvPos = null;
    target.tvVoucher = null;
    target.tvName = null;
    target.posList = null;
    target.vouList = null;
    target.tvSum = null;
    target.tvDate = null;

    // Detaching each listener releases that listener's captured activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    tvposView.setOnClickListener(null);
    tvposView = null;
    tvvoucherView.setOnClickListener(null);
    tvvoucherView = null;
  }
}
