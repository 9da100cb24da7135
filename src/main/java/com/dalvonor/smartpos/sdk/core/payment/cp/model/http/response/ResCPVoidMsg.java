package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

/** SDK022 answer to a card void. */
public class ResCPVoidMsg extends ResCPCancelMsg {
}
