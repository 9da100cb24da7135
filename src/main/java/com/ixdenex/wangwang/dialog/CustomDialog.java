/*
 * A general confirm dialog with an optional title, content, two buttons and a check box that
 * starts hidden; all of these are set through setters after construction. The constructor loads
 * dialog_custom, finds the views and binds the button handlers, so the setters work whether they
 * are called before or after show. Two callbacks are kept apart: Listener receives cancel and ok,
 * while ListenerRegist receives ok together with the check box state.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdenex.wangwang.R;

public class CustomDialog extends Dialog {

    private Button button_ok, button_cancel;
    private TextView tv_title, tv_content;
    private CheckBox cb_regist;
    private Listener listener;
    private ListenerRegist listenerRegist;

    /**
     * Mirrors the check box, 1 for checked and 0 for unchecked. It starts at 1 and changes only
     * when the box's checked state changes.
     */
    private int registWM = 1;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom);
        initViews();
        bindListener();
    }

    public CustomDialog(Context context) {
        this(context, R.style.MyAlertDialog);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setListenerRegist(ListenerRegist listener) {
        this.listenerRegist = listener;
    }

    /**
     * A null or empty title or content hides that view rather than showing it blank.
     */
    public void setTitleContent(String title, String content) {
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
    }

    /**
     * Passing 0 for a background means keep that view's current background.
     */
    public void setTitleContent(String title, @DrawableRes int titleBackRound, String content, @DrawableRes int contentBackRound) {
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
            if (titleBackRound != 0) {
                tv_title.setBackgroundResource(titleBackRound);
            }
        }
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
            if (contentBackRound != 0) {
                tv_content.setBackgroundResource(contentBackRound);
            }
        }
    }

    /**
     * Only type 1 has an effect, and it only ever shows the box.
     */
    public void setCheck(int type) {
        if (type == 1)
            cb_regist.setVisibility(View.VISIBLE);
    }

    public void setContentColor(int color) {
        tv_content.setTextColor(color);
    }

    /**
     * text1 labels the cancel button and text2 the ok button; a null or empty value keeps the
     * existing label.
     */
    public void setButtonText(String text1, String text2) {
        if (!TextUtils.isEmpty(text1))
            button_cancel.setText(text1);
        if (!TextUtils.isEmpty(text2))
            button_ok.setText(text2);
    }

    /**
     * Each button's background depends on whether the other is visible. With both shown, ok uses
     * the right-half background and cancel the left-half one; a button shown alone uses
     * button_select6.
     */
    public void setButtonVisible(boolean cancelBtVisible, boolean okBtVisible) {
        button_cancel.setVisibility(cancelBtVisible ? View.VISIBLE : View.GONE);
        button_ok.setBackgroundResource(cancelBtVisible ? R.drawable.button_right_background2 : R.drawable.button_select6);
        button_ok.setVisibility(okBtVisible ? View.VISIBLE : View.GONE);
        button_cancel.setBackgroundResource(okBtVisible ? R.drawable.button_left_background2 : R.drawable.button_select6);
    }

    private void initViews() {
        button_ok = (Button) findViewById(R.id.ok_BT);
        button_cancel = (Button) findViewById(R.id.cancel_BT);
        tv_title = (TextView) findViewById(R.id.title_TV);
        tv_content = (TextView) findViewById(R.id.content_TV);
        cb_regist = (CheckBox) findViewById(R.id.cb_regist);

        cb_regist.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                registWM = 1;
            else
                registWM = 0;
        });
    }

    private void bindListener() {
        // Cancel calls Listener.cancel, but it closes the dialog only when a ListenerRegist is
        // set; with just a Listener set, the dialog stays open after cancel.
        button_cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
            if (null != listenerRegist) {
                CustomDialog.this.dismiss();
            }
        });

        // Ok notifies each callback that is set, passing registWM to the ListenerRegist one, and
        // then always dismisses.
        button_ok.setOnClickListener(v -> {
            if (listener != null)
                listener.ok();
            if (null != listenerRegist) {
                listenerRegist.ok(registWM);
            }
            CustomDialog.this.dismiss();
        });
    }

    public interface Listener {
        public void cancel();

        public void ok();
    }

    public interface ListenerRegist {
        public void ok(int registWM);
    }
}
