/*
 * Starts a payment in another app through AppHelper.callTrans. The pay type label picks the target
 * app and transaction names, and the amount is sent as JSON under the key amt. Only the card label
 * and the two scan labels set these names, and payCallBack does nothing with results.
 */
package com.ixdenex.wangwang.printer.a920;

import android.app.Activity;

import com.google.gson.Gson;
import com.dorsaza.AppHelper;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YlA920PayManager  implements IPayManager
{
    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";
    private Gson gson = new Gson();
    /**
     * The same map is reused across calls, so each smartPay overwrites amt in it before the JSON
     * is built.
     */
    private Map<String, String> map = new HashMap<>();
    String transApp = null;
    String transType = null;

    public YlA920PayManager() {
    }

    @Override
    public void smartPay(Activity activity, String paytype, PostGetInfoEntity data) {
        if(paytype.equals("刷卡支付")) {
            this.transApp = "银行卡收款";
            this.transType = "消费";
        } else if(paytype.equals("微信扫码支付") || paytype.equals("支付宝扫码支付")) {
            this.transApp = "POS 通";
            this.transType = "扫一扫";
        }

        try {
            // Concatenating with an empty string sends getMoney's value as text, so the JSON
            // always carries amt as a string.
            this.map.put("amt", data.getMoney() + "");
            JSONObject json = new JSONObject(this.map);
            AppHelper.callTrans(activity, this.transApp, this.transType, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void payCallBack(Activity activity, String data) {
    }
}
