package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

/** SDK022 answer to a card refund. */
public class ResCPRefundMsg extends ResCPCancelMsg {
}
