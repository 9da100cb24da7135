/*
 * One dialog class that changes both its layout and its behaviour according to currentStyle.
 * getContentViewId picks the layout and initViewsAndEvents then wires the matching controls, so
 * the two switches must stay in step. Styles 7, 8 and 9 collect a user name and password and post
 * a validation event. Style 5 asks to confirm exiting, and styles 10 and 11 show a locally
 * generated image code that must be typed back before an event naming "login" or "register" is
 * posted. Results leave the dialog only through the default EventBus.
 */
package com.ixdenex.wangwang.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.util.App;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.utils.CodeUtils;

import de.greenrobot.event.EventBus;

public class AddDialog extends BaseDialog {

    /**
     * Text of the image code now on screen; it is replaced together with bitmap each time a new
     * image is drawn, so the typed answer is checked against the picture the user sees.
     */
    String sCode;
    Bitmap bitmap;

    @Override
    protected int getContentViewId() {
        // Every branch below overwrites this start value. Styles 7 and 9 share the validation
        // layout, 10 and 11 share the image-code layout, and any other style yields 0.
        int id = R.layout.dialog_shift_validate;
        if (currentStyle == 5)
            id = R.layout.dialog_exit_tip;
        else if (currentStyle == 7)
            id = R.layout.dialog_shift_validate;
        else if (currentStyle == 8)
            id = R.layout.dialog_cancel_order;
        else if (currentStyle == 9)
            id = R.layout.dialog_shift_validate;
        else if (currentStyle == 10 || currentStyle == 11)
            id = R.layout.dialog_image_code;
        else
            id = 0;
        return id;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Must mirror getContentViewId: each helper finds views by ids that exist only in the
        // layout chosen there, e.g. style 10 needs iv_code and et_code from dialog_image_code. A
        // style not listed wires nothing.
        if (currentStyle == 5)
            exitApp();
        else if (currentStyle == 7)
            validateShift();
        else if (currentStyle == 8)
            cancelOrderCheck();
        else if (currentStyle == 9)
            validateGather();
        else if (currentStyle == 10)
            showImageCode("login");
        else if (currentStyle == 11)
            showImageCode("register");
    }

    /**
     * Same credential form as validateShift, but retitled for the summary-print permission check
     * and posting Gather_Validate instead.
     */
    private void validateGather() {
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        FilterEditText et_user = (FilterEditText) findViewById(R.id.et_user);
        FilterEditText et_pwd = (FilterEditText) findViewById(R.id.et_pwd);
        RoundTextView rtv_cancel = (RoundTextView) findViewById(R.id.rtv_cancel);
        RoundTextView rtv_ok = (RoundTextView) findViewById(R.id.rtv_ok);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("汇总打印权限验证");
        eventClick(rtv_cancel, 2000).subscribe(aVoid -> dismiss());
        eventClick(rtv_ok, 3000).subscribe(aVoid -> {
            String shift_name = et_user.getText().toString().trim();
            String shift_pwd = et_pwd.getText().toString().trim();
            // Both fields are trimmed first, so input of only spaces counts as empty. In that case
            // a message is shown and the dialog stays open so the user can correct it.
            if (TextUtils.isEmpty(shift_name) || TextUtils.isEmpty(shift_pwd))
                showMessage(App.getStr(R.string.user_pwd_not_null), 2);
            else {
                EventBus.getDefault().post(new Event.Gather_Validate(shift_name, shift_pwd));
                dismiss();
            }
        });
    }

