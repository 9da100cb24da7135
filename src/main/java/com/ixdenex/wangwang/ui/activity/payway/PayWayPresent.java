/*
 * Presenter for the payment-method screen: each public method forwards one payment, query or
 * bookkeeping request to the injected Api, with a listener that turns the server's reply into a
 * call on the attached view. The authCode payment methods first tell the view a payment is in
 * progress. They then map the reply to success, failure or, for the wx-prefixed variants, a
 * waiting state that carries the order number. The fy-prefixed variants also start a follow-up
 * fySave using the order number and type from the reply. Query methods treat certain failure
 * replies as paid and relay a caller-supplied count back to the view on failure. Two static
 * AES/CBC helpers with Base64 text protect card payment numbers and scanned card codes. attachView
 * must come before any request, because the payment methods use the view synchronously as well as
 * in callbacks.
 */
package com.ixdenex.wangwang.ui.activity.payway;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.net.HttpOnNextListener3;
import com.calrovel.util.App;
import com.calrovel.util.Base64;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.response.data.CardGetData;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.response.data.FyScanPayData;
import com.ixdenex.wangwang.response.data.GiftValuationData;
import com.ixdenex.wangwang.response.data.XyPayData;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import rx.Subscription;

/**
 * Holds no per-request state, so calls are independent of each other and the returned Subscription
 * belongs to the caller.
 */
public class PayWayPresent implements PayWayContract.Presenter {
    private Context mContext;
    /**
     * Set by attachView and cleared by detachView; several methods call it before the request is
     * even issued, so it must be set first.
     */
    private PayWayContract.View mView;
    private Gson gson = new Gson();

    /**
     * Field-injected, so it is filled only after construction by the injector; the constructor
     * alone leaves it null.
     */
    @Inject
    Api api;

