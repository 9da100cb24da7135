/*
 * Exercises one CallTrans round trip, from the plugin's execute to the JavaScript callback, plus
 * the refusal of an unknown action. The started Intent and the returned Intent are checked field
 * by field, so the extra names used here must match what AppHelper.callTrans writes and what
 * onActivityResult reads.
 */
package com.dorsaza.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorsaza.AppHelper;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The UMS payment call: UPosPlugin's CallTrans starts the payment app through AppHelper.callTrans,
 * and the payment app's answer comes back through UmsWebActivity.onActivityResult to the waiting
 * JavaScript call.
 */
@RunWith(RobolectricTestRunner.class)
public class UPosPluginTest {

    @Test
    public void callTransAnsweredThroughActivityResult() throws Exception {
        UmsWebActivity activity = Robolectric.buildActivity(UmsWebActivity.class).setup().get();
        CallbackContext js = new CallbackContext("c1");
        JSONArray args = new JSONArray("[{\"AppName\":\"银行卡收款\",\"BizName\":\"消费\",\"TransData\":{\"amt\":\"0.01\"}}]");
        // execute returns true for CallTrans when given one argument object holding AppName,
        // BizName and TransData.
        assertTrue(UmsWebActivity.uposPlugIn.execute("CallTrans", args, js));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppHelper.TRANS_REQUEST_CODE, started.requestCode);
        assertEquals(AppHelper.PAYMENT_APP_PACKAGE, started.intent.getPackage());
        // BizName goes out as the transId extra, and TransData goes out as the transData extra in
        // JSON text.
        assertEquals("消费", started.intent.getStringExtra("transId"));
        assertEquals("0.01", new JSONObject(started.intent.getStringExtra("transData")).getString("amt"));

        Intent answer = new Intent().putExtra("appName", "银行卡收款").putExtra("transId", "消费")
                .putExtra("resultCode", "0").putExtra("transData", "{\"resCode\":\"00\",\"resDesc\":\"交易成功\"}");
        // Delivering the answer with RESULT_OK completes the waiting callback with success. Its
        // message is JSON whose transData holds the payment app's answer as text.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer);
        assertEquals(Boolean.TRUE, js.isSuccess());
        JSONObject result = new JSONObject(js.getMessage());
        assertEquals("00", new JSONObject(result.getString("transData")).getString("resCode"));

        CallbackContext bad = new CallbackContext("c2");
        // An unknown action returns false and marks its callback as failed.
        assertEquals(false, UmsWebActivity.uposPlugIn.execute("Fly", args, bad));
        assertEquals(Boolean.FALSE, bad.isSuccess());
    }
}
