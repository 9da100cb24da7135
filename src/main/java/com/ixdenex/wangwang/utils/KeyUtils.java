/*
 * Hides the soft keyboard for the window the given view is attached to, getting the input method
 * service through the view's context.
 */
package com.ixdenex.wangwang.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
