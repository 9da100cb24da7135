/*
 * Starts a card or QR payment by launching an external payment app's main activity with an
 * explicit Intent. smartPay picks a pay type code from the payment method's display name, and
 * initiatePayment packs the order into a Bundle of string extras. The result comes back to the
 * calling Activity's onActivityResult under REQUEST_CODE; payCallBack here does nothing.
 */
package com.ixdenex.wangwang.match.lakala;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

/**
 * description: 拉卡拉支付
 */
public class LaKaLaPayManager implements IPayManager {
    //支付方式
    private final String wxPay_sao = "POS机扫码支付";
    private final String alPay_sao = "POS机扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";
    public static final int REQUEST_CODE = 10;
    private String payWay;


    @Override
    public void smartPay(Activity context, String currPay, PostGetInfoEntity data) {
        // Only the scan name and the card name are matched; every other value, the QR names among
        // them, falls to default and uses pay type "1", so payWay is never empty after this
        // switch. A null currPay throws NullPointerException.
        switch (currPay) {
            case wxPay_sao:    //扫码支付
                payWay = "1";
                break;
            case cardPay:    //刷卡支付
                payWay = "0";
                break;
                default:
                    payWay = "1";
                break;
        }
        if (!TextUtils.isEmpty(payWay))  {
            initiatePayment(context, payWay, data);
        }
    }

    /**
     * 发起支付
     */
    private void initiatePayment(Activity context, String payWay, PostGetInfoEntity data) {
        Intent intent = new Intent();
        ComponentName componet = new ComponentName("com.lkl.cloudpos.payment", "com.lkl.cloudpos.payment.activity.MainMenuActivity");
        Bundle bundle = new Bundle();
        bundle.putString("proc_tp", "00");  //"00"：启动交易  | "01"：撤销交易
        bundle.putString("pay_tp", payWay);  // "0"：POS刷卡 | "1"：二维码（含微信小程序）
        // Converts the amount to a decimal string by dividing by 100.0, so a getMoney of 1250 is
        // sent as "12.5".
        bundle.putString("amt", String.valueOf(data.getMoney() / 100.0));  //交易的交易金额
        bundle.putString("msg_tp", "0200");   //0200：交易消费 | 0200：二维码主扫
        bundle.putString("proc_cd", payWay.equals("1") ? "660000" : "000000"); //pay_tp为0请设置它为“000000” ||  pay_tp为1请设置他为"660000"
        bundle.putString("order_no", data.getOutTradeNo()); //三方订单号(商户户订单号)
        bundle.putString("appid", context.getPackageName());  //三方应用的包名
        bundle.putString("time_stamp", data.getLakalaPayVo().getOrderTimeStamp());  //订单时间戳
        bundle.putString("order_info", data.getOrderInfo() + "拉卡拉POS支付"); //订单信息
        intent.setComponent(componet);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void payCallBack(Activity context, String callBackData) {
    }
}
