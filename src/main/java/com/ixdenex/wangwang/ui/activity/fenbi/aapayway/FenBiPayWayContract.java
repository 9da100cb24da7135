package com.ixdenex.wangwang.ui.activity.fenbi.aapayway;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.response.bean.FenBiInfo;
import com.ixdenex.wangwang.response.data.CardPayData;

import rx.Subscription;

/**
 * Pairs the pay-way screen's presenter calls with the view callbacks that report their results.
 */
public interface FenBiPayWayContract {
    interface View extends BaseView {
        public void getFenBiInfoFail();

        public void getfenBiInfoSuccess(FenBiInfo fenBiInfo);

        public void setFenBiPayResponse(int flag);

        public void saveFenBiResponse();

        public void checkFenBiStatusResponse(int status);

        public void sweepcodeSuccess();

        public void sweepcodeFail();

        public void sweepcodeing(String msg);

        public void posPayCallBackSuccess();

        /**
         * money is an int here, but amounts are a double in saveFenBiPay and posPayFromService and
         * a String in the scan and card calls. Convert at each boundary.
         */
        public void posPayCallBackFail(String msg, String trade_no, int money, int status);

        public void callPosPay(PostGetInfoEntity entity);

        public void queryorderSuccess();

        public void queryorderFail(int status);


        public void GunPaySuccess();

        public void GunPayFail();

        public void GunPayWaitting(String msg);

        public void gunPaying();

        void qyCardPaySuccessCallBack(CardPayData data);

        void qyCardPayFailCallBack(int code);

        void qyCardGetCallBack(String money, String pass, String cardNo);


        public void wechatBrushPaySuccess();

        public void wechatBrushPayFail(int code);

    }


    /**
     * Each call returns an rx Subscription so the caller can unsubscribe when the view goes away.
     * Results come back only through the View methods above.
     */
    interface Presenter extends BasePresenter<View> {

        public Subscription getFenBiInfo(Long userId, int type, String orderNo);

        /**
         * orderNo is a Long here but a String in the other order calls.
         */
        public Subscription setFenBiPay(Long orderNo, int allotStatus, int receivedNums, int orderType, String cancelReason);


        public Subscription saveFenBiPay(Long userId, int userType, double allotMoney, int moneyType, int status, String orderNo);


        public Subscription checkFenBiStatus(long userId, String orderNo, int status, String remark);

        public Subscription sweepcodeFromService(String sweep_order_no, String auth_code, String pay_amount, String pay_remark, String order_no);

        /**
         * status is a String here, while the POS failure callback reports it as an int.
         */
        public Subscription allPosPayCallBack(String order_no, String trace_no, int money, String status, String msg, String cardNo, int type, int terminal_id);


        public Subscription posPayFromService(String order_no, double money, String cardNo, String expiry, int type, String remark, String pinBlock);

        public Subscription queryorder(String order_no, String merchantId, String trace_no, int type);

        public Subscription alSaoOrderPay(String subject,String out_trade_no,String payChannel,String authCode,String totalAmount,int payType);

        public Subscription wxSaoOrderPay(String out_trade_no,String authCode,String productId,String productDesc,String totalFee);

        public Subscription fyAlSaoOrderPay(String out_trade_no,String tradeType,String frontUrl,String productDesc,String amount,int expireTime);

        public Subscription fyWxSaoOrderPay(String out_trade_no,String productDesc,String tradeType,String amount,String expireTime);


        public Subscription fyQueryorder(String oid,String paymentType,String systemCode,String terminalCode,int merchantNumber);

        public Subscription wechatBrushPayCallBack(String sn, int aamout, int orderId);

        public Subscription qyCardPayToService(int allotStatus, String cardNo, String orderNo, String password,
                                               String amount, String remark, String posNumber);


        public Subscription qyCardGet(String remark, double amount);

    }


}
