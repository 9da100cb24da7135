/*
 * Modal progress dialog with an optional message line; back press and outside touches do not close
 * it, so the caller has to dismiss it.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;

/**
 * 进度提示对话框，可显示提示文字
 */
public class ProgressDialog extends BaseDialog2 {

    @BindView(R.id.tv_content)
    TextView tv_content;

    public ProgressDialog(@NonNull Context context, String content) {
        super(context, R.style.MyAlertDialog);
        // Both flags are cleared, so dismiss() from code is the only way to close this dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initDialog();
        // A null content hides the text view completely; any non-null string is shown as given.
        if (content == null) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {

    }
}
