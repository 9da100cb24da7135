/*
 * Wraps one AlertDialog built once in the constructor, with the tip message and an acknowledge
 * button that closes it. show and dismiss only forward to that dialog, so the same instance can be
 * shown again.
 */
package com.ixdenex.wangwang.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ixdenex.wangwang.R;

/**
 * Explains, on the registration screen, what opening takeaway needs.
 */
public class WaiMaiTipDialog {

    private final AlertDialog dialog;

    public WaiMaiTipDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.data_waimai_tip)
                .setPositiveButton(R.string.data_know, (d, which) -> d.dismiss())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
