/*
 * Launches a third-party cashier app for a payment result. smartPay converts the payment type
 * label to a trans_tp code, then picks the first cashier package that ApkUtils.isAvilible reports:
 * the zhonghui package, otherwise the cpay package, otherwise just a toast asking to install one.
 * Both launch methods build an explicit Intent with a Bundle of transaction fields and call
 * startActivityForResult with REQ_PAY. payCallBack is empty, so the result reaches the host
 * Activity's onActivityResult.
 */
package com.ixdenex.wangwang.match.shengtengyun;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.calrovel.util.ApkUtils;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

public class ShengTengV84PayManager implements IPayManager {

    public final int PAY_TYPE_BANK = 0;                    //银行卡
    public final int PAY_TYPE_ALI_SAO = 21;                //支付宝二维码扫码支付
    public final int PAY_TYPE_ALI = 22;                    //支付宝二维码支付
    public final int PAY_TYPE_WEIXIN_SAO = 11;             //微信二维码扫码支付
    public final int PAY_TYPE_WEIXIN = 12;                 //微信二维码支付
    /**
     * Request code for both cashier launches; the calling Activity receives the result in
     * onActivityResult under this value.
     */
    public static final int REQ_PAY = 101;                 //支付请求码

    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";

    /**
     * Not reset per call. An unrecognised label leaves the previous call's code in place, or 0
     * (the bank-card code) before any assignment.
     */
    private int pay_type;

    @Override
    public void smartPay(Activity context, String type, PostGetInfoEntity orderBean) {
        switch (type) {
            case wxPay_sao:
                pay_type = PAY_TYPE_WEIXIN_SAO;
                break;
            case alPay_sao:
                pay_type = PAY_TYPE_ALI_SAO;
                break;
            case wxPay_qr:
                pay_type = PAY_TYPE_WEIXIN;
                break;
            case alPay_qr:
                pay_type = PAY_TYPE_ALI;
                break;
            case cardPay:
                pay_type = PAY_TYPE_BANK;
                break;
        }
        // Order matters: when both cashier apps are reported, the zhonghui one is always used.
        // This check also runs before startActivityForResult targets that explicit component.
        if (ApkUtils.isAvilible(context, "com.dralero.epos.zhonghui")) {
            mTpayZhongHui(context, pay_type, REQ_PAY, orderBean);
        } else if (ApkUtils.isAvilible(context, "com.dralero.cpay.payment")) {
            mTpayJPS(context, pay_type, REQ_PAY, orderBean);
        } else {
            ToastSimple.show("请先安装收银应用", 3.0);
        }
    }

    @Override
    public void payCallBack(Activity context, String data) {

    }

    /**
     * 中惠的连接
     */
    private void mTpayZhongHui(Activity content, int payType, int requestCode, PostGetInfoEntity orderBean) {
        Intent intent = new Intent();

        String packageName = "com.dralero.epos.zhonghui";
        String activityName = "com.dralero.epos.activity.component.EntryActivity";
        ComponentName comp = new ComponentName(packageName, activityName);

        intent.setComponent(comp);
        Bundle bundle = new Bundle();
        bundle.putInt("trans_tp", payType);
        bundle.putString("trans_code", "T00001");
        // Divides the money value by 100.0 and appends it to an empty string, so 1999 gives
        // "19.99" and 500 gives "5.0".
        bundle.putString("trans_amt", orderBean.getMoney() / 100.0 + "");
        bundle.putString("caller_id", "com.ixdenex.wangwang");        //openId
        bundle.putString("caller_secret", "com.ixdenex.wangwang"); //private key
        // The order's out-trade number goes in goods_abs, the only order identifier this Bundle
        // carries.
        bundle.putString("goods_abs", orderBean.getOutTradeNo());
        bundle.putString("goods_detail", "");
        bundle.putString("goods_tag", "");
        bundle.putString("attach", "");
        bundle.putString("control_info", "00000000");
        bundle.putInt("print_pages", 2);

        bundle.putString("discountable_amount", "");
        bundle.putString("undiscountable_amount", "");
        intent.putExtras(bundle);
        content.startActivityForResult(intent, requestCode);
    }

    /**
     * 第二种连接方式
     */
    private void mTpayJPS(Activity content, int payType, int requestCode, PostGetInfoEntity orderBean) {
        // Sends a shorter Bundle than mTpayZhongHui: the same code, amount, caller and
        // trade-number fields plus print_pages, without the detail, tag, attach, control and
        // discount fields.
        Intent intent = new Intent();
        String packageName = "com.dralero.cpay.payment";
        String activityName = "com.dralero.cpay.paycomponent.EntryActivity";
        ComponentName comp = new ComponentName(packageName, activityName);

        intent.setComponent(comp);
        Bundle bundle = new Bundle();
        bundle.putInt("trans_tp", payType);
        bundle.putString("trans_code", "T00001");
        bundle.putString("trans_amt", orderBean.getMoney() / 100.0 + "");
        bundle.putString("caller_id", "com.ixdenex.wangwang");        //openId
        bundle.putString("caller_secret", "com.ixdenex.wangwang"); //private key
        bundle.putInt("print_pages", 2);
        bundle.putString("goods_abs", orderBean.getOutTradeNo());
        intent.putExtras(bundle);
        content.startActivityForResult(intent, requestCode);
    }
}
