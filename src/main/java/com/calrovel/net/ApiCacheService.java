package com.calrovel.net;

import com.ixdenex.wangwang.response.bean1.QueryOrder;
import com.ixdenex.wangwang.response.data.FoodData;
import com.ixdenex.wangwang.response.data.FoodTypeData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Package-private, so only classes in com.calrovel.net can build it. The POST methods here send every
 * parameter in the URL query string, with no request body.
 */
interface ApiCacheService {

    /**
     * 食物类别获取
     */
    @POST("food/getFoodTypeList")
    Observable<BaseResponse<FoodTypeData>> getFoodTypeList(@QueryMap Map<String, String> params);

    /**
     * 根据食物类别编号获取具体食物信息
     * @param foodTypeId
     */
    @POST("food/getFoodList")
    Observable<BaseResponse<FoodData>> getFoodList(@Query("foodTypeId") int  foodTypeId,@Query("foodType") int  foodType, @QueryMap Map<String, String> params);

    /**
     * 查询支付状态和授权码
     */
    @GET("order/orderPayStatus")
    Observable<BaseResponse<QueryOrder>> queryPay(@QueryMap Map<String, String> params, @Query("orderId") int orderId);

}
