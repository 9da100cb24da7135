/*
 * Pairs the record screen's view callbacks with the presenter's requests. Each Present method
 * starts one request for a restaurant id and returns its Subscription, and the result arrives on
 * the matching View method.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon.record;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.calrovel.net.VouListResponse;
import com.ixdenex.wangwang.response.data.PosListData;

import java.math.BigDecimal;
import java.util.List;

import rx.Subscription;

public interface RecordContract {
    interface View extends BaseView {
        //收款列表
        void posListResult( List<PosListData> posListData);
        /**
         * RecordPresent calls this from the payment list request's onError.
         */
        void posListFail();
        //收款统计
        void posStatisticsResult(BigDecimal result);
        //代金券列表
        void voucherListResult(VouListResponse voucherDeductData);
        //代金券统计
        void voucherStatistics(BigDecimal result);
    }
    interface Present extends BasePresenter<RecordContract.View>{
        Subscription posList(String restaurantId, int pageNum, int pageSize);
        Subscription posStatistics(String restaurantId);
        Subscription voucherList(String restaurantId, int pageNum, int pageSize);
        Subscription voucherStatistics(String restaurantId);
    }
}
