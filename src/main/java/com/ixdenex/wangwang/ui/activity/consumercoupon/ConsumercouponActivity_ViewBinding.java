/*
 * Connects a ConsumercouponActivity to its layout by filling seven of its view fields and giving
 * sixteen views (keys 0 to 9, P, delete, ticket, member, left_IV and tv_right) debounced click
 * listeners that all call onViewClicked. The constructor keeps each clickable view in a field of
 * its own, and unbind later uses those fields to remove the listeners after it has nulled the
 * activity's fields. Construction must happen after the layout is inflated. unbind may run only
 * once.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixdenex.wangwang.R;

public class ConsumercouponActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. unbind treats that null as its "already unbound" marker.
   */
  private ConsumercouponActivity target;

  /**
   * The tvkey and other View fields hold the clicked views so that unbind can detach their
   * listeners without another lookup. The keys have no field on the activity, so these fields are
   * the only references to them.
   */
  private View tvkey1View;

  private View tvkey2View;

  private View tvkey3View;

  private View tvkey4View;

  private View tvkey5View;

  private View tvkey6View;

  private View tvkey7View;

  private View tvkey8View;

  private View tvkey9View;

  private View tvkey0View;

  private View tvkeypView;

  private View tvkeydeleteView;

  private View tvticketView;

  private View tvmemberView;

  private View leftIvView;

  private View tvRightView;

  /**
   * Searches from the window's decor view, so the whole activity layout is scanned and
   * setContentView must already have run.
   */
  @UiThread
  public ConsumercouponActivity_ViewBinding(ConsumercouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source, and the
   * thrown message contains the quoted text. A layout that lacks any of these ids therefore fails
   * here at bind time rather than at first use.
   */
  @UiThread
  public ConsumercouponActivity_ViewBinding(final ConsumercouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts. For example, if tbOff's view were not a CheckBox, the
    // cast would fail with "field 'tbOff'" in the message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tbOff = Utils.findRequiredViewAsType(source, R.id.tbOff, "field 'tbOff'", CheckBox.class);
    // tvTicket, tvMember and tvRight are stored as fields here and looked up again below as click
    // targets, so each one is found twice.
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Every clickable view passes itself to the same onViewClicked, which has to tell them apart
    // by the view it receives.
    view = Utils.findRequiredView(source, R.id.tvKey1, "method 'onViewClicked'");
    tvkey1View = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a fast double tap on a key is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey2, "method 'onViewClicked'");
    tvkey2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey3, "method 'onViewClicked'");
    tvkey3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey4, "method 'onViewClicked'");
    tvkey4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey5, "method 'onViewClicked'");
    tvkey5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey6, "method 'onViewClicked'");
    tvkey6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey7, "method 'onViewClicked'");
    tvkey7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey8, "method 'onViewClicked'");
    tvkey8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey9, "method 'onViewClicked'");
    tvkey9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKey0, "method 'onViewClicked'");
    tvkey0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyP, "method 'onViewClicked'");
    tvkeypView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyDelete, "method 'onViewClicked'");
    tvkeydeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTicket, "method 'onViewClicked'");
    tvticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMember, "method 'onViewClicked'");
    tvmemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_IV, "method 'onViewClicked'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    ConsumercouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null, so any code that reads them after unbind sees null
    // instead of views that are gone.
    target.tvMoney = null;
    target.tv2 = null;
    target.tbOff = null;
    target.tvTicket = null;
    target.tvMember = null;
    target.centerTV = null;
    target.tvRight = null;

    // Removing each listener drops that anonymous listener's captured reference to the activity.
    tvkey1View.setOnClickListener(null);
    tvkey1View = null;
    tvkey2View.setOnClickListener(null);
    tvkey2View = null;
    tvkey3View.setOnClickListener(null);
    tvkey3View = null;
    tvkey4View.setOnClickListener(null);
    tvkey4View = null;
    tvkey5View.setOnClickListener(null);
    tvkey5View = null;
    tvkey6View.setOnClickListener(null);
    tvkey6View = null;
    tvkey7View.setOnClickListener(null);
    tvkey7View = null;
    tvkey8View.setOnClickListener(null);
    tvkey8View = null;
    tvkey9View.setOnClickListener(null);
    tvkey9View = null;
    tvkey0View.setOnClickListener(null);
    tvkey0View = null;
    tvkeypView.setOnClickListener(null);
    tvkeypView = null;
    tvkeydeleteView.setOnClickListener(null);
    tvkeydeleteView = null;
    tvticketView.setOnClickListener(null);
    tvticketView = null;
    tvmemberView.setOnClickListener(null);
    tvmemberView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
