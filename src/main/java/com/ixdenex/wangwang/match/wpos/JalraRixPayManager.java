/*
 * Starts a payment through CashierHelper.consume by building a parameter map from the order entity
 * and the display name of the chosen payment method. That name is mapped to a numeric pay_type,
 * with scan_type added for the QR methods. The cashier's success or failure callback becomes an
 * Event.posPayCallBack post, and payCallBack does nothing.
 */
package com.ixdenex.wangwang.match.wpos;

import android.app.Activity;
import android.text.TextUtils;

import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.jalrarix_library.R;
import com.jalrarix.by.cashier3.CashierHelper;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class JalraRixPayManager implements IPayManager {

    private static final String InvokeCashier_BPID = "YOUR_BPID"; // BPID
    private static final String InvokeCashier_KEY = "YOUR_CASHIER_KEY";// 密钥
    private static final String SignType = "MD5";
    private static final String inputCharset = "UTF-8";
    private static final String PACKAGE_NAME = "com.ixdenex.wangwang";
    public static String CALLBACK_ADDRESS = "";//回调结果接受地址

    //支付方式名称
    private final String wxPay_sao =  App.getStr(R.string.wx_sao_pay);
    /**
     * Labels are loaded from string resources when the object is built; smartPay compares currPay
     * to them with equals, so currPay must match the localized text exactly.
     */
    private final String alPay_sao = App.getStr(R.string.al_sao_pay);
    private final String wxPay_qr =  App.getStr(R.string.wx_qr_pay);
    private final String alPay_qr = App.getStr(R.string.al_qr_pay);
    private final String cardPay = App.getStr(R.string.yl_pay);

    // 支付类型
    int pay_type = -1;

    @Override
    public void smartPay(Activity context, String currPay, PostGetInfoEntity data) {
        HashMap<String, String> params = new HashMap<>();

        String app_id = "YOUR_APP_ID";// 应用 id
        String out_trade_no = data.getOutTradeNo();// 商户订单号
        // getMoney is taken in fen and shown in yuan; for example 1234 formats as "12.34".
        String body = Share.get().getRestaurantName() + App.getStr(R.string.shop_consume) + String.format(Locale.US, "%.2f", data.getMoney() * 0.01) + App.getStr(R.string.unit_yuan);// 交易主题描述
        String goods_detail;// 商品详情
        // A null or empty remark falls back to a default text.
        if (TextUtils.isEmpty(data.getResv())) {
            goods_detail = App.getStr(R.string.not_remark_info);
        } else {
            goods_detail = data.getResv();
        }
        int isSao = 0;
        // pay_type is an instance field that is not reset per call, so a currPay matching no label
        // sends the previous call's value, or -1 on the first call. Both scan labels map to 101.
        if (currPay.equals(wxPay_qr)){
            pay_type = 3;//  微信支付
            isSao  = 1;
        }else if (currPay.equals(alPay_qr)){
            pay_type = 4;//  支付宝支付
            isSao  = 1;
        }else if (currPay.equals(cardPay)){
            pay_type = 1;//刷卡支付
        }else if (currPay.equals(wxPay_sao)){
            pay_type = 101;//  可调用设备摄像头扫码再进行支付
        }else if (currPay.equals(alPay_sao)){
            pay_type = 101;//  可调用设备摄像头扫码再进行支付
        }
        String attach = "";// 商家自定义参数/备注
        String print_note = "";// 附加凭条信息
        String operator = "";// 操作员
        String notify_url = "";// 支付结果通知链接
        params.put("app_id", app_id);
        params.put("out_trade_no", out_trade_no);
        params.put("body", body);
        params.put("goods_detail", goods_detail);
        params.put("pay_type", pay_type + "");//刷卡传1，
        // Only the two QR choices set isSao, so only they send scan_type=1.
        if (isSao == 1) {
            //是否付款码支付。  0:否,1:是
            params.put("scan_type", 1 + "");
        }
        // The raw amount is sent; 1234 is sent as "1234" while the body text shows 12.34.
        params.put("total_fee", data.getMoney() + "");//此处默认为分
        params.put("attach", attach);
        params.put("notify_url", notify_url);
        params.put("print_note", print_note);
        params.put("operator", operator);

        CashierHelper.consume(context, params, new CashierHelper.PayCallBack() {
                    @Override
                    public void success(String message) {
                        JSONObject obj;
                        try {
                            // Success is posted only if the message parses as JSON; a non-JSON
                            // message is printed and no event is posted. The optJSONObject result
                            // is not kept.
                            obj = new JSONObject(message);
                            obj.optJSONObject("data");

                            EventBus.getDefault().post(new Event.posPayCallBack(true));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(String message) {
                        // Any failure message posts posPayCallBack(false).
                        EventBus.getDefault().post(new Event.posPayCallBack(false));
                    }
                }
        );
    }
    @Override
    public void payCallBack(Activity context, String callBackData) {

    }


}
