package com.dalvonor.smartpos.sdk.api.model;

/** What BillPayment.startPayment is asked to do; the class of data picks the trade. */
public class BLPaymentRequest {
    public BLMsg data;

    public BLPaymentRequest() {
    }

    public BLPaymentRequest(BLMsg data) {
        this.data = data;
    }
}
