package com.ixdenex.wangwang.ui.activity.payway;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.response.data.GiftValuationData;

import java.util.Map;

import rx.Subscription;

/**
 * Groups the View callbacks and the Presenter requests for this pay-way screen; the Presenter is
 * typed to this View through BasePresenter<View>.
 */
public interface PayWayContract {
    public interface View extends BaseView {
        void updateOrderStatusSuccess();
        void updateOrderStatusFail();
        void showCanPay(boolean tag);
        void gunPaying();
        void giftReturnValuationCallBack(GiftValuationData giftValuationData);
        void beforeGiftReturnValuationCallBack(GiftValuationData giftValuationData);
        void GunPayWaitting(String onlineOrderNo);
        void  sweepcodeSuccess();
        void sweepcodeFail();
        void sweepcodeing(String error_msg);
        void GunPaySuccess();
        void GunPayFail();
        void callPosPay(PostGetInfoEntity postGetInfoEntity);
        void posPayCallBackSuccess();
        void posPayCallBackFail(String orderId, String transAmt, int errorCode,int payType);
        void wechatBrushPaySuccess();
        void  wechatBrushPayFail(int status);
        void queryorderSuccess();
        void  queryorderFail(int status);
        void failClearMoneyAuth();
        void getClearMoneyAuth();
        void qyCardGetCallBack(String cardNo, String cardPwd, String mes);
        void qyCardPaySuccessCallBack(CardPayData cardPayData);
        void qyCardPayFailCallBack(int errorStatus);
        void setFenBiPayResponse(int type);
        void ltfPaySuccess();
        void ltfPayFail(String msg);
    }

    /**
     * Every request returns an rx Subscription, so the caller can unsubscribe and stop further
     * delivery for that request.
     */
    public interface Presenter extends BasePresenter<View> {
        Subscription canPay(int payType);

        Subscription endPay( int payType);

        Subscription updateOrderStatus(int status, String orderNo, String userId);

        /**
         * The al, wx and fy order and free-regular variants share the same leading argument order;
         * only the al ones add a trailing int payType.
         */
        Subscription alSaoFreeRegularPay(String userId, String merchantId, String money, String orderNumber, String deviceType, int payType);

        Subscription wxSaoFreeRegularPay(String userId, String merchantId, String money, String orderNumber, String deviceType);

        Subscription alSaoOrderPay(String userId, String merchantId, String money, String orderNumber, String deviceType, int payType);

        Subscription wxSaoOrderPay(String userId, String merchantId, String money, String orderNumber, String deviceType);

        Subscription queryorder(String orderNo, String merchantId, String userId, int payType);

        Subscription beforeGiftReturnValuation(String orderNo, String money, String merchantId, int orderNavNum, String deviceId,
                                               int giftPackageId, String userId, String clearPrice, int offset);//优惠券之前的

        /**
         * giftPackageId and orderNavNum are boxed here, so null is accepted, unlike the int
         * parameters of the other two valuation calls.
         */
        Subscription giftReturnValuationFromService(Integer giftPackageId, String orderNo, String userId, String merchantId,
                                                          String money, Integer orderNavNum, String beaconRemark, String gearedPrice, int offset);

        Subscription queryGiftReturnValuationNew(String orderNo, String money, String merchantId, int orderNavNum, String deviceId,
                                                 int giftPackageId, String userId, String clearPrice, int offset);
        /**
         * Raw Map, so key and value types are not checked at compile time.
         */
        Subscription ltfPay(Map params);

        /**
         * money is a double here, while most other calls take the amount as a String and
         * setFenBiPay takes it as an int.
         */
        Subscription  posPayFromService(String orderNo, double money, String POSNo, int payMethod, String signData, String userId);

        Subscription  allPosPayCallBack(String orderNo, String orderAmount, int errorCode, String out_trade_no, String transAmt,
                                           String transTime,int changeType, int payType);

        Subscription wechatBrushPayCallBack(String vertNum,int newState,int payType);

        Subscription  sweepcodeFromService(String userId, String money, String merchantId, String authCode, String orderNumber);

        Subscription  clearMoneyAuthority(String clearMoneyTimes, String totalOrderAmount);

        Subscription  qyCardGet(String phoneNo, double money);

        /**
         * payType (int) and payType1 (String) are separate arguments; keep their positions when
         * calling.
         */
        Subscription  qyCardPayToService(int payType,String out_trade_no, String body, String total_amount, String payType1, String sign,String phoneNo);

        Subscription setFenBiPay(Long orderId, int userId, int storeId, int money, String phone);

        Subscription ltfPayEnd(int mainDeskId, int restaurantId);

        Subscription fyQueryorder(String orderNo, String userId, String merchantId, String orderNumber, int payType);

        Subscription fyWxSaoOrderPay(String userId, String merchantId, String money, String orderNumber, String deviceType);

        Subscription fyAlSaoOrderPay(String userId, String merchantId, String money, String orderNumber, String deviceType, int payType);

        Subscription fyWxSaoFreeRegularPay(String userId, String merchantId, String money, String orderNumber, String deviceType);

        Subscription fyAlSaoFreeRegularPay(String userId, String merchantId, String money, String orderNumber, String deviceType, int payType);
    }
}
