/*
 * Converts an OrderMain into a print-ready order: header fields plus a flat list of EthernetFood
 * lines. gerOrderMain copies the header, takes the printing user's name from Share, then walks the
 * order details. A FOOD_TYPE_1 detail becomes one line whose remark joins its specification,
 * garnish, category and take-out label with "/". A FOOD_TYPE_2 detail expands into one line per
 * package content, with counts multiplied. Details of any other type are dropped.
 */
package com.ixdenex.wangwang.bean;

import android.text.TextUtils;

import com.calrovel.qiyu_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class EthernetOrderMain {

    /**
     * userName
     * createAt : 1566815292708
     * tailNo : 02
     * mainGuests : 1
     * mainDesk : 外卖
     * foodList
     */

    private String restaurantName;//餐厅名称
    private String userName;
    /**
     * Copied unchanged from OrderMain.getCreateAt(); no time conversion is done here.
     */
    private long createAt;//下单时间
    private String tailNo;
    private String createrName;//创建人姓名
    private int mainGuests;
    private String mainDesk;
    private String mainRemark;

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    private long updateAt;//修改时间
    private List<EthernetFood> foodList;

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getTailNo() {
        return tailNo;
    }

    public void setTailNo(String tailNo) {
        this.tailNo = tailNo;
    }

    public int getMainGuests() {
        return mainGuests;
    }

    public void setMainGuests(int mainGuests) {
        this.mainGuests = mainGuests;
    }

    public String getMainDesk() {
        return mainDesk;
    }

    public String getMainRemark() {
        return mainRemark;
    }
    public void setMainRemark(String mainRemark) {
        this.mainRemark = mainRemark;
    }
    public void setMainDesk(String mainDesk) {
        this.mainDesk = mainDesk;
    }

    public List<EthernetFood> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<EthernetFood> foodList) {
        this.foodList = foodList;
    }

    public static EthernetOrderMain gerOrderMain(OrderMain orderMain) {
        EthernetOrderMain ethernetOrderMain = new EthernetOrderMain();
        ethernetOrderMain.setRestaurantName(orderMain.getRestaurantName());
        ethernetOrderMain.setCreateAt(orderMain.getCreateAt());
        ethernetOrderMain.setCreaterName(orderMain.getCreaterName());//下单人
        // Comes from the logged-in user stored in Share, not from the order, so it names whoever
        // prints rather than who placed the order.
        ethernetOrderMain.setUserName(Share.get().getUserName());//打印人
        ethernetOrderMain.setMainDesk(orderMain.getMainDesk());
        ethernetOrderMain.setTailNo(orderMain.getTailNo());
        ethernetOrderMain.setMainGuests(orderMain.getMainGuests());
        ethernetOrderMain.setMainRemark(orderMain.getMainRemark());
        ethernetOrderMain.setUpdateAt(orderMain.getUpdateAt());
        List<EthernetFood> foods = new ArrayList<>();
        // The detail list is iterated directly, so it must not be null.
        for (OrderDetail orderDetail : orderMain.getOrderDetailModelList()) {
            if (orderDetail.getFoodType() == AppEnumHelp.FOOD_TYPE_1.getValue()) {
                EthernetFood ethernetFood = new EthernetFood();
                ethernetFood.setFoodName(orderDetail.getFoodName());
                ethernetFood.setDetailCount(orderDetail.getDetailCount());
                ethernetFood.setUnitName(orderDetail.getUnitName());
                ethernetFood.setUnitType(orderDetail.getUnitType());
                // Each present part is added with a trailing "/", and the last slash is trimmed
                // afterwards. For example, spec "Large", category "Spicy" and foodWay 2 give
                // "Large/Spicy/<take_out>/", which is trimmed to "Large/Spicy/<take_out>".
                String foodInfo = "";
                if (!TextUtils.isEmpty(orderDetail.getFoodSpecName())) {
                    ethernetFood.setFoodSpecName(orderDetail.getFoodSpecName());
                    foodInfo += orderDetail.getFoodSpecName() + "/";
                }

                // The garnish name is copied only when the garnish ids string is non-empty,
                // whatever the name itself holds.
                if (!TextUtils.isEmpty(orderDetail.getFoodGarnishIds())) {
                    ethernetFood.setFoodGarnishName(orderDetail.getFoodGarnishName());
                    foodInfo += orderDetail.getFoodGarnishName() + "/";
                }

                if (!TextUtils.isEmpty(orderDetail.getFoodCategory())) {
                    ethernetFood.setFoodCategory(orderDetail.getFoodCategory());
                    foodInfo += orderDetail.getFoodCategory() + "/";
                }

                //判断外卖类别
                if (orderDetail.getFoodWay() == 2) {
                    // The label is appended to the category with no separator, so category "Spicy"
                    // becomes "Spicy" followed directly by the label. An unset category becomes
                    // the label alone.
                    ethernetFood.setFoodCategory(ethernetFood.getFoodCategory() + App.getStr(R.string.take_out));
                    foodInfo += App.getStr(R.string.take_out) + "/";
                } else if (orderDetail.getFoodWay() == 3) {
                    ethernetFood.setFoodCategory(ethernetFood.getFoodCategory() + App.getStr(R.string.take_out_2));
                    foodInfo += App.getStr(R.string.take_out_2) + "/";
                }

                if (!TextUtils.isEmpty(foodInfo)) {
                    // Drops the trailing "/". An order line with no parts keeps an empty remark.
                    foodInfo = foodInfo.substring(0, foodInfo.length() - 1);
                }
                // For single items the remark is replaced by the joined parts, and the detail's
                // own remark is not copied.
                ethernetFood.setDetailRemark(foodInfo);
                ethernetFood.setFoodTypeId(orderDetail.getFoodTypeId());
                ethernetFood.setFoodTypeName(orderDetail.getFoodTypeName());
                foods.add(ethernetFood);
            } else if (orderDetail.getFoodType() == AppEnumHelp.FOOD_TYPE_2.getValue()) {
                // Each package content becomes its own line. Specification, garnish and category
                // are left unset, so their getters return "".
                for (FoodPackageInfoEntity foodEntity : orderDetail.getOrderPackageInfos()) {
                    EthernetFood ethernetFood = new EthernetFood();
                    ethernetFood.setFoodName(foodEntity.getFoodName());
                    // Package lines scale by the order count: 2 packages holding 3 of an item each
                    // give a count of 6.
                    ethernetFood.setDetailCount(orderDetail.getDetailCount() * foodEntity.getPackageInfoCount());
                    ethernetFood.setUnitName(foodEntity.getUnitName());
                    ethernetFood.setUnitType(foodEntity.getUnitType());
                    ethernetFood.setFoodTypeName(foodEntity.getFoodTypeName());
                    ethernetFood.setDetailRemark(foodEntity.getDetailRemark());
                    ethernetFood.setFoodTypeId(foodEntity.getFoodTypeId());
                    foods.add(ethernetFood);
                }

            }
        }
        ethernetOrderMain.setFoodList(foods);
        return ethernetOrderMain;
    }
}
