/*
 * Holds one printable food line: name, count, unit, remark, specification, garnish, category and
 * type. Most string getters turn null or empty into "", so callers can join or print the values
 * without null checks. getFoodTypeName and getDetailRemark return the stored value as is.
 */
package com.ixdenex.wangwang.bean;

import android.text.TextUtils;

public class EthernetFood {

    public String getFoodTypeName() {
        return foodTypeName;
    }

    public void setFoodTypeName(String foodTypeName) {
        this.foodTypeName = foodTypeName;
    }

    public String getFoodName() {
        // An empty or null name reads back as "", never as null.
        return TextUtils.isEmpty(foodName) ? "" : foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    /**
     * foodName : 番茄炒蛋
     * detailCount : 2
     * unitName : 份
     * detailRemark : 微辣
     * foodSpecName
     * foodGarnishName
     * foodCategory
     */


    private String foodName;
    private String foodTypeName;
    /**
     * A double, because package items store order count times the per-package count and counts
     * need not be whole.
     */
    private double detailCount;
    private String unitName;
    private String detailRemark;
    private String foodSpecName;
    private String foodGarnishName;
    private String foodCategory;
    private int foodTypeId;//菜品分类ID
    private int unitType;

    public double getDetailCount() {
        return detailCount;
    }

    public void setDetailCount(double detailCount) {
        this.detailCount = detailCount;
    }

    public String getUnitName() {
        return TextUtils.isEmpty(unitName) ? "" : unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getDetailRemark() {
        // Unlike most getters here, returns null when no remark was set.
        return detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public int getFoodTypeId() {
        return foodTypeId;
    }

    public void setFoodTypeId(int foodTypeId) {
        this.foodTypeId = foodTypeId;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getFoodSpecName() {
        return TextUtils.isEmpty(foodSpecName) ? "" : foodSpecName;
    }

    public void setFoodSpecName(String foodSpecName) {
        this.foodSpecName = foodSpecName;
    }

    public String getFoodGarnishName() {
        return TextUtils.isEmpty(foodGarnishName) ? "" : foodGarnishName;
    }

    public void setFoodGarnishName(String foodGarnishName) {
        this.foodGarnishName = foodGarnishName;
    }

    public String getFoodCategory() {
        // Returning "" matters in gerOrderMain, which appends the take-out label to this value. A
        // null would otherwise print as "null" in front of the label.
        return TextUtils.isEmpty(foodCategory) ? "" : foodCategory;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

}
