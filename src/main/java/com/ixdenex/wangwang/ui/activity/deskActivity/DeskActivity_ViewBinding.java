/*
 * Fills DeskActivity's view fields and sets debounced click listeners on its seven clickable
 * views, all calling onclick. unbind removes the listeners and nulls every field. A view that is
 * both a field and a click target is found once with findRequiredView and then cast with castView,
 * so one lookup serves both roles. The views must exist when this is constructed, and unbind may
 * run only once.
 */
package com.ixdenex.wangwang.ui.activity.deskActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

/**
 * Binds DeskActivity's search bar, area and desk lists, status filter buttons and counts; the buttons go to onViewClicked.
 */
public class DeskActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private DeskActivity target;

  /**
   * The seven View fields let unbind reach the clickable views after it has already nulled the
   * activity's own fields.
   */
  private View backLayoutView;

  private View searchTvView;

  private View allBtnView;

  private View spareBtnView;

  private View confirmBtnView;

  private View billBtnView;

  private View clearBtnView;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public DeskActivity_ViewBinding(DeskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeskActivity_ViewBinding(final DeskActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing back_layout reports both
    // uses. castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onclick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // searchEt has no click handler, so it is only found and typed as an EditText.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onclick'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The two RecyclerViews are plain fields with no listeners.
    target.titleRecyclerview = Utils.findRequiredViewAsType(source, R.id.title_recyclerview, "field 'titleRecyclerview'", RecyclerView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The five buttons (all, spare, confirm, bill, clear) all send the clicked view to onclick,
    // which tells them apart by the view.
    view = Utils.findRequiredView(source, R.id.all_btn, "field 'allBtn' and method 'onclick'");
    target.allBtn = Utils.castView(view, R.id.all_btn, "field 'allBtn'", Button.class);
    allBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spare_btn, "field 'spareBtn' and method 'onclick'");
    target.spareBtn = Utils.castView(view, R.id.spare_btn, "field 'spareBtn'", Button.class);
    spareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onclick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_btn, "field 'billBtn' and method 'onclick'");
    target.billBtn = Utils.castView(view, R.id.bill_btn, "field 'billBtn'", Button.class);
    billBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onclick'");
    target.clearBtn = Utils.castView(view, R.id.clear_btn, "field 'clearBtn'", Button.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The five text views match the buttons above by name but get no listener.
    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    target.spareTv = Utils.findRequiredViewAsType(source, R.id.spare_tv, "field 'spareTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.billTv = Utils.findRequiredViewAsType(source, R.id.bill_tv, "field 'billTv'", TextView.class);
    target.clearTv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clearTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed. This order works because the removal
    // below uses the binding's own View references, not target's fields.
    target.backLayout = null;
    target.searchEt = null;
    target.searchTv = null;
    target.titleRecyclerview = null;
    target.recyclerview = null;
    target.allBtn = null;
    target.spareBtn = null;
    target.confirmBtn = null;
    target.billBtn = null;
    target.clearBtn = null;
    target.allTv = null;
    target.spareTv = null;
    target.confirmTv = null;
    target.billTv = null;
    target.clearTv = null;

    // Removing each listener frees that listener's captured reference to the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    allBtnView.setOnClickListener(null);
    allBtnView = null;
    spareBtnView.setOnClickListener(null);
    spareBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    billBtnView.setOnClickListener(null);
    billBtnView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
