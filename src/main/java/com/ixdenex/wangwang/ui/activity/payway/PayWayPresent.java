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

public class PayWayPresent implements PayWayContract.Presenter {
    private Context mContext;
    private PayWayContract.View mView;
    private Gson gson = new Gson();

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
    public Subscription giftReturnValuationFromService(Integer giftCount, String clearMoney, String collectMoneyRemark, String giftReturnId, String noDiscountMoney, Integer orderSource, String originalMoney, String outTradeNo, int orderType) {
        return api.giftReturnValuation(giftCount, clearMoney, collectMoneyRemark, giftReturnId, noDiscountMoney, orderSource, originalMoney, outTradeNo, orderType, new HttpOnNextListener2<GiftValuationData>() {
            @Override
            public void onNext(GiftValuationData data) {
                mView.giftReturnValuationCallBack(data);
            }
        });
    }

    @Override
    public Subscription alSaoFreeRegularPay(String authcode, String outerallOrderId, String outTradeNo, String payType, String account, int orderType) {

        mView.gunPaying();

        return api.alSaoFreeRegularPay(authcode, outerallOrderId, outTradeNo, payType, account, orderType, new HttpOnNextListener2() {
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
    public Subscription fyAlSaoFreeRegularPay(String authcode, String outerallOrderId, String outTradeNo, String payType, String account, int orderType) {

        mView.gunPaying();

        return api.fyAlSaoFreeRegularPay(authcode, outerallOrderId, outTradeNo, payType, account, orderType, new HttpOnNextListener2<FyScanPayData>() {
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
                mView.GunPayFail();
            }

            @Override
            public void onError(Throwable e) {
                mView.GunPayFail();
            }
        });
    }

    @Override
    public Subscription alSaoOrderPay(String authcode, String outTradeNo, String payType, String account, String outerallOrderId, int orderType) {

        mView.gunPaying();

        return api.alSaoOrderPay(authcode, outTradeNo, payType, account, outerallOrderId, orderType, new HttpOnNextListener2() {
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
    public Subscription fyAlSaoOrderPay(String authcode, String outTradeNo, String payType, String account, String outerallOrderId, int orderType) {

        mView.gunPaying();

        return api.fyAlSaoOrderPay(authcode, outTradeNo, payType, account, outerallOrderId, orderType, new HttpOnNextListener2<FyScanPayData>() {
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
                mView.GunPayFail();
            }

            @Override
            public void onError(Throwable e) {
                mView.GunPayFail();
            }
        });
    }

    @Override
    public Subscription wxSaoFreeRegularPay(String authcode, String outTradeNo, String payType, String account, String outerallOrderId) {
        mView.gunPaying();

        return api.wxSaoFreeRegularPay(authcode, outTradeNo, payType, account, outerallOrderId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                mView.GunPaySuccess();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // 49996: payment still pending, the response data carries the order number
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
    public Subscription fyWxSaoFreeRegularPay(String authcode, String outTradeNo, String payType, String account, String outerallOrderId) {
        mView.gunPaying();

        return api.fyWxSaoFreeRegularPay(authcode, outTradeNo, payType, account, outerallOrderId, new HttpOnNextListener2<FyScanPayData>() {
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
    public Subscription wxSaoOrderPay(String authcode, String outTradeNo, String payType, String account, String outerallOrderId) {
        mView.gunPaying();

        return api.wxSaoOrderPay(authcode, outTradeNo, payType, account, outerallOrderId, new HttpOnNextListener2() {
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
    public Subscription fyWxSaoOrderPay(String authcode, String outTradeNo, String payType, String account, String outerallOrderId) {
        mView.gunPaying();

        return api.fyWxSaoOrderPay(authcode, outTradeNo, payType, account, outerallOrderId, new HttpOnNextListener2<FyScanPayData>() {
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
    public Subscription posPayFromService(String totalAmoumt, double payMoney, String outTradeNo, int orderType, String orderSerialNumber, String storeId) {
        return api.posPay(totalAmoumt, payMoney, payMoney + "", outTradeNo, orderType, orderSerialNumber, storeId, new HttpOnNextListener<PostGetInfoEntity>() {
            @Override
            public void onNext(PostGetInfoEntity data) {
                mView.callPosPay(data);
            }
        });
    }

    @Override
    public Subscription allPosPayCallBack(String outTradeNo, String payChannel, int orderType, String payType, String orderSerialNumber, String txndetail, int count, final int payPosRetry) {
        return api.allPosPayCallBack(outTradeNo, payChannel, orderType, payType, orderSerialNumber, txndetail, new HttpOnNextListener2() {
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
    public Subscription wechatBrushPayCallBack(String qdSh, int payWebRetry, final int count) {
        return api.wechatBrushPayCallBack(qdSh, payWebRetry, new HttpOnNextListener2() {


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
    public Subscription updateOrderStatus(int status, String qdSh, String storeId) {
        return api.updateOrderStatus(status, qdSh, storeId, new HttpOnNextListener2() {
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
    public Subscription sweepcodeFromService(String authcode, String outTradeNo, String orderType, String account, String outerallOrderId) {
        return api.sweepcode(authcode, outTradeNo, orderType, account, outerallOrderId, new HttpOnNextListener2<XyPayData>() {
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
                if (baseResponse.getCode() == 41110) {
                    XyPayData data = (XyPayData) baseResponse.getData();
                    if (data != null && !TextUtils.isEmpty(data.getOutTradeNo())) {
                        mView.sweepcodeing(data.getOutTradeNo());
                    } else {
                        mView.showMessage(App.getStr(R.string.not_get_order_no), 3.0);
                    }
                } else if (baseResponse.getCode() == 41119) {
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
    public Subscription queryorder(String outTradeNo, String orderType, String qdSh, final int count) {
        return api.queryorder(outTradeNo, orderType, qdSh, new HttpOnNextListener2<XyPayData>() {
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
    public Subscription fyQueryorder(String outTradeNo, String orderType, String qdSh, String outerallOrderId, final int count) {
        return api.fyQueryorder(outTradeNo, orderType, qdSh, outerallOrderId, new HttpOnNextListener2<XyPayData>() {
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
    public Subscription qyCardPayToService(final int platFormId, String userId, final String amount, final String orderNo, final String paypassword, String platformUserId, String platformUserName) {
        String amounts = "";
        if (!TextUtils.isEmpty(amount)) {
            amounts = encrypt(amount, "PLACEHOLDER_KEY1", "PLACEHOLDER_IV16");
        } else {
            amounts = amount;
        }
        return api.qyCardPay(platFormId, userId, amounts, orderNo, paypassword, platformUserId, platformUserName, new HttpOnNextListener2<CardPayData>() {
            @Override
            public void onNext(CardPayData data) {
                mView.qyCardPaySuccessCallBack(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.qyCardPayFailCallBack(baseResponse.getCode());
            }
        });
    }

    @Override
    public Subscription qyCardGet(String qrCode, double amount) {

        String plain = decrypt(qrCode, "PLACEHOLDER_KEY2", "PLACEHOLDER_IV16");
        if (plain != null && plain.contains("|")) {
            String userId = plain.split("\\|")[0];

            return api.qyCardGet(userId, amount, new HttpOnNextListener<CardGetData>() {
                @Override
                public void onNext(CardGetData data) {
                    if (data == null) {
                        mView.showMessage("未获取到卡片信息", 3.0);

                    } else {
                        mView.qyCardGetCallBack(data.getVipCardNo(), decrypt(data.getVipCardPayNo(), "PLACEHOLDER_KEY2", "PLACEHOLDER_IV16"), qrCode);
                    }
                }
            });
        } else {
            mView.showMessage("数据格式有误", 3.0);
            return null;
        }
    }

    @Override
    public Subscription queryGiftReturnValuationNew(String clearMoney, String collectMoneyRemark, String giftReturnId, int giftType, String noDiscountMoney, int orderSource, String originalMoney, String outTradeNo, int status) {

        return api.giftReturnValuationNew(clearMoney, collectMoneyRemark, giftReturnId, giftType, noDiscountMoney, orderSource, originalMoney, outTradeNo, status, new HttpOnNextListener2<GiftValuationData>() {
            @Override
            public void onNext(GiftValuationData data) {
                mView.giftReturnValuationCallBack(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
            }
        });
    }

    @Override
    public Subscription beforeGiftReturnValuation(String clearMoney, String collectMoneyRemark, String giftReturnId, int giftType, String noDiscountMoney, int orderSource, String originalMoney, String outTradeNo, int status) {
        return api.beforeGiftReturnValuationNew(clearMoney, collectMoneyRemark, giftReturnId, giftType, noDiscountMoney, orderSource, originalMoney, outTradeNo, status, new HttpOnNextListener2<GiftValuationData>() {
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
    public Subscription setFenBiPay(Long storeId, final int status, int payType, int points, String qdSh) {
        return api.setFenBi(storeId, status, payType, points, qdSh, new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                mView.setFenBiPayResponse(status);
            }
        });
    }

    //清账授权
    @Override
    public Subscription clearMoneyAuthority(String merchantAccount, String merchantPassword) {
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
    public Subscription canPay(int needPayType) {
        return api.canOrderPay(needPayType, new HttpOnNextListener3<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {

            }
        });
    }

    @Override
    public Subscription endPay(int merchantDelOrderId) {
        return api.endPay(merchantDelOrderId, new HttpOnNextListener2() {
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
                if (data.equalsIgnoreCase("success")) {
                    mView.ltfPaySuccess();
                } else
                    mView.ltfPayFail(data);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.ltfPayFail(baseResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                mView.ltfPayFail(e.getMessage());
            }
        });
    }

    @Override
    public Subscription ltfPayEnd(int mainDeskId, int restaurantId) {
        return api.lftPayEnd(mainDeskId, restaurantId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {

            }
        });
    }


    public static String encrypt(String plainText, String key, String iv) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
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
