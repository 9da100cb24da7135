/*
 * Stores and reads SDK settings, such as merchant and terminal IDs, in one private
 * SharedPreferences file. Each put method opens its own editor, writes one key and commits it
 * synchronously, so the write is done before the call returns. The get methods read the same file
 * and return the caller's default when the key is absent.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    /**
     * All keys share this single preferences file name; changing it would leave every value
     * already stored in the old file.
     */
    private static final String PREFS_NAME = "bill99_sdk";

    public static final String KEY_MERCHANT_ID = "merchantId";
    public static final String KEY_TERMINAL_ID = "terminalId";

    public static final String KEY_TERM_INVOICE_NO = "termInvoiceNo";
    public static final String KEY_TERM_TRACE_NO = "termTraceNo";
    public static final String KEY_TERM_BATCH_NO = "termBatchNo";





    public static final String TRADE_PROPERTIES_FILE = "trade_properties";

    public static final String KEY_TRADE_PROPERTIES = "trade_properties";

    public PrefsUtils() {
    }

    /**
     * Writes empty strings rather than removing the keys, so later getString2 calls return ""
     * instead of their default. The two commits are separate, so a failure between them can leave
     * only the merchant ID cleared.
     */
    public static void clearMerchantAndTerminal(Context context) {
        putString(context,KEY_MERCHANT_ID,"");
        putString(context,KEY_TERMINAL_ID,"");
    }



    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putFloat(key, value);

        // commit() writes synchronously, and its success flag is not passed back to the caller.
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);

        editor.commit();
    }


    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);

        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);

        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);

        editor.commit();
    }

    public static float getFloat2(Context context, String key, float defValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getFloat(key, defValue);
    }

    /**
     * SharedPreferences getters throw ClassCastException when a key was stored with another type,
     * for example a value written by putLong and read here.
     */
    public static int getInt2(Context context, String key, int defValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getInt(key, defValue);
    }

    public static long getLong2(Context context, String key, long defValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getLong(key, defValue);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences settings = getPrefs(context);
        return settings.edit();
    }

    public static String getString2(Context context, String key, String defValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getString(key, defValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getBoolean(key, defValue);
    }

    /**
     * MODE_PRIVATE keeps the file to this app; every accessor goes through here, so they all read
     * and write the same file.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