    /**
     * Credential check for shift handover: both fields must be non-blank before Shift_Validate is
     * posted and the dialog closes.
     */
    private void validateShift() {
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        FilterEditText et_user = (FilterEditText) findViewById(R.id.et_user);
        FilterEditText et_pwd = (FilterEditText) findViewById(R.id.et_pwd);
        RoundTextView rtv_cancel = (RoundTextView) findViewById(R.id.rtv_cancel);
        RoundTextView rtv_ok = (RoundTextView) findViewById(R.id.rtv_ok);
        eventClick(rtv_cancel, 2000).subscribe(aVoid -> dismiss());
        eventClick(rtv_ok, 3000).subscribe(aVoid -> {
            String shift_name = et_user.getText().toString().trim();
            String shift_pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(shift_name) || TextUtils.isEmpty(shift_pwd))
                showMessage(App.getStr(R.string.user_pwd_not_null), 2);
            else {
                EventBus.getDefault().post(new Event.Shift_Validate(shift_name, shift_pwd));
                dismiss();
            }
        });
    }

    /**
     * The type string is passed unchanged into the imageCode event, which lets the receiver tell a
     * login check (style 10) from a register check (style 11).
     */
    private void showImageCode(String type) {
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        ImageView iv_code = (ImageView) findViewById(R.id.iv_code);
        EditText et_code = (EditText) findViewById(R.id.et_code);
        RoundTextView rtv_cancel = (RoundTextView) findViewById(R.id.rtv_cancel);
        RoundTextView rtv_ok = (RoundTextView) findViewById(R.id.rtv_ok);
        CodeUtils codeUtils = CodeUtils.getInstance();
        bitmap = codeUtils.createBitmap();
        sCode = codeUtils.getCode();
        iv_code.setImageBitmap(bitmap);
        // Tapping the image draws a new code; sCode and bitmap are reassigned together, so an
        // answer typed for the old picture no longer matches.
        eventClick(iv_code).subscribe(aVoid -> {
            bitmap = codeUtils.createBitmap();
            sCode = codeUtils.getCode();
            iv_code.setImageBitmap(bitmap);
        });
        eventClick(rtv_cancel, 2000).subscribe(aVoid -> dismiss());
        eventClick(rtv_ok, 3000).subscribe(aVoid -> {
            String code = et_code.getText().toString().trim();
            // An empty entry and a wrong entry show different messages; the dialog closes only
            // after a match.
            if (TextUtils.isEmpty(code))
                showMessage(App.getStr(R.string.register_error4), 2);
            else {
                // The comparison ignores case, so typing "ab3d" matches a displayed "AB3D".
                if (!code.equalsIgnoreCase(sCode))
                    showMessage(App.getStr(R.string.error_code), 2);
                else{
                    EventBus.getDefault().post(new Event.imageCode(type));
                    dismiss();
                }
            }
        });
    }

    /**
     * Credential check before cancelling an order; it posts Cancel_Order_Check once both trimmed
     * fields are non-empty.
     */
    private void cancelOrderCheck() {
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        FilterEditText et_user = (FilterEditText) findViewById(R.id.et_user);
        FilterEditText et_pwd = (FilterEditText) findViewById(R.id.et_pwd);
        RoundTextView rtv_cancel = (RoundTextView) findViewById(R.id.rtv_cancel);
        RoundTextView rtv_ok = (RoundTextView) findViewById(R.id.rtv_ok);
        eventClick(rtv_cancel, 2000).subscribe(aVoid -> dismiss());
        eventClick(rtv_ok, 3000).subscribe(aVoid -> {
            String shift_name = et_user.getText().toString().trim();
            String shift_pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(shift_name) || TextUtils.isEmpty(shift_pwd))
                showMessage(App.getStr(R.string.user_pwd_not_null), 2);
            else {
                EventBus.getDefault().post(new Event.Cancel_Order_Check(shift_name, shift_pwd));
                dismiss();
            }
        });
    }

    /**
     * An optional "content" argument replaces the tip text only when present. Unlike the other
     * styles, the ok handler posts exitApp without calling dismiss.
     */
    private void exitApp() {
        // This is the only style that passes a window animation; every other style passes 0.
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.dialog_animation2);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String content = bundle.getString("content");
            if (content != null) {
                TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
                tv_tip.setText(content);
            }
        }
        RoundTextView rtv_cancel = (RoundTextView) findViewById(R.id.rtv_cancel);
        RoundTextView rtv_ok = (RoundTextView) findViewById(R.id.rtv_ok);
        eventClick(rtv_cancel, 1000).subscribe(aVoid -> dismiss());
        eventClick(rtv_ok, 2000).subscribe(aVoid -> {
            EventBus.getDefault().post(new Event.exitApp());
        });
    }

    /**
     * Removes the decor view's padding so the given width is the content width. It then edits the
     * window's current attributes and writes them back with setAttributes, which is what makes the
     * new width, height and gravity take effect.
     */
    private void initShowStyle(int width, int height, int gravity, int style) {
        // The assert checks only when assertions are enabled; otherwise a null window fails at the
        // first dereference below.
        assert getDialog().getWindow() != null;
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setWindowAnimations(style);
        window.setAttributes(lp);
    }
}
