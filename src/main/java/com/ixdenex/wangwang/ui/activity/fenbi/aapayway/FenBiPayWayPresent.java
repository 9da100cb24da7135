/*
 * Each public method starts one request through the injected Api and returns its rx Subscription
 * so the caller can cancel it. Its listener turns the server reply into a call on the attached
 * FenBiPayWayContract.View. Arguments such as count and payPosRetry are never sent; they come back
 * unchanged in failure callbacks so the view can drive its retries and polling. Codes 41110 and
 * 49996 lead to polling callbacks instead of failure, and code 40012 or the already-paid message
 * ends polling as success. attachView must run first, because every listener reports through
 * mView.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapayway;

import android.content.Context;
import android.text.TextUtils;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.ui.activity.payway.PayWayPresent;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.response.bean.FenBiInfo;
import com.ixdenex.wangwang.response.bean.FenBiStatus;
import com.ixdenex.wangwang.response.data.CardGetData;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.response.data.FyScanPayData;
import com.ixdenex.wangwang.response.data.XyPayData;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Pays one share of a split bill: reads and sets the split (fenBi/*), checks that the share may be
 * paid, records a recorded payment, and runs the same payment routes as PayWayPresent (scanned code
 * on channels 1/3/4, POS device, member card), reporting to FenBiPayWayActivity.
 */
public class FenBiPayWayPresent implements FenBiPayWayContract.Presenter {
    private Context mContext;
    /**
     * Set by attachView and cleared by detachView. All the callbacks below report through it.
     */
    private FenBiPayWayContract.View mView;

    /**
     * Field-injected, so it is set after the constructor has run.
     */
    @Inject
    Api api;

    @Inject
    public FenBiPayWayPresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(FenBiPayWayContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * A null FenBiInfo is reported exactly like a failed or errored request, so the view has a
     * single failure callback.
     */
    @Override
    public Subscription getFenBiInfo(Long mainId, int orderType, String outTradeNo) {
        return api.getFenBiInfo(mainId, orderType, outTradeNo, new HttpOnNextListener2<FenBiInfo>() {
            @Override
            public void onNext(FenBiInfo data) {
                if (data == null) {
                    mView.getFenBiInfoFail();
                } else {
                    mView.getfenBiInfoSuccess(data);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // The listener's default failure handling runs before the view is told.
                super.onFail(baseResponse);
                mView.getFenBiInfoFail();
            }

            @Override
            public void onError(Throwable e) {
                mView.getFenBiInfoFail();
            }
        });
    }

    /**
     * fenBiType is final so the callback can hand it back, letting the view know which split type
     * the server accepted. Only success is handled here; failures go to the listener's default.
     */
    @Override
    public Subscription setFenBiPay(Long mainId, final int fenBiType, int orderSource, int fenBiNumber, String outTradeNo) {
        return api.setFenBi(mainId, fenBiType, orderSource, fenBiNumber, outTradeNo, new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                mView.setFenBiPayResponse(fenBiType);
            }
        });
    }

