package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * The kernel's questions that importResult answers.
 */
public enum EnumPbocResultType {
    USER_AUTH, MSG_CONFIRM, EC_TIP_CONFIRM, CARD_INFO_CONFIRM
}
