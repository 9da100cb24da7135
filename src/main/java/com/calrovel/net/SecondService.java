/*
 * Declares Retrofit endpoints for POS deductions of value-added dining and vouchers, their paged
 * lists and statistics, order refund, query and save, and ltfpay payment and query. Each method
 * returns an Observable, so no request is sent until something subscribes, and each subscription
 * sends a new request. The list calls take restaurantId, pageNum and pageSize as separate query
 * parameters, while the deduction and ltfpay calls take a map built by the caller.
 */
package com.calrovel.net;

import com.ixdenex.wangwang.response.data.LtfPayQueryData;
import com.ixdenex.wangwang.response.data.PosListData;
import com.ixdenex.wangwang.response.data.VoucherDeductData;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths that begin with a slash resolve against the host of the base URL and drop any path it has.
 * The two ltfpay paths have no leading slash, so they are appended to the base URL's path.
 */
public interface SecondService {
    /**
     * 增值餐饮pos终端扣减接口
     * @param params
     */
    @POST("/user/vip/pos/deduct")
    Observable<BaseResponse<Integer>> posDeduct(@QueryMap Map<String, String> params);
    /**
     * 代金券pos终端扣减接口
     * @param params
     */
    @POST("/voucheractivity/pos/deduct")
    Observable<BaseResponse<VoucherDeductData>> voucherDeduct(@QueryMap Map<String, String> params);

    /**
     * 代金券列表
     */
    @GET("/voucheractivity/pos/list")
    Observable<VouListResponse> voucherList(@Query("restaurantId") String restaurantId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 增值餐饮列表
     */
    @GET("/user/vip/pos/list")
    Observable<BaseResponse<List<PosListData>>> posList(@Query("restaurantId") String restaurantId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 代金券统计
     * @param restaurantId
     */
    @GET("/voucheractivity/pos/statistics")
    Observable<BaseResponse<BigDecimal>> voucherStatistics(@Query("restaurantId") String restaurantId);

    /**
     * 增值餐饮pos统计
     * @param restaurantId
     */
    @GET("/user/vip/pos/statistics")
    Observable<BaseResponse<BigDecimal>> posStatistics(@Query("restaurantId") String restaurantId);

    /**
     * Sends the id as a query parameter and expects an integer in the data field.
     */
    @GET("/user/vip/pos/select")
    Observable<BaseResponse<Integer>> posQuery(@Query("id") String id);



    /**
     * 订单退款
     * @param orderId
     */
    @POST("/manager/usercenter/fy/refund")
    Observable<BaseResponse<String>> fyRefund(@Query("orderId")String orderId);

    /**
     * 订单查询
     * @param orderId
     */
    @GET("/manager/usercenter/fy/query")
    Observable<BaseResponse<String>> fyQuery(@Query("orderId")String orderId);

    /**
     * 保存订单
     * @param outTradeNo
     * @param orderType
     */
    @POST("/manager/usercenter/fy/save")
    Observable<BaseResponse<String>> fySave(@Query("outTradeNo")String outTradeNo,@Query("orderType")String orderType);

    /**
     * ltfpay支付
     */
    @POST("manager/usercenter/ltfpay")
    Observable<BaseResponse<String>> ltfPay(@QueryMap Map<String, String> params);

    /**
     * ltfpay查询
     */
    @POST("manager/usercenter/ltfpay/query")
    Observable<BaseResponse<LtfPayQueryData>> ltfPayQuery(@QueryMap Map<String, String> params);

}
