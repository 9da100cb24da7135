/*
 * Binds TextSizeSettingActivity's annotated view fields by id and clears them again on unbind. The
 * one-argument constructor searches under the activity window's decor view, and the two-argument
 * one searches under any given root. Every lookup is required, so if an id is missing or its view
 * has another type, construction fails before the activity uses the fields.
 */
package com.ixdenex.wangwang.ui.activity.setting.textsizesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.widget.KeyRadioGroupV1;
import com.ixdenex.wangwang.R;

public class TextSizeSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private TextSizeSettingActivity target;

    @UiThread
    public TextSizeSettingActivity_ViewBinding(TextSizeSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextSizeSettingActivity_ViewBinding(TextSizeSettingActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view type does not match.
        target.left_IV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'left_IV'", ImageView.class);
        target.center_TV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'center_TV'", TextView.class);
        target.cb_middle = Utils.findRequiredViewAsType(source, R.id.cb_middle, "field 'cb_middle'", RadioButton.class);
        target.cb_large = Utils.findRequiredViewAsType(source, R.id.cb_large, "field 'cb_large'", RadioButton.class);
        target.rb_zh = Utils.findRequiredViewAsType(source, R.id.rb_zh, "field 'rb_zh'", RadioButton.class);
        target.rb_hk = Utils.findRequiredViewAsType(source, R.id.rb_hk, "field 'rb_hk'", RadioButton.class);
        target.rb_tw = Utils.findRequiredViewAsType(source, R.id.rb_tw, "field 'rb_tw'", RadioButton.class);
        target.rb_en = Utils.findRequiredViewAsType(source, R.id.rb_en, "field 'rb_en'", RadioButton.class);
        target.tv_language_label = Utils.findRequiredViewAsType(source, R.id.tv_language_label, "field 'tv_language_label'", TextView.class);
        target.krg_pay = Utils.findRequiredViewAsType(source, R.id.krg_pay, "field 'krg_pay'", KeyRadioGroupV1.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextSizeSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above rejects any later call even though the
        // local copy is still used.
        this.target = null;

        target.left_IV = null;
        target.center_TV = null;
        target.cb_middle = null;
        target.cb_large = null;
        target.rb_zh = null;
        target.rb_hk = null;
        target.rb_tw = null;
        target.rb_en = null;
        target.tv_language_label = null;
        target.krg_pay = null;
    }
}
