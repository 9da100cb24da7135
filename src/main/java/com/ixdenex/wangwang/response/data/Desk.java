/*
 * Holds one desk as Jackson maps it from JSON, with unknown keys ignored. Through the one-argument
 * constructor it also serves as a plain name holder. Jackson uses the no-argument constructor and
 * then fills fields through the setters, while the full constructor builds a desk in code.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Desk implements Serializable {

    /**
     * Boxed Longs, so an absent id stays null and can be told apart from 0, unlike the int fields
     * below, which default to 0.
     */
    private Long deskId;
    private Long id;
    /**
     * Jackson's default settings read these Dates from epoch-millisecond numbers or ISO-8601 text.
     */
    private Date updateAt;
    private Date createAt;
    private int status;
    private int merchantId;
    private String restaurantName;
    private int restaurantId;
    private String deskName;
    private String deskType;
    private int deskTypeId;
    private String deskDetail;

    /**
     * Required by Jackson, which creates the object empty and then calls the setters.
     */
    public Desk() {
    }

    /** A desk known only by its name (also used for plain name lists such as guest counts). */
    public Desk(String deskName) {
        // Every other field keeps its default: the ids and Dates null, the ints 0 and the other
        // strings null.
        this.deskName = deskName;
    }

    /**
     * Assigns each argument as given, with no checks. Several neighbouring parameters share a
     * type, such as status and merchantId, or restaurantName and deskName, so swapping two of them
     * still compiles without any warning.
     */
    public Desk(Long deskId, Long id, Date updateAt, Date createAt, int status, int merchantId, String restaurantName, int restaurantId, String deskName, String deskType, int deskTypeId, String deskDetail) {
        this.deskId = deskId;
        this.id = id;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.status = status;
        this.merchantId = merchantId;
        this.restaurantName = restaurantName;
        this.restaurantId = restaurantId;
        this.deskName = deskName;
        this.deskType = deskType;
        this.deskTypeId = deskTypeId;
        this.deskDetail = deskDetail;
    }

    public Long getDeskId() {
        return this.deskId;
    }

    public void setDeskId(Long deskId) {
        this.deskId = deskId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getUpdateAt() {
        return this.updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public Date getCreateAt() {
        return this.createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMerchantId() {
        return this.merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getRestaurantName() {
        return this.restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public int getRestaurantId() {
        return this.restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getDeskName() {
        return this.deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public String getDeskType() {
        return this.deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public int getDeskTypeId() {
        return this.deskTypeId;
    }

    public void setDeskTypeId(int deskTypeId) {
        this.deskTypeId = deskTypeId;
    }

    public String getDeskDetail() {
        return this.deskDetail;
    }

    public void setDeskDetail(String deskDetail) {
        this.deskDetail = deskDetail;
    }
}
