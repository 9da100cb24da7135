/*
 * Turns a checkout request into an explicit Intent for the cashier app in package
 * com.lkl.cloudpos.payment and starts it for a result. smartPay reduces the payment type label to
 * a pay-way code: "0" for card and "1" for anything else. initiatePayment then packs that code
 * into a Bundle with the order's amount, trade number, timestamp and info. payCallBack does
 * nothing, so any outcome reaches the calling Activity's onActivityResult under REQUEST_CODE.
 */
package com.ixdenex.wangwang.match.lakalat1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

public class LakalaT1PayManager implements IPayManager {

    private final String wxPay_sao = "POS机扫码支付";
    private final String alPay_sao = "POS机扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";
    /**
     * Request code passed to startActivityForResult; the host Activity matches the cashier's reply
     * against this value.
     */
    public static final int REQUEST_CODE = 10;
    private String payWay; //支付方式

    @Override
    public void smartPay(Activity context, String type, PostGetInfoEntity orderBean) {
        // 刷卡为 "0"，其余均按扫码 "1" 处理
        switch (type) {
            case cardPay:
                payWay = "0";
                break;
            default:
                payWay = "1";
                break;
        }
        if (!TextUtils.isEmpty(payWay)) {
            initiatePayment(context, payWay, orderBean);
        }
    }

    @Override
    public void payCallBack(Activity context, String data) {

    }

    /**
     * 发起支付
     */
    private void initiatePayment(Activity context, String payWay, PostGetInfoEntity data) {
        Log.e("yza", "拉卡拉t1  支付");
        try {
            // If the Lakala app is missing, the ActivityNotFoundException catch below logs it and
            // tells the user, and no payment starts.
            ComponentName componentName = new ComponentName("com.lkl.cloudpos.payment", "com.lkl.cloudpos.payment.activity.MainMenuActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", "0200");
            bundle.putString("pay_tp", payWay);
            bundle.putString("proc_tp", "00");
            // Scan payments ("1") send processing code "660000", and card payments send "000000".
            bundle.putString("proc_cd", payWay.equals("1") ? "660000" : "000000");
            // Divides the money value by 100.0 and sends it as text, so 1234 becomes "12.34" and
            // 100 becomes "1.0".
            bundle.putString("amt", String.valueOf(data.getMoney() / 100.0));
            bundle.putString("order_no", data.getOutTradeNo());
            bundle.putString("appid", context.getPackageName());
            // If getLakalaPayVo() returns null, the NullPointerException falls into the general
            // catch below and the user sees the failure toast.
            bundle.putString("time_stamp", data.getLakalaPayVo().getOrderTimeStamp());
            bundle.putString("order_info", data.getOrderInfo() + "拉卡拉POS支付");
            intent.putExtras(bundle);
            Log.e("yza", "支付输出  " + bundle.toString());
            context.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Log.e("yza", "t1 异常1");
            Toast.makeText(context, "未安装拉卡拉收银应用，无法发起支付", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("yza", "t1 异常2");
            Toast.makeText(context, "拉卡拉支付发起失败", Toast.LENGTH_SHORT).show();
        }
    }

}
