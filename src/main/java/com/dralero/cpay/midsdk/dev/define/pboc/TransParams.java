/*
 * Collects the options of one PBOC transaction: four flags that start false, the EMV flow, the
 * card's slot and a reserve byte array. Flow and Slot each carry the byte code the device expects
 * for that choice.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * Options of one PBOC transaction.
 */
public class TransParams {

    /** Full or simplified EMV flow. */
    public enum Flow {
        FULL((byte) 0x01), SIMPLE((byte) 0x02);

        private final byte cpayValue;

        Flow(byte cpayValue) {
            this.cpayValue = cpayValue;
        }

        public byte getCpayValue() {
            return cpayValue;
        }
    }

    /** Where the card is: contact slot or contactless field. */
    public enum Slot {
        IC((byte) 0x00), RF((byte) 0x01);

        private final byte cpayValue;

        Slot(byte cpayValue) {
            this.cpayValue = cpayValue;
        }

        public byte getCpay_Value() {
            return cpayValue;
        }
    }

    private boolean requestAmtAfterCardNo;
    private boolean supportEc;
    private boolean supportSm;
    private boolean forceOnline;
    /**
     * A new TransParams uses the full flow in the contact slot unless these are set otherwise.
     */
    private Flow flow = Flow.FULL;
    private Slot slot = Slot.IC;
    /**
     * Starts as an empty array, so getReserve returns non-null until setReserve is called with
     * null.
     */
    private byte[] reserve = new byte[0];

    public boolean isRequestAmtAfterCardNo() {
        return requestAmtAfterCardNo;
    }

    public void setRequestAmtAfterCardNo(boolean requestAmtAfterCardNo) {
        this.requestAmtAfterCardNo = requestAmtAfterCardNo;
    }

    public boolean isSupportEc() {
        return supportEc;
    }

    public void setSupportEc(boolean supportEc) {
        this.supportEc = supportEc;
    }

    public boolean isSupportSm() {
        return supportSm;
    }

    public void setSupportSm(boolean supportSm) {
        this.supportSm = supportSm;
    }

    public boolean isForceOnline() {
        return forceOnline;
    }

    public void setForceOnline(boolean forceOnline) {
        this.forceOnline = forceOnline;
    }

    public Flow getFlow() {
        return flow;
    }

    public void setFlow(Flow flow) {
        this.flow = flow;
    }

    public Slot getSlot() {
        return slot;
    }

    public void setSlot(Slot slot) {
        this.slot = slot;
    }

    public byte[] getReserve() {
        // Returns the stored array itself, so changing its bytes changes this object's reserve.
        return reserve;
    }

    public void setReserve(byte[] reserve) {
        // Stored as given, without a copy; later changes to the caller's array show up here.
        this.reserve = reserve;
    }
}
