/*
 * Cash payment type that adds no members to BasePayment.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.mapper;

import com.dalvonor.smartpos.sdk.core.payment.BasePayment;

public class CashPayment extends BasePayment {

}
