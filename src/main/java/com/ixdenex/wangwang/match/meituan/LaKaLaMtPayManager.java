/*
 * Starts the cashier in package com.sankuai.poscashier for a result, after mapping the payment
 * type label to one of its pay_type codes: WeChat scan 2, Alipay scan 1, card 3. QR labels only
 * show a not-supported toast. payCallBack is empty, so results return through the Activity's
 * onActivityResult with REQUEST_CODE.
 */
package com.ixdenex.wangwang.match.meituan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.calrovel.lakala_library.R;
import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

public class LaKaLaMtPayManager implements IPayManager{
    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";

    private final int ERP_PAY_TYPE_ALI = 1;
    private final int ERP_PAY_TYPE_WEIXIN = 2;
    private final int ERP_PAY_TYPE_BANK = 3;
    private final int ERP_PAY_TYPE_APPLE = 4;
    /**
     * Kept between calls. A QR or unrecognised label leaves it unchanged, so the guard below
     * starts a payment only if some call has set a code, and it stays 0 until then.
     */
    private int payWay = 0;
    public static final int REQUEST_CODE = 10;

    @Override
    public void smartPay(Activity context, String type, PostGetInfoEntity orderBean) {
        switch (type) {
            case wxPay_sao:
                payWay = ERP_PAY_TYPE_WEIXIN;
                break;
            case alPay_sao:
                payWay = ERP_PAY_TYPE_ALI;
                break;
            case wxPay_qr:
            case alPay_qr:
                ToastSimple.show(App.getStr(R.string.not_support_qr_pay), 3.0);
                break;
            case cardPay:
                payWay = ERP_PAY_TYPE_BANK;
                break;
        }
        if (payWay != 0) {
            initiatePayment(context, payWay, orderBean);
        }
    }

    @Override
    public void payCallBack(Activity context, String data) {

    }

    /**
     * 发起支付
     */
    private void initiatePayment(Activity content, int payType, PostGetInfoEntity data) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.sankuai.poscashier", "com.sankuai.poscashier.activity.cashier.ErpCashierHomeActivity"));
        //需要的参数
        intent.putExtra("amount", data.getMoney());
        intent.putExtra("erp_order_id", data.getOutTradeNo());
        intent.putExtra("erp_app_id", "com.ixdenex.wangwang");
        intent.putExtra("pay_type", payType);
        intent.putExtra("erp_app_key", "20013");
        content.startActivityForResult(intent, REQUEST_CODE);
    }
}
