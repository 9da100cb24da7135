/*
 * Starts a payment by launching an activity in another app package with startActivityForResult.
 * smartPay logs which kind of payment was chosen and then sends the same request whatever the
 * type. The request is a map of order and merchant fields put in the intent's extras under "data".
 * The result comes back to the calling Activity under REQUEST_CODE, and payCallBack does nothing
 * with it.
 */
package com.ixdenex.wangwang.printer.n900;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewlandN900PayManager implements IPayManager {

    /**
     * Passed to startActivityForResult so the calling Activity can tell this payment's result from
     * others.
     */
    public static final int REQUEST_CODE = 100;
    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";
    private final String BUSI_SALE_BANK = "100100001";
    private final String BUSI_SALE_QR = "100300001";

    public NewlandN900PayManager(){
    }

    @Override
    public void smartPay(Activity context, String payType, PostGetInfoEntity data) {
        Log.e("yza", "n900支付  " + payType);
        // The switch only logs; every value, including one matching no case, goes on to launch the
        // same payment screen. A null payType throws NullPointerException here, because a String
        // switch calls hashCode.
        switch (payType) {
            case cardPay:
                Log.e("yza", "n900刷卡");
                break;
            case wxPay_sao:
            case alPay_sao:
                Log.e("yza", "n900扫码");
                break;
            case wxPay_qr:
            case alPay_qr:
                Log.e("yza", "n900二维码支付");
                break;

        }

        Intent intent = new Intent();
        // The component is named explicitly. If that package or activity is not installed,
        // startActivityForResult throws ActivityNotFoundException.
        intent.setComponent(new ComponentName("com.cibfintech.cib.omnipay", "com.cibfintech.cib.ui.CollectMoney"));
        Bundle bundle = new Bundle();
        Map<String, Object> sendData = new HashMap<>();


        // The order number comes from data; the merchant, phone, operator, terminal, name and date
        // below are still fixed test values.
        sendData.put("transactionId", data.getOutTradeNo());//订单号
        sendData.put("mchntNo", "MERCHANT_NO_PLACEHOLDER");//商户号
        sendData.put("phone", "PHONE_PLACEHOLDER");//手机号
        sendData.put("opeNum", "01");//操作员编号
        sendData.put("terminalNo", "TERMINAL_NO_PLACEHOLDER");//终端号
        sendData.put("mchntName", "02示例餐饮准生产环境测试商户2");//商户名称
        sendData.put("local_date", "123456");//本地时间
        sendData.put("trans_type", "consume");//交易类型
        // HashMap implements Serializable, so the cast succeeds; the target app reads the map back
        // from the "data" extra.
        bundle.putSerializable("data", (Serializable) sendData);


        intent.putExtras(bundle);
        // The answer arrives in the caller's onActivityResult with request code 100.
        context.startActivityForResult(intent, REQUEST_CODE);

    }

    @Override
    public void payCallBack(Activity context, String callBackData) {
    }
}
