/*
 * Butter Knife binding for UpAppDialog. The constructors look up each annotated view by id in the
 * dialog's view tree and assign it to the matching dialog field, and unbind clears them again.
 * Binding must happen before any dialog code reads those fields, otherwise they are still null.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.NumberProgressBar;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class UpAppDialog_ViewBinding implements Unbinder {
    private UpAppDialog target;

    @UiThread
    public UpAppDialog_ViewBinding(UpAppDialog target) {
        // Uses the dialog window's decor view as the search root, so the content view must already
        // be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpAppDialog_ViewBinding(UpAppDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_update_info = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'tv_update_info'", TextView.class);
        target.rtv_ok = Utils.findRequiredViewAsType(source, R.id.rtv_ok, "field 'rtv_ok'", RoundTextView.class);
        target.tv_ignore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'tv_ignore'", TextView.class);
        target.npb = Utils.findRequiredViewAsType(source, R.id.npb, "field 'npb'", NumberProgressBar.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpAppDialog target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_update_info = null;
        target.rtv_ok = null;
        target.tv_ignore = null;
        target.npb = null;
        target.iv_close = null;
        target.ll_close = null;
    }
}
