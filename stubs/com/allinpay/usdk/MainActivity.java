/*
 * Stand-in for the Allinpay USDK payment app's entry screen (the real app is not available). It
 * reads the REQUEST, approves a sale of a positive AMOUNT for a known BUSINESS_ID and answers
 * with result 0 and REJCODE "00"; anything else is declined (result 1, REJCODE "12"). The back
 * key cancels (result 2, REJCODE "E1"). Declared in the manifest; a test starts it with the
 * Intent the app recorded and hands its result back to the caller.
 */
package com.allinpay.usdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allinpay.usdk.core.data.RequestData;
import com.allinpay.usdk.core.data.ResponseData;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestData request = (RequestData) getIntent().getSerializableExtra("REQUEST");
        ResponseData response = new ResponseData();
        int result;
        if (request != null && isSale(request.getValue("BUSINESS_ID")) && positive(request.getValue("AMOUNT"))) {
            response.putValue("REJCODE", "00");
            response.putValue("REJCODE_CN", "交易成功");
            response.putValue("AMOUNT", request.getValue("AMOUNT"));
            result = 0;
        } else {
            response.putValue("REJCODE", "12");
            response.putValue("REJCODE_CN", "无效交易");
            result = 1;
        }
        answer(result, response);
    }

    @Override
    public void onBackPressed() {
        ResponseData response = new ResponseData();
        response.putValue("REJCODE", "E1");
        response.putValue("REJCODE_CN", "交易取消");
        answer(2, response);
    }

    private void answer(int result, ResponseData response) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RESPONSE", response);
        data.putExtras(bundle);
        setResult(result, data);
        finish();
    }

    private static boolean isSale(String businessId) {
        return !TextUtils.isEmpty(businessId);
    }

    private static boolean positive(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
