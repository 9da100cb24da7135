/*
 * Stand-in for the UMS payment app of the LANDIYL / PAX / APOS A8 terminals (package
 * com.dorsaza.tss.mastercontrol, reached by AppHelper.callTrans; the real app is not available).
 * It reads appName ("银行卡收款" card / "POS 通" scan), transId ("消费" / "扫一扫") and the JSON
 * transData with "amt", and answers RESULT_OK with appName, transId, resultCode, resultMsg and
 * transData {resCode, resDesc, amt, traceNo[, payNo, memInfo{channelName}]} (also in "result").
 * A trade with a positive amount is paid ("00", "交易成功"); a scan needs the customer's payment
 * code shown first (presentCode), its wallet told by the code's prefix (10-15 WeChat, 25-30
 * Alipay). Otherwise resCode "A1" with the reason. The back key cancels (RESULT_CANCELED).
 */
package com.dorsaza.tss.mastercontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class TransActivity extends Activity {
    private static int trace;
    private static String shownCode;

    /** The customer shows this payment code to the scanner; used by the next scan trade. */
    public static void presentCode(String code) {
        shownCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        JSONObject out = new JSONObject();
        try {
            String amt = new JSONObject(String.valueOf(in.getStringExtra("transData"))).optString("amt");
            double amount;
            try {
                amount = Double.parseDouble(amt);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            boolean scan = "扫一扫".equals(in.getStringExtra("transId"));
            String code = shownCode;
            shownCode = null;
            if (amount <= 0) {
                out.put("resCode", "A1").put("resDesc", "金额错误");
            } else if (scan && code == null) {
                out.put("resCode", "A1").put("resDesc", "未扫到付款码");
            } else {
                out.put("resCode", "00").put("resDesc", "交易成功").put("amt", amt)
                        .put("traceNo", String.format("%06d", ++trace));
                if (scan) {
                    int prefix = Integer.parseInt(code.substring(0, 2));
                    String wallet = prefix >= 10 && prefix <= 15 ? "微信" : prefix >= 25 && prefix <= 30 ? "支付宝" : "银联";
                    out.put("payNo", code).put("memInfo", new JSONObject().put("channelName", wallet).toString());
                }
            }
        } catch (JSONException e) {
            try {
                out.put("resCode", "A1").put("resDesc", "参数错误");
            } catch (JSONException ignored) {
            }
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("appName", in.getStringExtra("appName"))
                .putExtra("transId", in.getStringExtra("transId"))
                .putExtra("resultCode", "0")
                .putExtra("resultMsg", out.optString("resDesc"))
                .putExtra("transData", out.toString())
                .putExtra("result", out.toString()));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
