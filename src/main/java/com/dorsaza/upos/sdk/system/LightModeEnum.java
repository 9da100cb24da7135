/*
 * LED colours passed to SetLedAction, each with an integer code.
 */
package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.SDKInterface;

public enum LightModeEnum implements SDKInterface {
    RED,
    GREEN,
    YELLOW,
    BLUE;
    /**
     * Codes run from RED 1 through BLUE 4, so no colour maps to 0.
     */
    public int toInt() {
        int ret = 0;
        switch (this) {
            case RED:
                ret = 1;
                break;
            case GREEN:
                ret = 2;
                break;
            case YELLOW:
                ret = 3;
                break;
            case BLUE:
                ret = 4;
                break;
        }
        return ret;
    }
}
