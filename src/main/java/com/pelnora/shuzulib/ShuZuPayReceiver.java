/*
 * Dispatches incoming broadcasts by their action string. Payment replies go to the SZListener
 * stored in AppResponse, and cancel replies go to the stored SZOperationPayListener. Check-app
 * broadcasts trigger no callback. Every handled intent is then logged, and any failure is caught
 * and printed.
 */
package com.pelnora.shuzulib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ShuZuPayReceiver extends BroadcastReceiver {
    public SZListener szListener;
    private SZOperationPayListener szOperationPayListener;
    private SZPayListener szPayListeXner;

    public final String CHECK_APP = "com.shuzupayreceiver.checkapp";
    public final String PAY_APP = "com.shuzupayreceiver.pay";
    public final String PAY_CANCEL_APP = "com.shuzupayreceiver.pay.cancel";
    public String TAG = "ShuZuPayReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action makes the string switch throw NullPointerException, which the catch
            // handles, so the log line is skipped; unrecognized actions fall through straight to
            // the log.
            switch (intent.getAction()) {
                case PAY_APP:
                    szListener = AppResponse.getAppResponse().getSzListener();
                    // If nothing was registered, the listener is null and this call throws into
                    // the catch, so the reply is dropped.
                    szListener.Respond(intent);
                    break;
                case PAY_CANCEL_APP:
                    szOperationPayListener = AppResponse.getAppResponse().getSzOperationPayListener();
                    szOperationPayListener.Respond(intent);
                    break;
                case CHECK_APP:
                    break;

            }
            Log.d(TAG, "onReceive: " + intent.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
