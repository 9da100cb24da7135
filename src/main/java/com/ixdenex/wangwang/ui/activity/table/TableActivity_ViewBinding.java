/*
 * Looks up the eight views of TableActivity by id, assigns them to its fields and clears them
 * again in unbind. Each lookup goes through findRequiredViewAsType, whose message string names the
 * field when the view is missing or of the wrong type. The one-argument constructor searches the
 * activity's whole window, so its content view must be set first.
 */
package com.ixdenex.wangwang.ui.activity.table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixdenex.wangwang.R;

public class TableActivity_ViewBinding implements Unbinder {
  private TableActivity target;

  @UiThread
  public TableActivity_ViewBinding(TableActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableActivity_ViewBinding(TableActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class fails here with an error naming iv_back rather
    // than failing later as a null field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'iv_right'", ImageView.class);
    target.et_table = Utils.findRequiredViewAsType(source, R.id.et_table, "field 'et_table'", AutoCompleteTextView.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    target.rv_table = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rv_table'", RecyclerView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pt_table, "field 'mPullRefreshScrollView'", PullToRefreshScrollView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any later use of the views in TableActivity finds null.
    target.iv_back = null;
    target.tv_title = null;
    target.iv_right = null;
    target.et_table = null;
    target.bt_confirm = null;
    target.rv_table = null;
    target.mPullRefreshScrollView = null;
    target.iv_delete = null;
  }
}
