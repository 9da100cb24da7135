/*
 * Stand-in for the cash-box mini SDK of the HE_ZI terminal (com.torderel.cashbox.minisdk, vendor
 * SDK, not available): called members only.
 */
package com.torderel.cashbox.minisdk.model;

/** Whether the box prints its own sale slip: 0 no, 1 yes (default). */
public class PrintPreference {
    private int displayTordeRelSaleSlip = 1;

    public void setDisplayTordeRelSaleSlip(int value) {
        displayTordeRelSaleSlip = value;
    }

    public int getDisplayTordeRelSaleSlip() {
        return displayTordeRelSaleSlip;
    }
}
