/*
 * Binds the twelve views of HandoverActivity to its fields by resource id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches the given root. The target reference is shared by both steps, and its
 * being null marks that unbind has already run.
 */
package com.ixdenex.wangwang.ui.activity.setting.handover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

/**
* 交班 ViewBinding
*/
public class HandoverActivity_ViewBinding implements Unbinder {
    private HandoverActivity target;

    @UiThread
    public HandoverActivity_ViewBinding(HandoverActivity target) {
        // The decor view is used as root so every id in the content layout can be found, which
        // means the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HandoverActivity_ViewBinding(HandoverActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type, and the quoted field name is used in
        // the error otherwise. A layout that drops or retypes one of these ids therefore fails
        // here, not later.
        target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
        target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.time1_tv = Utils.findRequiredViewAsType(source, R.id.time1_tv, "field 'time1_tv'", TextView.class);
        // This view must be a RoundTextView, matching the field type the activity declares.
        target.time2_tv = Utils.findRequiredViewAsType(source, R.id.time2_tv, "field 'time2_tv'", RoundTextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_complete_order = Utils.findRequiredViewAsType(source, R.id.tv_complete_order, "field 'tv_complete_order'", TextView.class);
        target.tv_uncomplete_order = Utils.findRequiredViewAsType(source, R.id.tv_uncomplete_order, "field 'tv_uncomplete_order'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.tv_complete_amount = Utils.findRequiredViewAsType(source, R.id.tv_complete_amount, "field 'tv_complete_amount'", TextView.class);
        target.tv_uncomplete_amount = Utils.findRequiredViewAsType(source, R.id.tv_uncomplete_amount, "field 'tv_uncomplete_amount'", TextView.class);
        target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HandoverActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this the activity must not touch any of these fields.
        target.left_IV = null;
        target.center_TV = null;
        target.tv_name = null;
        target.time1_tv = null;
        target.time2_tv = null;
        target.tv_number = null;
        target.tv_complete_order = null;
        target.tv_uncomplete_order = null;
        target.tv_amount = null;
        target.tv_complete_amount = null;
        target.tv_uncomplete_amount = null;
        target.tv_print = null;
    }
}
