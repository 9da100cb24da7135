package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;

/**
 * Asks for a number with decimals: the weight of a dish sold by weight, or (food type 4) the
 * current price of a dish sold at the current price. OK hands the typed text to the listener only
 * when it is a number above zero.
 */
public class WeighingDialog extends Dialog {

    /** Receives the accepted text, e.g. "1.5". */
    public interface OnInputListener {
        void onInput(String content);
    }

    private String title;
    private String hint;
    private String unitName = "";
    private int foodType;
    private String content;
    private OnInputListener listener;

    private TextView tvTitle;
    private EditText etInput;
    private TextView tvUnit;

    public WeighingDialog(Context context) {
        super(context, R.style.MyAlertDialog);
        title = context.getString(R.string.data_input_weight);
        hint = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weighing);
        tvTitle = findViewById(R.id.tv_weighing_title);
        etInput = findViewById(R.id.et_weighing);
        tvUnit = findViewById(R.id.tv_weighing_unit);
        Button cancel = findViewById(R.id.btn_weighing_cancel);
        Button ok = findViewById(R.id.btn_weighing_ok);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> confirm());
    }

    @Override
    public void show() {
        super.show();
        tvTitle.setText(title);
        etInput.setHint(hint);
        tvUnit.setText(unitName);
        tvUnit.setVisibility(TextUtils.isEmpty(unitName) ? View.GONE : View.VISIBLE);
        etInput.setText(content == null ? "" : content);
        etInput.setSelection(etInput.getText().length());
    }

    /** The text is taken as it is typed; anything not above zero keeps the dialog open. */
    void confirm() {
        String text = etInput.getText().toString().trim();
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            Toast.makeText(getContext(), R.string.data_input_positive, Toast.LENGTH_SHORT).show();
            return;
        }
        content = text;
        dismiss();
        if (listener != null) {
            listener.onInput(text);
        }
    }

    public void setContext(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public void setUnitname(String unitName) {
        this.unitName = unitName == null ? "" : unitName;
    }

    public void setFoodType(int foodType) {
        this.foodType = foodType;
    }

    public int getFoodType() {
        return foodType;
    }

    /** Pre-fills the box with the current value (0 leaves it empty). */
    public void setContent(double value) {
        this.content = value > 0 ? NumberFormat.dTs(value) : "";
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }
}
