/*
 * Looks up a string resource through the object returned by s.app(), so callers need no Context.
 */
package com.calrovel.util;

import android.support.annotation.StringRes;

import com.calrovel.base.s;

public class App {

    public static String getStr(@StringRes int resId) {
        return s.app().getString(resId);
    }
}