    @Inject
    public PayWayPresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(PayWayContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public Subscription giftReturnValuationFromService(Integer giftType, String clearMoney, String collectMoneyRemark, String giftReturnId, String noDiscountMoney, Integer orderSource, String originalMoney, String outTradeNo, int payOrderType) {
        // Only success is handled here; server failures and transport errors fall to the base
        // listener's default handling.
        return api.giftReturnValuation(giftType, clearMoney, collectMoneyRemark, giftReturnId, noDiscountMoney, orderSource, originalMoney, outTradeNo, payOrderType, new HttpOnNextListener2<GiftValuationData>() {
            @Override
            public void onNext(GiftValuationData data) {
                mView.giftReturnValuationCallBack(data);
            }
        });
    }

    @Override
    public Subscription alSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType) {

        // Signals the in-progress state before the request starts, so the view shows it even if
        // the request fails immediately.
        mView.gunPaying();

        // Any non-error reply counts as paid and its body is not inspected; a server failure and a
        // transport error both end in the same GunPayFail.
        return api.alSaoFreeRegularPay(authCode, outTradeNo, payOrderType, subject, fbMoney, callType, new HttpOnNextListener2() {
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
    public Subscription fyAlSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType) {

        mView.gunPaying();

        // Same in-progress, success and failure mapping as alSaoFreeRegularPay, but the reply is
        // typed so its order fields can be reused.
        return api.fyAlSaoFreeRegularPay(authCode, outTradeNo, payOrderType, subject, fbMoney, callType, new HttpOnNextListener2<FyScanPayData>() {
            @Override
            public void onNext(FyScanPayData data) {
                mView.GunPaySuccess();


                // Runs only after the view has been told of success; this save's reply is ignored
                // and its Subscription is discarded, so the value returned by this method covers
                // only the payment request.
                api.fySave(data.outTradeNo, data.orderType, new HttpOnNextListener2<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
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
    public Subscription alSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType) {

        // Same flow as alSaoFreeRegularPay, sent to the order-pay endpoint instead.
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
    public Subscription fyAlSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType) {

        mView.gunPaying();

        // Mirrors fyAlSaoFreeRegularPay against the order-pay endpoint, including the follow-up
        // fySave on success.
        return api.fyAlSaoOrderPay(authCode, outTradeNo, payOrderType, subject, fbMoney, callType, new HttpOnNextListener2<FyScanPayData>() {
            @Override
            public void onNext(FyScanPayData data) {
                mView.GunPaySuccess();

                // As in the other fy variants, the view has already been told of success and this
                // save's outcome is not reported anywhere.
                api.fySave(data.outTradeNo, data.orderType, new HttpOnNextListener2<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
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
    public Subscription wxSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        // Unlike the al variants, this method takes no callType and recognises a pending reply as
        // well as success and failure.
        mView.gunPaying();

        return api.wxSaoFreeRegularPay(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.GunPaySuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // 49996: payment still pending, the response data carries the order number
                if (baseResponse.getCode() == 49996) {
                    // The cast requires the pending reply's data to be a String; GunPayWaitting
                    // then receives that order number instead of a failure.
                    String orderId = (String) baseResponse.getData();
                    mView.GunPayWaitting(orderId);
                } else {
                    // Any code other than 49996 counts as a failed payment, as does a transport
                    // error below.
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
    public Subscription fyWxSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        mView.gunPaying();

        // Combines the pending handling of wxSaoFreeRegularPay with the follow-up fySave of the fy
        // variants.
        return api.fyWxSaoFreeRegularPay(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<FyScanPayData>() {
            @Override
            public void onNext(FyScanPayData data) {
                mView.GunPaySuccess();

                api.fySave(data.outTradeNo, data.orderType, new HttpOnNextListener2<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // Code 49996 hands the order number to GunPayWaitting instead of failing, exactly
                // as in wxSaoFreeRegularPay.
                if (baseResponse.getCode() == 49996) {
                    String orderId = (String) baseResponse.getData();
                    mView.GunPayWaitting(orderId);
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
    public Subscription wxSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        mView.gunPaying();

        // Same success, pending and failure mapping as wxSaoFreeRegularPay, sent to the order-pay
        // endpoint.
        return api.wxSaoOrderPay(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.GunPaySuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 49996) {
                    String orderId = (String) baseResponse.getData();
                    mView.GunPayWaitting(orderId);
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
    public Subscription fyWxSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        mView.gunPaying();

        // Order-pay counterpart of fyWxSaoFreeRegularPay, with the same pending check and
        // follow-up save.
        return api.fyWxSaoOrderPay(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<FyScanPayData>() {
            @Override
            public void onNext(FyScanPayData data) {
                mView.GunPaySuccess();

                api.fySave(data.outTradeNo, data.orderType, new HttpOnNextListener2<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 49996) {
                    String orderId = (String) baseResponse.getData();
                    mView.GunPayWaitting(orderId);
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
    public Subscription posPayFromService(String channel, double money, String outTradeNo, int payOrderType, String payType, String heiziMerchantId) {
        // The amount is sent both as a double and as its string form built by Java's
        // double-to-string, so 10 becomes "10.0" and 12.5 becomes "12.5". Only success is handled
        // here.
        return api.posPay(channel, money, money + "", outTradeNo, payOrderType, payType, heiziMerchantId, new HttpOnNextListener<PostGetInfoEntity>() {
            @Override
            public void onNext(PostGetInfoEntity data) {
                mView.callPosPay(data);
            }
        });
    }

    @Override
    public Subscription allPosPayCallBack(String outTradeNo, String payChannel, int payOrderType, String payType, String orderSerialNumber, String txndetail, int count, final int payPosRetry) {
        // count and payPosRetry are never sent to the server; they, with orderSerialNumber and
        // txndetail, are only relayed unchanged to the view on either failure path.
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


    @Override
    public Subscription wechatBrushPayCallBack(String outTradeNo, int payOrderType, final int count) {
        // count is not part of the request; it is handed back unchanged through wechatBrushPayFail
        // on failure or error.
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
    public Subscription updateOrderStatus(int payOrderType, String payType, String outTradeNo) {
        // A server failure and a transport error both end in updateOrderStatusFail; success
        // ignores the reply body.
        return api.updateOrderStatus(payOrderType, payType, outTradeNo, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.updateOrderStatusSuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.updateOrderStatusFail();
            }

            @Override
            public void onError(Throwable e) {
                mView.updateOrderStatusFail();
            }
        });
    }

    @Override
    public Subscription sweepcodeFromService(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney) {
        return api.sweepcode(authCode, outTradeNo, payOrderType, subject, fbMoney, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData data) {
                // An order number is needed to go on. A null body or one without an order number
                // only shows a message, and neither sweepcodeing nor sweepcodeFail is called.
                if (data != null && !TextUtils.isEmpty(data.getOutTradeNo())) {
                    mView.sweepcodeing(data.getOutTradeNo());
                } else {
                    mView.showMessage(App.getStr(R.string.not_get_order_no), 3.0);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // Code 41110 is handled like success: its data is cast to XyPayData and, if it
                // holds an order number, the flow continues through sweepcodeing.
                if (baseResponse.getCode() == 41110) {
                    XyPayData data = (XyPayData) baseResponse.getData();
                    if (data != null && !TextUtils.isEmpty(data.getOutTradeNo())) {
                        mView.sweepcodeing(data.getOutTradeNo());
                    } else {
                        mView.showMessage(App.getStr(R.string.not_get_order_no), 3.0);
                    }
                } else if (baseResponse.getCode() == 41119) {
                    // For 41119 a fixed message is shown before the failure callback; every other
                    // code goes straight to sweepcodeFail.
                    mView.showMessage("二维码已过期，请用户在微信上刷新后再试", 3.0);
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

    @Override
    public Subscription queryorder(String outTradeNo, String payOrderType, String fbMoney, final int count) {
        // count is not sent; it only travels back to the view through queryorderFail.
        return api.queryorder(outTradeNo, payOrderType, fbMoney, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData data) {
                mView.queryorderSuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // A failure reply still counts as paid when its message equals this exact text or
                // its code is 40012. Anything else hands count back through queryorderFail.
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
    public Subscription fyQueryorder(String outTradeNo, String payOrderType, String fbMoney, String orderType, final int count) {
        // Same paid detection as queryorder; orderType is the only extra field sent.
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

    @Override
    public Subscription qyCardPayToService(final int eePay, String vipCardNo, final String vipCardPayNo, final String outTradeNo, final String payOrderType, String openId, String eeCode) {
        // A non-empty card payment number is encrypted and Base64-encoded before sending, while a
        // null or empty one is sent as is. If encryption throws, encrypt returns null and null is
        // sent.
        String payNo = "";
        if (!TextUtils.isEmpty(vipCardPayNo)) {
            payNo = encrypt(vipCardPayNo, "PLACEHOLDER_KEY1", "PLACEHOLDER_IV16");
        } else {
            payNo = vipCardPayNo;
        }
        return api.qyCardPay(eePay, vipCardNo, payNo, outTradeNo, payOrderType, openId, eeCode, new HttpOnNextListener2<CardPayData>() {
            @Override
            public void onNext(CardPayData data) {
                mView.qyCardPaySuccessCallBack(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // Only the numeric code reaches the view. With no onError override here, transport
                // errors go to the base listener.
                mView.qyCardPayFailCallBack(baseResponse.getCode());
            }
        });
    }

    @Override
    public Subscription qyCardGet(String qrCode, double amount) {

        // The scanned code must be Base64 ciphertext whose plaintext contains a '|'. decrypt
        // returns null on any failure, which lands in the format-error branch below.
        String plain = decrypt(qrCode, "PLACEHOLDER_KEY2", "PLACEHOLDER_IV16");
        if (plain != null && plain.contains("|")) {
            // The user id is the text before the first '|', e.g. "123|abc" gives "123".
            String userId = plain.split("\\|")[0];

            return api.qyCardGet(userId, amount, new HttpOnNextListener<CardGetData>() {
                @Override
                public void onNext(CardGetData data) {
                    if (data == null) {
                        mView.showMessage("未获取到卡片信息", 3.0);

                    } else {
                        // The returned card payment number is decrypted with the same key and IV
                        // as the QR code, and the original qrCode is passed along unchanged; if
                        // that decrypt fails, the view receives null for it.
                        mView.qyCardGetCallBack(data.getVipCardNo(), decrypt(data.getVipCardPayNo(), "PLACEHOLDER_KEY2", "PLACEHOLDER_IV16"), qrCode);
                    }
                }
            });
        } else {
            mView.showMessage("数据格式有误", 3.0);
            // No request is made for a bad format, so callers get a null Subscription and must
            // check for it.
            return null;
        }
    }

    @Override
    public Subscription queryGiftReturnValuationNew(String clearMoney, String collectMoneyRemark, String giftReturnId, int giftType, String noDiscountMoney, int orderSource, String originalMoney, String outTradeNo, int payOrderType) {

        return api.giftReturnValuationNew(clearMoney, collectMoneyRemark, giftReturnId, giftType, noDiscountMoney, orderSource, originalMoney, outTradeNo, payOrderType, new HttpOnNextListener2<GiftValuationData>() {
            @Override
            public void onNext(GiftValuationData data) {
                mView.giftReturnValuationCallBack(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // Failures are passed to the base listener unchanged; only success reaches the
                // view, through the same callback as giftReturnValuationFromService.
                super.onFail(baseResponse);
            }
        });
    }

    @Override
    public Subscription beforeGiftReturnValuation(String clearMoney, String collectMoneyRemark, String giftReturnId, int giftType, String noDiscountMoney, int orderSource, String originalMoney, String outTradeNo, int payOrderType) {
        // Same parameters as queryGiftReturnValuationNew but a different endpoint, reported
        // through a separate view callback.
        return api.beforeGiftReturnValuationNew(clearMoney, collectMoneyRemark, giftReturnId, giftType, noDiscountMoney, orderSource, originalMoney, outTradeNo, payOrderType, new HttpOnNextListener2<GiftValuationData>() {
            @Override
            public void onNext(GiftValuationData data) {
                mView.beforeGiftReturnValuationCallBack(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
            }
        });
    }

    @Override
    public Subscription setFenBiPay(Long mainId, final int fenBiType, int orderSource, int fenBiNumber, String outTradeNo) {
        return api.setFenBi(mainId, fenBiType, orderSource, fenBiNumber, outTradeNo, new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                // The reply body is ignored; fenBiType is captured from the call and echoed back
                // so the view knows which kind was set.
                mView.setFenBiPayResponse(fenBiType);
            }
        });
    }

    //清账授权
    @Override
    public Subscription clearMoneyAuthority(String merchantAccount, String merchantPassword) {
        // Both a server failure and a transport error report failClearMoneyAuth; success ignores
        // the reply body.
        return api.clearMoneyAuth(merchantAccount, merchantPassword, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.getClearMoneyAuth();
            }

            @Override
            public void onError(Throwable e) {
                mView.failClearMoneyAuth();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.failClearMoneyAuth();
            }
        });
    }

    @Override
    public Subscription canPay(int orderMainId) {
        // The reply is not used; only issuing the request and the returned Subscription matter to
        // the caller.
        return api.canOrderPay(orderMainId, new HttpOnNextListener3<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {

            }
        });
    }

    @Override
    public Subscription endPay(int orderMainId) {
        // Like canPay, no outcome reaches the view.
        return api.endPay(orderMainId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {

            }
        });
    }

    @Override
    public Subscription ltfPay(Map map) {
        return api.ltfPay(map, new HttpOnNextListener2<String>() {
            @Override
            public void onNext(String data) {
                // Success only when the reply text equals "success" ignoring case, e.g. "SUCCESS";
                // any other text is passed to the view as the failure message.
                if (data.equalsIgnoreCase("success")) {
                    mView.ltfPaySuccess();
                } else
                    mView.ltfPayFail(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // A server failure uses its message as the failure text.
                mView.ltfPayFail(baseResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // A transport error uses the exception's message as the failure text.
                mView.ltfPayFail(e.getMessage());
            }
        });
    }

    @Override
    public Subscription ltfPayEnd(int mainDeskId, int restaurantId) {
        // The reply is ignored and the view is not notified.
        return api.lftPayEnd(mainDeskId, restaurantId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {

            }
        });
    }


    /**
     * Encrypts UTF-8 plaintext with AES in CBC mode with PKCS5 padding, then Base64-encodes the
     * result. Key and IV bytes come from String.getBytes in the platform charset. The key must
     * yield 16, 24 or 32 bytes and the IV 16, or init throws. Every exception is printed and null
     * is returned, so callers must expect null.
     */
    public static String encrypt(String plainText, String key, String iv) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
            // PKCS5 padding rounds the plaintext length up to the next full 16-byte block and adds
            // a whole block when it is already aligned, e.g. 5 bytes become 16 and 16 become 32.
            byte[] encryptedData = cipher.doFinal(plainText.getBytes("UTF-8"));
            return Base64.encode(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 解密
    public static String decrypt(String message, String key, String iv) {

        try {
            // Reverses encrypt: Base64-decode, decrypt, then read as UTF-8, so it needs the same
            // key and IV that encrypted the text. Bad Base64, a wrong key or IV, or broken padding
            // throws and yields null.
            byte[] byteMi = Base64.decode(message);
            // 解密初始向量
            IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
            byte[] decryptedData = cipher.doFinal(byteMi);
            return new String(decryptedData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
