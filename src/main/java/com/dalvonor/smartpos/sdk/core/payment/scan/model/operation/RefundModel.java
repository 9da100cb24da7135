/*
 * Refund operation model that inherits all its fields from TradeModel.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.operation;

public class RefundModel extends TradeModel {
}
