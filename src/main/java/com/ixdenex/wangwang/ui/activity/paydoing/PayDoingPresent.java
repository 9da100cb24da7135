package com.ixdenex.wangwang.ui.activity.paydoing;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.data.FyQrPayData;
import com.ixdenex.wangwang.response.data.XyPayData;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Presenter for the payment-in-progress screen. Each method starts one request through the
 * injected Api and sends the outcome to the attached view. It returns that request's Subscription
 * so the caller can cancel it.
 */
public class PayDoingPresent implements PayDoingContract.Presenter {

    /**
     * Set by attachView and cleared by detachView. Callbacks read it when the response arrives, so
     * the view must stay attached until the returned Subscription completes or is unsubscribed.
     */
    private PayDoingContract.View mView;
    private Context mContext;

    @Inject
    Api api;

    @Inject
    public PayDoingPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(PayDoingContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription alQrcodeFreeRegularPay(String orderNo, String useRate, String type, String payMoney) {

        // Success passes the response string to SweepPayCallBack. A failed response or a transport
        // error runs the base listener's handling first, then ends in getPayFailOrError.
        return api.alQrcodeFreeRegularPay(orderNo, useRate, type, payMoney, new HttpOnNextListener2<String>() {
            @Override
            public void onNext(String s) {
                mView.SweepPayCallBack(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getPayFailOrError();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                mView.getPayFailOrError();
            }
        });
    }

    @Override
    public Subscription alQrcodeOrderPay(String orderNo, String useRate, String type, String payMoney) {
        return api.alQrcodeOrderPay(orderNo, useRate, type, payMoney, new HttpOnNextListener2<String>() {
            @Override
            public void onNext(String s) {
                mView.SweepPayCallBack(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getPayFailOrError();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                mView.getPayFailOrError();
            }
        });
    }

    @Override
    public Subscription wxQrcodeFreeRegularPay(String orderNo, String useRate, String type, String payMoney) {
        return api.wxQrcodeFreeRegularPay(orderNo, useRate, type, payMoney, new HttpOnNextListener2<String>() {
            @Override
            public void onNext(String s) {
                mView.SweepPayCallBack(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getPayFailOrError();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                mView.getPayFailOrError();
            }
        });
    }

    @Override
    public Subscription wxQrcodeOrderPay(String orderNo, String useRate, String type, String payMoney) {
        return api.wxQrcodeOrderPay(orderNo, useRate, type, payMoney, new HttpOnNextListener2<String>() {
            @Override
            public void onNext(String s) {
                mView.SweepPayCallBack(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getPayFailOrError();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                mView.getPayFailOrError();
            }
        });
    }

    @Override
    public Subscription cashPay(Long userId, String orderNo, int isNew, String useRate, String payMoney, String payType) {
        // payMoney is parsed before the request is built, so a null or non-numeric amount throws
        // here and no request is sent.
        return api.cashPay(userId, orderNo, isNew, useRate, Double.parseDouble(payMoney), payType, new HttpOnNextListener2() {
            @Override
            public void onNext(Object o) {
                // Only success is overridden; failures get the base listener's default handling.
                mView.xianJinPayCallBack();
            }
        });
    }

    @Override
    public Subscription orderIsPay(String orderNo, int isNew) {
        // Uses the same success callback as cash payment; failures are left to the listener's
        // default handling.
        return api.orderIsPay(orderNo, isNew, o -> mView.xianJinPayCallBack());
    }

    @Override
    public Subscription ylQrcodePay(Integer userId, String orderNo, int isNew, String payMoney, int type) {
        // Routed the same way as the QR pay methods above.
        return api.ylQrcodePay(userId, orderNo, isNew, payMoney, type, new HttpOnNextListener2<String>() {
            @Override
            public void onNext(String s) {
                mView.SweepPayCallBack(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getPayFailOrError();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                mView.getPayFailOrError();
            }
        });
    }

    @Override
    public Subscription xyWechat(String tradeNo, String useRate, String orderType, String fbCount) {
        // Neither failure override calls super, so the base listener's failure handling is skipped
        // and only the view reacts.
        return api.xyWechat(tradeNo, useRate, orderType, fbCount, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData s) {
                mView.xyWechatAliPaySuccessCallBack(s);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.xyWechatAliPayFailCallBack();
            }

            @Override
            public void onError(Throwable e) {
                mView.xyWechatAliPayFailCallBack();
            }
        });
    }

    @Override
    public Subscription xyALI(String tradeNo, String useRate, String orderType, String fbCount) {
        return api.xyALI(tradeNo, useRate, orderType, fbCount, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData s) {
                mView.xyWechatAliPaySuccessCallBack(s);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.xyWechatAliPayFailCallBack();
            }

            @Override
            public void onError(Throwable e) {
                mView.xyWechatAliPayFailCallBack();
            }
        });
    }

    @Override
    public Subscription queryorder(String tradeOrderNo, String orderType, String useRate) {
        return api.queryorder(tradeOrderNo, orderType, useRate, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData s) {
                mView.xianJinPayCallBack();
            }

            // A failed query still counts as paid when the message equals the fixed text or the
            // code is 40012. Any other failure is ignored, and onError is left to the base
            // listener.
            @Override
            public void onFail(BaseResponse baseResponse) {
                if ("该订单已经支付！".equals(baseResponse.getMsg()) || 40012 == baseResponse.getCode())
                    mView.xianJinPayCallBack();
            }
        });
    }

    @Override
    public Subscription fyQueryorder(String orderType, String mark, String orderNo, String billType) {
        return api.fyQueryorder(orderType, mark, orderNo, billType, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData s) {
                mView.xianJinPayCallBack();
            }

            // Same paid-despite-failure rule as queryorder.
            @Override
            public void onFail(BaseResponse baseResponse) {
                if ("该订单已经支付！".equals(baseResponse.getMsg()) || 40012 == baseResponse.getCode())
                    mView.xianJinPayCallBack();
            }
        });
    }

    @Override
    public Subscription fyWechat(String orderType, String mark, String orderNo, String billType) {
        return api.fyWechat(orderType, mark, orderNo, billType, new HttpOnNextListener2<FyQrPayData>() {
            @Override
            public void onNext(FyQrPayData s) {
                // The view hears of success before fySave starts. fySave's result is ignored and
                // its Subscription is not returned, so cancelling the returned one does not stop
                // it.
                mView.fyWechatAliPaySuccessCallBack(s);
                api.fySave(s.getOutTradeNo(), s.getOrderType(), new HttpOnNextListener2<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.fyWechatAliPayFailCallBack();
            }

            @Override
            public void onError(Throwable e) {
                mView.fyWechatAliPayFailCallBack();
            }
        });
    }

    @Override
    public Subscription fyALI(String orderType, String mark, String orderNo, String billType) {
        return api.fyALI(orderType, mark, orderNo, billType, new HttpOnNextListener2<FyQrPayData>() {
            @Override
            public void onNext(FyQrPayData s) {
                // Same order as fyWechat: view callback first, then an unreturned fySave.
                mView.fyWechatAliPaySuccessCallBack(s);
                api.fySave(s.getOutTradeNo(), s.getOrderType(), new HttpOnNextListener2<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.fyWechatAliPayFailCallBack();
            }

            @Override
            public void onError(Throwable e) {
                mView.fyWechatAliPayFailCallBack();
            }
        });
    }
}
