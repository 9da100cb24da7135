/*
 * Describes one voucher used for a deduction. Jackson binds straight onto the public fields
 * because there are no accessors, and the class does not implement Serializable.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VoucherDeductData  {
    public String branchName;
    /**
     * buyPrice is a BigDecimal while offsetPrice is an int, so combining the two needs an explicit
     * conversion.
     */
    public BigDecimal buyPrice;
    public long createAt;
    public String createBy;
    public int id;
    public String keyBcode;
    public String keyQcode;
    public String name;
    public int offsetPrice;//减免金额
    public int restaurantId;
    public int sendId;
    public String shortName;
    public int status;//状态
    public long updateAt;
    public long updateBy;
    public String useRange;
    public String useTime;
    public String userId;
    public String validityTo;
    public String voucherId;//券码id
    public String voucherKey;//券码key
    public String voucherNo;//券码号
    public String wxName;
}
