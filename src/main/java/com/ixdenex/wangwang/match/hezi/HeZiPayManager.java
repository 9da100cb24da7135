/*
 * Starts a cash-box SDK trade for an order and reports the outcome over EventBus. smartPay maps
 * the display name of the chosen payment method to an SDK PayType, fills a ParcelableMap of extra
 * order fields, and calls startTrading with the amount, order number, transaction ID and MD5
 * signature taken from the order. Both success callbacks go through payCallBack, which posts a
 * successful posPayCallBack event. Trade failures and configuration errors post an unsuccessful
 * one.
 */
package com.ixdenex.wangwang.match.hezi;

import android.app.Activity;
import android.util.Log;

import com.torderel.cashbox.minisdk.CashboxProxy;
import com.torderel.cashbox.minisdk.PayType;
import com.torderel.cashbox.minisdk.SignType;
import com.torderel.cashbox.minisdk.callback.ITradeCallback;
import com.torderel.cashbox.minisdk.exception.ConfigErrorException;
import com.torderel.cashbox.minisdk.model.ErrorMsg;
import com.torderel.cashbox.minisdk.model.ParcelableBitmap;
import com.torderel.cashbox.minisdk.model.ParcelableMap;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description:盒子支付
 */
public class HeZiPayManager implements IPayManager {
    //支付方式
    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";
    private final String xjPay = "现金支付";
    /**
     * Set by the switch in smartPay from the payment method's display name, then checked for null
     * before a trade is started.
     */
    private PayType heZiNeedParam;


    @Override
    public void smartPay(Activity context, String currPay, PostGetInfoEntity data) {
        // currPay must equal one of the display-name constants above exactly; a null currPay
        // throws NullPointerException, because a Java switch on a String calls hashCode on it.
        switch (currPay) {
            case wxPay_sao:    //微信扫码
                heZiNeedParam = PayType.TYPE_WEIPAY_SCAN;
                break;
            case alPay_sao:    //支付宝扫码
                heZiNeedParam = PayType.TYPE_ALIPAY_SCAN;
                break;
            case wxPay_qr:  //微信二维码
                heZiNeedParam = PayType.TYPE_WEIPAY_QRCODE;
                break;
            case alPay_qr:   //支付宝二维码
                heZiNeedParam = PayType.TYPE_ALIPAY;
                break;
            case cardPay:    //刷卡支付
                heZiNeedParam = PayType.TYPE_CARD;
                break;
            case xjPay:   //现金
                heZiNeedParam = PayType.TYPE_CASH;
                break;
        }
        if (heZiNeedParam != null) {
            try {
                L.e("=================" + Share.get().getRestaurantName());
                // Carries order fields that the SDK takes outside startTrading's own arguments;
                // resv and cutOffTime are sent as empty strings.
                ParcelableMap additionalMap = new ParcelableMap();   // 额外参数
                additionalMap.put("transactionId", data.getHeziPayVo().getTransactionId()); //商户交易号
                additionalMap.put("merchant_name", Share.get().getRestaurantName());    //商户名称
                additionalMap.put("resv", "");    //备注
                additionalMap.put("cutOffTime", "");  //退单时间
                additionalMap.put("orderTime", data.getOrderTime());   //下单时间
                //回调地址
                additionalMap.put("callbackUrl", data.getHeziPayVo().getCallBackUrl());

                // The amount is passed as String.valueOf(getMoney()) with no scaling, unlike the
                // LaKaLa path, which divides by 100. data and its HeziPayVo must be non-null here,
                // since both are dereferenced.
                CashboxProxy.getInstance(context.getApplicationContext()).startTrading(heZiNeedParam, String.valueOf(data.getMoney()), data.getOutTradeNo(), data.getHeziPayVo().getTransactionId(), SignType.TYPE_MD5, data.getHeziPayVo().getSign(),
                        additionalMap, new ITradeCallback() {
                            @Override
                            public void onTradeSuccess(ParcelableMap parcelableMap) {
                                Log.e("yza", "盒子交易成功1");
                                // Runs on whatever thread the SDK uses for this callback, unlike
                                // the signed-success path below, which switches to the main thread
                                // first.
                                payCallBack(context,null);
                            }

                            @Override
                            public void onTradeSuccessWithSign(ParcelableMap parcelableMap, ParcelableBitmap bitmapMap) {
                                Log.e("yza", "盒子交易成功2");
                                // Hands the success report to the Android main thread, so
                                // payCallBack and its EventBus post run there; the emitted empty
                                // string only serves as a trigger.
                                Observable.just("")
                                        .subscribeOn(Schedulers.io())
                                        .unsubscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())

                                        .subscribe(s -> {

                                            payCallBack(context,null);
                                        });

                            }

                            @Override
                            public void onTradeFail(ErrorMsg errorMsg) {
                                Log.e("yza", "盒子交易失败");
                                // Every failure, a cancel among them, reports a failed payment.
                                EventBus.getDefault().post(new Event.posPayCallBack(false));

                            }
                        });
            } catch (ConfigErrorException e) {
                e.printStackTrace();
                // Reports a failed payment when the SDK rejects its configuration before any trade
                // begins, so listeners still receive one result event.
                EventBus.getDefault().post(new Event.posPayCallBack(false));
            }
        }
    }

    @Override
    public void payCallBack(Activity context,String callBackData) {
        // callBackData is not read; each call posts the same successful result, whichever success
        // callback led here.
        EventBus.getDefault().post(new Event.posPayCallBack(true));
    }
}
