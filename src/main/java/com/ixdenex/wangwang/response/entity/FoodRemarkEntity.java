/*
 * Stores one remark as a row keyed by remarkId, tying its name to a food through foodId, alongside
 * the server id and two timestamps. The full constructor sets every stored column and leaves
 * select false; select is transient, so Java serialization drops it too.
 */
package com.ixdenex.wangwang.response.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.Date;

/**
 * A remark a customer may pick for food foodId (row of FOOD_REMARK_ENTITY); select is the on-screen pick, not stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodRemarkEntity implements Serializable {

    /**
     * Boxed Long, so it can be null until the row key is assigned.
     */
    private Long remarkId;
    private Long id;
    private Long foodId;
    private Date updateAt;
    private Date createAt;
    private String name;
    private transient boolean select;

    public FoodRemarkEntity() {
    }

    /**
     * Takes stored columns only; select starts false, so a freshly loaded remark is never shown as
     * picked.
     */
    public FoodRemarkEntity(Long remarkId, Long id, Long foodId, Date updateAt, Date createAt, String name) {
        this.remarkId = remarkId;
        this.id = id;
        this.foodId = foodId;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.name = name;
    }

    public Long getRemarkId() {
        return this.remarkId;
    }

    public void setRemarkId(Long remarkId) {
        this.remarkId = remarkId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFoodId() {
        return this.foodId;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * A boolean getter named get rather than is; bean tools accept both for primitive booleans, so
     * the property stays select.
     */
    public boolean getSelect() {
        return select;
    }

    /**
     * Only the in-memory flag changes; nothing here writes the pick back to the store.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
