/*
 * Integer codes for identity document kinds, 0x00 to 0x05, with OTHER last.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.emv;

/**
 * Cert type.
 */
public interface CertType {
    int PERSON_ID = 0x00;
    int MILITARY_ID = 0x01;
    int PASSPORT = 0x02;
    int ENTRY_PERMIT = 0x03;
    int TEMP_ID = 0x04;
    int OTHER = 0x05;
}
