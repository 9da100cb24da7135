/*
 * Defines the two sides of the payment screen. The presenter starts each backend request and
 * returns an RxJava Subscription, which the activity keeps, and results come back through the View
 * methods: a QR string, channel-specific reply data, a success call or a failure call.
 */
package com.ixdenex.wangwang.ui.activity.paydoing;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.FyQrPayData;
import com.ixdenex.wangwang.response.data.XyPayData;

import rx.Subscription;

public interface PayDoingContract {

    interface View extends BaseView {

        void SweepPayCallBack(String code_url);

        /**
         * Despite its name, the activity also uses this as the common success path for push-event
         * payments.
         */
        void xianJinPayCallBack();

        void getPayFailOrError();

        void xyWechatAliPayFailCallBack();

        void xyWechatAliPaySuccessCallBack(XyPayData data);

        void fyWechatAliPayFailCallBack();

        void fyWechatAliPaySuccessCallBack(FyQrPayData data);

    }

    interface Presenter extends BasePresenter<View> {
        Subscription wxQrcodeFreeRegularPay(String outTradeNo, String flag, String subject, String totalMoney);

        Subscription alQrcodeFreeRegularPay(String outTradeNo, String flag, String subject, String totalMoney);

        /**
         * The order variants name the parameter orderNo, but the activity passes outTradeNo with
         * flag "1"; the free variants receive flag "2".
         */
        Subscription wxQrcodeOrderPay(String orderNo, String flag, String subject, String totalMoney);

        Subscription alQrcodeOrderPay(String orderNo, String flag, String subject, String totalMoney);

        /**
         * The activity passes the order number string as orderNo. orderType is 2 for free checkout
         * and 1 for order checkout.
         */
        Subscription cashPay(Long orderSource, String orderNo, int orderType, String payMoney, String fbMoney, String paidUpAmount);

        /**
         * payOrderType carries the same "2" free / "1" order flag as the pay requests.
         */
        Subscription queryorder(String outTradeNo, String payOrderType, String fbMoney);

        /**
         * flag is an int here: 2 for free checkout and 1 for order checkout.
         */
        Subscription orderIsPay(String orderNo,int flag);

        Subscription xyWechat(String outTradeNo, String flag, String subject, String totalMoney);

        Subscription xyALI(String outTradeNo, String flag, String subject, String totalMoney);

        Subscription fyWechat(String outTradeNo, String flag, String subject, String totalMoney);

        /**
         * Unlike the other QR requests, the flag comes before outTradeNo.
         */
        Subscription fyALI(String flag, String outTradeNo, String subject, String totalMoney);

        Subscription fyQueryorder(String outTradeNo, String payOrderType, String fbMoney, String orderType);

        /**
         * orderSource is a nullable Integer: the activity passes 1 for free checkout and null for
         * order checkout, with payOrderType 2 or 1 and paySource 0.
         */
        Subscription ylQrcodePay(Integer orderSource, String outTradeNo, int payOrderType, String fbMoney, int paySource);
    }
}
