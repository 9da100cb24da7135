/*
 * Sets FeedBackActivity's four view fields from the layout by id and clears them in unbind; this
 * binding adds no listeners.
 */
package com.ixdenex.wangwang.ui.activity.setting.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.calrovel.widget.ContainsEmojiEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Without a source view, the lookups run over the activity's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // The two custom widget types must match the classes used in the layout, because each lookup
    // casts and fails on a mismatch.
    target.feedback_ET = Utils.findRequiredViewAsType(source, R.id.feedback_ET, "field 'feedback_ET'", ContainsEmojiEditText.class);
    target.commit_BT = Utils.findRequiredViewAsType(source, R.id.commit_BT, "field 'commit_BT'", RoundTextView.class);
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Clearing target first makes unbind single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_ET = null;
    target.commit_BT = null;
    target.left_IV = null;
    target.center_TV = null;
  }
}
