/*
 * Launches a transaction in a terminal payment app through AppHelper.callTrans, choosing the app
 * name, operation name and amount JSON from the payType label. Scan labels send the raw amount
 * with isNeedPrintReceipt false, and the card label sends the amount divided by 100. QR labels and
 * unknown labels build no JSON, so no transaction starts.
 */
package com.ixdenex.wangwang.match.yinlian;

import android.app.Activity;
import android.text.TextUtils;

import com.dorsaza.AppHelper;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LaKaLaYLPayManager implements IPayManager {
    /**
     * These fields are overwritten on each call and keep the last call's values.
     */
    private JSONObject transData = null;
    private String appName = null;          // POS TONG 启动名
    private String transId = null;          // 交易操作名

    public LaKaLaYLPayManager(){

    }
/**
 * A switch on a String compares with equals, so payType must match one of these labels exactly.
 */
private static final String wxPay_sao = "微信扫码支付";
    private static final String alPay_sao = "支付宝扫码支付";
    private static final String wxPay_qr = "微信二维码支付";
    private static final String alPay_qr = "支付宝二维码支付";
    private static final String cardPay = "刷卡支付";
    @Override
    public void smartPay(Activity context, String payType, PostGetInfoEntity data) {
        StringBuilder sb = new StringBuilder();
        // 银联支付更改不同支付方式
        switch (payType) {
            // For getMoney 150 this builds {"amt":"150","isNeedPrintReceipt":"false"}.
            case wxPay_sao://微信扫码支付
            case alPay_sao://支付宝扫码支付
                //应用名
                appName = "POS 通";
                //交易操作名为扫一扫
                transId = "扫一扫";
                //JSON格式数据:{"amt":"1","isNeedPrintReceipt":"false"}
                //参数isNeedPrintReceipt：是否需要打印收据
                sb.append("{").append("\"amt\":\"").append(String.valueOf(data.getMoney())).append("\",").
                        append("\"isNeedPrintReceipt\":\"").append(false).append("\"}");
                break;
            case wxPay_qr://微信二维码支付
            case alPay_qr://支付宝二维码支付
                break;
            // The amount is divided as a double; getMoney 150 gives amt "1.5", and 1 gives "0.01".
            case cardPay://刷卡支付
                //应用名
                appName = "银行卡收款";
                //交易操作名为消费
                transId = "消费";
                //JSON格式数据:{"amt":"0.01"}
                sb.append("{").append("\"amt\":\"").append(String.valueOf(data.getMoney() / 100.00)).append("\"}");
                break;
        }
        try {
            // An empty builder from the QR or unknown labels skips callTrans entirely.
            if (!TextUtils.isEmpty(sb.toString())) {
                transData = new JSONObject(sb.toString());
                AppHelper.callTrans(context, appName, transId, transData);
            }
        } catch (JSONException e) {
            // If the built text fails to parse, the exception is printed and no transaction is
            // launched.
            e.printStackTrace();
        }
    }

    @Override
    public void payCallBack(Activity context, String callBackData) {

    }
}
