/*
 * Expands package dishes into display rows and strips added rows back out. getShowDetails places
 * each detail first and follows it with one child row per package item, built by
 * getSinglePackageDetail. getOriginalDetails drops every row whose addState is 0 and whose id is
 * 0. Those child rows qualify whenever their parent's addState is 0.
 */
package com.calrovel.util;

import android.text.TextUtils;

import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 用于处理套餐 添加 和 删除
 * 描述: 1、需要显示 对 获取 添加 的套餐 OrderDetail 包含其子内容
 * 描述: 2、获取原始的 OrderDetail 列表
 */

public class PackageDetailUtils {

    /**
     * The child row has id 0, zero prices and a name indented by two spaces. It copies the
     * parent's addState and multiplies the count: 2 per package times 3 packages gives 6.
     */
    public static OrderDetail getSinglePackageDetail(FoodPackageInfoEntity entity, OrderDetail data) {
        OrderDetail detail = new OrderDetail();
        detail.setId(0);
        detail.setAddState(data.getAddState());
        detail.setFoodName("  " + entity.getFoodName());
        detail.setUnitPrice(0);
        detail.setTotalPrice(0);
        detail.setDetailCount(entity.getPackageInfoCount() * data.getDetailCount());
        detail.setDeleteCount(0);
        detail.setUnitType(entity.getUnitType());
        detail.setUnitName(entity.getUnitName());
        detail.setDetailRemark(entity.getDetailRemark());
        detail.setFoodSpecName(TextUtils.isEmpty(entity.getUnitName()) ? "" : entity.getUnitName());
        return detail;
    }

    public static List<OrderDetail> getShowDetails(List<OrderDetail> mDetails) {
        List<OrderDetail> mShowDetails = new ArrayList<>();
        mShowDetails.clear();
        for (OrderDetail detail : mDetails) {
            // 加入菜品本身
            mShowDetails.add(detail);

            // 添加该套餐菜品的2级菜品列表
            if (detail.getOrderPackageInfos() != null && detail.getOrderPackageInfos().size() > 0 && detail.getAddState() != 2 && detail.getDetailCount() > 0) {
                for (FoodPackageInfoEntity entity : detail.getOrderPackageInfos()) {
                    mShowDetails.add(getSinglePackageDetail(entity, detail));
                }
            }
        }
        return mShowDetails;
    }

    public static List<OrderDetail> getOriginalDetails(List<OrderDetail> mDetails) {
        List<OrderDetail> originalDetails = new ArrayList<>();
        for (OrderDetail detail : mDetails) {
            // A row is kept if it has a non-zero id or a non-zero addState.
            if (detail.getAddState() == 0 && detail.getId() == 0) {
                continue;
            }
            originalDetails.add(detail);
        }
        return originalDetails;
    }

}
