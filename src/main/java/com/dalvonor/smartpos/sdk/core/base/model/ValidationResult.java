package com.dalvonor.smartpos.sdk.core.base.model;

/**
 * Outcome of Validatable.validate(): valid, or the reason it is not. The reason is appended to
 * the SDK_CLIENT_1003 message, so the helpers below start with a separator.
 */
public class ValidationResult {
    public boolean valid;
    public String message = "";

    public ValidationResult(boolean valid) {
        this.valid = valid;
    }

    public ValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public static String required(String field) {
        return ":" + field + "不能为空";
    }

    public static String missingValue(String field) {
        return ":" + field + "缺失";
    }

    public static String invalidFormat(String field) {
        return ":" + field + "格式错误";
    }

    public static String invalidValue(String field) {
        return ":" + field + "取值错误";
    }
}
