/*
 * Integer codes for CVM methods; values 0x00 to 0x06 run without gaps.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.emv;

/**
 * CVM method.
 */
public interface CVMFlag {
    int EMV_CVMFLAG_NOCVM = 0x00;
    int EMV_CVMFLAG_OFFLINEPIN = 0x01;
    int EMV_CVMFLAG_ONLINEPIN = 0x02;
    int EMV_CVMFLAG_SIGNATURE = 0x03;
    int EMV_CVMFLAG_OLPIN_SIGN = 0x04;
    int EMV_CVMFLAG_CDV = 0x05;
    int EMV_CVMFLAG_CCV = 0x06;
    /**
     * The certificate code is 0x11, not the next value 0x07.
     */
    int EMV_CVMFLAG_CERTIFICATE = 0x11;
}
