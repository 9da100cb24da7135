/*
 * One row of the summary: a food type's name and the total amount sold for it, filled from JSON
 * with undeclared fields skipped.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Sales of one food type in the shift summary.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportFoodDetailVo implements Serializable {

    private String foodTypeName;
    /**
     * BigDecimal keeps the amount exact, so adding rows does not pick up the binary rounding a
     * double would; null when absent.
     */
    private BigDecimal totalAmount;

    public String getFoodTypeName() {
        return this.foodTypeName;
    }

    public void setFoodTypeName(String foodTypeName) {
        this.foodTypeName = foodTypeName;
    }

    public BigDecimal getTotalAmount() {
        return this.totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
