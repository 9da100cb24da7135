/*
 * Models one part of a set meal as a row of the local menu store, with the part's food, prices,
 * unit, count and remark. Stored columns come in through the full constructor or the setters; a
 * DaoSession attached through __setDaoSession lets getPackageRemarks read the part food's remark
 * rows once and cache them. The customer's picks are kept in selectFoodRemarks and joined into one
 * string by getFoodRemarks. The transient fields hold screen state only and are dropped by Java
 * serialization.
 */
package com.ixdenex.wangwang.response.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.db.DaoSession;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodPackageInfoEntity implements Serializable {

    private Long autoId;
    private Long id;
    private Long foodId;
    private Date updateAt;
    private Date createAt;
    private Long packageId;
    private String foodName;
    private double unitPrice;
    private double packageInfoMoney;
    private int unitType;
    private String unitName;
    private int packageInfoCount;
    private String detailRemark;
    private int foodTypeId;

    /** Sent with an order's parts (orderPackageInfos); not stored in the menu table. */
    private String foodTypeName;

    /** A set-meal part of food packageId; foodId is the part's own food. */
    private transient boolean open;
    /**
     * Transient, so the picks are lost when the entity is Java-serialized; getFoodRemarks reads
     * this list.
     */
    private transient List<FoodRemarkEntity> selectFoodRemarks;
    /**
     * Cache filled by getPackageRemarks or setPackageRemarks; null means nothing is loaded yet.
     */
    private transient List<FoodRemarkEntity> packageRemarks;
    /**
     * Null until __setDaoSession runs; without it getPackageRemarks cannot query and returns only
     * what setPackageRemarks stored.
     */
    private transient DaoSession daoSession;

    public FoodPackageInfoEntity() {
    }

    /**
     * Sets every stored column; foodTypeName and the transient fields keep their defaults, null or
     * false.
     */
    public FoodPackageInfoEntity(Long autoId, Long id, Long foodId, Date updateAt, Date createAt, Long packageId, String foodName, double unitPrice, double packageInfoMoney, int unitType, String unitName, int packageInfoCount, String detailRemark, int foodTypeId) {
        this.autoId = autoId;
        this.id = id;
        this.foodId = foodId;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.packageId = packageId;
        this.foodName = foodName;
        this.unitPrice = unitPrice;
        this.packageInfoMoney = packageInfoMoney;
        this.unitType = unitType;
        this.unitName = unitName;
        this.packageInfoCount = packageInfoCount;
        this.detailRemark = detailRemark;
        this.foodTypeId = foodTypeId;
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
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

    public Long getPackageId() {
        return this.packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getFoodName() {
        return this.foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public double getUnitPrice() {
        return this.unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getPackageInfoMoney() {
        return this.packageInfoMoney;
    }

    public void setPackageInfoMoney(double packageInfoMoney) {
        this.packageInfoMoney = packageInfoMoney;
    }

    public int getUnitType() {
        return this.unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getPackageInfoCount() {
        return this.packageInfoCount;
    }

    public void setPackageInfoCount(int packageInfoCount) {
        this.packageInfoCount = packageInfoCount;
    }

    public String getDetailRemark() {
        return this.detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public int getFoodTypeId() {
        return this.foodTypeId;
    }

    public void setFoodTypeId(int foodTypeId) {
        this.foodTypeId = foodTypeId;
    }
    public String getFoodTypeName() {
        return foodTypeName;
    }

    public void setFoodTypeName(String foodTypeName) {
        this.foodTypeName = foodTypeName;
    }

    /**
     * open is transient, so a Java-serialized copy of this entity reads false.
     */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<FoodRemarkEntity> getSelectFoodRemarks() {
        return selectFoodRemarks;
    }

    public void setSelectFoodRemarks(List<FoodRemarkEntity> selectFoodRemarks) {
        this.selectFoodRemarks = selectFoodRemarks;
    }

    /**
     * The names of the picked remarks joined by "、" (the separators "," "-" and "=" belong to the
     * order's food string); an empty string when none is picked.
     */
    public String getFoodRemarks() {
        // Builds the result fresh on each call, so it always reflects the current list of picks.
        StringBuilder sb = new StringBuilder();
        // A null list is handled like an empty one and yields an empty string.
        if (selectFoodRemarks != null) {
            for (FoodRemarkEntity remark : selectFoodRemarks) {
                // The separator goes only before the second and later names, so the string never
                // starts or ends with it; picks "less ice" and "no sugar" give "less ice、no
                // sugar".
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(remark.getName());
            }
        }
        return sb.toString();
    }

    /**
     * The remarks a customer may pick for this part: the remark rows of the part's own food
     * (foodId), read once from the local menu store.
     */
    public List<FoodRemarkEntity> getPackageRemarks() {
        // Loads only when nothing is cached and both a session and a foodId exist; a null query
        // result leaves the cache empty so the next call tries again, while an empty list is kept
        // and never re-queried.
        if (packageRemarks == null && daoSession != null && foodId != null) {
            // Queries by foodId, not packageId, so the remarks offered are those of the part's own
            // food rather than of the whole set meal.
            packageRemarks = daoSession.getFoodRemarkEntityDao()._queryFoodBean_FoodRemarkList(foodId);
        }
        return packageRemarks;
    }

    /**
     * Replaces the cache; setting null makes the next getPackageRemarks query the store again if a
     * session is attached.
     */
    public void setPackageRemarks(List<FoodRemarkEntity> packageRemarks) {
        this.packageRemarks = packageRemarks;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Gives getPackageRemarks its store access; the session is transient, so a serialized copy
        // loses it and must be attached again before lazy loading works.
        this.daoSession = daoSession;
    }
}
