/*
 * Declares the recharge-method contract. The presenter starts an Alipay recharge, a WeChat Pay
 * recharge or a price list request, each returning a Subscription. The view receives either a
 * payment URL or the price list.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargeway;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.MonthData;

import java.util.List;

import rx.Subscription;

public interface RechargeWayContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 支付宝充值
         * @param originalMoney 原价
         */
        Subscription alipayRecharge(double originalMoney, double presentMoney, String rechargeMonth, String subject);

        /**
         * 微信充值
         * @param originalMoney 原价
         */
        Subscription weixinRecharge(double originalMoney, double presentMoney, String rechargeMonth, String subject);

        Subscription getPriceList();
    }

    interface View extends BaseView {
        /**
         * Receives the string that either recharge call yields. The trailing comment marks it as a
         * QR code to scan for payment.
         */
        void showUrlImage(String prayUrl);//扫描二维码付款

        void getPriceList(List<MonthData> priceList);
    }
}
