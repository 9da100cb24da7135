/*
 * Builds a themed message dialog through a Builder. The Builder collects a message, label resource
 * ids for the confirm and cancel buttons with their listeners, an optional confirm text colour and
 * cancelability; then create() sets the layout and wires everything at once. A button whose label
 * id is zero is hidden, so leaving out setCancelButton gives a single-button dialog. A button with
 * no listener just dismisses the dialog. A button with a listener gets the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE instead, and must dismiss the dialog itself.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;

/** The SDK's message dialog: a message, a confirm button and an optional cancel button. */
public class CustomDialog2 extends Dialog {

    public CustomDialog2(Context context) {
        super(context, R.style.bill99_custom_dialog_style);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private int sureTextId;
        private int cancelTextId;
        private int sureColor;
        private boolean hasSureColor;
        /**
         * Defaults to true, so the dialog can be cancelled, for example by the back key, unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private DialogInterface.OnClickListener sureListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageId) {
            // Resolved to text at once through the Builder's context, so create() needs no further
            // lookup for the message.
            this.message = context.getText(messageId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSureButton(int textId, DialogInterface.OnClickListener listener) {
            this.sureTextId = textId;
            this.sureListener = listener;
            return this;
        }

        public Builder setCancelButton(int textId, DialogInterface.OnClickListener listener) {
            this.cancelTextId = textId;
            this.cancelListener = listener;
            return this;
        }

        public Builder setSureColor(int color) {
            this.sureColor = color;
            this.hasSureColor = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog2 create() {
            final CustomDialog2 dialog = new CustomDialog2(context);
            // The content view must be set before the findViewById calls below, which would
            // otherwise find no views.
            dialog.setContentView(R.layout.bill99_custom_dialog);
            dialog.setCancelable(cancelable);
            ((TextView) dialog.findViewById(R.id.bill99_dialog_msg)).setText(message);
            bind(dialog, (Button) dialog.findViewById(R.id.bill99_dialog_sure), sureTextId, sureListener,
                    DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.bill99_dialog_cancel), cancelTextId, cancelListener,
                    DialogInterface.BUTTON_NEGATIVE);
            // Applied after bind and only when setSureColor was called, so otherwise the layout's
            // own text colour stays.
            if (hasSureColor) {
                ((Button) dialog.findViewById(R.id.bill99_dialog_sure)).setTextColor(sureColor);
            }
            return dialog;
        }

        private static void bind(final CustomDialog2 dialog, Button button, int textId,
                                 final DialogInterface.OnClickListener listener, final int which) {
            // Zero means no label was set for this button, so it is hidden with GONE, takes no
            // space and gets no click handler.
            if (textId == 0) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(textId);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, closing is left to it; the which value lets one listener
                    // shared by both buttons tell them apart.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
