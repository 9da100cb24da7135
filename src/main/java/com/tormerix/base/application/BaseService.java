package com.tormerix.base.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;

import com.tormerix.exception.AidlServiceException;
import com.tormerix.language.LanguageUtils;
import com.tormerix.utils.AppTools;

/**
 * Base of the device binders: the Android context they run in, a receiver slot, and the argument
 * checks their calls share. A failed check throws AidlServiceException.
 */
public class BaseService {
    /** The model whose keypad API is not served by this SDK. */
    private static final String UNSUPPORTED_PINPAD_MODEL = "W9110";

    protected Context androidContext;
    protected BroadcastReceiver receiver;

    /** Refuses the keypad key/PIN calls on the W9110. */
    protected void validateW9110() {
        if (UNSUPPORTED_PINPAD_MODEL.equalsIgnoreCase(Build.MODEL)) {
            throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
                    "W9110不支持此接口", "W9110 does not support this interface"));
        }
    }

    protected void validateNull(Object value, String name) {
        if (value == null) {
            throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
                    name + "不能为null", name + " cannot be null"));
        }
    }

    protected void validateMinNumber(int value, String name, int min) {
        if (value < min) {
            throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
                    name + "不能小于" + min, name + " cannot be less than " + min));
        }
    }

    protected void validateMaxNumber(int value, String name, int max) {
        if (value > max) {
            throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
                    name + "不能大于" + max, name + " cannot be greater than " + max));
        }
    }

    protected void validateEqual(int value, String name, int expected) {
        if (value != expected) {
            throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
                    name + "必须等于" + expected, name + " must be " + expected));
        }
    }

    protected void validateInclude(int value, String name, int[] allowed) {
        for (int a : allowed) {
            if (a == value) {
                return;
            }
        }
        throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
                name + "取值非法:" + value, name + " has an illegal value: " + value));
    }

    /** The device framework must be at least versionT ("x.y.z_yyyyMMdd"). */
    protected void validateSdkVersion(String versionT) {
        AppTools.validateSdkVersion(versionT);
    }
}
