/*
 * Bridges JavaScript plugin calls to a ModemManager. exec picks a private handler by action name;
 * each handler returns a synchronous HermesPluginResult, and most also answer through the JS
 * callback whose ID is the first argument. State is shared across calls: config parses the JSON
 * into an init Bundle and a DialParamEntity, init and connect require them, and close discards
 * them, so callers are expected to run config, then init and connect, then send/receive, then
 * disconnect. Callback arrays carry an error object or null first, followed by any payload, and
 * connect reports its outcome later through a listener.
 */
package com.dorsaza.upos.sdk.plugin;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.modem.DialParamEntity;
import com.dorsaza.upos.sdk.modem.ModemManager;
import com.dorsaza.upos.sdk.modem.OnModemDialListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps JS plugin actions onto ModemManager calls. Result codes: 0 success, 1 missing config or
 * failure, 2 bad arguments, 4 SdkException, 5 CallServiceException, 8 unknown action. Negative modem
 * return codes are also passed through by send and receive.
 */
public class ModemAdapter extends HermesPluginEntry{

    static private final String TAG = "ModemAdapter";

    /**
     * Dial settings built by config and read by connect; null before the first config and again
     * after close.
     */
    private DialParamEntity mDialEntity;
    /**
     * Modem init settings built by config and passed to initModem; its null check is what makes
     * init fail until config has run.
     */
    private Bundle mInitEntity;
    /**
     * One ModemManager per adapter, created in the constructor, so every handler talks to the same
     * modem object.
     */
    private ModemManager mModemManager;
    /**
     * Raw JSON from the last config, kept only so getNetworkInfo can echo its initParams and
     * dialParams back to JS.
     */
    private JSONObject mConfig;

    public ModemAdapter() {
        // Hands the plugin's ID, name and version string to the base entry; the modem manager is
        // created here, before any action can reach it.
        super("8b06e4c0dd3f1dc8ce6f6c49aaadd501", "modem_adapter", "0.1.0");
        mModemManager = new ModemManager();
    }

    @Override
    public HermesPluginResult exec(String mInstanceID, String action, JSONArray args,
                                   JsCallbackContext jsCallbackContext) {
        // Matching is exact and case-sensitive on the action string; anything unmatched, including
        // a different case, falls through to the not-supported result below.
        if(action.equals("init")){
            return init(args, jsCallbackContext);
        }else if(action.equals("open")){
            return open(args, jsCallbackContext);
        }else if(action.equals("connect")){
            return connect(args, jsCallbackContext);
        }else if(action.equals("disconnect")){
            return disconnect(args, jsCallbackContext);
        }else if(action.equals("getNetworkInfo")){
            return getNetworkInfo(args, jsCallbackContext);
        }else if(action.equals("config")){
            return config(args, jsCallbackContext);
        }else if(action.equals("clearBuffer")){
            return clearBuffer(args, jsCallbackContext);
        }else if(action.equals("send")){
            return send(args, jsCallbackContext);
        }else if(action.equals("receive")){
            return receive(args, jsCallbackContext);
        }else if(action.equals("close")){
            return close(args, jsCallbackContext);
        }

        HermesPluginResult result = new HermesPluginResult();
        result.setCode(8);
        result.setMessage("Command not support");
        return result;
    }


