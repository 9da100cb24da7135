/*
 * A Jackson-bound record with public fields and no accessors, so properties map straight onto
 * field names and unknown keys are skipped.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)

public class PosListData {
    /**
     * Primitive fields (int, long, boolean) become 0 or false when absent from the JSON, unlike
     * the null-defaulting String and BigDecimal fields.
     */
    public int id;
    public int mainRestaurantId;
    public String linkName;
    public String serialNo;
    public BigDecimal amount;
    public int status;
    public int type;
    public String posNo;
    public String posType;
    public String vipId;
    public String wxPhone;
    public boolean vipDiscount;
    public String userId;
    /**
     * 添加时间
     */
    public long createAt;
    /**
     * 添加用户
     */
    public int createBy;

    /**
     * 修改时间
     */
    public long updateAt;

    /**
     * 修改用户
     */
    public String updateBy;
}
