/*
 * Connects an InputDialog to five views of its layout and nulls them all again on unbind: the
 * cancel and OK round buttons, the filtering search field, the delete icon and the title. The
 * one-argument constructor looks them up under the dialog window's decor view, so the dialog's
 * content must already be set when binding runs. Both constructors must be called on the UI
 * thread.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDialog_ViewBinding(InputDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception here
    // instead of leaving the field null.
    target.rtv_cancel = Utils.findRequiredViewAsType(source, R.id.rtv_cancel, "field 'rtv_cancel'", RoundTextView.class);
    target.rtv_ok = Utils.findRequiredViewAsType(source, R.id.rtv_ok, "field 'rtv_ok'", RoundTextView.class);
    target.search_ET = Utils.findRequiredViewAsType(source, R.id.search_ET, "field 'search_ET'", FilterEditText.class);
    target.delete_IV = Utils.findRequiredViewAsType(source, R.id.delete_IV, "field 'delete_IV'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind twice throws rather than repeating
    // the work.
    this.target = null;

    target.rtv_cancel = null;
    target.rtv_ok = null;
    target.search_ET = null;
    target.delete_IV = null;
    target.tv_title = null;
  }
}