    /**
     * Success carries no data to the view; failures use the listener's default.
     */
    @Override
    public Subscription saveFenBiPay(Long mainId, int payType, double payMoney, int isRecord, int orderType, String outTradeNo) {
        return api.saveFenBiOrderInfo(mainId, payType, payMoney, isRecord, orderType, outTradeNo, new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                mView.saveFenBiResponse();
            }
        });
    }

    /**
     * A null body becomes status 0, so "no data" reaches the view as status 0 rather than as a
     * failure.
     */
    @Override
    public Subscription checkFenBiStatus(long mainId, String payMoney, int orderSource, String outTradeNo) {
        return api.checkFenBiStatus(mainId, payMoney, orderSource, outTradeNo, new HttpOnNextListener2<FenBiStatus>() {
            @Override
            public void onNext(FenBiStatus data) {
                mView.checkFenBiStatusResponse(data == null ? 0 : data.getFenBiStatus());
            }
        });
    }

    /**
     * Success requires a non-empty outTradeNo in the reply. The view polls with that server number
     * via sweepcodeing, not with the outTradeNo argument.
     */
    @Override
    public Subscription sweepcodeFromService(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        return api.sweepcode(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData data) {
                if (data != null && !TextUtils.isEmpty(data.getOutTradeNo())) {
                    mView.sweepcodeing(data.getOutTradeNo());
                } else {
                    mView.showMessage(App.getStr(R.string.not_get_order_no), 3.0);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // 41110: the customer is still confirming, poll with the order number in data;
                // 41119: the customer's code has expired.
                if (baseResponse.getCode() == 41110) {
                    XyPayData data = (XyPayData) baseResponse.getData();
                    if (data != null && !TextUtils.isEmpty(data.getOutTradeNo())) {
                        mView.sweepcodeing(data.getOutTradeNo());
                    } else {
                        mView.showMessage(App.getStr(R.string.not_get_order_no), 3.0);
                    }
                } else if (baseResponse.getCode() == 41119) {
                    mView.showMessage("二维码已过期，请用户在微信上刷新后再试", 3.0);
                    // After the expiry message the view still gets sweepcodeFail, so it leaves the
                    // paying state as it does for any other code.
                    mView.sweepcodeFail();
                } else {
                    mView.sweepcodeFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.sweepcodeFail();
            }
        });
    }

    /**
     * count and payPosRetry are not sent. They come back with the POS reference values in
     * posPayCallBackFail so the view can resend the same callback and keep its retry tally.
     */
    @Override
    public Subscription allPosPayCallBack(String outTradeNo, String payChannel, int payOrderType, String payType,
                                          String orderSerialNumber, String txndetail, int count, int payPosRetry) {
        return api.allPosPayCallBack(outTradeNo, payChannel, payOrderType, payType, orderSerialNumber, txndetail, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.posPayCallBackSuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.posPayCallBackFail(orderSerialNumber, txndetail, count, payPosRetry);
            }

            @Override
            public void onError(Throwable e) {
                mView.posPayCallBackFail(orderSerialNumber, txndetail, count, payPosRetry);
            }
        });
    }

    /**
     * Only success is forwarded: the returned PostGetInfoEntity goes to callPosPay to start the
     * device payment.
     */
    @Override
    public Subscription posPayFromService(String channel, double money, String fbMoney, String outTradeNo, int payOrderType,
                                          String payType, String heiziMerchantId) {
        return api.posPay(channel, money, fbMoney, outTradeNo, payOrderType, payType, heiziMerchantId, new HttpOnNextListener<PostGetInfoEntity>() {
            @Override
            public void onNext(PostGetInfoEntity data) {
                mView.callPosPay(data);
            }
        });
    }

    /**
     * count passes through unchanged to queryorderFail so the view can limit its polling.
     */
    @Override
    public Subscription queryorder(String outTradeNo, String payOrderType, String fbMoney, final int count) {
        return api.queryorder(outTradeNo, payOrderType, fbMoney, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData data) {
                mView.queryorderSuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // The exact already-paid message, or code 40012, means the order is settled, so it
                // is reported as success.
                if ("该订单已经支付！".equals(baseResponse.getMsg()) || 40012 == baseResponse.getCode()) {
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
    public Subscription alSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType) {
        // gunPaying runs synchronously before the request, so the view enters its paying state
        // even if the call fails at once.
        mView.gunPaying();
        return api.alSaoOrderPay(authCode, outTradeNo, payOrderType, subject, fbMoney, callType, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.GunPaySuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.GunPayFail();
            }

            @Override
            public void onError(Throwable e) {
                mView.GunPayFail();
            }
        });
    }

    @Override
    public Subscription wxSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        mView.gunPaying();
        return api.wxSaoOrderPay(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.GunPaySuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // 49996: the payment is still pending, data carries the order number to poll.
                if (baseResponse.getCode() == 49996) {
                    // The data is cast to String as the order number to poll, so a reply with
                    // another data type throws ClassCastException here.
                    mView.GunPayWaitting((String) baseResponse.getData());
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
     * Works like alSaoOrderPay, but the reply is FyScanPayData, which fySave records after the
     * view has been told of success.
     */
    @Override
    public Subscription fyAlSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType) {
        mView.gunPaying();
        return api.fyAlSaoOrderPay(authCode, outTradeNo, payOrderType, subject, fbMoney, callType, new HttpOnNextListener2<FyScanPayData>() {
            @Override
            public void onNext(FyScanPayData data) {
                mView.GunPaySuccess();
                // fySave runs after GunPaySuccess, so the view's success does not wait on the
                // record request.
                fySave(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.GunPayFail();
            }

            @Override
            public void onError(Throwable e) {
                mView.GunPayFail();
            }
        });
    }

    @Override
    public Subscription fyWxSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        mView.gunPaying();
        return api.fyWxSaoOrderPay(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<FyScanPayData>() {
            @Override
            public void onNext(FyScanPayData data) {
                mView.GunPaySuccess();
                fySave(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 49996) {
                    mView.GunPayWaitting((String) baseResponse.getData());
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

    /** Records a fuiou payment with the second server, as PayWayPresent does. */
    private void fySave(FyScanPayData data) {
        // Null data skips recording. The record call's Subscription is dropped and its reply
        // ignored.
        if (data != null) {
            api.fySave(data.outTradeNo, data.orderType, new HttpOnNextListener2<String>() {
                @Override
                public void onNext(String s) {
                }
            });
        }
    }

    /**
     * Works like queryorder but also sends orderType. The already-paid message or 40012 again
     * counts as success.
     */
    @Override
    public Subscription fyQueryorder(String outTradeNo, String payOrderType, String fbMoney, String orderType, final int count) {
        return api.fyQueryorder(outTradeNo, payOrderType, fbMoney, orderType, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData data) {
                mView.queryorderSuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if ("该订单已经支付！".equals(baseResponse.getMsg()) || 40012 == baseResponse.getCode()) {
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
     * count is handed back in wechatBrushPayFail for the view's retry logic.
     */
    @Override
    public Subscription wechatBrushPayCallBack(String outTradeNo, int payOrderType, final int count) {
        return api.wechatBrushPayCallBack(outTradeNo, payOrderType, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.wechatBrushPaySuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.wechatBrushPayFail(count);
            }

            @Override
            public void onError(Throwable e) {
                mView.wechatBrushPayFail(count);
            }
        });
    }

    @Override
    public Subscription qyCardPayToService(int eePay, String vipCardNo, String vipCardPayNo, String outTradeNo,
                                           String payOrderType, String openId, String eeCode) {
        // A null or empty pay number is passed on as it is; any other value is encrypted with
        // PayWayPresent.encrypt before sending.
        String payNo = TextUtils.isEmpty(vipCardPayNo) ? vipCardPayNo : PayWayPresent.encrypt(vipCardPayNo, "PLACEHOLDER_KEY1", "PLACEHOLDER_IV16");
        return api.qyCardPay(eePay, vipCardNo, payNo, outTradeNo, payOrderType, openId, eeCode, new HttpOnNextListener2<CardPayData>() {
            @Override
            public void onNext(CardPayData data) {
                mView.qyCardPaySuccessCallBack(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // Only the failure code reaches the view; errors use the listener's default.
                mView.qyCardPayFailCallBack(baseResponse.getCode());
            }
        });
    }

    @Override
    public Subscription qyCardGet(String qrCode, double amount) {
        // The scanned code is decrypted first and accepted only if the result contains a "|". For
        // example, plain text "u42|x|y" gives userId "u42".
        String plain = PayWayPresent.decrypt(qrCode, "PLACEHOLDER_KEY2", "PLACEHOLDER_IV16");
        if (plain != null && plain.contains("|")) {
            // The "|" is escaped because split takes a regular expression. If the text starts with
            // "|", as in "|abc", the id is the empty string.
            String userId = plain.split("\\|")[0];
            return api.qyCardGet(userId, amount, new HttpOnNextListener<CardGetData>() {
                @Override
                public void onNext(CardGetData data) {
                    if (data == null) {
                        mView.showMessage("未获取到卡片信息", 3.0);
                    } else {
                        // The card pay number arrives encrypted and is decrypted before reaching
                        // the view, together with the original qrCode.
                        mView.qyCardGetCallBack(data.getVipCardNo(), PayWayPresent.decrypt(data.getVipCardPayNo(), "PLACEHOLDER_KEY2", "PLACEHOLDER_IV16"), qrCode);
                    }
                }
            });
        } else {
            // A null or "|"-less decryption returns null instead of a Subscription, so callers
            // must allow for no request having been started.
            mView.showMessage("数据格式有误", 3.0);
            return null;
        }
    }
}
