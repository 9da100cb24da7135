/*
 * Stand-in for the WANG_POS terminal's cashier helper library (com.jalrarix.by.cashier3, vendor
 * code that can't be had), with the cashier app it hands the payment to. The cashier approves a
 * payment that names an order (out_trade_no) and a positive total_fee in fen, and declines any
 * other; the answer reaches the PayCallBack on the main thread as JSON.
 */
package com.jalrarix.by.cashier3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierHelper {

    public interface PayCallBack {
        void success(String message);

        void failed(String message);
    }

    public static void consume(Context context, HashMap<String, String> params, final PayCallBack callBack) {
        final String answer;
        final boolean approved;
        try {
            String orderNo = params.get("out_trade_no");
            long fee = Long.parseLong(String.valueOf(params.get("total_fee")));
            approved = orderNo != null && !orderNo.isEmpty() && fee > 0;
            JSONObject data = new JSONObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                data.put(e.getKey(), e.getValue());
            }
            answer = new JSONObject()
                    .put("errCode", approved ? "0" : "1")
                    .put("errMsg", approved ? "success" : "declined")
                    .put("data", data).toString();
        } catch (NumberFormatException | JSONException e) {
            post(callBack, false, "{\"errCode\":\"2\",\"errMsg\":\"bad request\"}");
            return;
        }
        post(callBack, approved, answer);
    }

    private static void post(final PayCallBack callBack, final boolean ok, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.success(message);
                } else {
                    callBack.failed(message);
                }
            }
        });
    }
}
