/*
 * Creates a non-cancelable loading dialog only through its builder. The builder holds a context
 * and a message id that defaults to the common loading text. build() constructs the dialog, whose
 * constructor sets the layout, and then sets the message.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;

/** A spinner with a message, shown while the SDK waits for the server or the printer. */
public class LoadingDialog2 extends Dialog {

    private LoadingDialog2(Context context) {
        super(context, R.style.bill99_custom_dialog_style);
        setContentView(R.layout.bill99_loading_dialog);
        // Not cancelable, so the back key cannot close it while work is pending; the owner must
        // dismiss it.
        setCancelable(false);
    }

    public void setMessage(int messageId) {
        ((TextView) findViewById(R.id.bill99_loading_text)).setText(messageId);
    }

    public static class LoadingDialogBuilder {
        private Context context;
        private int messageId = R.string.bill99_common_loading;

        public LoadingDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public LoadingDialogBuilder setMessageId(int messageId) {
            this.messageId = messageId;
            return this;
        }

        /**
         * setContext must be called first, since the context goes straight to the Dialog
         * constructor.
         */
        public LoadingDialog2 build() {
            LoadingDialog2 dialog = new LoadingDialog2(context);
            dialog.setMessage(messageId);
            return dialog;
        }
    }
}
