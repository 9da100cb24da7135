/*
 * Wraps InputMethodManager to hide, show or toggle the soft keyboard; each method fetches the
 * manager from the given Context and does nothing when it is absent. The one-argument hide works
 * only on an Activity and passes its focused view, or its decor view, to the two-argument hide,
 * which hideSoftInputMethod also calls.
 */
package com.calrovel.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class InputMethodUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard of the activity's focused view (or of its window).
     */
    public static void hide(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // The decor view shares the activity's window, so its token still reaches the keyboard
        // when nothing has focus.
        if (view == null) view = activity.getWindow().getDecorView();
        hide(context, view);
    }

    public static void hide(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = imm(context);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInputMethod(View view, Context context) {
        hide(context, view);
    }

    public static void show(Context context, View view) {
        if (context == null || view == null) return;
        // Focus is taken first because the keyboard attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = imm(context);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void toggle(Context context) {
        InputMethodManager imm = imm(context);
        // Shows the keyboard when hidden and hides it when shown.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
