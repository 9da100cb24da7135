/*
 * Butter Knife binder that looks up AddOrderActivity's title, search, list and empty-state views
 * by id and assigns them to its fields. Each lookup is required and checks the view's type. unbind
 * sets those fields to null and may run only once.
 */
package com.ixdenex.wangwang.ui.activity.addorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;

public class AddOrderActivity_ViewBinding implements Unbinder {
    private AddOrderActivity target;

    @UiThread
    public AddOrderActivity_ViewBinding(AddOrderActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrderActivity_ViewBinding(AddOrderActivity target, View source) {
        this.target = target;

        target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
        target.right_IV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'right_IV'", ImageView.class);
        target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.not_paid_LV, "field 'mListView'", PullToRefreshListView.class);
        target.empty_data_ll = Utils.findRequiredViewAsType(source, R.id.empty_data_ll, "field 'empty_data_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrderActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left_IV = null;
        target.right_IV = null;
        target.center_TV = null;
        target.mListView = null;
        target.empty_data_ll = null;
    }
}
