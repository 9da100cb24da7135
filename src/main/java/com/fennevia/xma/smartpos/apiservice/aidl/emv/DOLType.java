/*
 * Integer codes selecting one of three DOL kinds, numbered 1 to 3.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.emv;

/**
 * DOL type.
 */
public interface DOLType {
    int DDOL = 0x01;
    int TDOL = 0x02;
    int UDOL = 0x03;
}
