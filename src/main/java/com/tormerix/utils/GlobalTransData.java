package com.tormerix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pos.sdk.accessory.PosAccessoryManager;
import com.tormerix.packet8583.model.IsoField;

/**
 * Process-wide state of the SDK: the ISO 8583 fields of the message being built, the record that
 * DataVerify checks, the keypad layout mode and the count of open transactions (power key lock).
 */
public class GlobalTransData {
    private static final String PREFS = "tormerix_trans";
    private static final String KEY_PINPAD_MODE = "pinpadMode";
    private static GlobalTransData instance;

    /** Fields 0 to 128 of the ISO 8583 message being built. */
    public IsoField[] mSendField = new IsoField[129];
    public VerifyData vData = new VerifyData();
    /** The transaction in progress. */
    public TransRecord mCurrTran = new TransRecord();
    /** Version of the secure processor (SP) firmware, read at init. */
    public String spVersion = "";
    public int PowerKeyCount = 0;
    private int pinpadMode = 1;
    private SharedPreferences prefs;

    private GlobalTransData() {
        for (int i = 0; i < mSendField.length; i++) {
            mSendField[i] = new IsoField();
        }
    }

    public static synchronized GlobalTransData getInstance() {
        if (instance == null) {
            instance = new GlobalTransData();
        }
        return instance;
    }

    /** Reads the saved keypad mode. */
    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        pinpadMode = prefs.getInt(KEY_PINPAD_MODE, 1);
        spVersion = PosAccessoryManager.getDefault().getVersion(1);
    }

    /** 0: keys in random order, 1: keys in order. */
    public int getPinpadMode() {
        return pinpadMode;
    }

    public void setPinpadMode(int mode) {
        pinpadMode = mode;
        if (prefs != null) {
            prefs.edit().putInt(KEY_PINPAD_MODE, mode).apply();
        }
    }

    /** The card of the transaction in progress. */
    public static class TransRecord {
        private String cardNumber = "";

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }
    }

    /**
     * Who uses the SDK and what was printed last: the record handed to DataVerify.
     */
    public static class VerifyData {
        public String sdkVersion = "";
        public String apVersion = "";
        public String appName = "";
        public String appVersion = "";
        public String appPackageName = "";
        public String printStr = "";

        /** The print record: the application and the text printed. */
        public String toPString() {
            return appPackageName + "|" + appVersion + "|" + printStr;
        }

        @Override
        public String toString() {
            return sdkVersion + "|" + apVersion + "|" + appName + "|" + appVersion + "|" + appPackageName;
        }
    }
}
