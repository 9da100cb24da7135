/*
 * Butter Knife binder that looks up each annotated view by id and assigns it into the activity's
 * fields, then clears them on unbind. Lookups use findRequiredViewAsType, which throws when an id
 * is absent from the layout or the view has another type. So the layout must contain all seven ids
 * with matching view classes.
 */
package com.ixdenex.wangwang.ui.activity.voicead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.FilterEditText;
import com.ixdenex.wangwang.R;

public class ListVoiceAdActivity_ViewBinding implements Unbinder {
  private ListVoiceAdActivity target;

  @UiThread
  public ListVoiceAdActivity_ViewBinding(ListVoiceAdActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListVoiceAdActivity_ViewBinding(ListVoiceAdActivity target, View source) {
    this.target = target;

    target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    target.rightIV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'rightIV'", ImageView.class);
    target.times_ET = Utils.findRequiredViewAsType(source, R.id.times_ET, "field 'times_ET'", EditText.class);
    target.content_ET = Utils.findRequiredViewAsType(source, R.id.content_ET, "field 'content_ET'", FilterEditText.class);
    target.play_BT = Utils.findRequiredViewAsType(source, R.id.play_BT, "field 'play_BT'", Button.class);
    target.rv_ads = Utils.findRequiredViewAsType(source, R.id.rv_ads, "field 'rv_ads'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVoiceAdActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so this binding no longer holds the
    // activity.
    this.target = null;

    // Nulls every bound field, so the activity must not touch these views after unbind.
    target.left_IV = null;
    target.centerTV = null;
    target.rightIV = null;
    target.times_ET = null;
    target.content_ET = null;
    target.play_BT = null;
    target.rv_ads = null;
  }
}
