/*
 * Holds one order line as Jackson maps it from the server's JSON, with unknown keys ignored, plus
 * one derived value: getShowRemarks joins the spec, garnish and category texts into a single line.
 * Quantities and money are doubles, so fractional counts are possible. A set meal's parts come as
 * a nested list of FoodPackageInfoEntity objects, which is left null when the key is absent.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One line of an order (orderDetailModelList): a dish, its count, prices and choices. addState 1 = added, 2 = cancelled; foodWay 2 = given away; a set meal carries its parts in orderPackageInfos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDetail implements Serializable {

    private int id;
    private long foodId;
    private String foodName;
    private int foodType;
    private int foodTypeId;
    private String foodTypeName;
    /**
     * A double so lines can carry fractional quantities; deleteCount is kept separately, and
     * nothing here subtracts it from detailCount.
     */
    private double detailCount;
    private double deleteCount;
    /**
     * Money as sent by the server; nothing here recomputes totalPrice from unitPrice and
     * detailCount, so the two are only as consistent as the JSON.
     */
    private double unitPrice;
    private double totalPrice;
    private double memberAllMoney;
    private int unitType;
    private String unitName;
    private String foodSpecName;
    /**
     * The garnishes arrive as foodGarnishIds, the server's id text, and foodGarnishName, the
     * display text, which is the one getShowRemarks uses.
     */
    private String foodGarnishIds;
    private String foodGarnishName;
    private double foodGarnishMoney;
    /**
     * The third and last part joined by getShowRemarks, after spec and garnish.
     */
    private String foodCategory;
    /**
     * Not read by getShowRemarks, so setting it alone changes nothing in the joined remark text.
     */
    private String detailRemark;
    private int foodWay;
    private int addState;
    private int addFood;
    private boolean hasPrint;
    private boolean hasDiscount;
    private boolean hasReduction;
    /**
     * Jackson leaves this null, not empty, when the JSON has no such key, so callers must
     * null-check before iterating.
     */
    private List<FoodPackageInfoEntity> orderPackageInfos;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getFoodId() {
        return this.foodId;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return this.foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public int getFoodType() {
        return this.foodType;
    }

    public void setFoodType(int foodType) {
        this.foodType = foodType;
    }

    public int getFoodTypeId() {
        return this.foodTypeId;
    }

    public void setFoodTypeId(int foodTypeId) {
        this.foodTypeId = foodTypeId;
    }

    public String getFoodTypeName() {
        return this.foodTypeName;
    }

    public void setFoodTypeName(String foodTypeName) {
        this.foodTypeName = foodTypeName;
    }

    public double getDetailCount() {
        return this.detailCount;
    }

    public void setDetailCount(double detailCount) {
        this.detailCount = detailCount;
    }

    public double getDeleteCount() {
        return this.deleteCount;
    }

    public void setDeleteCount(double deleteCount) {
        this.deleteCount = deleteCount;
    }

    public double getUnitPrice() {
        return this.unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getMemberAllMoney() {
        return this.memberAllMoney;
    }

    public void setMemberAllMoney(double memberAllMoney) {
        this.memberAllMoney = memberAllMoney;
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

    public String getFoodSpecName() {
        return this.foodSpecName;
    }

    public void setFoodSpecName(String foodSpecName) {
        this.foodSpecName = foodSpecName;
    }

    public String getFoodGarnishIds() {
        return this.foodGarnishIds;
    }

    public void setFoodGarnishIds(String foodGarnishIds) {
        this.foodGarnishIds = foodGarnishIds;
    }

    public String getFoodGarnishName() {
        return this.foodGarnishName;
    }

    public void setFoodGarnishName(String foodGarnishName) {
        this.foodGarnishName = foodGarnishName;
    }

    public double getFoodGarnishMoney() {
        return this.foodGarnishMoney;
    }

    public void setFoodGarnishMoney(double foodGarnishMoney) {
        this.foodGarnishMoney = foodGarnishMoney;
    }

    public String getFoodCategory() {
        return this.foodCategory;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    public String getDetailRemark() {
        return this.detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public int getFoodWay() {
        return this.foodWay;
    }

    public void setFoodWay(int foodWay) {
        this.foodWay = foodWay;
    }

    public int getAddState() {
        return this.addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    public int getAddFood() {
        return this.addFood;
    }

    public void setAddFood(int addFood) {
        this.addFood = addFood;
    }

    /**
     * Jackson's bean rules turn isHasPrint and setHasPrint into the property hasPrint, so these
     * method names, not the private field, fix the JSON key; isHasDiscount and isHasReduction work
     * the same way.
     */
    public boolean isHasPrint() {
        return this.hasPrint;
    }

    public void setHasPrint(boolean hasPrint) {
        this.hasPrint = hasPrint;
    }

    public boolean isHasDiscount() {
        return this.hasDiscount;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public boolean isHasReduction() {
        return this.hasReduction;
    }

    public void setHasReduction(boolean hasReduction) {
        this.hasReduction = hasReduction;
    }

    public List<FoodPackageInfoEntity> getOrderPackageInfos() {
        return this.orderPackageInfos;
    }

    public void setOrderPackageInfos(List<FoodPackageInfoEntity> orderPackageInfos) {
        this.orderPackageInfos = orderPackageInfos;
    }

    /**
     * The line's choices as one text: spec, garnishes and the remark (categories and the written
     * remark, which the order sends as one), the non-empty ones joined by a space. detailRemark
     * repeats that remark, so it is not added again.
     */
    public String getShowRemarks() {
        // The text is built in the fixed order spec, garnish, category; the order of the array
        // below is the order shown.
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{foodSpecName, foodGarnishName, foodCategory}) {
            // Null, empty and whitespace-only parts are skipped, so a line with none of the three
            // gives an empty string, never null.
            if (part != null && !part.trim().isEmpty()) {
                // The separator goes in only before the second and later kept parts, so there is
                // never a leading, trailing or doubled separator: spec " Large ", garnish null and
                // category "less salt" give "Large less salt".
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                // Each part is trimmed at its ends only, so spaces inside it stay; a part such as
                // "no  ice" keeps its double space.
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }
}
