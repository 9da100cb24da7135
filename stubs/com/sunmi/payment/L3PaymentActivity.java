/*
 * Stand-in for the Sunmi terminal's payment app (the real app is not available). It takes the
 * trade that PayWayActivity.cloudpay starts with the action "sunmi.payment.L3" (transType 0 sale,
 * paymentType, amount in fen) and answers as the app does once the customer has paid: a
 * "sunmi.payment.L3.RESULT" broadcast with resultCode 0, its amount and a reference number, or
 * resultCode -1 with errorMsg for a trade it can't take. Declared in the manifest.
 */
package com.sunmi.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class L3PaymentActivity extends Activity {
    private static int sequence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent trade = getIntent();
        long amount = trade.getLongExtra("amount", 0);
        Intent result = new Intent("sunmi.payment.L3.RESULT");
        if (trade.getIntExtra("transType", -1) != 0 || amount <= 0) {
            result.putExtra("resultCode", -1);
            result.putExtra("errorMsg", "交易参数错误");
        } else {
            result.putExtra("resultCode", 0);
            result.putExtra("amount", amount);
            result.putExtra("paymentType", trade.getIntExtra("paymentType", 0));
            result.putExtra("referenceNo", String.format("%012d", ++sequence));
        }
        sendBroadcast(result);
        finish();
    }
}
