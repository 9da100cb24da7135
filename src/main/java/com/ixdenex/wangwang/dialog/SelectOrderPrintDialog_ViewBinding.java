/*
 * Binds the dialog's list, its two buttons and its select-all checkbox from the view tree into its
 * fields, and nulls them on unbind.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class SelectOrderPrintDialog_ViewBinding implements Unbinder {
    private SelectOrderPrintDialog target;

    @UiThread
    public SelectOrderPrintDialog_ViewBinding(SelectOrderPrintDialog target) {
        // Uses the decor view as the root, so the dialog's layout must be set before binding or
        // the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectOrderPrintDialog_ViewBinding(SelectOrderPrintDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. Because
        // assignments run in order, a failure leaves earlier fields set and later ones unset.
        target.rv_issue_order = Utils.findRequiredViewAsType(source, R.id.rv_issue_order, "field 'rv_issue_order'", RecyclerView.class);
        target.rtv_cancel = Utils.findRequiredViewAsType(source, R.id.rtv_cancel, "field 'rtv_cancel'", RoundTextView.class);
        target.rtv_ok = Utils.findRequiredViewAsType(source, R.id.rtv_ok, "field 'rtv_ok'", RoundTextView.class);
        target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectOrderPrintDialog target = this.target;
        // A second unbind throws here, because target is nulled below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all four fields lets the dialog drop its view references.
        target.rv_issue_order = null;
        target.rtv_cancel = null;
        target.rtv_ok = null;
        target.cb_select_all = null;
    }
}
