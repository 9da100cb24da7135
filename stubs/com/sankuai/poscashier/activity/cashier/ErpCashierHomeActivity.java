/*
 * Stand-in for the Meituan POS cashier app's ERP entry screen (the real app is not available).
 * It reads amount (cents), erp_order_id and pay_type (1 Alipay, 2 WeChat, 3 bank card) and
 * answers as the cashier does once the customer has paid: RESULT_OK (-1) for a positive amount,
 * a known pay type and an order id, otherwise -2 with a reason. The back key cancels (-3).
 * Declared in the manifest; a test starts it with the recorded Intent and hands its result back.
 */
package com.sankuai.poscashier.activity.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class ErpCashierHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        long amount = in.getLongExtra("amount", 0);
        int payType = in.getIntExtra("pay_type", 0);
        String orderId = in.getStringExtra("erp_order_id");
        Intent data = new Intent();
        if (amount > 0 && payType >= 1 && payType <= 3 && !TextUtils.isEmpty(orderId)) {
            data.putExtra("erp_order_id", orderId);
            data.putExtra("amount", amount);
            setResult(RESULT_OK, data);
        } else {
            data.putExtra("reason", "订单信息有误");
            setResult(-2, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(-3, new Intent().putExtra("reason", "用户取消"));
        finish();
    }
}
