/*
 * Stand-in for the LKL cloud-POS payment app's entry screen (the real app is not available).
 * It reads the trade (proc_tp "00" start, pay_tp "0" card / "1" QR, amt in yuan, order_no) and
 * answers as the app does once the customer has paid: RESULT_OK (-1) with a reference number
 * and the trade details for a positive amount and an order number, otherwise -2 with a reason.
 * The back key cancels (RESULT_CANCELED, 0). Declared in the manifest; a test starts it with the
 * Intent the app recorded and hands its result back.
 */
package com.lkl.cloudpos.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity extends Activity {
    private static int sequence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle in = getIntent().getExtras();
        String amt = in == null ? null : in.getString("amt");
        String orderNo = in == null ? null : in.getString("order_no");
        double amount;
        try {
            amount = Double.parseDouble(amt);
        } catch (Exception e) {
            amount = 0;
        }
        Intent data = new Intent();
        if (!"00".equals(in == null ? null : in.getString("proc_tp")) || amount <= 0 || TextUtils.isEmpty(orderNo)) {
            data.putExtra("reason", "交易参数错误");
            setResult(-2, data);
        } else {
            String reference = String.format("%012d", ++sequence);
            JSONObject detail = new JSONObject();
            try {
                detail.put("order_no", orderNo);
                detail.put("amt", amt);
                detail.put("pay_tp", in.getString("pay_tp"));
                detail.put("refernumber", reference);
            } catch (JSONException ignored) {
            }
            data.putExtra("refernumber", reference);
            data.putExtra("txndetail", detail.toString());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra("reason", "用户取消"));
        finish();
    }
}
