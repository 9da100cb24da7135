/*
 * Drives the payment flows of a regular-charge screen by forwarding each request to the injected
 * Api and turning the listener callbacks into calls on the attached view. Every request method
 * returns the Subscription from its Api call, so the caller can hold or cancel it. The view is set
 * by attachView and cleared by detachView, and all callbacks reach it through mView, so requests
 * belong between those two calls. The scan-to-pay methods first tell the view that paying has
 * started, then report success, failure or a waiting state. The query methods hand the caller's
 * count back unchanged on failure.
 */
package com.ixdenex.wangwang.ui.fragment.chargeregular;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.data.FyScanPayData;
import com.ixdenex.wangwang.response.data.GiftValuationData;
import com.ixdenex.wangwang.response.data.XyPayData;

import javax.inject.Inject;

import rx.Subscription;

public class ChargeRegularPresenter implements ChargeRegularContract.Presenter {
    /**
     * Package-private rather than private, so the generated members injector in the same package
     * can assign it.
     */
    @Inject
    Api api;

    private Context mContext;
    /**
     * Set by attachView and reset to null by detachView; every listener below calls through it.
     */
    private ChargeRegularContract.View mView;

    @Inject
    public ChargeRegularPresenter(@ActivityContext Context context) {
        this.mContext = context;
    }

    /**
     * All arguments go straight to the Api, and the lambda passes the response unchanged to
     * callPosPay; this method adds no failure handling of its own.
     */
    @Override
    public Subscription posPayFromService(String channel, double money, String fbMoney, String outTradeNo,
                                          int payOrderType, String payType, String heiziMerchantId) {
        return api.posPay(channel, money, fbMoney, outTradeNo, payOrderType, payType, heiziMerchantId,
                response -> mView.callPosPay(response));
    }

