/*
 * Connects the views in a CollectActivity layout to that activity's fields, and clears them again
 * later. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor resolves each id with Utils.findRequiredViewAsType, which fails at
 * once if a view is absent or of another type. unbind may run once, and afterwards each bound
 * field is null.
 */
package com.ixdenex.wangwang.ui.activity.setting.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // The content view has to be set before this, since every lookup searches under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.right_IV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'right_IV'", ImageView.class);
    target.cb_chargeOrder = Utils.findRequiredViewAsType(source, R.id.cb_chargeOrder, "field 'cb_chargeOrder'", CheckBox.class);
    target.cb_chargeFree = Utils.findRequiredViewAsType(source, R.id.cb_chargeFree, "field 'cb_chargeFree'", CheckBox.class);
    target.cb_chargeRegular = Utils.findRequiredViewAsType(source, R.id.cb_chargeRegular, "field 'cb_chargeRegular'", CheckBox.class);
    // Both time pickers are bound as TextView, which matches the field types declared in
    // CollectActivity.
    target.bt_time1 = Utils.findRequiredViewAsType(source, R.id.bt_time1, "field 'bt_time1'", TextView.class);
    target.bt_time2 = Utils.findRequiredViewAsType(source, R.id.bt_time2, "field 'bt_time2'", TextView.class);
    target.bt_fast_search = Utils.findRequiredViewAsType(source, R.id.bt_fast_search, "field 'bt_fast_search'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // A repeated unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is released first, so this object stops holding the activity
    // regardless of what follows.
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.right_IV = null;
    target.cb_chargeOrder = null;
    target.cb_chargeFree = null;
    target.cb_chargeRegular = null;
    target.bt_time1 = null;
    target.bt_time2 = null;
    target.bt_fast_search = null;
  }
}
