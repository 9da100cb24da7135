package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Integer codes selecting an encrypted-key format: 0, 1 and 3 through 6, with no constant for 2.
 */
public interface EncKeyFmt {

    int ENC_KEY_FMT_NORMAL = 0;
    int ENC_KEY_FMT_ICBC = 1;
    int ENC_KEY_FMT_TR31 = 3;
    int ENC_KEY_FMT_TDES_CBC = 4;
    int ENC_KEY_FMT_CMBC = 5;
    int ENC_KEY_FMT_AES192 = 6;
}
