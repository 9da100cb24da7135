/*
 * Describes one plan as an id, a display name and a price, filled from JSON through the setters
 * with undeclared fields skipped.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A service plan from price/getPriceList.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthData implements Serializable {

    private int id;
    private String priceName;
    /**
     * A double passed on as parsed; no rounding or currency handling happens here.
     */
    private double price;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPriceName() {
        return this.priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
