/*
 * Stand-in for the cpay cashier app of the SHENG_TENG K9 / V8.4 terminals (package
 * com.dralero.cpay.payment; the real app is not available). It reads trans_code ("T00001" sale),
 * trans_tp (0 card, 11/12 WeChat, 21/22 Alipay), trans_amt in yuan and goods_abs (the order),
 * and answers as the cashier does once the customer has paid: RESULT_OK (-1) with the trade and
 * a reference number for a sale with a positive amount, otherwise -2; the back key cancels
 * (RESULT_CANCELED). Every answer carries resp_code ("00" paid) and resp_msg, the cashier's message.
 */
package com.dralero.cpay.paycomponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EntryActivity extends Activity {
    private static int reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        double amount;
        try {
            amount = Double.parseDouble(in.getStringExtra("trans_amt"));
        } catch (Exception e) {
            amount = 0;
        }
        if (!"T00001".equals(in.getStringExtra("trans_code")) || amount <= 0) {
            setResult(-2, new Intent().putExtra("resp_code", "E1").putExtra("resp_msg", "交易参数错误"));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("resp_code", "00").putExtra("resp_msg", "交易成功")
                    .putExtra("trans_tp", in.getIntExtra("trans_tp", 0))
                    .putExtra("trans_amt", in.getStringExtra("trans_amt"))
                    .putExtra("goods_abs", in.getStringExtra("goods_abs"))
                    .putExtra("ref_no", String.format("%012d", ++reference)));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra("resp_code", "E2").putExtra("resp_msg", "交易已取消"));
        finish();
    }
}
