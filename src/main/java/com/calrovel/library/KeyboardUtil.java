package com.calrovel.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * An on-screen number pad placed at the bottom of a screen's root layout, used instead of the
 * system keyboard for amounts and codes. Keyboard types: 1 digits only (codes), 2 digits and a
 * decimal point (money). The keys type into the EditText it was shown for; the finish key reports
 * inputHasOver(type, editText).
 */
public class KeyboardUtil {
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_MONEY = 2;
    /** Values passed to KeyBoardStateChange. */
    public static final int KEYBOARD_SHOW = 1;
    public static final int KEYBOARD_HIDE = 2;

    public interface InputFinishListener {
        void inputHasOver(int onclickType, EditText editText);
    }

    public interface KeyBoardStateChangeListener {
        void KeyBoardStateChange(int state, EditText editText);
    }

    private final Context context;
    private final ViewGroup root;
    private final boolean hideOnFinish;
    private GridLayout keyboardView;
    private Button pointKey;
    private EditText editText;
    private int keyboardType = TYPE_NUMBER;
    private InputFinishListener inputOverListener;
    private KeyBoardStateChangeListener stateChangeListener;

    /** The pad goes into root; scrollView (may be null) is not needed by this pad. */
    public KeyboardUtil(Context context, ViewGroup root, View scrollView) {
        this(context, root, false);
    }

    /** hideOnFinish: whether the finish key also hides the pad. */
    public KeyboardUtil(Context context, ViewGroup root, boolean hideOnFinish) {
        this.context = context;
        this.root = root;
        this.hideOnFinish = hideOnFinish;
    }

    public void setInputOverListener(InputFinishListener listener) {
        inputOverListener = listener;
    }

    public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * A field of the same screen that types with the system keyboard: touching it hides the pad.
     */
    public void setOtherEdittext(EditText other) {
        other.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP) hideKeyboardLayout();
            return false;
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public boolean isShowing() {
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the pad for that field. scrollTo is kept for the callers' sake (the pad sits at the
     * bottom of the layout, so nothing needs scrolling).
     */
    public void showKeyBoardLayout(EditText editText, int keyboardType, int scrollTo) {
        this.editText = editText;
        this.keyboardType = keyboardType;
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        editText.setShowSoftInputOnFocus(false);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        if (keyboardView == null) build();
        pointKey.setEnabled(keyboardType == TYPE_MONEY);
        keyboardView.setVisibility(View.VISIBLE);
        if (stateChangeListener != null) stateChangeListener.KeyBoardStateChange(KEYBOARD_SHOW, editText);
    }

    public void hideKeyboardLayout() {
        if (keyboardView == null || keyboardView.getVisibility() != View.VISIBLE) return;
        keyboardView.setVisibility(View.GONE);
        if (stateChangeListener != null) stateChangeListener.KeyBoardStateChange(KEYBOARD_HIDE, editText);
    }

    /** Carries out one key: a digit or ".", "DEL" or "OK". */
    public void press(String key) {
        if (editText == null) return;
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        switch (key) {
            case "DEL":
                if (start != end) text.delete(Math.min(start, end), Math.max(start, end));
                else if (start > 0) text.delete(start - 1, start);
                break;
            case "OK":
                if (inputOverListener != null) inputOverListener.inputHasOver(keyboardType, editText);
                if (hideOnFinish) hideKeyboardLayout();
                break;
            case ".":
                if (keyboardType != TYPE_MONEY || text.toString().contains(".")) break;
                text.replace(Math.min(start, end), Math.max(start, end), text.length() == 0 ? "0." : ".");
                break;
            default:
                text.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    private void build() {
        keyboardView = new GridLayout(context);
        keyboardView.setColumnCount(4);
        keyboardView.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
        String[] keys = {"1", "2", "3", "DEL", "4", "5", "6", "OK", "7", "8", "9", ".", "0"};
        int width = context.getResources().getDisplayMetrics().widthPixels / 4;
        for (String key : keys) {
            Button button = new Button(context);
            button.setText("DEL".equals(key) ? "←" : "OK".equals(key) ? "完成" : key);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> press(key));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            if ("0".equals(key)) {
                lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 3);
                lp.width = width * 3;
            }
            keyboardView.addView(button, lp);
            if (".".equals(key)) pointKey = button;
        }
        if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(keyboardView, lp);
        } else if (root instanceof LinearLayout) {
            root.addView(keyboardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            root.addView(keyboardView, lp);
        }
    }
}
