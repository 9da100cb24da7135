/*
 * Reuses the weighing layout as a prompt for a whole number. onCreate retitles it, hides the unit
 * label, limits input to digits, and wires Cancel to dismiss and OK to confirm. confirm parses the
 * trimmed text. Only a count above zero closes the dialog and reaches the listener given through
 * setListener; a smaller count keeps the dialog open and shows a toast.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdenex.wangwang.R;

/**
 * Asks for the count of a dish sold by the piece: a whole number above zero. OK hands the typed
 * text to the listener.
 */
public class FoodNumDialog extends Dialog {

    private WeighingDialog.OnInputListener listener;
    private EditText etInput;

    public FoodNumDialog(Context context) {
        super(context, R.style.MyAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weighing);
        ((TextView) findViewById(R.id.tv_weighing_title)).setText(R.string.data_input_count);
        findViewById(R.id.tv_weighing_unit).setVisibility(View.GONE);
        etInput = findViewById(R.id.et_weighing);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        etInput.setHint(R.string.data_input_count);
        Button cancel = findViewById(R.id.btn_weighing_cancel);
        Button ok = findViewById(R.id.btn_weighing_ok);
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> confirm());
    }

    /**
     * Text that is empty, not an integer, or beyond int range throws NumberFormatException and is
     * treated as 0, so it gets the toast. The listener receives the parsed value, not the typed
     * text: "007" becomes 7 and is passed on as "7".
     */
    void confirm() {
        String text = etInput.getText().toString().trim();
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            Toast.makeText(getContext(), R.string.data_input_positive, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog closes before the listener runs; with no listener set, OK just closes it.
        dismiss();
        if (listener != null) {
            listener.onInput(String.valueOf(value));
        }
    }

    public void setListener(WeighingDialog.OnInputListener listener) {
        this.listener = listener;
    }
}
