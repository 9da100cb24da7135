/*
 * Connects MerchantNumActivity's title bar, card view and three indicator dots to their layout
 * views, and clears them again in unbind. The one-argument constructor looks in the activity's
 * decor view; any other root can be passed to the second.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.flingswipe.SwipeFlingAdapterView;
import com.ixdenex.wangwang.R;

public class MerchantNumActivity_ViewBinding implements Unbinder {
  private MerchantNumActivity target;

  @UiThread
  public MerchantNumActivity_ViewBinding(MerchantNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantNumActivity_ViewBinding(MerchantNumActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, with the field name in the message.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.swipeflingadapterview = Utils.findRequiredViewAsType(source, R.id.swipeflingadapterview, "field 'swipeflingadapterview'", SwipeFlingAdapterView.class);
    target.indicator_one = Utils.findRequiredViewAsType(source, R.id.indicator_one, "field 'indicator_one'", ImageView.class);
    target.indicator_two = Utils.findRequiredViewAsType(source, R.id.indicator_two, "field 'indicator_two'", ImageView.class);
    target.indicator_three = Utils.findRequiredViewAsType(source, R.id.indicator_three, "field 'indicator_three'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so unbind can succeed only once; a repeat call throws above.
    this.target = null;

    // Releasing these lets the views be freed even if the activity object stays referenced.
    target.left_IV = null;
    target.center_TV = null;
    target.swipeflingadapterview = null;
    target.indicator_one = null;
    target.indicator_two = null;
    target.indicator_three = null;
  }
}
