/*
 * Integer codes for the three application cryptogram types, numbered 0 to 2.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.emv;

/**
 * Application cryptogram type.
 */
public interface ACType {
    int EMV_ACTION_AAC = 0x00;
    int EMV_ACTION_TC = 0x01;
    int EMV_ACTION_ARQC = 0x02;
}