    /**
     * Expects args[0] to be the JS callback ID; when it is missing only the synchronous result can
     * report the error, because there is no callback to answer.
     */
    private HermesPluginResult init(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();
        String callbackID;

        try{
            callbackID = args.getString(0);
        }catch (JSONException e){
            Log.e(TAG, "init failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        // The Bundle exists only after config and is cleared by close, so init run before config
        // or after close fails here with code 1.
        if(null == mInitEntity){
            Log.e(TAG, "init failed: need config before init");
            result.setCode(1);
            result.setMessage("need config before init");
            sendErrorCallback(jsCallbackContext, callbackID, 1, "need config before init");
            return result;
        }

        try{
            // The callback ID is set on the context before the modem call so the later
            // sendJsCallback reaches the JS function that asked for init.
            jsCallbackContext.setCallbackId(callbackID);
            mModemManager.initModem(mInitEntity);
            result.setCode(0);
            result.setMessage("Success");
            JSONArray cbParams = new JSONArray();
            // A lone null in the callback array tells JS that no error occurred and nothing else
            // is returned.
            cbParams.put(null);
            jsCallbackContext.sendJsCallback(cbParams);
        }catch (SdkException e){
            Log.e(TAG, "init failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 4, "Sdk Exception");
        }catch (CallServiceException e){
            Log.e(TAG, "init failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 5, "Call Service Exception");
        }

        return result;
    }

    /**
     * Expects args[0] to be a JSON object; a string or a missing argument makes getJSONObject
     * throw and the call fails with code 2 without touching the stored state.
     */
    private HermesPluginResult config(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();
        JSONObject config;

        try{
            config = args.getJSONObject(0);
        }catch (JSONException e){
            Log.e(TAG, "set config failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        mConfig = config;
        // A fresh Bundle and DialParamEntity replace the old ones on each config, so a key left
        // out of the new JSON is not carried over from an earlier config.
        mInitEntity = new Bundle();
        mDialEntity = new DialParamEntity();
        parseConfig(config, mInitEntity, mDialEntity);
        result.setCode(0);
        result.setMessage("Success");
        return result;
    }

    /**
     * Fills the Bundle from "initParams" and the entity from "dialParams". Each key is read in its
     * own try block, so a missing or wrongly typed key is skipped without stopping the keys after
     * it; a missing section leaves its target empty.
     */
    private void parseConfig(JSONObject jsonObject, Bundle bundle, DialParamEntity dialParamEntity){
        JSONObject initParams = jsonObject.optJSONObject("initParams");
        if(null != initParams){
            try{
                String dialMode = initParams.getString("dialMode");
            }catch (JSONException e){}

            try{
                String dialPlusMode = initParams.getString("dialPlusMode");
                // Maps the mode name onto the integer the modem Bundle uses, e.g.
                // "DIAL_PULSE_MODE_1" stores dialplus_mode 1; any other name leaves dialplus_mode
                // unset.
                if(dialPlusMode.equals("DUAL_TONE_MULTI_FREQUENCY")){
                    bundle.putInt("dialplus_mode", 0);
                }else if(dialPlusMode.equals("DIAL_PULSE_MODE_1")){
                    bundle.putInt("dialplus_mode", 1);
                }else if(dialPlusMode.equals("DIAL_PULSE_MODE_2")){
                    bundle.putInt("dialplus_mode", 2);
                }
            }catch (JSONException e){}

            try{
                // org.json's getInt also accepts a numeric string such as "3", so the value is
                // stored as the int 3.
                int redialTimes = initParams.getInt("redialTimes");
                bundle.putInt("redial_times", redialTimes);
            }catch (JSONException e){}

            try{
                int timeout = initParams.getInt("timeout");
                bundle.putInt("timeout", timeout);
            }catch (JSONException e){}

            try{
                int asMode = initParams.getInt("asMode");
                bundle.putInt("asMode", asMode);
            }catch (JSONException e){}

            try{
                // the modem expects 0 to check the dial tone and 1 to skip it
                boolean checkDialTone = initParams.getBoolean("checkDialTone");
                if(checkDialTone){
                    bundle.putInt("check_dialtone", 0);
                }else{
                    bundle.putInt("check_dialtone", 1);
                }
            }catch (JSONException e){}

            try{
                int dt1 = initParams.getInt("dt1");
                bundle.putInt("dt1", dt1);
            }catch (JSONException e){}

            try{
                int ht = initParams.getInt("ht");
                bundle.putInt("ht", ht);
            }catch (JSONException e){}

            try{
                int wt = initParams.getInt("wt");
                bundle.putInt("wt", wt);
            }catch (JSONException e){}

            try{
                String ssetup = initParams.getString("ssetup");
                bundle.putString("ssetup", ssetup);
            }catch (JSONException e){}

            try{
                String parity = initParams.getString("parity");
            }catch (JSONException e){}

            try{
                int dataBits = initParams.getInt("dataBits");
            }catch (JSONException e){}

            try{
                int protocol = initParams.getInt("protocol");
            }catch (JSONException e){}

            try{
                int sdlcAd = initParams.getInt("sdlcAd");
            }catch (JSONException e){}
        }

        JSONObject dialParams = jsonObject.optJSONObject("dialParams");
        if(null != dialParams){
            try{
                JSONArray dialNumbers = dialParams.getJSONArray("dialNumbers");
                int cnt = dialNumbers.length();
                // Only the first three numbers are used, in order; with two entries phone numbers
                // 1 and 2 are set and number 3 keeps whatever the new entity holds, and entries
                // beyond the third are ignored.
                if(cnt >= 1){
                    dialParamEntity.setPhoneNumber1(dialNumbers.getString(0));
                }
                if(cnt >= 2){
                    dialParamEntity.setPhoneNumber2(dialNumbers.getString(1));
                }
                if(cnt >= 3){
                    dialParamEntity.setPhoneNumber3(dialNumbers.getString(2));
                }
            }catch (JSONException e){}

            try{
                // getBoolean accepts a JSON boolean or the strings "true"/"false"; any other value
                // skips the key.
                boolean isNeedOutLine = dialParams.getBoolean("isNeedOutLine");
                dialParamEntity.setNeedOutLine(isNeedOutLine);
            }catch (JSONException e){}

            try{
                String outLineNumber = dialParams.getString("outLineNumber");
                dialParamEntity.setOutLineNumber(outLineNumber);
            }catch (JSONException e){}

            try{
                int outDelayTime = dialParams.getInt("outDelayTime");
                dialParamEntity.setOutDelayTime(outDelayTime);
            }catch (JSONException e){}

            try{
                int connectTime = dialParams.getInt("connectTime");
                // The JSON key "connectTime" is stored as the entity's connection timeout.
                dialParamEntity.setConnTimeOut(connectTime);
            }catch (JSONException e){}
        }
    }

    /**
     * Performs no modem work and sends no JS callback; it only reports success synchronously.
     */
    private HermesPluginResult open(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();
        result.setCode(0);
        result.setMessage("Success");
        return result;
    }

    /**
     * Drops the stored configuration only, without any ModemManager call, so after close both init
     * and connect return code 1 until config runs again.
     */
    private HermesPluginResult close(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();
        mConfig = null;
        mInitEntity = null;
        mDialEntity = null;
        result.setCode(0);
        result.setMessage("Success");
        return result;
    }

    private HermesPluginResult connect(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();

        String callbackID;
        try{
            callbackID = args.getString(0);
        }catch (JSONException e){
            Log.e(TAG, "connect failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        // connect needs only the dial settings from config; it does not check whether init has
        // run.
        if(null == mDialEntity){
            Log.e(TAG, "connect failed: need config before connect");
            result.setCode(1);
            result.setMessage("need config before connect");
            sendErrorCallback(jsCallbackContext, callbackID, 1, "need config before connect");
            return result;
        }

        // A new listener per connect call, so each dial result is tied to the callback context of
        // the call that started it.
        ModemDialListener listener = new ModemDialListener();
        try{
            jsCallbackContext.setCallbackId(callbackID);
            // The listener is registered with its context before connect is called, so
            // onConnectResult can look the context up whenever the result arrives.
            addCallback(listener, jsCallbackContext);
            mModemManager.connect(mDialEntity, listener);
            // Code 0 here only means the dial request was accepted; the final outcome reaches JS
            // later through ModemDialListener.
            result.setCode(0);
            result.setMessage("Success");
        }catch (SdkException e){
            Log.e(TAG, "connect failed: sdk exception");
            // Unregisters the listener on failure, since no result will arrive for it, and reports
            // the error through the callback instead.
            removeCallback(listener);
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 4, "Sdk Exception");
        }catch (CallServiceException e){
            Log.e(TAG, "connect failed: call service exception");
            removeCallback(listener);
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 5, "Call Service Exception");
        }
        return result;
    }

    /**
     * Needs no configuration; it calls the modem directly and answers with [null] on success.
     */
    private HermesPluginResult disconnect(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();

        String callbackID;
        try{
            callbackID = args.getString(0);
        }catch (JSONException e){
            Log.e(TAG, "disconnect failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try{
            jsCallbackContext.setCallbackId(callbackID);
            mModemManager.disconnect();
            result.setCode(0);
            result.setMessage("Success");
            JSONArray cbParams = new JSONArray();
            cbParams.put(null);
            jsCallbackContext.sendJsCallback(cbParams);
        }catch (SdkException e){
            Log.e(TAG, "disconnect failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 4, "Sdk Exception");
        }catch (CallServiceException e){
            Log.e(TAG, "disconnect failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 5, "Call Service Exception");
        }
        return result;
    }

    private HermesPluginResult getNetworkInfo(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();

        String callbackID;
        try{
            callbackID = args.getString(0);
        }catch (JSONException e){
            Log.e(TAG, "getNetworkInfo failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try{
            JSONObject connInfo = new JSONObject();
            // Without a stored config the reply carries only the status field.
            if(null != mConfig){
                JSONObject initParams = mConfig.optJSONObject("initParams");
                // optJSONObject returns null for a missing section, and org.json's put with a null
                // value removes the key, so an absent section is simply left out of the reply.
                connInfo.put("initParams", initParams);
                JSONObject dialParams = mConfig.optJSONObject("dialParams");
                connInfo.put("dialParams", dialParams);
            }

            // The status is read from the modem on every call rather than tracked by the adapter,
            // so it reflects connections and drops made outside these handlers.
            boolean isConnected = mModemManager.isConnected();
            if(isConnected){
                connInfo.put("status", "connected");
            }else{
                connInfo.put("status", "disconnected");
            }

            result.setCode(0);
            result.setMessage("Success");

            jsCallbackContext.setCallbackId(callbackID);
            JSONArray cbParams = new JSONArray();
            // The callback array is [null, info]; with no config and no link, info is
            // {"status":"disconnected"}.
            cbParams.put(null);
            cbParams.put(connInfo);
            jsCallbackContext.sendJsCallback(cbParams);
        }catch (JSONException e){
            Log.e(TAG, "getNetworkInfo failed: " + e.getMessage());
            result.setCode(1);
            result.setMessage("Fail");
            // A JSON failure is reported with code 1 and the exception's own message instead of a
            // fixed text.
            sendErrorCallback(jsCallbackContext, callbackID, 1, e.getMessage());
        }catch (SdkException e){
            Log.e(TAG, "getNetworkInfo failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 4, "Sdk Exception");
        }catch (CallServiceException e){
            Log.e(TAG, "getNetworkInfo failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 5, "Call Service Exception");
        }
        return result;
    }

    /**
     * Takes no callback ID and sends no JS callback, so errors are visible only in the synchronous
     * result.
     */
    private HermesPluginResult clearBuffer(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();
        try{
            mModemManager.clrBuffer();
            result.setCode(0);
            result.setMessage("Success");
        }catch (SdkException e){
            Log.e(TAG, "clearBuffer failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        }catch (CallServiceException e){
            Log.e(TAG, "clearBuffer failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }
        return result;
    }

    private HermesPluginResult send(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();

        String callbackID;
        String data_base64;
        try{
            callbackID = args.getString(0);
            // args[1] must be the payload as a Base64 string; if either argument is missing the
            // call fails with code 2 and no callback is sent.
            data_base64 = args.getString(1);
        }catch (JSONException e){
            Log.e(TAG, "send failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try{
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // one of the exceptions caught below.
            byte[] data = Base64.decode(data_base64, Base64.DEFAULT);
            int retCode = mModemManager.send(data);
            // The callback ID is set only after the modem call returns; the exception paths pass
            // the ID to sendErrorCallback directly instead.
            jsCallbackContext.setCallbackId(callbackID);
            JSONArray cbParams = new JSONArray();
            // The modem returns the number of bytes sent, or a negative error code.
            if(retCode >= 0){
                result.setCode(0);
                result.setMessage("Success");
                // On success the callback is [null]; the count of bytes sent is not passed to JS.
                cbParams.put(null);
            }else{
                Log.e(TAG, "send failed: retCode=" + retCode);
                // A negative modem return code becomes the plugin result code unchanged, and
                // genJsErrorResult builds the JS error from the same code.
                result.setCode(retCode);
                result.setMessage("send failed");
                JSONObject err = genJsErrorResult(retCode);
                // The error object built from the modem code is the only element, e.g. a return of
                // -3 gives result code -3 and a callback holding the error for -3.
                cbParams.put(err);
            }
            jsCallbackContext.sendJsCallback(cbParams);
        }catch (SdkException e){
            Log.e(TAG, "send failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 4, "Sdk Exception");
        }catch (CallServiceException e){
            Log.e(TAG, "send failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 5, "Call Service Exception");
        }

        return result;
    }

    private HermesPluginResult receive(JSONArray args, JsCallbackContext jsCallbackContext){
        HermesPluginResult result = new HermesPluginResult();

        String callbackID;
        try{
            // Only a callback ID is needed; the data comes back through the callback rather than
            // the synchronous result.
            callbackID = args.getString(0);
        }catch (JSONException e){
            Log.e(TAG, "receive failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        try{
            // recv gets a fixed 1024-byte buffer, and a return value of n means the first n bytes
            // hold the received data.
            byte[] data = new byte[1024];
            int retCode = mModemManager.recv(data);
            jsCallbackContext.setCallbackId(callbackID);
            JSONArray cbParams = new JSONArray();
            // The modem returns the number of bytes received, or a negative error code.
            if(retCode >= 0){
                result.setCode(0);
                result.setMessage("Success");
                cbParams.put(null);
                // Only the bytes received are encoded, with the line breaks that Base64.DEFAULT
                // inserts.
                String data_base64 = Base64.encodeToString(data, 0, retCode, Base64.DEFAULT);
                // The callback array is [null, base64]; for a return of 5 it carries the Base64
                // text of the first five bytes, and the rest of the buffer is ignored.
                cbParams.put(data_base64);
            }else{
                Log.e(TAG, "receive failed: retCode=" + retCode);
                // As in send, a negative modem code becomes the result code unchanged and also
                // builds the JS error object.
                result.setCode(retCode);
                result.setMessage("receive failed");
                JSONObject err = genJsErrorResult(retCode);
                cbParams.put(err);
            }
            jsCallbackContext.sendJsCallback(cbParams);
        }catch (SdkException e){
            Log.e(TAG, "send failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 4, "Sdk Exception");
        }catch (CallServiceException e){
            Log.e(TAG, "send failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
            sendErrorCallback(jsCallbackContext, callbackID, 5, "Call Service Exception");
        }

        return result;
    }

    /**
     * A non-static inner class, so it can reach the adapter's callback registry through
     * getCallbackContext and removeCallback.
     */
    class ModemDialListener implements OnModemDialListener{

        @Override
        public void onConnectResult(int retCode) {
            // Fetches the context that connect registered for this listener, then removes the
            // mapping so each dial result is delivered once.
            JsCallbackContext jsCallbackContext = getCallbackContext(this);
            removeCallback(this);
            JSONArray cbParams = new JSONArray();
            // Only 0 counts as success here, unlike send and receive, where any non-negative
            // return is success.
            if(retCode == 0){
                cbParams.put(null);
            }else{
                Log.e(TAG, "connect failed: retCode=" + retCode);
                JSONObject err = genJsErrorResult(retCode);
                cbParams.put(err);
            }
            // The reply is [null] on success or [error] on failure; this is the deferred answer to
            // the JS connect call.
            jsCallbackContext.sendJsCallback(cbParams);
        }
    }

}
