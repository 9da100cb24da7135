/*
 * Butter Knife binding for WinsDialog. The four view fields are found by id and assigned, and
 * unbind sets them back to null. The ids differ from the field names: title_tv comes from
 * modify_type_TV, inPut_et from num_edit_ET and accept_tv from modify_ok_TV.
 */
package com.ixdenex.wangwang.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class WinsDialog_ViewBinding implements Unbinder {
    private WinsDialog target;

    @UiThread
    public WinsDialog_ViewBinding(WinsDialog target) {
        // Searches the window's decor view, so the content must already be on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WinsDialog_ViewBinding(WinsDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type.
        target.rv_table = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rv_table'", RecyclerView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.modify_type_TV, "field 'title_tv'", TextView.class);
        target.inPut_et = Utils.findRequiredViewAsType(source, R.id.num_edit_ET, "field 'inPut_et'", EditText.class);
        target.accept_tv = Utils.findRequiredViewAsType(source, R.id.modify_ok_TV, "field 'accept_tv'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WinsDialog target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_table = null;
        target.title_tv = null;
        target.inPut_et = null;
        target.accept_tv = null;
    }
}
