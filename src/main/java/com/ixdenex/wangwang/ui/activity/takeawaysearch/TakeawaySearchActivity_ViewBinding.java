/*
 * Binds the activity's list and edit-text fields to views found under a root view and routes
 * clicks on both clickable views to doclick. unbind undoes all of it: it clears the fields,
 * removes both listeners and refuses a second call.
 */
package com.ixdenex.wangwang.ui.activity.takeawaysearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;

public class TakeawaySearchActivity_ViewBinding implements Unbinder {
  private TakeawaySearchActivity target;

  /**
   * Holds the search_tv view only so unbind can remove its listener.
   */
  private View view2131755789;

  /**
   * Holds the back_layout view only so unbind can remove its listener.
   */
  private View view2131755788;

  @UiThread
  public TakeawaySearchActivity_ViewBinding(TakeawaySearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeawaySearchActivity_ViewBinding(final TakeawaySearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the string names the field in that
    // error.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'doclick'");
    view2131755789 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the click to doclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'doclick'");
    view2131755788 = view;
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
    TakeawaySearchActivity target = this.target;
    // target is nulled just below, so a second unbind throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.searchEt = null;

    view2131755789.setOnClickListener(null);
    view2131755789 = null;
    view2131755788.setOnClickListener(null);
    view2131755788 = null;
  }
}
