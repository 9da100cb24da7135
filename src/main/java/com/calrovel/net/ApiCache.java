/*
 * Issues the food type and food list requests through a Retrofit service, attaching device and
 * session fields read from Share to every call. Each request method builds the service Observable
 * and runs it through handle, which moves the network work off the main thread. It then subscribes
 * a ProgressSubscriber that shows a loading dialog on the stored context and passes the data field
 * to the listener. The returned Subscription lets the caller unsubscribe.
 */
package com.calrovel.net;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.response.data.FoodData;
import com.ixdenex.wangwang.response.data.FoodTypeData;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * des:缓存接口请求，对应ApiCacheService
 */
public class ApiCache {
    private ApiCacheService mApiCacheService;
    /*かんけいする画面*/
    private Context mContext;

    /**
     * The client is the one bound under the name apiCache; the context is kept because every
     * ProgressSubscriber created here needs it to show its dialog.
     */
    public ApiCache(@Named("apiCache") OkHttpClient mOkHttpClient, @ActivityContext Context mContext) {
        this.mContext = mContext;
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create())
                .client(mOkHttpClient)
                .baseUrl(UrlConstants.DOMAIN)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        //初始化请求服务
        mApiCacheService = retrofit.create(ApiCacheService.class);
    }
    private Map<String, String> commonData()
    {
        // A new map is built on each call, so a token or user id changed in Share takes effect on
        // the next request.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", Share.get().getDeviceId());
        map.put("token", Share.get().getToken());
        map.put("restaurantId", String.valueOf(Share.get().getRestaurantId()));
        map.put("userId", String.valueOf(Share.get().getUserId()));
        map.put("merchantId", Share.get().getMerchantId());
        map.put("mainSource", Share.get().getManufacturer());
        map.put("versionNo", Share.get().getVersionNo());
        return map;
    }
    /**
     * 请求在新线程执行，结果切回主线程
     */
    public Observable handle(Observable o) {
        return o.unsubscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取食品类别
     */
    public Subscription getFoodTypeList(HttpOnNextListener<FoodTypeData> listener) {
        Observable<BaseResponse<FoodTypeData>> observable = mApiCacheService.getFoodTypeList(commonData());
        // The listener's static type is HttpOnNextListener, so the subscriber stores it in the
        // plain-listener slot, which receives only successful data and never failures or errors.
        return handle(observable)
                .subscribe(new ProgressSubscriber(listener, mContext, true));
    }

    /**
     * 根据食品类别id获取食品信息
     */
    public Subscription getFoodList(int foodTypeId,int foodType, HttpOnNextListener<FoodData> listener) {
        Observable<BaseResponse<FoodData>> observable = mApiCacheService.getFoodList(foodTypeId,foodType,commonData());
        return handle(observable)
                .subscribe(new ProgressSubscriber(listener, mContext, true));
    }

}
