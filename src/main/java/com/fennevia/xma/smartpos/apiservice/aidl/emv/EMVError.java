package com.fennevia.xma.smartpos.apiservice.aidl.emv;

import com.fennevia.xma.smartpos.apiservice.aidl.BaseError;

/**
 * Codes here are compared by value, and none may repeat. EMV_RESULT_AMOUNT_EMPTY has its top bit
 * set, so as an int it is negative.
 */
public class EMVError extends BaseError {
    /**
     * Amount is empty.
     */
    public static final int EMV_RESULT_AMOUNT_EMPTY = 0xf7e1e2e3;
    /**
     * These low codes sit apart from the 0xee range used for the EMV result codes below.
     */
    public static final int ERROR_POWERUP_FAIL = 0x1003;
    public static final int ERROR_ACTIVATE_FAIL = 0x1005;
    public static final int ERROR_CARD_NOT_SUPPORT = 0x1006;
    public static final int ERROR_PARAMERR = 0x2005;
    public static final int ERROR_NOT_START_PROCESS = 0x2006;
    /**
     * Terminal is busy.
     */
    public static final int ERROR_EMV_RESULT_BUSY = 0xee01;
    /**
     * No suitable AID,fail to select application.
     */
    public static final int ERROR_EMV_RESULT_NOAPP = 0xee02;

    /**
     * The 0xee codes are not declared in numeric order, and 0xee06 appears last, so scan the whole
     * list before picking a new value.
     */
    public static final int ERROR_EMV_RESULT_NOPUBKEY = 0xee03;
    /**
     * The IC card is damaged or expired.
     */
    public static final int ERROR_EMV_RESULT_EXPIRY = 0xee04;
    /**
     * If an error occurs while an operation was stopped during the operation.
     */
    public static final int ERROR_EMV_RESULT_STOP = 0xee07;
    /**
     * Re-reveal IC card.
     */
    public static final int ERROR_EMV_RESULT_REPOWERICC = 0xee08;
    /**
     * Issuer has disabled the service.
     */
    public static final int ERROR_EMV_RESULT_REFUSESERVICE = 0xee09;
    /**
     * The IC card is locked.
     */
    public static final int ERROR_EMV_RESULT_CARDLOCK = 0xee0a;
    /**
     * If the application of the card is locked.
     */
    public static final int ERROR_EMV_RESULT_APPLOCK = 0xee0b;
    /**
     * Exceed counter limit.
     */
    public static final int ERROR_EMV_RESULT_EXCEED_CTLMT = 0xee0c;
    /**
     * APDU response error.
     */
    public static final int ERROR_EMV_RESULT_APDU_ERROR = 0xEE0D;
    /**
     * APDU response status error.
     */
    public static final int ERROR_EMV_RESULT_APDU_STATUS_ERROR = 0xEE0E;
    /**
     * All card prohibited due to security issues.
     */
    public static final int ERROR_EMV_RESULT_ALL_FLASH_CARD = 0xee0f;
    /**
     * This card is prohibited.
     */
    public static final int ERROR_EMV_RESULT_FLASHCARD = 0xee06;

}
