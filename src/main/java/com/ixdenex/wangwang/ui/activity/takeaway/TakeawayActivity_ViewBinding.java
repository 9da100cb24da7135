/*
 * Binds the activity's annotated fields and its click handler to views found in a layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the
 * activity. It gives six views a debouncing click listener that calls doclick. It also keeps those
 * clickable views here, so unbind can detach their listeners and clear every reference.
 */
package com.ixdenex.wangwang.ui.activity.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;

public class TakeawayActivity_ViewBinding implements Unbinder {
  private TakeawayActivity target;

  private View leftIVView;
  private View rightIVView;
  private View layout1View;
  private View layout2View;
  private View layout3View;
  private View layout4View;

  /**
   * Uses the window's decor view as the root, so any id in the activity's content can be found.
   */
  @UiThread
  public TakeawayActivity_ViewBinding(TakeawayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeawayActivity_ViewBinding(final TakeawayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.left_IV, "field 'leftIV' and method 'doclick'");
    target.leftIV = Utils.castView(view, R.id.left_IV, "field 'leftIV'", ImageView.class);
    leftIVView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap calls doclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    // Views without a click method are only looked up and cast into their fields.
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_IV, "field 'rightIV' and method 'doclick'");
    target.rightIV = Utils.castView(view, R.id.right_IV, "field 'rightIV'", ImageView.class);
    rightIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    // The four layout views have no field in the activity. They are held only here, so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.layout1, "method 'doclick'");
    layout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout2, "method 'doclick'");
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout3, "method 'doclick'");
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout4, "method 'doclick'");
    layout4View = view;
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
    TakeawayActivity target = this.target;
    // A second unbind fails here, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIV = null;
    target.centerTV = null;
    target.rightIV = null;
    target.tv1 = null;
    target.line1 = null;
    target.tv2 = null;
    target.line2 = null;
    target.tv3 = null;
    target.line3 = null;
    target.tv4 = null;
    target.line4 = null;
    target.lv = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    leftIVView.setOnClickListener(null);
    leftIVView = null;
    rightIVView.setOnClickListener(null);
    rightIVView = null;
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
  }
}
