package com.dralero.cpay.midsdk.dev.define.printer;

/**
 * Printer state, from the device's state code.
 */
public enum EnumPrinterStatus {

    OK, BUSY, OUT_OF_PAPER, OVER_HEAT, ERROR;

    /** 0 ready, 1 busy, 2 out of paper, 3 too hot; any other code is an error. */
    public static EnumPrinterStatus fromState(int state) {
        switch (state) {
            case 0:
                return OK;
            case 1:
                return BUSY;
            case 2:
                return OUT_OF_PAPER;
            case 3:
                return OVER_HEAT;
            default:
                return ERROR;
        }
    }
}
