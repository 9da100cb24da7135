package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixdenex.wangwang.R;

/**
 * A short "working on it" notice: one line of text, optionally a second one under it. The caller
 * shows and dismisses it.
 */
public class DoingDialog extends Dialog {

    private String content = "";
    private String detail;
    private TextView textView;

    public DoingDialog(Context context) {
        super(context, R.style.MyAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doing_dialog);
        textView = findViewById(R.id.TV1);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        textView.setText(TextUtils.isEmpty(detail) ? content : content + "\n" + detail);
    }

    /** The text to show; detail (may be null) goes on a second line. */
    public void setContent(String content, String detail) {
        this.content = content == null ? "" : content;
        this.detail = detail;
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(detail) ? this.content : this.content + "\n" + detail);
        }
    }
}
