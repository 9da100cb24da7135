/*
 * Presenter for the order-confirmation screen. It creates orders, adds items to an order, prices a
 * basket, looks orders up, checks payment state and fetches printers, then hands each outcome to
 * the view attached through attachView. addOrderMain and calculatedTotalPrice post form bodies
 * through OkHttpHelper, show a progress dialog and parse the reply with fastjson. They then move
 * to the Android main thread with a one-item Observable before touching the view. The other calls
 * delegate to Api with listener callbacks and return the Subscription, so the caller can cancel
 * them.
 */
package com.ixdenex.wangwang.ui.activity.confirmorder;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.ExceptionHandle;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.net.HttpOnNextListener3;
import com.calrovel.net.OkHttpHelper;
import com.calrovel.net.UrlConstants;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.common.EthernetPosManager;
import com.ixdenex.wangwang.manage.DialogManager;
import com.ixdenex.wangwang.response.bean1.QueryOrder;
import com.ixdenex.wangwang.response.data.CalculatedTotalPriceResponse;
import com.ixdenex.wangwang.response.data.FindOrderByNoData;
import com.ixdenex.wangwang.response.data.OrderMainData;
import com.ixdenex.wangwang.response.data.OrderMainResponse;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfrimOrderPresent implements ConfrimOrderContract.Presenter {

    /**
     * Filled by field injection after the constructor returns, so api and okHttpHelper are still
     * null inside the constructor.
     */
    @Inject
    Api api;
    @Inject
    OkHttpHelper okHttpHelper;

    private Context mContext;

    private Gson gson = new Gson();

    /**
     * Set by attachView and cleared by detachView; the main-thread callbacks of the two direct
     * HTTP requests check it before use.
     */
    private ConfrimOrderContract.View mView;

    /**
     * The activity context is kept only to show the progress dialog.
     */
    @Inject
    public ConfrimOrderPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(ConfrimOrderContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
    /**
     * Creates a new order. Numeric arguments become form strings by concatenation with "", for
     * example mainGuests 4 becomes "4". The form's mainSource field is filled from Share's
     * manufacturer value, not from the mainSource argument.
     */
    @Override
    public void addOrderMain(String foodDetails,int isAfterMeal,String mainDesk,long mainDeskId,int mainGuests,String mainRemark,String mainSource,int orderType, int unitType) {
        DialogManager.INSTANCE.showProgressDialog(mContext, App.getStr(R.string.loading2));
        FormBody.Builder builder = new FormBody.Builder()
                .add("foodDetails", foodDetails)
                .add("isAfterMeal", ""+isAfterMeal)
                .add("mainDesk", mainDesk)
                .add("mainDeskId", ""+mainDeskId)
                .add("mainGuests", "" + mainGuests);
        // TextUtils.isEmpty is true for both null and "", so in either case the mainRemark field
        // is left out of the form entirely.
        if (!TextUtils.isEmpty(mainRemark)) {
            builder.add("mainRemark", mainRemark);
        }
        // Every request also carries the device, token, restaurant, user, merchant, source and
        // version values stored in Share.
        RequestBody formBody = builder
                .add("orderType", "" + orderType)
                .add("unitType", "" + unitType)
                .add("deviceId", Share.get().getDeviceId())
                .add("token", Share.get().getToken())
                .add("restaurantId", String.valueOf(Share.get().getRestaurantId()))
                .add("userId", String.valueOf(Share.get().getUserId()))
                .add("merchantId", Share.get().getMerchantId())
                .add("mainSource", Share.get().getManufacturer())
                .add("versionNo",Share.get().getVersionNo())
                .build();
        Request request = new Request.Builder().url(UrlConstants.DOMAIN + "order/addOrderMain").post(formBody).build();
        // OkHttp calls these callbacks on a background thread, which is why view and toast work is
        // re-posted to the main thread below.
        okHttpHelper.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // handleException turns the IOException into a ResponseThrowable whose message is
                // the text shown in the toast.
                ExceptionHandle.ResponseThrowable ex = ExceptionHandle
                        .handleException(e);
                // The empty-string item only carries the work: observeOn moves the subscriber onto
                // the main thread.
                Observable.just("")
                        .unsubscribeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            ToastSimple.show2(ex.message);
                            if (mView != null) {
                                mView.addOrderFailOrErrorCallBlack();
                            }
                        });
                // dismiss is called from the OkHttp thread right after scheduling, not inside the
                // main-thread subscriber.
                DialogManager.INSTANCE.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and consumes the whole body, so it can be read only once.
                String str = response.body().string();
                OrderMainResponse parsed = null;
                // A body that fastjson cannot parse leaves parsed null, which then takes the
                // failure branch without any server message.
                try {
                    parsed = JSON.parseObject(str, OrderMainResponse.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // A final copy is needed because the lambda below captures it.
                final OrderMainResponse data = parsed;
                Observable.just(data).unsubscribeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                            // Once the view has been detached, the result is dropped.
                            if (mView == null) {
                                return;
                            }
                            // Success needs both isSuccess and code 0. Anything else shows the
                            // server message, if any, for 2.0 and reports failure.
                            if (data != null && data.isSuccess() && data.getCode() == 0) {
                                // A successful reply with no data shows a fixed toast but does not
                                // call the failure callback.
                                if(data.getData() != null) {
                                    mView.getOrderMain(data.getData().getOrderMainModel());
                                }else{
                                    ToastSimple.show2("未获取到订单数据");
                                }
                            }else {
                                if (data != null) {
                                    ToastSimple.show(data.getMsg(),2.0);
                                }
                                mView.addOrderFailOrErrorCallBlack();
                            }
                });
                DialogManager.INSTANCE.dismiss();
            }
        });
    }
    /**
     * Adds items to the existing order orderMainId through Api. Both onFail and onError report
     * failure to the view the same way, and a null payload shows the same fixed toast as
     * addOrderMain.
     */
    @Override
    public Subscription addOrderDetail(String foodDetails, int mainGuests, int orderMainId, String mainRemark) {
        return api.addOrderDetail(foodDetails, mainGuests, orderMainId, mainRemark, new HttpOnNextListener2<OrderMainData>() {
            @Override
            public void onNext(OrderMainData response) {
                if(response != null) {
                    mView.getOrderMain(response.getOrderMainModel());
                }else{
                    ToastSimple.show2("未获取到订单数据");
                }
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                mView.addOrderFailOrErrorCallBlack();
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                mView.addOrderFailOrErrorCallBlack();
            }
        });
    }

    /**
     * Only the success path is handled here. The order's gift/return model is passed to the view,
     * which opens the payment-way screen.
     */
    @Override
    public Subscription findOrderByNo(String orderNo) {
        return api.findOrderByNo1(orderNo, new HttpOnNextListener2<FindOrderByNoData>() {
            @Override
            public void onNext(FindOrderByNoData response) {
                mView.gotoPayWayActivity(response.getOrderMainGiftReturnModel());
            }
        });
    }

    /**
     * The response content is not inspected: any onNext makes the view show the pay option.
     */
    @Override
    public Subscription canPay(int orderId) {
        return api.canOrderPay(orderId, new HttpOnNextListener3<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                mView.showPay(true);
            }
        });
    }

    /**
     * Status 0 shows the order as paid-ready (true), and any other status shows false; for
     * example, status 1 gives showOrderPay(false).
     */
    @Override
    public Subscription queryOrder(int orderId) {
        return api.queryPay(orderId, new HttpOnNextListener3<BaseResponse<QueryOrder>>() {
            @Override
            public void onNext(BaseResponse<QueryOrder> response) {
                if (response.getData().status == 0) {
                    mView.showOrderPay(true);
                }else
                    mView.showOrderPay(false);
            }
        });
    }

    /**
     * Fetches the restaurant's printers and prints mainModel with printAction only when the list
     * is non-null and non-empty; otherwise nothing is printed.
     */
    public Subscription getRestaurantPrinterList(EthernetOrderMain mainModel,int printAction) {
        return api.getRestaurantPrinterList(printers -> {
            if (printers != null && !printers.isEmpty()) {
                EthernetPosManager.getInstance().realPrint(mainModel, printers ,printAction);
            }
        });
    }
    /**
     * Follows the same flow as addOrderMain, but the form carries only foodDetails, mainGuests and
     * the session fields. A network failure only shows a toast and does not notify the view.
     */
    @Override
    public void calculatedTotalPrice(String foodDetails,int mainGuests){
        DialogManager.INSTANCE.showProgressDialog(mContext, App.getStr(R.string.loading2));
        RequestBody formBody = new FormBody.Builder()
                .add("foodDetails", foodDetails)
                .add("mainGuests", ""+mainGuests)
                .add("deviceId", Share.get().getDeviceId())
                .add("token", Share.get().getToken())
                .add("restaurantId", String.valueOf(Share.get().getRestaurantId()))
                .add("userId", String.valueOf(Share.get().getUserId()))
                .add("merchantId", Share.get().getMerchantId())
                .add("mainSource", Share.get().getManufacturer())
                .add("versionNo",Share.get().getVersionNo())
                .build();
        Request request = new Request.Builder().url(UrlConstants.DOMAIN + "order/countMoney").post(formBody).build();
        okHttpHelper.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ExceptionHandle.ResponseThrowable ex = ExceptionHandle
                        .handleException(e);
                Observable.just("")
                        .unsubscribeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            ToastSimple.show2(ex.message);
                        });
                DialogManager.INSTANCE.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                CalculatedTotalPriceResponse parsed = null;
                try {
                    parsed = JSON.parseObject(str, CalculatedTotalPriceResponse.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final CalculatedTotalPriceResponse data = parsed;
                Observable.just(data).unsubscribeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    if (mView == null) {
                        return;
                    }
                    // On success with data the view gets the total. On success without data the
                    // view shows a message for 3.0. On a server failure a toast shows the server
                    // message for 2.0. An unparseable body shows nothing.
                    if (data != null && data.isSuccess() && data.getCode() == 0) {
                        if(data.getData() != null) {
                            mView.getTotalPrice(data.getData());
                        }else{
                            mView.showMessage("未获取到返回数据",3.0);
                        }
                    }else if (data != null) {
                        ToastSimple.show(data.getMsg(),2.0);
                    }
                });
                DialogManager.INSTANCE.dismiss();
            }
        });
    }
}
