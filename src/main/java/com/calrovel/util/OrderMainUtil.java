/*
 * Tags discounted dishes by appending 【惠】 to their names. The order's giftReturnType picks the
 * test: 1 uses the reduction flag, 2 uses the discount flag, and 3 compares the member total with
 * the total price. A type of 0, or any value outside 1 to 3, leaves the names unchanged. The names
 * are edited on the order's own OrderDetail objects, and the same OrderMain is returned.
 */
package com.calrovel.util;

import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.ArrayList;
import java.util.List;

public class OrderMainUtil {

    /**
     *  获取 超级收银 OrderMain
     * */
    public static OrderMain getSuperOrderMain(OrderMain orderMain) {

        int giftReturnType = orderMain.getGiftReturnType();

        if (0 != giftReturnType) {
            List<OrderDetail> mShowDetails = new ArrayList<>();
            // The new list holds the same OrderDetail objects, so renaming them changes the
            // originals.
            mShowDetails.addAll(orderMain.getOrderDetailModelList());

            switch (giftReturnType) {
                case 1:
                    for (OrderDetail detail : mShowDetails) {
                        if (detail.isHasReduction()) {
                            detail.setFoodName(detail.getFoodName() + "【惠】");
                        }
                    }
                    break;
                case 2:
                    for (OrderDetail detail : mShowDetails) {
                        if (detail.isHasDiscount()) {
                            detail.setFoodName(detail.getFoodName() + "【惠】");
                        }
                    }
                    break;

                case 3:
                    for (OrderDetail detail : mShowDetails) {
                        double memberAllMoney = detail.getMemberAllMoney();
                        double originalAllMoney = detail.getTotalPrice();
                        // With a member total of 18 and a total price of 20, the dish is tagged. A
                        // member total of 0 is skipped, as are 20 against 20 and 22 against 20.
                        if (memberAllMoney != 0 && memberAllMoney < originalAllMoney) {
                            detail.setFoodName(detail.getFoodName()+"【惠】");
                        }
                    }
                    break;
            }
            orderMain.setOrderDetailModelList(mShowDetails);
        }
        return orderMain;
    }


}
