/*
 * Payment model that extends BasePayment with four extra string fields, each starting empty rather
 * than null.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.helper;

import com.dalvonor.smartpos.sdk.core.payment.BasePayment;

/**
 * 描　述：CpExtraInfo
 */
public class CpExtraInfo extends BasePayment {
    public String ext1 = "";
    public String ext2 = "";
    public String ext3 = "";
    public String ext4 = "";
}
