/*
 * Binds five view fields of VariousActivity by id and sends taps on btn_pay and left_IV to the
 * activity's single onClick(View), which receives the tapped view. unbind nulls the fields and
 * removes both listeners through the views kept here.
 */
package com.ixdenex.wangwang.ui.activity.various;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

/**
 * Binds VariousActivity's views (the desk's orders and the confirm/cancel/merge/pay bar).
 */
public class VariousActivity_ViewBinding implements Unbinder {
  private VariousActivity target;

  /**
   * The two clicked views are kept here because left_IV has no field in the target, and unbind
   * nulls the target before removing the listeners.
   */
  private View leftIVView;

  private View btnPayView;

  @UiThread
  public VariousActivity_ViewBinding(VariousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VariousActivity_ViewBinding(final VariousActivity target, View source) {
    this.target = target;

    View view;
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llBottomNp = Utils.findRequiredViewAsType(source, R.id.ll_bottom_np, "field 'llBottomNp'", LinearLayout.class);
    // btn_pay is looked up once and used both as the btnPay field, cast to Button, and as the
    // click source; castView fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // Both listeners ignore rapid repeated taps and pass on the view itself, so the one onClick
    // can tell the two sources apart by the view it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_IV, "method 'onClick'");
    leftIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VariousActivity target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTV = null;
    target.recyclerview = null;
    target.llBottomNp = null;
    target.btnPay = null;
    target.moneyTv = null;

    leftIVView.setOnClickListener(null);
    leftIVView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
