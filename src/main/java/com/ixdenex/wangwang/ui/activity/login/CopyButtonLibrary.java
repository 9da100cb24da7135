/*
 * Each call to init puts the text given at construction on the system clipboard under the label
 * deviceId and shows the copy_success string as a toast for two seconds.
 */
package com.ixdenex.wangwang.ui.activity.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;

/**
 * Copies a text (the device id) to the clipboard and says so.
 */
public class CopyButtonLibrary {

    private final Context context;
    private final String text;

    public CopyButtonLibrary(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void init() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("deviceId", text));
            ToastSimple.show(App.getStr(R.string.copy_success), 2.0);
        }
    }
}
