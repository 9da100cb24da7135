package com.dalvonor.smartpos.sdk.api.model;

/** A trade message a caller hands to BillPayment.startPayment inside a BLPaymentRequest. */
public interface BLMsg {
}
