/*
 * Stand-in for the Allinpay USDK (vendor SDK, not on Maven Central): the request (AMOUNT in
 * cents, BUSINESS_ID) sent under the extra "REQUEST".
 */
package com.allinpay.usdk.core.data;

public class RequestData extends BaseData {
}
