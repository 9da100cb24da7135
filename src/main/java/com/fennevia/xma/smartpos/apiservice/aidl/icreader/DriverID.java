/*
 * Numbers the card drivers 1 to 7; no driver uses 0.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

public interface DriverID {
    int AT1604 = 1;
    int AT1608 = 2;
    int AT24CXX = 3;
    int ICCPU = 4;
    int PSAMCARD = 5;
    int SIM4428 = 6;
    int SIM4442 = 7;
}
