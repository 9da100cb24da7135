/*
 * Beeper modes passed to BeepAction, each with an integer code from toInt.
 */
package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.SDKInterface;

public enum BeeperModeEnum implements SDKInterface {
    NORMAL,
    SUCCESS,
    FAIL,
    INTERVAL,
    ERROR;
    /**
     * Codes follow declaration order, from NORMAL 0 through ERROR 4; for example, INTERVAL gives
     * 3. Every constant has a case, so the initial 0 is never kept by default.
     */
    public int toInt() {
        int ret = 0;
        switch (this) {
            case NORMAL:
                ret = 0;
                break;
            case SUCCESS:
                ret = 1;
                break;
            case FAIL:
                ret = 2;
                break;
            case INTERVAL:
                ret = 3;
                break;
            case ERROR:
                ret = 4;
                break;
        }
        return ret;
    }
}
