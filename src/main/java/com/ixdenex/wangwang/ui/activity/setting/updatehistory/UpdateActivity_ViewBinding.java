/*
 * Fills UpdateActivity's seven view fields by id, each cast to its declared widget type, and nulls
 * them again in unbind; the one-argument constructor searches the activity's window.
 */
package com.ixdenex.wangwang.ui.activity.setting.updatehistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixdenex.wangwang.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    this.target = target;

    // Field names and ids are spelled differently here: leftIv and centerTv come from left_IV and
    // center_TV, so searching by field name will not find the id.
    target.leftIv = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'leftIv'", ImageView.class);
    target.centerTv = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTv'", TextView.class);
    // The mixed naming styles, such as rlUpdata and rl_history, are the target's field names as
    // they stand; a rename must change the target class and these lines together.
    target.rlUpdata = Utils.findRequiredViewAsType(source, R.id.rl_updata, "field 'rlUpdata'", RelativeLayout.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", ListView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    target.iv_go = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'iv_go'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // target works as the bound flag; nulling it first makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIv = null;
    target.centerTv = null;
    target.rlUpdata = null;
    target.lvHistory = null;
    target.tvVersion = null;
    target.rl_history = null;
    target.iv_go = null;
  }
}
