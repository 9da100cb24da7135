/*
 * Defines the contract between a payment screen and the object that drives it, using the View and
 * Presenter split from the base package. The Presenter has one method for each payment, valuation,
 * query or authorization request, and each returns an rx Subscription. The View declares the
 * success, failure and in-progress callbacks through which results come back. Several request and
 * callback pairs carry an int count, such as queryorder with queryorderFail,
 * wechatBrushPayCallBack with wechatBrushPayFail, and allPosPayCallBack with posPayCallBackFail.
 */
package com.ixdenex.wangwang.ui.activity.payway;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.response.data.GiftValuationData;

import java.util.Map;

import rx.Subscription;

public interface PayWayContract {
    /**
     * Callbacks the screen implements. None returns a value, so each outcome is reported only by
     * which method is called and with what arguments.
     */
    public interface View extends BaseView {
        void updateOrderStatusSuccess();
        void updateOrderStatusFail();
        void showCanPay(boolean canPay);
        void gunPaying();
        void giftReturnValuationCallBack(GiftValuationData giftValuationData);
        void beforeGiftReturnValuationCallBack(GiftValuationData giftValuationData);
        void GunPayWaitting(String onlineOrderNo);
        void  sweepcodeSuccess();
        void sweepcodeFail();
        void sweepcodeing(String outTradeNo);
        void GunPaySuccess();
        void GunPayFail();
        void callPosPay(PostGetInfoEntity postGetInfoEntity);
        void posPayCallBackSuccess();
        /**
         * Carries two counters, count and retryCount, in the same order as the count and
         * payPosRetry arguments that allPosPayCallBack takes.
         */
        void posPayCallBackFail(String refernumber, String txndetail, int count,int retryCount);
        void wechatBrushPaySuccess();
        void  wechatBrushPayFail(int count);
        void queryorderSuccess();
        void  queryorderFail(int count);
        void failClearMoneyAuth();
        void getClearMoneyAuth();
        /**
         * vipCardNo and vipCardPayNo have the same names as the second and third arguments of
         * qyCardPayToService.
         */
        void qyCardGetCallBack(String vipCardNo, String vipCardPayNo, String vipId);
        void qyCardPaySuccessCallBack(CardPayData cardPayData);
        /**
         * Failure arrives as an int errorStatus. ltfPayFail gets a String message, and most other
         * fail callbacks get no detail.
         */
        void qyCardPayFailCallBack(int errorStatus);
        void setFenBiPayResponse(int fenBiType);
        void ltfPaySuccess();
        void ltfPayFail(String msg);
    }

    /**
     * Request side. Each method returns the Subscription of the request it starts, and the caller
     * can unsubscribe it to stop receiving that result.
     */
    public interface Presenter extends BasePresenter<View> {
        Subscription canPay(int orderMainId);

        Subscription endPay( int orderMainId);

        /**
         * payOrderType is an int here and in the POS, brush-pay and valuation calls. It is a
         * String in the scan-pay, query, sweepcode and qyCard calls, so the same value must be
         * converted between the two forms.
         */
        Subscription updateOrderStatus(int payOrderType, String payType, String outTradeNo);

        /**
         * The al, wx and fy order and free-regular variants share the same leading argument order;
         * only the al ones add a trailing int callType.
         */
        Subscription alSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType);

        Subscription wxSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney);

        Subscription alSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType);

        Subscription wxSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney);

        /**
         * fyQueryorder takes these same arguments, with an extra orderType String placed just
         * before count.
         */
        Subscription queryorder(String outTradeNo, String payOrderType, String fbMoney, int count);

        Subscription beforeGiftReturnValuation(String clearMoney, String collectMoneyRemark, String giftReturnId, int giftType, String noDiscountMoney,
                                               int orderSource, String originalMoney, String outTradeNo, int payOrderType);//优惠券之前的

        /**
         * giftType and orderSource are boxed here, so null is accepted, unlike the int
         * parameters of the other two valuation calls.
         */
        Subscription giftReturnValuationFromService(Integer giftType, String clearMoney, String collectMoneyRemark, String giftReturnId,
                                                          String noDiscountMoney, Integer orderSource, String originalMoney, String outTradeNo, int payOrderType);

        Subscription queryGiftReturnValuationNew(String clearMoney, String collectMoneyRemark, String giftReturnId, int giftType, String noDiscountMoney,
                                                 int orderSource, String originalMoney, String outTradeNo, int payOrderType);
        /**
         * Takes a raw Map of parameters rather than typed arguments, so the compiler checks
         * neither the keys nor the value types.
         */
        Subscription ltfPay(Map params);

        /**
         * money is a double here, while most other calls take the amount as a String.
         */
        Subscription  posPayFromService(String channel, double money, String outTradeNo, int payOrderType, String payType, String heiziMerchantId);

        /**
         * orderSerialNumber and txndetail are Strings placed before the two int counters, count
         * and payPosRetry. Swapping the two ints would not be caught by the compiler.
         */
        Subscription  allPosPayCallBack(String outTradeNo, String payChannel, int payOrderType, String payType, String orderSerialNumber,
                                           String txndetail,int count, int payPosRetry);

        Subscription wechatBrushPayCallBack(String outTradeNo,int payOrderType,int count);

        Subscription  sweepcodeFromService(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney);

        Subscription  clearMoneyAuthority(String merchantAccount, String merchantPassword);

        /**
         * amount is a double, as is money in posPayFromService.
         */
        Subscription  qyCardGet(String qrCode, double amount);

        /**
         * eePay (int) and payOrderType (String) are separate arguments; keep their positions when
         * calling.
         */
        Subscription  qyCardPayToService(int eePay,String vipCardNo, String vipCardPayNo, String outTradeNo, String payOrderType, String openId,String eeCode);

        /**
         * mainId is a boxed Long, so null can be passed. The other numeric ids in this contract,
         * such as orderMainId, mainDeskId and restaurantId, are plain int.
         */
        Subscription setFenBiPay(Long mainId, int fenBiType, int orderSource, int fenBiNumber, String outTradeNo);

        Subscription ltfPayEnd(int mainDeskId, int restaurantId);

        /**
         * The fy scan-pay methods below have the same parameter lists as their unprefixed
         * counterparts. Only the al variants take the trailing callType.
         */
        Subscription fyQueryorder(String outTradeNo, String payOrderType, String fbMoney, String orderType, int count);

        Subscription fyWxSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney);

        Subscription fyAlSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType);

        Subscription fyWxSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney);

        Subscription fyAlSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney, int callType);
    }
}
