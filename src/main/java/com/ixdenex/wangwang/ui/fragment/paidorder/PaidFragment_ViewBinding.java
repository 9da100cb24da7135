/*
 * Binds the PaidFragment's single PullToRefreshListView by id and clears it again in unbind, which
 * throws if run twice.
 */
package com.ixdenex.wangwang.ui.fragment.paidorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;

public class PaidFragment_ViewBinding implements Unbinder {
  private PaidFragment target;

  @UiThread
  public PaidFragment_ViewBinding(PaidFragment target, View source) {
    this.target = target;

    // Required lookup: if paid_LV is missing or is another type, IllegalStateException is thrown
    // naming mListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.paid_LV, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
