/*
 * Handles the "nfcReadData" action from JavaScript. It parses the callback id, the read parameters
 * and the AID list, checks them, and starts an asynchronous read through NfcReaderMannager. The
 * outcome comes back once through a ReadDataListener registered with the caller's callback
 * context, which sends the JS callback and unregisters itself.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Log;

import com.dorsaza.upos.sdk.action.nfc.NfcReaderMannager;
import com.dorsaza.upos.sdk.action.nfc.OnReadDataListener;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosTongEntry extends HermesPluginEntry {
    private final static String TAG = "PosTongEntry";
    /**
     * Each read creates a fresh listener instance and registers it with its own JS context.
     */
    private ReadDataListener listner = new ReadDataListener();

    public PosTongEntry() {
        // Registers the plugin under a fixed identifier, the name "postong" and a version string.
        super("41ad41bc4389a4c44c67e13acc685d1a", "postong", "0.1.0");
    }

    /**
     * Only "nfcReadData" is handled; any other action returns null.
     */
    @Override
    public HermesPluginResult exec(String instanceId, String action,
                                      JSONArray args, JsCallbackContext jsCallbackContext) {
        HermesPluginResult result = null;
        if (action.equals("nfcReadData")) {
            result = beginRead(args, jsCallbackContext);
        }

        return result;
    }

    /**
     * Expects args as [callbackId, params object, AID list string]. If any is missing or of the
     * wrong type, the method returns code 2 "Bad param" without registering a listener. Code 0
     * only means the read was started.
     */
    private HermesPluginResult beginRead(JSONArray args, JsCallbackContext jsCallbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        JSONObject params;
        String AIDlist = "";
        try {
            String callbackId = args.getString(0);
            params = args.getJSONObject(1);
            AIDlist = args.getString(2);
            Log.d(TAG, "AIDlist:" + AIDlist);
            jsCallbackContext.setCallbackId(callbackId);
            listner = new ReadDataListener();
            addCallback(listner, jsCallbackContext);
        } catch (JSONException e) {
            result.setCode(2);
            result.setMessage("Bad param");
            e.printStackTrace();
            return result;
        }


        String amount = "";
        String aid = "";
        String moduleNo = "";
        String versionNo = "";
        // Each field is optional and stays "" when absent. A malformed field is only logged:
        // fields parsed before it keep their values, and the rest stay "".
        if (params != null) {
            try {
                if (params.has("amount")) {
                    amount = params.getString("amount");
                }
                if (params.has("aid")) {
                    aid = params.getString("aid");
                }
                if (params.has("moduleNo")) {
                    moduleNo = params.getString("moduleNo");
                }
                if (params.has("versionNo")) {
                    versionNo = params.getString("versionNo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        NfcReaderMannager man = new NfcReaderMannager();

        // Without an aid, all three other fields are needed with minimum lengths: amount at least
        // 12 characters (such as "000000000100"), versionNo 8 and moduleNo 16. An amount of "100"
        // fails, so the listener reports status 2 to JS and unregisters before code 2 is returned.
        // With an aid, these checks are skipped.
        if (aid == null || aid.isEmpty()) {
            if (
                    versionNo == null || moduleNo == null || amount == null ||
                    versionNo.isEmpty() || moduleNo.isEmpty() || amount.isEmpty() ||
                    amount.length() < 12 || versionNo.length() < 8 || moduleNo.length() < 16
            ) {
                result.setCode(2);
                listner.onStatus(2, "参数错误");
                return result;
            }
        }

        Log.d(TAG, "aid:" + aid +
                "versionNo:" + versionNo +
                " moduleNo:" + moduleNo +
                " amount:" + amount);
        man.readData(listner, amount, AIDlist, aid, moduleNo, versionNo);
        result.setCode(0);
        return result;
    }


    /**
     * Callback arguments are [error, result]. Status 0 sends [null, {"data": statusMSG}], and any
     * other status sends [error code 1 with statusMSG, null], so JS sees code 1 whatever the
     * status.
     */
    class ReadDataListener implements OnReadDataListener {
        @Override
        public void onStatus(int status, String statusMSG) {
            JsCallbackContext jsContext = getCallbackContext(this);
            // Unregistering before sending makes each listener one-shot; a repeated status finds
            // no context and is only logged.
            removeCallback(this);
            if (jsContext != null) {
                try {
                    JSONArray callbackArgs = new JSONArray();
                    JSONObject errResult = null;
                    JSONObject result = null;
                    if (status == 0) {
                        result = new JSONObject();
                        result.put("data", statusMSG);
                    } else {
                        Log.i(TAG, "ReadDataListener errorMsg:" + statusMSG);
                        errResult = genJsErrorResult(1, statusMSG);
                    }

                    callbackArgs.put(errResult);
                    callbackArgs.put(result);
                    jsContext.sendJsCallback(callbackArgs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "jsContext is null");
            }
        }
    }

}
