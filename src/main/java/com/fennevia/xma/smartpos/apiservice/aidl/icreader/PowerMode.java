/*
 * Power-up mode codes; DEFAULT and EMV share the value 1, so they select the same mode.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

public interface PowerMode {
    int BPS_192 = 4;
    int BPS_384 = 3;
    int BPS_576 = 2;
    int DEFAULT = 1;
    int EMV = 1;
    int ISO = 6;
    int SHB = 5;
    int TCR = 7;
}
