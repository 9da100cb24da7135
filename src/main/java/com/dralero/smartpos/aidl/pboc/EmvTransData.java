/*
 * Plain mutable holder of EMV processing options: each public field can be set directly or through
 * its setter, and each setter only assigns, with no checks and no defaults beyond Java's zero and
 * false.
 */
package com.dralero.smartpos.aidl.pboc;

/**
 * Options handed to AidlEMVL2.processPBOC.
 */
public class EmvTransData {

    /**
     * Stays zero until set; nothing here checks the byte against a range.
     */
    public byte transtype;
    public boolean transTypeSimpleFlow;
    public byte requestAmtPosition;
    public boolean isEcashEnable;
    public boolean isSmEnable;
    public boolean isForceOnline;
    public byte emvFlow;
    public byte slotType;
    public byte[] resv;

    public void setTranstype(byte transtype) {
        this.transtype = transtype;
    }

    public void setTransTypeSimpleFlow(boolean transTypeSimpleFlow) {
        this.transTypeSimpleFlow = transTypeSimpleFlow;
    }

    public void setRequestAmtPosition(byte requestAmtPosition) {
        this.requestAmtPosition = requestAmtPosition;
    }

    public void setIsEcashEnable(boolean isEcashEnable) {
        this.isEcashEnable = isEcashEnable;
    }

    public void setIsSmEnable(boolean isSmEnable) {
        this.isSmEnable = isSmEnable;
    }

    public void setIsForceOnline(boolean isForceOnline) {
        this.isForceOnline = isForceOnline;
    }

    public void setEMVFlow(byte emvFlow) {
        this.emvFlow = emvFlow;
    }

    public void setSlotType(byte slotType) {
        this.slotType = slotType;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later writes to that array change these
     * options; null is accepted.
     */
    public void setResv(byte[] resv) {
        this.resv = resv;
    }
}
