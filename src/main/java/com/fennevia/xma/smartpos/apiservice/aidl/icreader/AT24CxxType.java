/*
 * Numbers the AT24C01 to AT24C64 variants as contiguous indices 0 to 6.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

public interface AT24CxxType {
    int AT24C01 = 0;
    int AT24C02 = 1;
    int AT24C04 = 2;
    int AT24C08 = 3;
    int AT24C16 = 4;
    int AT24C32 = 5;
    int AT24C64 = 6;
}