    /**
     * qrCode is not sent to the server; the listener captures it and returns it to the view
     * together with the valuation result.
     */
    @Override
    public Subscription giftReturnValuationFromService(String clearMoney, String collectMoneyRemark,
                                                       String giftReturnId, String noDiscountMoney, Integer orderSource, String originalMoney, String outTradeNo, int payOrderType, String qrCode) {

        // The literal 0 fills a parameter of giftReturnValuationNew between giftReturnId and
        // noDiscountMoney that callers of this method cannot set.
        return api.giftReturnValuationNew(clearMoney, collectMoneyRemark, giftReturnId, 0, noDiscountMoney, orderSource, originalMoney, outTradeNo, payOrderType,
                new HttpOnNextListener2<GiftValuationData>() {
                    @Override
                    public void onNext(GiftValuationData response) {
                        mView.giftReturnValuationCallBack(response, qrCode);
                    }

                    @Override
                    public void onFail(BaseResponse errResponse) {
                        super.onFail(errResponse);
                        // Failure is reported through posPayCallBack(false), the same channel the
                        // POS callback uses, not through a valuation-specific method.
                        mView.posPayCallBack(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.posPayCallBack(false);
                    }
                });
    }

    @Override
    public Subscription alSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType) {
        // The view is told paying has started before the request goes out; each outcome below then
        // ends in exactly one of GunPaySuccess or GunPayFail.
        mView.gunPaying();
        // Raw listener type: the response body is ignored and only the outcome is passed on.
        return api.alSaoFreeRegularPay(authCode, outTradeNo, payOrderType, subject, fbMoney, callType, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                mView.GunPaySuccess();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // No failure code is treated as pending here, unlike the WeChat variant; every
                // server failure is final.
                mView.GunPayFail();
            }

            @Override
            public void onError(Throwable e) {
                mView.GunPayFail();
            }
        });
    }

    /**
     * Same flow as alSaoFreeRegularPay without callType, except that one failure code leaves the
     * payment waiting instead of failed.
     */
    @Override
    public Subscription wxSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        mView.gunPaying();
        return api.wxSaoFreeRegularPay(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                mView.GunPaySuccess();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // 49996: payment not settled yet, keep waiting
                if (errResponse.getCode() == 49996) {
                    mView.GunPayWaitting();
                } else {
                    mView.GunPayFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.GunPayFail();
            }
        });
    }

    @Override
    public Subscription fyAlSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType) {
        mView.gunPaying();
        return api.fyAlSaoFreeRegularPay(authCode, outTradeNo, payOrderType, subject, fbMoney, callType,
                new HttpOnNextListener2<FyScanPayData>() {
                    @Override
                    public void onNext(FyScanPayData fyScanPayData) {
                        mView.GunPaySuccess();
                        // After success is shown, the order is recorded with fySave using the
                        // trade number and order type from the response; its result is not passed
                        // to the view, which has already been told of success.
                        api.fySave(fyScanPayData.outTradeNo, fyScanPayData.orderType, new HttpOnNextListener2<String>() {
                            @Override
                            public void onNext(String data) {

                            }

                        });
                    }

                    @Override
                    public void onFail(BaseResponse errResponse) {
                        mView.GunPayFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.GunPayFail();
                    }
                });
    }

    @Override
    public Subscription fyWxSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        mView.gunPaying();
        return api.fyWxSaoFreeRegularPay(authCode, outTradeNo, payOrderType, subject, fbMoney,
                new HttpOnNextListener2<FyScanPayData>() {
                    @Override
                    public void onNext(FyScanPayData fyScanPayData) {
                        mView.GunPaySuccess();
                        // Same fySave follow-up as in fyAlSaoFreeRegularPay.
                        api.fySave(fyScanPayData.outTradeNo, fyScanPayData.orderType, new HttpOnNextListener2<String>() {
                            @Override
                            public void onNext(String data) {

                            }
                        });
                    }

                    @Override
                    public void onFail(BaseResponse errResponse) {
                        // Logs the failure's message, code and data before routing it to the view.
                        Log.e("yza", "支付失败   " + errResponse.getMsg() + "    " + errResponse.getCode() + "    " + errResponse.getData());
                        // 49996: payment not settled yet, keep waiting
                        if (errResponse.getCode() == 49996) {
                            mView.GunPayWaitting();
                        } else {
                            mView.GunPayFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.GunPayFail();
                    }
                });
    }

    /**
     * Reports a POS payment result to the server; the view learns only true or false through
     * posPayCallBack, and on failure the superclass handlers run first.
     */
    @Override
    public Subscription allPosPayCallBack(String outTradeNo, String payChannel, int payOrderType,
                                          String payType, String orderSerialNumber, String txndetail) {
        return api.allPosPayCallBack(outTradeNo, payChannel, payOrderType, payType, orderSerialNumber, txndetail, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                mView.posPayCallBack(true);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                super.onFail(errResponse);
                mView.posPayCallBack(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.posPayCallBack(false);
            }

        });

    }

    /**
     * count is not sent to the server; it is only carried through to wechatBrushPayFail, so the
     * caller gets back the value it passed.
     */
    @Override
    public Subscription wechatBrushPayCallBack(String outTradeNo, int payOrderType, int count) {
        return api.wechatBrushPayCallBack(outTradeNo, payOrderType, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                mView.wechatBrushPaySuccess();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                mView.wechatBrushPayFail(count);
            }

            @Override
            public void onError(Throwable e) {
                mView.wechatBrushPayFail(count);
            }
        });
    }

    @Override
    public Subscription sweepcodeFromService(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        return api.sweepcode(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData response) {
                // A success response without an order number only shows a message; sweepcodeFail
                // is not called in that case.
                if (response != null && !TextUtils.isEmpty(response.getOutTradeNo())) {
                    mView.sweepcodeing(response.getOutTradeNo());
                } else {
                    mView.showMessage(App.getStr(R.string.not_get_order_no), 3.0);

                }
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // 41110 still carries the order data, so the payment is followed up
                if (errResponse.getCode() == 41110) {
                    // For this code the error body is read as XyPayData, and the same order-number
                    // check as in onNext follows.
                    XyPayData data = (XyPayData) errResponse.getData();
                    if (data != null && !TextUtils.isEmpty(data.getOutTradeNo())) {
                        mView.sweepcodeing(data.getOutTradeNo());
                    } else {
                        mView.showMessage(App.getStr(R.string.not_get_order_no), 3.0);
                    }
                } else if (errResponse.getCode() == 41119) {
                    // This code gets a fixed message instead of the server's text, then ends the
                    // flow like the other failures.
                    mView.showMessage("二维码已过期，请用户在微信上刷新后再试", 3.0);
                    mView.sweepcodeFail();
                } else {
                    mView.showMessage(errResponse.getMsg(), 3.0);
                    mView.sweepcodeFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors end the flow without any message, unlike the server failures
                // above.
                mView.sweepcodeFail();
            }

        });
    }

    /**
     * fbMoney and payOrderType go to the server, while count is only echoed back to
     * queryorderFail; the response body on success is not used.
     */
    @Override
    public Subscription queryorder(String outTradeNo, String payOrderType, String fbMoney, int count) {
        return api.queryorder(outTradeNo, payOrderType, fbMoney, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData response) {
                mView.queryorderSuccess();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // an order that is already paid counts as success
                if ("该订单已经支付".equals(errResponse.getMsg()) || 40012 == errResponse.getCode()) {
                    mView.queryorderSuccess();
                } else {
                    mView.queryorderFail(count);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.queryorderFail(count);
            }
        });
    }

    /**
     * Same as queryorder with an extra orderType sent to the fy endpoint; success and failure
     * routing are identical.
     */
    @Override
    public Subscription fyQueryorder(String outTradeNo, String payOrderType, String fbMoney, String orderType, int count) {
        return api.fyQueryorder(outTradeNo, payOrderType, fbMoney, orderType, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData response) {
                mView.queryorderSuccess();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // an order that is already paid counts as success
                if ("该订单已经支付".equals(errResponse.getMsg()) || 40012 == errResponse.getCode()) {
                    mView.queryorderSuccess();
                } else {
                    mView.queryorderFail(count);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.queryorderFail(count);
            }
        });
    }

    @Override
    public void attachView(ChargeRegularContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
