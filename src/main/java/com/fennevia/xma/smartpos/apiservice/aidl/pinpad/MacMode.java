package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Algorithm codes use the low bits and padding codes use 0x10, so OR can join them, for example
 * AES with mode 2 gives 0x11.
 */
public interface MacMode {

    int MAC_ALG_ISO9797 = 0x00;
    int MAC_ALG_AES = 0x01;
    int MAC_ALG_TDES_CBC = 0x02;
    int MAC_ALG_SM4 = 0x03;
    int MAC_PADDING_MODE_1 = 0x00;
    int MAC_PADDING_MODE_2 = 0x10;
}
