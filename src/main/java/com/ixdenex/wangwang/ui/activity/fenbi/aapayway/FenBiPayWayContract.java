/*
 * Defines the contract between the payment-way screen and its presenter. Every Presenter call
 * returns an rx Subscription, so the caller can cancel the request, for example when the screen
 * closes. View methods return nothing and receive result values such as a FenBiInfo, an out-trade
 * number, a pay order number, a card payment result or a retry count.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapayway;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.response.bean.FenBiInfo;
import com.ixdenex.wangwang.response.data.CardPayData;

import rx.Subscription;

public interface FenBiPayWayContract {
    interface View extends BaseView {
        public void getFenBiInfoFail();

        public void getfenBiInfoSuccess(FenBiInfo fenBiInfo);

        public void setFenBiPayResponse(int fenBiType);

        public void saveFenBiResponse();

        public void checkFenBiStatusResponse(int fenBiStatus);

        public void sweepcodeSuccess();

        public void sweepcodeFail();

        public void sweepcodeing(String outTradeNo);

        public void posPayCallBackSuccess();

        /**
         * Its parameters mirror the reference number, txndetail, count and retry values that
         * allPosPayCallBack takes, so a failure handler holds what it needs to issue that call
         * again.
         */
        public void posPayCallBackFail(String refernumber, String txndetail, int count, int retryCount);

        public void callPosPay(PostGetInfoEntity entity);

        public void queryorderSuccess();

        /**
         * The count matches the count parameter of queryorder, which lets the view decide whether
         * to poll the order once more.
         */
        public void queryorderFail(int count);


        public void GunPaySuccess();

        public void GunPayFail();

        public void GunPayWaitting(String payOrderNo);

        public void gunPaying();

        void qyCardPaySuccessCallBack(CardPayData data);

        void qyCardPayFailCallBack(int code);

        /**
         * The card number and card pay number delivered here have the same names as the vipCardNo
         * and vipCardPayNo arguments of qyCardPayToService.
         */
        void qyCardGetCallBack(String vipCardNo, String vipCardPayNo, String vipId);


        public void wechatBrushPaySuccess();

        public void wechatBrushPayFail(int count);

    }


    /**
     * BasePresenter is typed on this contract's View, so an implementation is bound to this
     * screen's callbacks.
     */
    interface Presenter extends BasePresenter<View> {

        public Subscription getFenBiInfo(Long mainId, int orderType, String outTradeNo);

        /**
         * mainId is the order's id as a Long; the other order calls take the order number as a String.
         */
        public Subscription setFenBiPay(Long mainId, int fenBiType, int orderSource, int fenBiNumber, String outTradeNo);


        /**
         * The amount is a double here, while checkFenBiStatus takes payMoney as a String and the
         * scan and query calls take fbMoney as a String. Callers must convert between these forms.
         */
        public Subscription saveFenBiPay(Long mainId, int payType, double payMoney, int isRecord, int orderType, String outTradeNo);


        /**
         * mainId is a primitive long here but a Long in getFenBiInfo, setFenBiPay and
         * saveFenBiPay. Passing a null Long to this method unboxes it and throws
         * NullPointerException.
         */
        public Subscription checkFenBiStatus(long mainId, String payMoney, int orderSource, String outTradeNo);

        public Subscription sweepcodeFromService(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney);

        public Subscription allPosPayCallBack(String outTradeNo, String payChannel, int payOrderType, String payType, String orderSerialNumber, String txndetail, int count, int payPosRetry);


        /**
         * money is a double while fbMoney is a String in the same call, so the two amounts arrive
         * in different forms.
         */
        public Subscription posPayFromService(String channel, double money, String fbMoney, String outTradeNo, int payOrderType, String payType, String heiziMerchantId);

        public Subscription queryorder(String outTradeNo, String payOrderType, String fbMoney, int count);

        /**
         * The Alipay-style scan calls, alSaoOrderPay and fyAlSaoOrderPay, take an extra callType
         * that the WeChat-style variants lack.
         */
        public Subscription alSaoOrderPay(String authCode,String outTradeNo,String payOrderType,String subject,String fbMoney,int callType);

        public Subscription wxSaoOrderPay(String authCode,String outTradeNo,String payOrderType,String subject,String fbMoney);

        public Subscription fyAlSaoOrderPay(String authCode,String outTradeNo,String payOrderType,String subject,String fbMoney,int callType);

        public Subscription fyWxSaoOrderPay(String authCode,String outTradeNo,String payOrderType,String subject,String fbMoney);


        /**
         * Compared with queryorder, this takes an added orderType string.
         */
        public Subscription fyQueryorder(String outTradeNo,String payOrderType,String fbMoney,String orderType,int count);

        public Subscription wechatBrushPayCallBack(String outTradeNo, int payOrderType, int count);

        public Subscription qyCardPayToService(int eePay, String vipCardNo, String vipCardPayNo, String outTradeNo,
                                               String payOrderType, String openId, String eeCode);


        /**
         * qyCardGet resolves a card from a scanned qrCode and an amount, and its data comes back
         * through qyCardGetCallBack.
         */
        public Subscription qyCardGet(String qrCode, double amount);

    }


}
