/*
 * Edits the print inscription stored in Share and reports the new text to a listener supplied by
 * the caller. Views are looked up in onCreate, so the view fields stay null until the dialog is
 * first created. The dialog never writes Share itself; saving is left to the ClickListener.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrovel.share.Share;
import com.calrovel.widget.ContainsEmojiEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class InscribedDialog extends Dialog {

    private ContainsEmojiEditText inscribed_ET;
    private RoundTextView ok_BT;
    private RoundTextView cancel_BT;
    private ClickListener listener;

    public InscribedDialog(Context context) {
        this(context, R.style.MyAlertDialog);
    }

    public InscribedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inscribed);

        initViews();
    }

    private void initViews() {

        inscribed_ET = (ContainsEmojiEditText) findViewById(R.id.inscribed_ET);
        ok_BT = (RoundTextView) findViewById(R.id.rtv_ok);
        cancel_BT = (RoundTextView) findViewById(R.id.rtv_cancel);

        String content = Share.get().getPrintInscribed();
        inscribed_ET.setText(content);
        // Places the cursor after the loaded text. Null or empty content gives position 0, which
        // avoids calling length on a null string.
        inscribed_ET.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());

        ok_BT.setOnClickListener(v -> {

            // The empty-string prefix leaves the trimmed text unchanged. Leading and trailing
            // spaces are dropped, so blank input is reported as an empty string.
            String newString = "" + inscribed_ET.getText().toString().trim();

            if (listener != null){
                listener.save(newString);
            }

            dismiss();
        });

        cancel_BT.setOnClickListener(v -> dismiss());
    }

    public interface ClickListener{
        void save(String inscribed);
    }
}
