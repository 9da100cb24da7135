/*
 * Pairs the shift-handover screen with its presenter. The View receives the shift times, the order
 * summary, the ltf pay result and a request to return to login. The Presenter issues the three
 * network calls, and each returns an rx Subscription that the caller can cancel.
 */
package com.ixdenex.wangwang.ui.activity.setting.handover;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.LtfPayQueryData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import java.util.Date;
import java.util.Map;

import rx.Subscription;

/**
* 交班订单汇总
*/
public interface HandoverContract {

    interface View extends BaseView {
        void setShiftTimes(Date startTime,Date endTime);

        void getOrderSummary(OrderSummaryData data);

        void getQuery(LtfPayQueryData value);

        void toLoginActivity();
    }


    /**
     * HandoverPresent also offers setShiftTimes and initPopupWindow, which the activity calls on
     * the concrete type.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取交班时间数据汇总
         * @param cashierId    收银员ID
         * @param startDateStr 开始时间
         * @param endDateStr   结束时间
         * @param orderSourceStr 订单来源
         */
        Subscription orderSummary(int cashierId, String startDateStr, String endDateStr, String orderSourceStr);

        /**
         * 编辑交班时间
         *
         * @param shiftEndTime    结束时间
         * @param shiftBeginTime  开始时间
         */
        Subscription editShiftTime(long shiftBeginTime,long shiftEndTime);

        /**
         *  联拉付收银员交班支付数据查询
         */
        Subscription ltfPayQuery(Map map);
    }
}
