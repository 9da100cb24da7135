/*
 * Binds the confirm-check screen's views from a root view into fields of a ConfirmCheckActivity,
 * and nulls those fields again on unbind. Each lookup names the field it fills, so a missing id or
 * wrong view type reports which field failed and throws during construction. The back and title
 * views use the same left_IV and center_TV ids as the scanner screen's binding.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class ConfirmCheckActivity_ViewBinding implements Unbinder {
    private ConfirmCheckActivity target;

    @UiThread
    public ConfirmCheckActivity_ViewBinding(ConfirmCheckActivity target) {
        // Takes the decor view as the root, which only works once the activity's content view has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmCheckActivity_ViewBinding(ConfirmCheckActivity target, View source) {
        // Keeps the activity so unbind can clear the same fields later.
        this.target = target;

        // The lookups must succeed before the activity sets its title or registers click
        // listeners, since both use these fields.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
        target.coupon_no = Utils.findRequiredViewAsType(source, R.id.coupon_no, "field 'coupon_no'", TextView.class);
        target.coupon_id = Utils.findRequiredViewAsType(source, R.id.coupon_id, "field 'coupon_id'", TextView.class);
        target.coupon_money = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'coupon_money'", TextView.class);
        target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", TextView.class);
        target.coupon_time1 = Utils.findRequiredViewAsType(source, R.id.coupon_time1, "field 'coupon_time1'", TextView.class);
        target.coupon_time2 = Utils.findRequiredViewAsType(source, R.id.coupon_time2, "field 'coupon_time2'", TextView.class);
        target.coupon_unit = Utils.findRequiredViewAsType(source, R.id.coupon_unit, "field 'coupon_unit'", TextView.class);
        target.coupon_num = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'coupon_num'", TextView.class);
        target.coupon_minus = Utils.findRequiredViewAsType(source, R.id.coupon_minus, "field 'coupon_minus'", ImageView.class);
        target.coupon_add = Utils.findRequiredViewAsType(source, R.id.coupon_add, "field 'coupon_add'", ImageView.class);
        target.button_check_no = Utils.findRequiredViewAsType(source, R.id.button_check_no, "field 'button_check_no'", Button.class);
        target.button_check_ok = Utils.findRequiredViewAsType(source, R.id.button_check_ok, "field 'button_check_ok'", Button.class);
        // These four containers are the ones the activity shows, hides or refills, so each id must
        // be present in its layout.
        target.ll_coupon_main = Utils.findRequiredViewAsType(source, R.id.ll_coupon_main, "field 'll_coupon_main'", LinearLayout.class);
        target.ll_coupon_button = Utils.findRequiredViewAsType(source, R.id.ll_coupon_button, "field 'll_coupon_button'", LinearLayout.class);
        target.ll_coupon_detail = Utils.findRequiredViewAsType(source, R.id.ll_coupon_detail, "field 'll_coupon_detail'", LinearLayout.class);
        target.ll_coupon_item = Utils.findRequiredViewAsType(source, R.id.ll_coupon_item, "field 'll_coupon_item'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmCheckActivity target = this.target;
        // A repeated unbind throws rather than silently clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the activity's view tree be released while the activity object
        // lives on; any later use of these fields then hits a null.
        target.iv_back = null;
        target.tv_title = null;
        target.coupon_no = null;
        target.coupon_id = null;
        target.coupon_money = null;
        target.coupon_name = null;
        target.coupon_time1 = null;
        target.coupon_time2 = null;
        target.coupon_unit = null;
        target.coupon_num = null;
        target.coupon_minus = null;
        target.coupon_add = null;
        target.button_check_no = null;
        target.button_check_ok = null;
        target.ll_coupon_main = null;
        target.ll_coupon_button = null;
        target.ll_coupon_detail = null;
        target.ll_coupon_item = null;
    }
}
