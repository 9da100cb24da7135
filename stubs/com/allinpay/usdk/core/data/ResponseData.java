/*
 * Stand-in for the Allinpay USDK (vendor SDK, not on Maven Central): the answer (REJCODE "00" for
 * approved, REJCODE_CN its text) returned under the extra "RESPONSE".
 */
package com.allinpay.usdk.core.data;

public class ResponseData extends BaseData {
}
