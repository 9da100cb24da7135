/*
 * Turns a chosen payment type into a business ID and launches the payment activity of another app
 * package. smartPay maps card payment to the bank sale ID and both scan types to the QR sale ID.
 * The two QR code types only show a toast. initiatePayment puts the amount and business ID into a
 * RequestData extra and starts the activity. The result returns to the calling Activity under
 * SEND_USDK_REQUEST, and payCallBack does nothing with it.
 */
package com.ixdenex.wangwang.printer.n910;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allinpay.usdk.core.data.RequestData;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

public class TongLianPayManager implements IPayManager {

    public static final int SEND_USDK_REQUEST = 1001;
    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";
    private final String BUSI_SALE_BANK = "100100001";
    private final String BUSI_SALE_QR = "100300001";

    @Override
    public void smartPay(Activity context, String payType, PostGetInfoEntity data) {
        L.e(payType);
        // Stays empty for the QR code types and for any type matching no case, which makes the
        // check below stop the payment.
        String businessId = "";
        switch (payType) {
            // For example "刷卡支付" sets businessId to "100100001" and "微信扫码支付" to "100300001".
            case cardPay:
                L.e("点击了银行卡支付");
                businessId = BUSI_SALE_BANK;
                break;
            case wxPay_sao:
            case alPay_sao:
                businessId = BUSI_SALE_QR;
                break;
            case wxPay_qr:
            case alPay_qr:
                // businessId stays empty here, so after the toast smartPay returns without
                // launching anything.
                ToastSimple.show(App.getStr(R.string.not_support_qr_pay), 3.0);
                break;

        }

        if (TextUtils.isEmpty(businessId)) {
            return;
        }

        initiatePayment(context, businessId, data);
    }

    /**
     * 发起支付
     */
    private void initiatePayment(Activity context, String businessId, PostGetInfoEntity data) {
        ComponentName componentName = new ComponentName("com.allinpay.usdk", "com.allinpay.usdk.MainActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);

        Bundle bundle = new Bundle();
        RequestData requestData = new RequestData();
        // The amount is sent as the text form of data.getMoney().
        requestData.putValue("AMOUNT", String.valueOf(data.getMoney()));//交易金额
        requestData.putValue("BUSINESS_ID", businessId);
        bundle.putSerializable("REQUEST", requestData);
        intent.putExtras(bundle);

        // The result reaches the caller's onActivityResult with request code 1001.
        context.startActivityForResult(intent, SEND_USDK_REQUEST);
    }

    @Override
    public void payCallBack(Activity context, String callBackData) {

    }

}
