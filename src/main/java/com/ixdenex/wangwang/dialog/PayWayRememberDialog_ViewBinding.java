/*
 * Looks up the dialog's radio group and two buttons by id, stores them in its fields, and nulls
 * those fields again on unbind.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.KeyRadioGroupV1;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class PayWayRememberDialog_ViewBinding implements Unbinder {
    private PayWayRememberDialog target;

    @UiThread
    public PayWayRememberDialog_ViewBinding(PayWayRememberDialog target) {
        // Uses the window's decor view as the root, so the dialog's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayWayRememberDialog_ViewBinding(PayWayRememberDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain all three views.
        target.krg_pay = Utils.findRequiredViewAsType(source, R.id.krg_pay, "field 'krg_pay'", KeyRadioGroupV1.class);
        target.rtv_cancel = Utils.findRequiredViewAsType(source, R.id.rtv_cancel, "field 'rtv_cancel'", RoundTextView.class);
        target.rtv_ok = Utils.findRequiredViewAsType(source, R.id.rtv_ok, "field 'rtv_ok'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayWayRememberDialog target = this.target;
        // Because target is nulled on the first call, a second unbind fails here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.krg_pay = null;
        target.rtv_cancel = null;
        target.rtv_ok = null;
    }
}
