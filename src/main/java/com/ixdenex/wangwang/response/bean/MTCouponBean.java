/*
 * Holds one row of a voucher's menu as Jackson maps it from JSON, with unknown keys ignored. Every
 * field is text, so nothing is converted or validated on parse.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * One row of a voucher's menu; type "0" marks a heading row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTCouponBean implements Serializable {

    private String type;
    private String content;
    private String specification;
    /**
     * The price stays a string as sent, so arithmetic needs an explicit parse, which fails on
     * empty or non-numeric text.
     */
    private String price;

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSpecification() {
        return this.specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
