/*
 * Links the five view fields of NumberGuestsActivity to their views by id, and clears them on
 * unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one looks up each id under the given root. unbind nulls its target reference before clearing the
 * fields, so a second call throws IllegalStateException.
 */
package com.ixdenex.wangwang.guests;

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

import com.ixdenex.wangwang.R;

public class NumberGuestsActivity_ViewBinding implements Unbinder {
  private NumberGuestsActivity target;

  @UiThread
  public NumberGuestsActivity_ViewBinding(NumberGuestsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberGuestsActivity_ViewBinding(NumberGuestsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing under source or the view has a different
    // class; the quoted field name appears in that error message.
    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
    target.et_outnumber = Utils.findRequiredViewAsType(source, R.id.et_outnumber, "field 'et_outnumber'", AutoCompleteTextView.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    target.rv_outnumber = Utils.findRequiredViewAsType(source, R.id.rv_outnumber, "field 'rv_outnumber'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberGuestsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_IV = null;
    target.center_TV = null;
    target.et_outnumber = null;
    target.bt_confirm = null;
    target.rv_outnumber = null;
  }
}
