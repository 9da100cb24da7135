/*
 * Builds its view tree in code, with no layout resource, when the dialog is created. The tree is a
 * centered vertical column holding a spinner above the loading text. The theme comes from the
 * caller through the constructor.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdenex.wangwang.R;

/**
 * The plain "loading" box DialogManager shows while a request runs: a spinner and a word.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels. At density 2.0 the padding is 32 px and at 1.5 it is 24 px;
        // the int cast drops any fraction.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(R.string.data_loading);
        root.addView(text);
        setContentView(root);
    }
}
