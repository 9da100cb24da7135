/*
 * Hands payment off through EventBus instead of launching another app. smartPay maps the label to
 * an integer code and posts an Event.posToPay carrying that code and the order's money to the
 * default bus, for whatever subscriber is registered there. Instances come from the lazily built
 * singleton, and init only stores a context.
 */
package com.ixdenex.wangwang.match.shangmi;

import android.app.Activity;
import android.content.Context;

import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

public class ShangMiPayManagerP1 implements IPayManager {
    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";
    private static ShangMiPayManagerP1 instance;
    private Context mContext;
    private String payType = "";

    public static ShangMiPayManagerP1 getInstance() {
        if (instance == null) {
            synchronized (ShangMiPayManagerP1.class) {
                if (instance == null) {
                    instance = new ShangMiPayManagerP1();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void smartPay(Activity context, String type, PostGetInfoEntity orderBean) {
        // Codes are card 0, Alipay scan 1, Alipay QR 2, WeChat scan 3 and WeChat QR 4; any other
        // label still posts, with code 7. A null type throws NullPointerException.
        switch (type) {
            case wxPay_qr:
                startPay(4, orderBean.getMoney());
                break;
            case wxPay_sao:
                startPay(3, orderBean.getMoney());
                break;
            case alPay_qr:
                startPay(2, orderBean.getMoney());
                break;
            case alPay_sao:
                startPay(1, orderBean.getMoney());
                break;
            case cardPay:
                startPay(0, orderBean.getMoney());
                break;
            default:
                startPay(7, orderBean.getMoney());
                break;
        }
    }

    @Override
    public void payCallBack(Activity context, String data) {

    }

    /**
     * The money is passed on unchanged, with no scaling.
     */
    private void startPay(int payType, long money) {
        EventBus.getDefault().post(new Event.posToPay(payType, money));
    }
}
