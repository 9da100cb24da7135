/*
 * Presenter for a payment screen: each method sends one payment or order-status request through
 * the injected Api and turns the listener's result into a callback on the attached view.
 * attachView must run before any request, because every listener calls mView directly when a reply
 * arrives, and detachView clears it. QR-style requests pass a server string to SweepPayCallBack,
 * the xy and fy requests pass typed reply data, and cash and status queries signal completion
 * through xianJinPayCallBack. Each method returns the Subscription that Api hands back, so the
 * caller can keep it or cancel it.
 */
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
 * PayDoingPresent_Factory builds this class. The context arrives through the constructor, and api
 * is set by field injection afterwards, so api is still null while the constructor runs.
 */
public class PayDoingPresent implements PayDoingContract.Presenter {

    /**
     * Null before attachView and after detachView, yet every listener callback below calls it
     * without a check.
     */
    private PayDoingContract.View mView;
    private Context mContext;

    /**
     * Package-private so that PayDoingPresent_MembersInjector can assign it straight after
     * construction.
     */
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
    public Subscription alQrcodeFreeRegularPay(String outTradeNo, String payOrderType, String subject, String fbMoney) {

        // The four strings go unchanged to the matching Api call. On success the returned string
        // goes to SweepPayCallBack. A thrown error and a failed response both run the base
        // listener's handling through super and then notify the view through getPayFailOrError.
        return api.alQrcodeFreeRegularPay(outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<String>() {
            @Override
            public void onNext(String s) {
                mView.SweepPayCallBack(s);
            }

            @Override
            public void onError(Throwable e) {
                // super runs first, so the base listener's own error handling happens before the
                // view reacts.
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
    public Subscription alQrcodeOrderPay(String outTradeNo, String payOrderType, String subject, String fbMoney) {
        // Wired the same way as alQrcodeFreeRegularPay; only the Api endpoint differs.
        return api.alQrcodeOrderPay(outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<String>() {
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
    public Subscription wxQrcodeFreeRegularPay(String outTradeNo, String payOrderType, String subject, String fbMoney) {
        // Wired the same way as alQrcodeFreeRegularPay, against the wxQrcodeFreeRegularPay
        // endpoint.
        return api.wxQrcodeFreeRegularPay(outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<String>() {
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
    public Subscription wxQrcodeOrderPay(String outTradeNo, String payOrderType, String subject, String fbMoney) {
        // Wired the same way as alQrcodeFreeRegularPay, against the wxQrcodeOrderPay endpoint.
        return api.wxQrcodeOrderPay(outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<String>() {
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
    public Subscription cashPay(Long orderSource, String orderNo, int orderType, String payMoney, String fbMoney, String paidUpAmount) {
        // fbMoney is parsed before the request is built, so a null or non-numeric amount throws
        // here and no request is sent.
        return api.cashPay(orderSource, orderNo, orderType, payMoney, Double.parseDouble(fbMoney), paidUpAmount, new HttpOnNextListener2() {
            // The listener is a raw HttpOnNextListener2, so the payload arrives as Object and is
            // ignored. Only onNext is overridden, so when the payment fails the view gets no
            // callback from here, and only the base listener's default failure handling runs.
            @Override
            public void onNext(Object o) {
                mView.xianJinPayCallBack();
            }
        });
    }

    @Override
    public Subscription orderIsPay(String outTradeNo, int payOrderType) {
        // The lambda handles only a successful reply: it drops the value and calls
        // xianJinPayCallBack.
        return api.orderIsPay(outTradeNo, payOrderType, o -> mView.xianJinPayCallBack());
    }

    @Override
    public Subscription ylQrcodePay(Integer orderSource, String outTradeNo, int payOrderType, String fbMoney, int paySource) {
        // orderSource and paySource are forwarded exactly as given. The callbacks match the QR
        // methods: the server string goes to SweepPayCallBack, and any failure goes to
        // getPayFailOrError after super.
        return api.ylQrcodePay(orderSource, outTradeNo, payOrderType, fbMoney, paySource, new HttpOnNextListener2<String>() {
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
    public Subscription xyWechat(String outTradeNo, String payOrderType, String subject, String fbMoney) {
        // On success the typed XyPayData goes to xyWechatAliPaySuccessCallBack. Unlike the QR
        // methods, onFail and onError here do not call super, so the base listener's failure
        // handling is skipped and only the view's fail callback runs.
        return api.xyWechat(outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<XyPayData>() {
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
    public Subscription xyALI(String outTradeNo, String payOrderType, String subject, String fbMoney) {
        // Same wiring as xyWechat, sent to the xyALI endpoint.
        return api.xyALI(outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<XyPayData>() {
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
    public Subscription queryorder(String outTradeNo, String payOrderType, String fbMoney) {
        // A successful status reply counts as paid, and the XyPayData body is not read.
        return api.queryorder(outTradeNo, payOrderType, fbMoney, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData s) {
                mView.xianJinPayCallBack();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // A failed response still counts as paid when its message equals this text
                // character for character or its code is 40012. Any other failure leaves the view
                // without a callback, and super is not called.
                if ("该订单已经支付！".equals(baseResponse.getMsg()) || 40012 == baseResponse.getCode())
                    mView.xianJinPayCallBack();
            }
        });
    }

    @Override
    public Subscription fyQueryorder(String outTradeNo, String payOrderType, String fbMoney, String orderType) {
        // Same handling as queryorder, with orderType sent as one more field.
        return api.fyQueryorder(outTradeNo, payOrderType, fbMoney, orderType, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData s) {
                mView.xianJinPayCallBack();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if ("该订单已经支付！".equals(baseResponse.getMsg()) || 40012 == baseResponse.getCode())
                    mView.xianJinPayCallBack();
            }
        });
    }

    @Override
    public Subscription fyWechat(String outTradeNo, String payOrderType, String subject, String fbMoney) {
        return api.fyWechat(outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<FyQrPayData>() {
            // The view gets the FyQrPayData first. Then a second fySave request is sent with the
            // trade number and order type read from that reply. fySave's result reaches the view
            // through nothing, and its Subscription is not kept, so it cannot be cancelled through
            // this method's return value.
            @Override
            public void onNext(FyQrPayData s) {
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

            // Errors and failed responses both skip super and end in the same fail callback.
            @Override
            public void onError(Throwable e) {
                mView.fyWechatAliPayFailCallBack();
            }
        });
    }

    @Override
    public Subscription fyALI(String payOrderType, String outTradeNo, String subject, String fbMoney) {
        // payOrderType comes before outTradeNo here, unlike in fyWechat, and is forwarded in that
        // same order to api.fyALI. Callers must match this order.
        return api.fyALI(payOrderType, outTradeNo, subject, fbMoney, new HttpOnNextListener2<FyQrPayData>() {
            @Override
            public void onNext(FyQrPayData s) {
                // Same sequence as fyWechat: notify the view, then send fySave with values from
                // the reply.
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
