/*
 * Maps a payment label to an order type and a processing code for card, WeChat scan or Alipay
 * scan, and stores them in instance fields along with the amount and order number. It then starts
 * an external acquiring app's activity and passes those fields as string extras. smartPay fills
 * the fields and xPosPay only reads them, so xPosPay must run after smartPay has set them. The
 * result comes back to the calling activity under request code 1.
 */
package com.ixdenex.wangwang.printer.n910xpos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

import java.util.Date;

/**
 * Description:星pos支付方式
 */
public class XingPosPayManager implements IPayManager {

    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";

    private final String cardPay="刷卡支付";

    //--------星pos参数------
    /**
     * 消息类型
     * 0200
     * 公共参数
     */
    private String msg_tp = "0200";
    /**
     * 订单类型
     * 0：银行卡支付
     * 11：微信支付
     * 12：支付宝
     */
    private String pay_tp="";
    /**
     * 交易类型
     * 00：消费
     * 公共参数
     */
    private String proc_tp = "00";
    /**
     * 交易处理码
     * 银行卡--------000000
     * 微信/支付宝---660000
     */
    private String proc_cd = "";
    /**
     * 交易金额
     */
    private String amt = "";
    /**
     * 订单号【交易单号】
     */
    private String order_no = "";
    /**
     * 商户应用ID(第三方APP)
     * 公共参数
     */
    private String appid = "com.ixdenex.wangwang";

    @Override
    public void smartPay(Activity context, String payType, PostGetInfoEntity data) {
        // The case labels are the string constants above. A payType that matches none of them
        // leaves every field unchanged. A null payType throws NullPointerException in the switch.
        switch (payType) {
            case cardPay:
                L.e("点击了银行卡支付");
                pay_tp = "0";
                proc_cd = "000000";
                break;
            case wxPay_sao:
                pay_tp = "11";
                proc_cd = "660000";
                break;
            // The QR-code labels only show a toast and assign no codes, so on a fresh instance
            // pay_tp stays empty and no payment is started.
            case wxPay_qr:
                  ToastSimple.show(App.getStr(R.string.not_support_qr_pay),3);
                break;
            case alPay_qr:
                  ToastSimple.show(App.getStr(R.string.not_support_qr_pay),3);
                break;
            case alPay_sao:
                pay_tp = "12";
                proc_cd = "660000";
                break;
            default:
                break;
        }
        // pay_tp is assigned but never cleared here, so this check sees any value left by an
        // earlier call on the same instance.
        if (!TextUtils.isEmpty(pay_tp)){
            // Dividing by 100.0 sends the amount with a decimal point: 1234 becomes "12.34", 1250
            // becomes "12.5" and 100 becomes "1.0".
            amt = String.valueOf(data.getMoney() / 100.0);
            order_no = data.getOutTradeNo();
            xPosPay(context,data);
        }
    }

    @Override
    public void payCallBack(Activity context, String callBackData) {

    }

    private void xPosPay(final Activity activity, PostGetInfoEntity data) {
        try {
            Intent intent = new Intent();
            String pService = "com.newland.caishen";
            String pClass = "com.newland.caishen.ui.activity.MainActivity";
            // An explicit component sends the intent to that one package's activity. If the
            // package is missing, startActivityForResult throws ActivityNotFoundException, which
            // is caught below.
            ComponentName component = new ComponentName(pService, pClass);
            intent.setComponent(component);

            Bundle data1 = new Bundle();
            data1.putString("msg_tp", msg_tp);
            data1.putString("pay_tp", pay_tp);
            data1.putString("proc_tp", proc_tp);
            data1.putString("proc_cd", proc_cd);
            data1.putString("amt", amt);
            data1.putString("order_no", order_no);
            data1.putString("appid", appid);
            // Local time as fourteen digits, from year down to second.
            data1.putString("time_stamp", DateUtils.format(new Date(),"yyyyMMddHHmmss"));
            // The order's resv text is passed through unchanged as print_info.
            data1.putString("print_info",data.getResv());
            intent.putExtras(data1);

            // Request code 1 identifies this launch when the result reaches the activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            ToastSimple.show("未安装收单应用", 3);
        } catch (Exception e) {
            ToastSimple.show("交易失败", 3);
        }
    }

}
